package com.zenridor.common;

import java.util.Locale;
import java.util.ResourceBundle;

import org.openide.util.NbBundle;

/**
 * The application's texts, from Bundle.properties beside this class.
 */
public final class LWEI18N {

    private static final LWEI18N INSTANCE = new LWEI18N();

    private LWEI18N() {
    }

    public static LWEI18N getInstance() {
        return INSTANCE;
    }

    /**
     * The locale the application was started in, set by -J-Duser.language and -J-Duser.country.
     */
    public Locale getLocale() {
        return Locale.getDefault();
    }

    public String getProperty(String key) {
        return getProperty(key, null);
    }

    public String getProperty(String key, String defaultValue) {
        ResourceBundle bundle = NbBundle.getBundle(LWEI18N.class);
        return bundle.containsKey(key) ? bundle.getString(key) : defaultValue;
    }
}
