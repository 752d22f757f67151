// Stand-in for the host application server's API: a source of classes and resources for a class loader.
package weblogic.utils.classloaders;

import java.net.URL;

public interface ClassFinder {

    /**
     * The URL of the resource at the path ('/'-separated, e.g. "a/b/C.class"), or null.
     */
    URL getResource(String path);
}
