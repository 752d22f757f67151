package weblogic.sca.container.mbeans;

import javax.management.ObjectName;

/**
 * A ScaReferenceMBean represents a 'per reference' MBean 
 */
public interface ScaReferenceMBean {

  /**
   * Property name of this Reference.
   */
  public String getReferenceName();


  /**
   * The properties for the methods on this reference name
   */
  public String[] getInterfaceMethods();
  

  /**
   * The binding associated with this reference
   */
  public ObjectName getBinding();
  
  
}
