// Stand-in for the host application server's API: the runtime MBean of a Spring transaction manager bean.
package weblogic.management.runtime;

public interface SpringTransactionManagerRuntimeMBean extends RuntimeMBean {

    String getBeanName();

    String getApplicationContextDisplayName();
}
