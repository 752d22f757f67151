/*
 * Keeps two maps from a config file key to MBean names, one for services and one for references.
 * addConfigFile puts a key into both at once, so both maps hold the same keys and
 * getConfigFileNames can read them from the services map alone. Linked maps keep the keys in the
 * order they were first added. Each method synchronizes on the bean.
 */
package weblogic.sca.container.mbeans;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.management.ObjectName;

/**
 * The root SCA MBean of an application: its config files, and the services and references of
 * each of them.
 */
public class Sca implements ScaMBean {
  private Map<String, List<ObjectName>> services = new LinkedHashMap<String, List<ObjectName>>();
  private Map<String, List<ObjectName>> references = new LinkedHashMap<String, List<ObjectName>>();

  public synchronized String[] getConfigFileNames() {
    return services.keySet().toArray(new String[services.size()]);
  }

  public synchronized ObjectName[] getServices(String key) {
    return toArray(services.get(key));
  }

  public synchronized ObjectName[] getReferences(String key) {
    return toArray(references.get(key));
  }

  public synchronized void addServices(String configFileKey, ObjectName service) {
    addConfigFile(configFileKey);
    services.get(configFileKey).add(service);
  }

  public synchronized void addReferences(String configFileKey, ObjectName reference) {
    addConfigFile(configFileKey);
    references.get(configFileKey).add(reference);
  }

  public synchronized void addConfigFile(String configFileKey) {
    if (!services.containsKey(configFileKey)) {
      services.put(configFileKey, new ArrayList<ObjectName>());
      references.put(configFileKey, new ArrayList<ObjectName>());
    }
  }

  /**
   * An unknown key gives an empty array instead of null; otherwise a new array is filled, so
   * callers cannot change the stored lists through it.
   */
  private static ObjectName[] toArray(List<ObjectName> names) {
    if (names == null) {
      return new ObjectName[0];
    }
    return names.toArray(new ObjectName[names.size()]);
  }
}
