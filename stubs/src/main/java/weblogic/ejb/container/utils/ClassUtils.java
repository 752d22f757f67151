// Stand-in for the host application server's API: class name helpers of the EJB container.
package weblogic.ejb.container.utils;

public final class ClassUtils {

    private ClassUtils() {
    }

    /**
     * Makes a legal Java identifier of a name: each character that may not be part of one
     * becomes '_', and a leading character that may not start one is preceded by '_'.
     */
    public static String makeLegalName(String name) {
        StringBuilder sb = new StringBuilder(name.length() + 1);
        if (name.length() == 0 || !Character.isJavaIdentifierStart(name.charAt(0))) {
            sb.append('_');
        }
        for (char c : name.toCharArray()) {
            sb.append(Character.isJavaIdentifierPart(c) ? c : '_');
        }
        return sb.toString();
    }
}
