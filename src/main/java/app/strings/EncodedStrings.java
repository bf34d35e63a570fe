/*
 * Stand-in for the app's hidden strings. It decodes none: decodeString gives the id itself as
 * text, so decodeString(-15597730275477L) is "-15597730275477". What follows from that:
 * - an intent extra, a preference or a JSON field meets its other side only where both sides call
 *   decodeString with the same number, and data served to a screen uses these texts as its keys;
 * - a URL built from a hidden part is the given base plus the id text;
 * - where a hidden string must be a platform name (a system service, a permission, an intent
 *   action), the platform does not know the id text: getSystemService gives null.
 */
package app.strings;

public class EncodedStrings {
    public static String decodeString(long id) {
        return String.valueOf(id);
    }
}
