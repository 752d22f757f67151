// Stand-in for the host application server's API: finds classes and resources in a folder.
package weblogic.utils.classloaders;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class DirectoryClassFinder implements ClassFinder {

    private final File dir;

    /**
     * @param dir the folder; it need not exist yet
     * @throws IOException if its path cannot be resolved
     */
    public DirectoryClassFinder(File dir) throws IOException {
        this.dir = dir.getCanonicalFile();
    }

    public URL getResource(String path) {
        File f = new File(dir, path);
        if (!f.isFile()) {
            return null;
        }
        try {
            return f.toURI().toURL();
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
