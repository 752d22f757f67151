// Stand-in for the host application server's API: the Spring runtime MBean of a web application.
package weblogic.management.runtime;

public interface SpringRuntimeMBean extends RuntimeMBean {

    String getSpringVersion();

    SpringBeanDefinitionRuntimeMBean[] getSpringBeanDefinitionRuntimeMBeans();

    SpringApplicationContextRuntimeMBean[] getSpringApplicationContextRuntimeMBeans();

    SpringTransactionManagerRuntimeMBean[] getSpringTransactionManagerRuntimeMBeans();

    SpringTransactionTemplateRuntimeMBean[] getSpringTransactionTemplateRuntimeMBeans();

    SpringViewRuntimeMBean[] getSpringViewRuntimeMBeans();

    SpringViewResolverRuntimeMBean[] getSpringViewResolverRuntimeMBeans();
}
