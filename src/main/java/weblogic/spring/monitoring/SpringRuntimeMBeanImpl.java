/*
 * Keeps a web application's Spring runtime state: the Spring version, a replaceable array of bean
 * definition MBeans, and five lists of MBeans that belong to application contexts. Every public
 * method synchronizes on this object, so adds, removals and reads never interleave. The list
 * getters hand out new arrays copied from the lists, so a caller's array does not change on later
 * adds or removals. The bean definition getter instead returns the stored array itself. A removal
 * takes an MBean out of its list and also calls removeChild on it.
 */
package weblogic.spring.monitoring;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import weblogic.management.ManagementException;
import weblogic.management.runtime.RuntimeMBean;
import weblogic.management.runtime.RuntimeMBeanDelegate;
import weblogic.management.runtime.SpringApplicationContextRuntimeMBean;
import weblogic.management.runtime.SpringBeanDefinitionRuntimeMBean;
import weblogic.management.runtime.SpringRuntimeMBean;
import weblogic.management.runtime.SpringTransactionManagerRuntimeMBean;
import weblogic.management.runtime.SpringTransactionTemplateRuntimeMBean;
import weblogic.management.runtime.SpringViewResolverRuntimeMBean;
import weblogic.management.runtime.SpringViewRuntimeMBean;

/**
 * The Spring runtime MBean of a web application, registered under the web
 * application's runtime MBean. It keeps the bean definition MBeans and the
 * statistics MBeans of the application's contexts.
 */
public class SpringRuntimeMBeanImpl extends RuntimeMBeanDelegate implements SpringRuntimeMBean {

    /**
     * Null until setSpringVersion is called.
     */
    private String springVersion;
    /**
     * Starts as an empty array, so the getter gives an empty array rather than null until the
     * setter replaces it.
     */
    private SpringBeanDefinitionRuntimeMBean[] springBeanDefinitionRuntimeMBeans =
            new SpringBeanDefinitionRuntimeMBean[0];
    /**
     * Context MBeans are not SpringBaseRuntimeMBeanImpl subclasses, so they are removed one at a
     * time rather than by context.
     */
    private final List<SpringApplicationContextRuntimeMBeanImpl> springApplicationContextRuntimeMBeans =
            new ArrayList<SpringApplicationContextRuntimeMBeanImpl>();
    /**
     * This list and the three below hold types that must extend SpringBaseRuntimeMBeanImpl, since
     * removeRuntimeMBeans accepts them. That lets those lists be cleared by the application
     * context each MBean was built for.
     */
    private final List<SpringTransactionManagerRuntimeMBeanImpl> springTransactionManagerRuntimeMBeans =
            new ArrayList<SpringTransactionManagerRuntimeMBeanImpl>();
    private final List<SpringTransactionTemplateRuntimeMBeanImpl> springTransactionTemplateRuntimeMBeans =
            new ArrayList<SpringTransactionTemplateRuntimeMBeanImpl>();
    private final List<SpringViewRuntimeMBeanImpl> springViewRuntimeMBeans =
            new ArrayList<SpringViewRuntimeMBeanImpl>();
    private final List<SpringViewResolverRuntimeMBeanImpl> springViewResolverRuntimeMBeans =
            new ArrayList<SpringViewResolverRuntimeMBeanImpl>();

    public SpringRuntimeMBeanImpl(String name, RuntimeMBean parent) throws ManagementException {
        super(name, parent);
    }

    public synchronized String getSpringVersion() {
        return springVersion;
    }

    public synchronized void setSpringVersion(String springVersion) {
        this.springVersion = springVersion;
    }

    /**
     * Returns the stored array itself, not a copy, unlike the list getters below.
     */
    public synchronized SpringBeanDefinitionRuntimeMBean[] getSpringBeanDefinitionRuntimeMBeans() {
        return springBeanDefinitionRuntimeMBeans;
    }

    public synchronized void setSpringBeanDefinitionRuntimeMBeans(
            SpringBeanDefinitionRuntimeMBean[] springBeanDefinitionRuntimeMBeans) {
        this.springBeanDefinitionRuntimeMBeans = springBeanDefinitionRuntimeMBeans;
    }

    public synchronized SpringApplicationContextRuntimeMBean[] getSpringApplicationContextRuntimeMBeans() {
        // Copying into an array of exactly the list's size gives a snapshot that later adds and
        // removals do not touch.
        return springApplicationContextRuntimeMBeans.toArray(
                new SpringApplicationContextRuntimeMBean[springApplicationContextRuntimeMBeans.size()]);
    }

    public synchronized SpringTransactionManagerRuntimeMBean[] getSpringTransactionManagerRuntimeMBeans() {
        return springTransactionManagerRuntimeMBeans.toArray(
                new SpringTransactionManagerRuntimeMBean[springTransactionManagerRuntimeMBeans.size()]);
    }

    public synchronized SpringTransactionTemplateRuntimeMBean[] getSpringTransactionTemplateRuntimeMBeans() {
        return springTransactionTemplateRuntimeMBeans.toArray(
                new SpringTransactionTemplateRuntimeMBean[springTransactionTemplateRuntimeMBeans.size()]);
    }

    public synchronized SpringViewRuntimeMBean[] getSpringViewRuntimeMBeans() {
        return springViewRuntimeMBeans.toArray(new SpringViewRuntimeMBean[springViewRuntimeMBeans.size()]);
    }

    public synchronized SpringViewResolverRuntimeMBean[] getSpringViewResolverRuntimeMBeans() {
        return springViewResolverRuntimeMBeans.toArray(
                new SpringViewResolverRuntimeMBean[springViewResolverRuntimeMBeans.size()]);
    }

    /**
     * Only adds to the list, and a duplicate add leaves the same MBean in the list twice. The add
     * methods below behave the same way.
     */
    public synchronized void addSpringApplicationContextRuntimeMBean(
            SpringApplicationContextRuntimeMBeanImpl runtimeMBean) {
        springApplicationContextRuntimeMBeans.add(runtimeMBean);
    }

    public synchronized void addSpringTransactionManagerRuntimeMBean(
            SpringTransactionManagerRuntimeMBeanImpl runtimeMBean) {
        springTransactionManagerRuntimeMBeans.add(runtimeMBean);
    }

    public synchronized void addSpringTransactionTemplateRuntimeMBean(
            SpringTransactionTemplateRuntimeMBeanImpl runtimeMBean) {
        springTransactionTemplateRuntimeMBeans.add(runtimeMBean);
    }

    public synchronized void addSpringViewRuntimeMBean(SpringViewRuntimeMBeanImpl runtimeMBean) {
        springViewRuntimeMBeans.add(runtimeMBean);
    }

    public synchronized void addSpringViewResolverRuntimeMBean(
            SpringViewResolverRuntimeMBeanImpl runtimeMBean) {
        springViewResolverRuntimeMBeans.add(runtimeMBean);
    }

    /**
     * List.remove drops only the first equal element and leaves the list unchanged when the MBean
     * is absent; removeChild is called either way.
     */
    public synchronized void removeSpringApplicationContextRuntimeMBean(
            SpringApplicationContextRuntimeMBeanImpl runtimeMBean) {
        springApplicationContextRuntimeMBeans.remove(runtimeMBean);
        removeChild(runtimeMBean);
    }

    /**
     * Passing null removes the transaction manager MBeans of every context; the three methods
     * below do the same for their own lists.
     */
    public synchronized void removeRegisteredTransactionManagerRuntimeMBeans(Object applicationContext) {
        removeRuntimeMBeans(springTransactionManagerRuntimeMBeans, applicationContext);
    }

    public synchronized void removeRegisteredTransactionTemplateRuntimeMBeans(Object applicationContext) {
        removeRuntimeMBeans(springTransactionTemplateRuntimeMBeans, applicationContext);
    }

    public synchronized void removeRegisteredViewRuntimeMBeans(Object applicationContext) {
        removeRuntimeMBeans(springViewRuntimeMBeans, applicationContext);
    }

    public synchronized void removeRegisteredViewResolverRuntimeMBeans(Object applicationContext) {
        removeRuntimeMBeans(springViewResolverRuntimeMBeans, applicationContext);
    }

    /**
     * Removes the MBeans of the given application context (of all contexts when null).
     */
    private void removeRuntimeMBeans(List<? extends SpringBaseRuntimeMBeanImpl> runtimeMBeans,
            Object applicationContext) {
        // Removing through the iterator is what allows deletion while looping; calling
        // runtimeMBeans.remove inside a for-each loop would throw ConcurrentModificationException.
        // This method is not synchronized itself, but each of its callers is, so the lock is
        // already held.
        Iterator<? extends SpringBaseRuntimeMBeanImpl> it = runtimeMBeans.iterator();
        while (it.hasNext()) {
            SpringBaseRuntimeMBeanImpl runtimeMBean = it.next();
            // Contexts are compared by identity, not equals. For MBeans built for contexts A, B
            // and A, passing A removes the first and third and leaves B, while passing null
            // empties the list.
            if (applicationContext == null || runtimeMBean.getApplicationContext() == applicationContext) {
                it.remove();
                // After leaving the list, the MBean is also removed as a child of this MBean.
                removeChild(runtimeMBean);
            }
        }
    }
}
