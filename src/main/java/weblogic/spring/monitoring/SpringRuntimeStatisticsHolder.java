/*
 * Holds two static ConcurrentHashMaps that let code anywhere look up the runtime MBean created for
 * a Spring object. Callers add entries through the put methods and drop application context
 * entries by their bean factory. Transaction manager entries are read through the returned map.
 * Both maps allow concurrent put, remove and get without outside locking, and a ConcurrentHashMap
 * rejects a null key or value with NullPointerException.
 */
package weblogic.spring.monitoring;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Server-wide maps from monitored Spring objects to their runtime MBeans: the
 * application context MBeans keyed by bean factory, the transaction manager
 * MBeans keyed by the transaction manager bean.
 */
public final class SpringRuntimeStatisticsHolder {

    private static final ConcurrentHashMap<Object, SpringApplicationContextRuntimeMBeanImpl> applicationContextRuntimeMBeans =
            new ConcurrentHashMap<Object, SpringApplicationContextRuntimeMBeanImpl>();

    private static final ConcurrentHashMap<Object, SpringTransactionManagerRuntimeMBeanImpl> transactionManagerRuntimeMBeans =
            new ConcurrentHashMap<Object, SpringTransactionManagerRuntimeMBeanImpl>();

    private SpringRuntimeStatisticsHolder() {
    }

    /**
     * A second put for the same bean factory replaces the earlier MBean, because keys are matched
     * by equals and hashCode.
     */
    public static void putGlobalSpringApplicationContextRuntimeMBeanImpl(Object beanFactory,
            SpringApplicationContextRuntimeMBeanImpl runtimeMBean) {
        applicationContextRuntimeMBeans.put(beanFactory, runtimeMBean);
    }

    public static void removeGlobalSpringApplicationContextRuntimeMBeanImpl(Object beanFactory) {
        applicationContextRuntimeMBeans.remove(beanFactory);
    }

    public static void putGlobalSpringTransactionManagerRuntimeMBeanImpl(Object bean,
            SpringTransactionManagerRuntimeMBeanImpl runtimeMBean) {
        transactionManagerRuntimeMBeans.put(bean, runtimeMBean);
    }

    /**
     * Returns the live map, not a copy, so callers see later puts, and any change a caller makes
     * is seen by every other caller.
     */
    public static ConcurrentHashMap<Object, SpringTransactionManagerRuntimeMBeanImpl> getGlobalSpringTransactionManagerRuntimeMBeanMap() {
        return transactionManagerRuntimeMBeans;
    }
}
