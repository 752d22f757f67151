/*
 * Holds one SCA reference for management as a name and a string array set at construction, plus a
 * single binding ObjectName that stays null until addBinding is called.
 */
package weblogic.sca.container.mbeans;

import javax.management.ObjectName;

/**
 * This is a Sca Reference:  Name and Interface Type along with Bindings.
 */
public class ScaReference implements ScaReferenceMBean {
  private String name;
  private String[] type;
  private ObjectName bindingMBean;

  public ScaReference(String name,
                      String[] type)
  {
    this.name = name;
    this.type = type;
  }

  public String getReferenceName() {
    return(this.name);
  }

  public String[] getInterfaceMethods() {
    return(this.type);
  }
  
  public ObjectName getBinding() {
    return(this.bindingMBean);
  }
  
  /**
   * This replaces rather than appends, so a second call discards the earlier binding.
   */
  public void addBinding(ObjectName child) {
    this.bindingMBean = child;
  }
    
}
