// Stand-in for the host application server's API: a filter of log entries in the log configuration.
package weblogic.management.configuration;

/**
 * Passes the entries of the listed subsystems (all entries while the list is empty).
 */
public class LogFilterMBean {
  private final String name;
  private String[] subsystemNames = new String[0];

  public LogFilterMBean(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String[] getSubsystemNames() {
    return subsystemNames;
  }

  public void setSubsystemNames(String[] subsystemNames) {
    this.subsystemNames = subsystemNames == null ? new String[0] : subsystemNames;
  }
}
