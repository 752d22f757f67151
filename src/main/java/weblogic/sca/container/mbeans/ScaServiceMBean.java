package weblogic.sca.container.mbeans;

import javax.management.ObjectName;

/**
 * A ScaServiceMBean represents a 'per service' MBean 
 *
 */
public interface ScaServiceMBean {

  /**
   * Property name of this Service.
   */
  public String getServiceName();


  /**
   * The properties for the methods on this service name
   */
  public String[] getInterfaceMethods();
  

  /**
   * The bindings associated with this service
   */
  public ObjectName[] getBindings();
  
  
}
