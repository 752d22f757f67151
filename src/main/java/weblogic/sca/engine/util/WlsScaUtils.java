package weblogic.sca.engine.util;

import java.net.URL;

import weblogic.sca.api.ScaComponentModel;
import weblogic.sca.api.ScaComponentToken;
import weblogic.sca.api.ScaException;

public class WlsScaUtils {

    private static final String META_INF = "META-INF/";

    /**
     * The name of a deployed component's configuration file: the name of the folder or archive
     * that holds it, then its path there; for example "app1/META-INF/jsca/spring-context.xml".
     * The name is a valid ObjectName value: the characters ObjectNames reserve become '_'.
     *
     * @return the name, or null for a null token
     */
    public static String getConfigFileNameFromToken(ScaComponentToken token) {
        if (null == token) {
            return null;
        }
        URL url = ((ScaComponentModel) token).getConfigURL();
        if (null == url) {
            return null;
        }
        // "file:/d/app1/META-INF/..." or, in an archive, "file:/d/app1.jar!/META-INF/..."
        String path = url.getPath();
        String name = path;
        int idx = path.lastIndexOf(META_INF);
        if (idx >= 0) {
            String root = path.substring(0, idx);
            while (root.endsWith("/") || root.endsWith("!")) {
                root = root.substring(0, root.length() - 1);
            }
            root = root.substring(root.lastIndexOf('/') + 1);
            name = (root.length() > 0 ? root + "/" : "") + path.substring(idx);
        }
        StringBuilder sb = new StringBuilder(name.length());
        for (char c : name.toCharArray()) {
            sb.append(",=:*?\"\n".indexOf(c) >= 0 ? '_' : c);
        }
        return sb.toString();
    }

    /**
     * Throws a ScaException with the message when the object is null.
     */
    public static void assertNotNull(Object obj, String message) throws ScaException {
        if (null == obj) {
            throw new ScaException(message);
        }
    }
}
