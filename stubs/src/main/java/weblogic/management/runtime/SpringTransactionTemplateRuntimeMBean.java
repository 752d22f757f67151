// Stand-in for the host application server's API: the runtime MBean of a Spring TransactionTemplate bean.
package weblogic.management.runtime;

public interface SpringTransactionTemplateRuntimeMBean extends RuntimeMBean {

    String getBeanName();

    String getApplicationContextDisplayName();

    long getExecuteCount();

    long getExecuteFailureCount();

    /** Milliseconds spent in execute, summed. */
    long getExecuteTotalTime();
}
