package weblogic.spring.monitoring;

import org.springframework.context.ApplicationContext;

import weblogic.management.ManagementException;
import weblogic.management.runtime.RuntimeMBeanDelegate;

/**
 * Base of the runtime MBeans kept for one bean of an application context. They
 * are named after the context and the bean, and are registered under the Spring
 * runtime MBean later, once that exists.
 */
public abstract class SpringBaseRuntimeMBeanImpl extends RuntimeMBeanDelegate {

    private static final String NAME_DELIMITER = ";";

    private final ApplicationContext applicationContext;
    private final String beanName;
    private final String applicationContextDisplayName;

    protected SpringBaseRuntimeMBeanImpl(ApplicationContext applicationContext, String beanName)
            throws ManagementException {
        super(getContextName(applicationContext) + NAME_DELIMITER + beanName, null, false);
        this.applicationContext = applicationContext;
        this.beanName = beanName;
        this.applicationContextDisplayName = applicationContext.getDisplayName();
    }

    private static String getContextName(ApplicationContext applicationContext) {
        String name = applicationContext.getDisplayName();
        return name != null ? name : applicationContext.getId();
    }

    public ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    public String getBeanName() {
        return beanName;
    }

    public String getApplicationContextDisplayName() {
        return applicationContextDisplayName;
    }
}
