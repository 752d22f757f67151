/*
 * Collects execute statistics for one TransactionTemplate: callers report each execute through
 * addExecute, and readers poll the three getters. Every method locks the instance, so each getter
 * sees the fields as a completed update left them.
 */
package weblogic.spring.monitoring;

import org.springframework.context.ApplicationContext;

import weblogic.management.ManagementException;
import weblogic.management.runtime.SpringTransactionTemplateRuntimeMBean;

/**
 * Runtime MBean of a TransactionTemplate bean: counts its executes.
 */
public class SpringTransactionTemplateRuntimeMBeanImpl extends SpringBaseRuntimeMBeanImpl
        implements SpringTransactionTemplateRuntimeMBean {

    private long executeCount;
    private long executeFailureCount;
    private long executeTotalTime;

    public SpringTransactionTemplateRuntimeMBeanImpl(ApplicationContext applicationContext,
            String beanName, Object bean) throws ManagementException {
        super(applicationContext, beanName);
    }

    /**
     * For example, addExecute(true, 5) then addExecute(false, 7) gives count 2, failures 1 and
     * total time 12, in whatever unit the caller measures. The long sums wrap on overflow.
     */
    public synchronized void addExecute(boolean successful, long elapsedTime) {
        ++executeCount;
        if (!successful) {
            ++executeFailureCount;
        }
        executeTotalTime += elapsedTime;
    }

    public synchronized long getExecuteCount() {
        return executeCount;
    }

    public synchronized long getExecuteFailureCount() {
        return executeFailureCount;
    }

    public synchronized long getExecuteTotalTime() {
        return executeTotalTime;
    }
}
