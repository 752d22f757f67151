package weblogic.sca.container.mbeans;

import javax.management.ObjectName;

/**
 * A ScaWsBinding - extension to ScaBinding for the WS specific parts 
 * 
 */
public interface ScaWsBindingMBean extends ScaBindingMBean {

  /**
   * Property: Name of the WS binding element
   */
  public String getWsDescName();

  /**
   * Property: The component type port.
   */
  public String getPort();

  /**
   * Property: The data binding to use for this binding
   */
  public String getDatabinding();

  /*
   * Property: The SOAP version.
   */
  public String getSoapVersion();

  /*
   * Property: The module URI
   */
  public String getModuleURI();
  
  /**
   * Property: The list of Ws PolicyReference objects for the binding
   */
  public ObjectName[] getPolicyReference();
}
