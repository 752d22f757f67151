// Stand-in for the host application server's API: the runtime MBean of this server.
package weblogic.management.runtime;

public interface ServerRuntimeMBean {

    /** The URL of the admin server, the setting server.adminURL (default t3://localhost:7001). */
    String getAdministrationURL();
}
