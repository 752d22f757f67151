// Stand-in for the host application server's API: the runtime service MBean of the runtime MBean server.
package weblogic.management.mbeanservers.runtime;

import javax.management.ObjectName;

public interface RuntimeServiceMBean {

    /** The name of the server's runtime MBean. */
    ObjectName getServerRuntime();
}
