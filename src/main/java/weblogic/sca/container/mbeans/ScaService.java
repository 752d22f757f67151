/*
 * Holds one SCA service for management as a name and string array fixed at construction, plus any
 * number of binding ObjectNames collected through addBinding and handed out as an array.
 */
package weblogic.sca.container.mbeans;

import java.util.ArrayList;
import java.util.List;

import javax.management.ObjectName;

/**
 * This is a Sca Service:  Name and Interface Type along with Bindings.
 */
public class ScaService implements ScaServiceMBean {
  private String name;
  private String[] type;
  private List<ObjectName> bindingMBeans = new ArrayList<ObjectName>();

  public ScaService(String name,
                    String[] type)
  {
    this.name = name;
    this.type = type;
  }

  public String getServiceName() {
    return(this.name);
  }

  public String[] getInterfaceMethods() {
    return(this.type);
  }
  
  /**
   * Copies the list into a fresh array in insertion order on each call, so writes to the returned
   * array leave the stored bindings alone.
   */
  public ObjectName[] getBindings() {
    if ( bindingMBeans == null ) 
      return new ObjectName[0];
    else {
      ObjectName [] cMBeans = new ObjectName[bindingMBeans.size()];
      for ( int i = 0; i < bindingMBeans.size(); i++ ) {
        cMBeans[i] = bindingMBeans.get(i);
      }
    
      return(cMBeans);
    }
  }
  
  /**
   * Appends without a duplicate check, so a name added twice appears twice.
   */
  public void addBinding(ObjectName child) {
    this.bindingMBeans.add(child);
  }
}
