/*
 * Presents a Swing options panel where the user picks one of three interface locales (US English,
 * German, Simplified Chinese) from a radio group. The constructor records the locale currently
 * reported by LWEI18N, and load() selects the matching button. store() persists the chosen locale
 * only when it differs from that recorded one, by writing language and country entries through
 * LWEConfUtils. A successful write replaces the recorded locale, calls controller.update() and
 * shows a restart notice, while a failed write leaves the recorded locale unchanged. valid()
 * always accepts the panel.
 */
package com.zenridor.options;

import com.zenridor.common.LWEConfUtils;
import com.zenridor.common.LWEI18N;

import java.io.IOException;
import java.nio.file.AccessDeniedException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.Mnemonics;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

final class LanguagePanel extends JPanel {

    private final LanguageOptionsPanelController controller;
    /**
     * Serves as the baseline for store(): storeLocale replaces it only after a successful write,
     * so pressing store again without a new choice writes nothing.
     */
    private Locale originalLocale = null;

    private JPanel langPanel;
    private JRadioButton englishButton;
    private JRadioButton germanButton;
    private JRadioButton chineseButton;
    private ButtonGroup langGroup;

    LanguagePanel(LanguageOptionsPanelController controller) {
        this.controller = controller;
        originalLocale = LWEI18N.getInstance().getLocale();
        initComponents();
    }

    private void initComponents() {
        langGroup = new ButtonGroup();
        langPanel = new JPanel();
        englishButton = new JRadioButton();
        germanButton = new JRadioButton();
        chineseButton = new JRadioButton();
        // A single ButtonGroup keeps the three buttons mutually exclusive, so at most one branch
        // in store() can fire.
        langGroup.add(englishButton);
        langGroup.add(germanButton);
        langGroup.add(chineseButton);

        langPanel.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(LanguagePanel.class, "LanguagePanel.langPanel.border.title"))); // NOI18N

        Mnemonics.setLocalizedText(englishButton, NbBundle.getMessage(LanguagePanel.class, "LanguagePanel.englishButton.text")); // NOI18N
        langPanel.add(englishButton);

        Mnemonics.setLocalizedText(germanButton, NbBundle.getMessage(LanguagePanel.class, "LanguagePanel.germanButton.text")); // NOI18N
        langPanel.add(germanButton);

        Mnemonics.setLocalizedText(chineseButton, NbBundle.getMessage(LanguagePanel.class, "LanguagePanel.chineseButton.text")); // NOI18N
        langPanel.add(chineseButton);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(langPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(langPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * A null locale, or any locale other than the two exact matches, selects English. For example,
     * a German locale with no country does not equal Locale.GERMANY, so it falls back to English.
     */
    void load() {
        if (originalLocale == null) {
            englishButton.setSelected(true);
        } else {
            if (originalLocale.equals(Locale.SIMPLIFIED_CHINESE)) {
                chineseButton.setSelected(true);
            } else if (originalLocale.equals(Locale.GERMANY)) {
                germanButton.setSelected(true);
            } else {
                englishButton.setSelected(true);
            }
        }
    }

    void store() {
        // A null baseline never equals the constant, so the chosen locale is written. For example,
        // with a US baseline and English selected, nothing is stored.
        if (englishButton.isSelected() && !Locale.US.equals(originalLocale)) {
            storeLocale(Locale.US);
        }
        if (germanButton.isSelected() && !Locale.GERMANY.equals(originalLocale)) {
            storeLocale(Locale.GERMANY);
        }
        if (chineseButton.isSelected() && !Locale.SIMPLIFIED_CHINESE.equals(originalLocale)) {
            storeLocale(Locale.SIMPLIFIED_CHINESE);
        }
    }

    private void storeLocale(Locale locale) {
        Map<String, String> localeProps = new HashMap<>();
        // Locale.GERMANY, for example, yields "de" and "DE" for these two entries.
        localeProps.put("-J-Duser.language", locale.getLanguage());//NOI18N
        localeProps.put("-J-Duser.country", locale.getCountry());//NOI18N
        try {
            LWEConfUtils.storeProperties2DefaultOptions(localeProps);
        } catch (AccessDeniedException exp) {
            // When writing is refused on Windows, a localized warning dialog is shown. On other
            // systems the exception is only printed. Both paths return before the baseline
            // changes.
            if (System.getProperty("os.name").toUpperCase().startsWith("WINDOWS")) {
                NotifyDescriptor nd = new NotifyDescriptor.Message(
                        LWEI18N.getInstance().getProperty("i18n.action.uploadfiles.confirm.message.elevation"),//NOI18N
                        NotifyDescriptor.WARNING_MESSAGE);
                DialogDisplayer.getDefault().notify(nd);
            } else {
                Exceptions.printStackTrace(exp);
            }
            return;
        } catch (IOException ioException) {
            Exceptions.printStackTrace(ioException);
            return;
        }
        // Because the baseline is updated only after the write succeeds, a failed attempt is
        // retried on the next store().
        originalLocale = locale;
        controller.update();
        NotifyDescriptor descriptor = new NotifyDescriptor.Message(
                LWEI18N.getInstance().getProperty("i18n.LanguagePanel.StoreLocale", "Please retart..."),//NOI18N
                NotifyDescriptor.INFORMATION_MESSAGE);
        DialogDisplayer.getDefault().notify(descriptor);
    }

    /**
     * Always returns true, since load() always leaves exactly one button selected.
     */
    boolean valid() {
        return true;
    }
}
