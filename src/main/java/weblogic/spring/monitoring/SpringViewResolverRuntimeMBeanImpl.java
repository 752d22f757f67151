/*
 * Counts resolveViewName calls of one view resolver: the caller reports each call's outcome and
 * duration through addViewResolved, and the getters return the running totals. Updates and reads
 * share the instance lock, so no getter sees an update half done.
 */
package weblogic.spring.monitoring;

import org.springframework.context.ApplicationContext;

import weblogic.management.ManagementException;
import weblogic.management.runtime.SpringViewResolverRuntimeMBean;

/**
 * Runtime MBean of a view resolver: counts its resolveViewName calls.
 */
public class SpringViewResolverRuntimeMBeanImpl extends SpringBaseRuntimeMBeanImpl
        implements SpringViewResolverRuntimeMBean {

    private long resolveViewNameCount;
    private long resolveViewNameFailureCount;
    private long resolveViewNameTotalTime;

    public SpringViewResolverRuntimeMBeanImpl(ApplicationContext applicationContext,
            String beanName, Object bean) throws ManagementException {
        super(applicationContext, beanName);
    }

    /**
     * A failed resolution counts in both the call count and the failure count, and its time still
     * goes into the total. For example, calls of 3 and 4 time units, the second failing, give 2, 1
     * and 7.
     */
    public synchronized void addViewResolved(boolean successful, long elapsedTime) {
        ++resolveViewNameCount;
        if (!successful) {
            ++resolveViewNameFailureCount;
        }
        resolveViewNameTotalTime += elapsedTime;
    }

    public synchronized long getResolveViewNameCount() {
        return resolveViewNameCount;
    }

    public synchronized long getResolveViewNameFailureCount() {
        return resolveViewNameFailureCount;
    }

    public synchronized long getResolveViewNameTotalTime() {
        return resolveViewNameTotalTime;
    }
}
