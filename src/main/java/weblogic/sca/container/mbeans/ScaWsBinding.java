/*
 * Describes a web-services binding, handing the binding type and URI to ScaBinding and keeping the
 * WS-specific values here for the getters. Policy reference ObjectNames build up through
 * addPolicyReference and are returned as a new array.
 */
package weblogic.sca.container.mbeans;

import java.util.ArrayList;
import java.util.List;

import javax.management.ObjectName;

public class ScaWsBinding extends ScaBinding implements ScaWsBindingMBean {
  private String name;
  private String port;
  private String databinding;
  private String soapversion;
  /**
   * Starts empty so getPolicyReference returns a zero-length array before any add, and keeps names
   * in the order they were added.
   */
  private List<ObjectName> policyReferenceMBeans = new ArrayList<ObjectName>();
  private String moduleURI;

  public ScaWsBinding(String type,
                      String uri,
                      String name,
                      String port,
                      String dataBinding,
                      String soapVersion,
                      String moduleUri) 
                      
  {
    super(type, uri);
    this.name = name;
    this.port = port;
    this.databinding = dataBinding;
    this.soapversion = soapVersion;
    this.moduleURI = moduleUri;
  }

  public String getWsDescName() {
    return this.name;
  }
  
  public String getPort() { 
    return this.port;
  }

  public String getDatabinding() {
    return this.databinding;
  }

  public String getSoapVersion() {
    return this.soapversion;
  }

  /**
   * Sizes a new array to the current list, so arrays returned earlier do not show later additions.
   */
  public ObjectName[] getPolicyReference() {
    if ( policyReferenceMBeans == null ) 
      return new ObjectName[0];
    else {
      ObjectName [] cMBeans = new ObjectName[policyReferenceMBeans.size()];
      for ( int i = 0; i < policyReferenceMBeans.size(); i++ ) {
        cMBeans[i] = policyReferenceMBeans.get(i);
      }
    
      return(cMBeans);
    }
  }

  public String getModuleURI() {
    return this.moduleURI;
  }
  
  /**
   * Appends with no duplicate check.
   */
  public void addPolicyReference(ObjectName child) {
    this.policyReferenceMBeans.add(child);
  }

}
