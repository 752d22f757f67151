// Stand-in for the host application server's API: the EJB deployer's settings.
package weblogic.ejb.container.deployer;

import java.io.File;

public final class EJBDeployer {

    private EJBDeployer() {
    }

    /**
     * The EJB compiler cache folder: the system property server.ejbCacheDir, by default
     * ejbcompilercache in the temp folder.
     */
    public static String getEjbCompilerCacheDir() {
        return System.getProperty("server.ejbCacheDir",
            new File(System.getProperty("java.io.tmpdir"), "ejbcompilercache").getPath());
    }
}
