/*
 * Translates UI text through the "resources/bundle/strings" bundle, turning each whitespace
 * character into an underscore to form the key. On any lookup or formatting failure it prints the
 * key and returns the original text.
 */
package resources.bundle;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class StringUtil {

    public static String PRO_PREFIX = "(PRO) ";
    /**
     * Shared by every format call: each call replaces its pattern, and its locale persists from
     * setDefaultLocate.
     */
    static MessageFormat formatter = new MessageFormat("");

    public static void setDefaultLocate(Locale locale) {
        formatter.setLocale(locale);
    }

    public static String format(String text, Object... args) {
        if (text == null) return null;
        String result = text;
        try {
            // Bundle keys use underscores in place of whitespace
            text = text.trim().replaceAll("\\s", "_");
            // For example, " Save file " becomes key "Save_file"; the bundle follows the JVM
            // default locale, not the formatter's.
            formatter.applyPattern(ResourceBundle.getBundle("resources/bundle/strings").getString(text));
            result = formatter.format(args);
        } catch (Exception ex) {
            System.out.println("Missing translation: " + text);
        }
        // After a failure this is the original untrimmed text, not the derived key.
        return result;
    }

    public static String tran(String text) {
        if (text == null) return null;
        String result = text;
        try {
            // Bundle keys use underscores in place of whitespace
            text = text.trim().replaceAll("\\s", "_");
            result = ResourceBundle.getBundle("resources/bundle/strings").getString(text);
        } catch (Exception ex) {
            System.out.println("Missing translation: " + text);
        }
        return result;
    }
}
