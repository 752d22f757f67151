// Stand-in for the host application server's API: access to this server's runtime MBeans.
package weblogic.management.provider;

import weblogic.management.runtime.ServerRuntimeMBean;

public class RuntimeAccess {

    private final ServerRuntimeMBean serverRuntime = new ServerRuntimeMBean() {
        public String getAdministrationURL() {
            return System.getProperty("server.adminURL", "t3://localhost:7001");
        }
    };

    public ServerRuntimeMBean getServerRuntime() {
        return serverRuntime;
    }
}
