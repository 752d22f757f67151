package weblogic.sca.container.mbeans;

import javax.management.ObjectName;

public interface ScaMBean {

  public String[] getConfigFileNames();
  
  // The key is a string identifying the config file.
  public ObjectName[] getServices(String key);
  
  // The key is a string identifying the config file.
  public ObjectName[] getReferences(String key);  
  
  /**
   * Adds an SCA service to the MBean model
   * 
   * @param configFileKey The name of the key identifying the .composite file
   *    corresponding to the service.
   */
  public void addServices(String configFileKey, ObjectName service);
  
  public void addReferences(String configFileKey, ObjectName reference); 
  
  public void addConfigFile(String configFileKey);  
}
