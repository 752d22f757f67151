// Stand-in for the host application server's API: the runtime MBean of a Spring application context.
package weblogic.management.runtime;

public interface SpringApplicationContextRuntimeMBean extends RuntimeMBean {
}
