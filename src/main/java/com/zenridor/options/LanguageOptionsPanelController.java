/*
 * Adds a lazily built language panel to the Advanced options page. Opening the page loads the
 * panel, validation asks the panel, and OK queues the panel's store on the event thread. The
 * controller reports no changes and ignores listeners, so the panel alone decides what gets
 * written.
 */
package com.zenridor.options;

import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.netbeans.spi.options.OptionsPanelController;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;

@OptionsPanelController.SubRegistration(location = "Advanced", displayName = "#AdvancedOption_DisplayName_Language")
public final class LanguageOptionsPanelController extends OptionsPanelController {

    private LanguagePanel panel;

    @Override
    public void update() {
        getPanel().load();
    }

    /**
     * Called off the event thread behind a modal dialog, where store()'s notice would freeze it.
     */
    @Override
    public void applyChanges() {
        // The store runs after this method returns, in event-queue order, so a caller that needs
        // its outcome must wait for the queue.
        SwingUtilities.invokeLater(getPanel()::store);
    }

    @Override
    public void cancel() {
    }

    @Override
    public boolean isValid() {
        return getPanel().valid();
    }

    @Override
    public boolean isChanged() {
        return false;
    }

    @Override
    public HelpCtx getHelpCtx() {
        return null;
    }

    @Override
    public JComponent getComponent(Lookup masterLookup) {
        return getPanel();
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener l) {
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener l) {
    }

    /**
     * Synchronized because it is reached on the event thread and also from applyChanges off it.
     * One panel serves every call.
     */
    private synchronized LanguagePanel getPanel() {
        if (panel == null) {
            panel = new LanguagePanel(this);
        }
        return panel;
    }
}
