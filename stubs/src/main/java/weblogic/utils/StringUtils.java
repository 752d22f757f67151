// Stand-in for the host application server's API: string helpers.
package weblogic.utils;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Mangles a string into a name usable as a file name and a Java identifier part: letters,
     * digits and '_' stay, each other character becomes '_'.
     */
    public static String mangle(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            sb.append((c < 128 && Character.isLetterOrDigit(c)) || c == '_' ? c : '_');
        }
        return sb.toString();
    }
}
