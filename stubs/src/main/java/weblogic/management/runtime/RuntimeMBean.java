// Stand-in for the host application server's API: the runtime MBean every runtime MBean interface extends.
package weblogic.management.runtime;

public interface RuntimeMBean {

    String getName();

    String getType();

    RuntimeMBean getParent();
}
