/*
 * Holds the attributes of one bean definition as plain values that never change after
 * construction, and registers itself under the given parent as soon as those values are set. The
 * property and constructor-argument views are not stored separately. Each call computes one by
 * filtering the single dependencyValues array by type and turning each match into a "key=value" or
 * bare value string.
 */
package weblogic.spring.monitoring;

import java.util.ArrayList;
import java.util.List;

import weblogic.management.ManagementException;
import weblogic.management.runtime.RuntimeMBeanDelegate;
import weblogic.management.runtime.SpringBeanDefinitionRuntimeMBean;
import weblogic.management.runtime.SpringRuntimeMBean;

/**
 * Runtime MBean of one bean definition of a Spring application context,
 * registered under the Spring runtime MBean when created.
 */
public class SpringBeanDefinitionRuntimeMBeanImpl extends RuntimeMBeanDelegate
        implements SpringBeanDefinitionRuntimeMBean {

    private final String beanName;
    private final String beanClassName;
    private final String parentName;
    private final String[] aliases;
    private final String[] dependencies;
    private final boolean singleton;
    private final boolean lazyInit;
    /**
     * Read back by isAbstract; "abstract" itself is a Java keyword and cannot be a field name.
     */
    private final boolean abstractBean;
    private final boolean autowireCandidate;
    private final int role;
    private final String scope;
    private final String resourceDescription;
    private final String applicationContextDisplayName;
    /**
     * Property and constructor-argument values share this one array and are told apart by their
     * type. It must not be null, since getDependencyValues iterates it without a check.
     */
    private final SpringBeanDependencyValueImpl[] dependencyValues;

    public SpringBeanDefinitionRuntimeMBeanImpl(String name, SpringRuntimeMBean parent,
            String beanName, String beanClassName, String parentName, String[] aliases,
            String[] dependencies, boolean singleton, boolean lazyInit, boolean abstractBean,
            boolean autowireCandidate, int role, String scope, String resourceDescription,
            String applicationContextDisplayName, SpringBeanDependencyValueImpl[] dependencyValues)
            throws ManagementException {
        // The constructor throws ManagementException if either this call or the register() call
        // below fails.
        super(name, parent, false);
        this.beanName = beanName;
        this.beanClassName = beanClassName;
        this.parentName = parentName;
        this.aliases = aliases;
        this.dependencies = dependencies;
        this.singleton = singleton;
        this.lazyInit = lazyInit;
        this.abstractBean = abstractBean;
        this.autowireCandidate = autowireCandidate;
        this.role = role;
        this.scope = scope;
        this.resourceDescription = resourceDescription;
        this.applicationContextDisplayName = applicationContextDisplayName;
        this.dependencyValues = dependencyValues;
        // Registration comes last, so the MBean is only registered once every field holds its
        // value.
        register();
    }

    public String getBeanName() {
        return beanName;
    }

    public String getBeanClassName() {
        return beanClassName;
    }

    public String getParentName() {
        return parentName;
    }

    /**
     * Returns the array passed to the constructor, not a copy; the same holds for getDependencies.
     */
    public String[] getAliases() {
        return aliases;
    }

    public String[] getDependencies() {
        return dependencies;
    }

    public boolean isSingleton() {
        return singleton;
    }

    public boolean isLazyInit() {
        return lazyInit;
    }

    public boolean isAbstract() {
        return abstractBean;
    }

    public boolean isAutowireCandidate() {
        return autowireCandidate;
    }

    public int getRole() {
        return role;
    }

    public String getScope() {
        return scope;
    }

    public String getResourceDescription() {
        return resourceDescription;
    }

    public String getApplicationContextDisplayName() {
        return applicationContextDisplayName;
    }

    /**
     * A property with key "timeout" and value "30" comes out as "timeout=30".
     */
    public String[] getPropertyValues() {
        return getDependencyValues(SpringBeanDependencyValueImpl.PROPERTY);
    }

    /**
     * A constructor argument with a null key comes out as its bare value; one keyed by index 0
     * comes out as "0=value".
     */
    public String[] getConstructorArgumentValues() {
        return getDependencyValues(SpringBeanDependencyValueImpl.CONSTRUCTOR_ARGUMENT);
    }

    /**
     * Keeps the array's order and returns an empty array when nothing matches. For example, with
     * [argument(null,"a"), property("x","1"), argument("1","b")], type PROPERTY gives ["x=1"] and
     * CONSTRUCTOR_ARGUMENT gives ["a", "1=b"].
     */
    private String[] getDependencyValues(int type) {
        List<String> values = new ArrayList<String>();
        for (SpringBeanDependencyValueImpl value : dependencyValues) {
            if (value.getType() == type) {
                values.add(value.toString());
            }
        }
        return values.toArray(new String[values.size()]);
    }
}
