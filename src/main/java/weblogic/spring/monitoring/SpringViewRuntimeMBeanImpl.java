/*
 * Tallies the renders of one view: addRender is called once per render with its outcome and
 * elapsed time, and the synchronized getters read the totals. The three counters start at zero and
 * change only in addRender.
 */
package weblogic.spring.monitoring;

import org.springframework.context.ApplicationContext;

import weblogic.management.ManagementException;
import weblogic.management.runtime.SpringViewRuntimeMBean;

/**
 * Runtime MBean of a view: counts its renders.
 */
public class SpringViewRuntimeMBeanImpl extends SpringBaseRuntimeMBeanImpl
        implements SpringViewRuntimeMBean {

    private long renderCount;
    private long renderFailureCount;
    private long renderTotalTime;

    public SpringViewRuntimeMBeanImpl(ApplicationContext applicationContext,
            String beanName, Object bean) throws ManagementException {
        super(applicationContext, beanName);
    }

    /**
     * Every call adds one to renderCount, so it is never below renderFailureCount. For example,
     * one success taking 10 and one failure taking 30 give 2, 1 and 40.
     */
    public synchronized void addRender(boolean successful, long elapsedTime) {
        ++renderCount;
        if (!successful) {
            ++renderFailureCount;
        }
        renderTotalTime += elapsedTime;
    }

    public synchronized long getRenderCount() {
        return renderCount;
    }

    public synchronized long getRenderFailureCount() {
        return renderFailureCount;
    }

    public synchronized long getRenderTotalTime() {
        return renderTotalTime;
    }
}
