// Stand-in for the host application server's API: the runtime MBean of one Spring bean definition.
package weblogic.management.runtime;

public interface SpringBeanDefinitionRuntimeMBean extends RuntimeMBean {

    String getBeanName();

    String getBeanClassName();

    String getParentName();

    String[] getAliases();

    String[] getDependencies();

    boolean isSingleton();

    boolean isLazyInit();

    boolean isAbstract();

    boolean isAutowireCandidate();

    int getRole();

    String getScope();

    String getResourceDescription();

    String getApplicationContextDisplayName();

    /** "name=value" of each property value. */
    String[] getPropertyValues();

    /** "index=value", "type=value" or "value" of each constructor argument. */
    String[] getConstructorArgumentValues();
}
