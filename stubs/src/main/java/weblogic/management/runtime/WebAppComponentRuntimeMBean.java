// Stand-in for the host application server's API: the runtime MBean of a deployed web application.
package weblogic.management.runtime;

public interface WebAppComponentRuntimeMBean extends RuntimeMBean {

    SpringRuntimeMBean getSpringRuntimeMBean();

    void setSpringRuntimeMBean(SpringRuntimeMBean springRuntimeMBean);
}
