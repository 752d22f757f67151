// Stand-in for the host application server's API: file helpers.
package weblogic.utils;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes a file, or a folder with all it holds.
     *
     * @return whether it is gone
     */
    public static boolean remove(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File child : children) {
                remove(child);
            }
        }
        return f.delete() || !f.exists();
    }
}
