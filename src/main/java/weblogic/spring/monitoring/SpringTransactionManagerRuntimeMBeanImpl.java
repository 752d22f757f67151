/*
 * Runtime MBean for a transaction manager bean that adds no counters of its own; everything it
 * exposes comes from SpringBaseRuntimeMBeanImpl, built from the application context and the bean
 * name.
 */
package weblogic.spring.monitoring;

import org.springframework.context.ApplicationContext;

import weblogic.management.ManagementException;
import weblogic.management.runtime.SpringTransactionManagerRuntimeMBean;

/**
 * Runtime MBean of an AbstractPlatformTransactionManager bean.
 */
public class SpringTransactionManagerRuntimeMBeanImpl extends SpringBaseRuntimeMBeanImpl
        implements SpringTransactionManagerRuntimeMBean {

    /**
     * Throws ManagementException whenever the base constructor does.
     */
    public SpringTransactionManagerRuntimeMBeanImpl(ApplicationContext applicationContext,
            String beanName, Object bean) throws ManagementException {
        super(applicationContext, beanName);
    }
}
