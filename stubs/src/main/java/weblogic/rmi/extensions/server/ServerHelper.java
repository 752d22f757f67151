// Stand-in for the host application server's API: RMI helpers of the server.
package weblogic.rmi.extensions.server;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.server.UnicastRemoteObject;

public final class ServerHelper {

    private ServerHelper() {
    }

    /**
     * Unexports a remote object that the server exported (the JNDI tree exports remote objects
     * when they are bound).
     *
     * @param force  unexport even while calls are running
     * @param unused not used here
     * @throws NoSuchObjectException if the object is not exported
     */
    public static boolean unexportObject(Remote object, boolean force, boolean unused)
        throws NoSuchObjectException {
        return UnicastRemoteObject.unexportObject(object, force);
    }
}
