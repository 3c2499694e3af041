/*
 * Rewrites the launcher configuration file so that given key=value options replace any earlier
 * options with the same keys in its default_options line. The file is read whole, each such line
 * is edited in place, and all lines are written back.
 */
package com.zenridor.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.openide.util.NbBundle;

public final class LWEConfUtils {

    private static final String DEFAULT_OPTIONS = "default_options=\""; //NOI18N

    private LWEConfUtils() {
    }

    /**
     * Writes each entry as key=value into default_options of the launcher's etc/BRANDING.conf,
     * in place of an option with the same key.
     */
    public static void storeProperties2DefaultOptions(Map<String, String> properties) throws IOException {
        // With netbeans.home at /x/platform and branding app, the file is /x/etc/app.conf.
        Path conf = Paths.get(System.getProperty("netbeans.home")).getParent() //NOI18N
                .resolve("etc").resolve(NbBundle.getBranding() + ".conf"); //NOI18N
        List<String> lines = Files.readAllLines(conf);
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            if (line.startsWith(DEFAULT_OPTIONS)) {
                String options = line.substring(DEFAULT_OPTIONS.length(), line.lastIndexOf('"'));
                for (Map.Entry<String, String> entry : properties.entrySet()) {
                    String key = entry.getKey() + "="; //NOI18N
                    // Removes every option token that starts with the quoted key, then appends the
                    // new one, so setting zh turns "-J-Duser.language=de -J-Xmx1g" into "-J-Xmx1g
                    // -J-Duser.language=zh".
                    options = options.replaceAll("(^|\\s+)" + Pattern.quote(key) + "\\S*", "") //NOI18N
                            + " " + key + entry.getValue(); //NOI18N
                }
                // Trimming drops the leading space left when the options were empty or the
                // replaced option came first.
                lines.set(i, DEFAULT_OPTIONS + options.trim() + "\""); //NOI18N
            }
        }
        Files.write(conf, lines);
    }
}
