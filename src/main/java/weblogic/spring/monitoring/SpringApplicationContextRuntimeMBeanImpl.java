package weblogic.spring.monitoring;

import org.springframework.context.ConfigurableApplicationContext;

import weblogic.management.ManagementException;
import weblogic.management.runtime.RuntimeMBeanDelegate;
import weblogic.management.runtime.SpringApplicationContextRuntimeMBean;

/**
 * Runtime MBean of an application context. It keeps the context's current bean
 * factory, by which the statistics of the context are found; it is registered
 * under the Spring runtime MBean later, once that exists.
 */
public class SpringApplicationContextRuntimeMBeanImpl extends RuntimeMBeanDelegate
        implements SpringApplicationContextRuntimeMBean {

    private final Object applicationContext;
    private Object beanFactory;

    public SpringApplicationContextRuntimeMBeanImpl(String name, Object applicationContext)
            throws ManagementException {
        super(name, null, false);
        this.applicationContext = applicationContext;
        updateBeanFactory();
    }

    /**
     * Takes the context's bean factory again (a refresh gives it a new one).
     */
    public synchronized void updateBeanFactory() {
        beanFactory = null;
        if (applicationContext instanceof ConfigurableApplicationContext) {
            try {
                beanFactory = ((ConfigurableApplicationContext) applicationContext).getBeanFactory();
            } catch (IllegalStateException notRefreshedYet) {
            }
        }
    }

    public synchronized Object getBeanFactory() {
        return beanFactory;
    }
}
