// Stand-in for the host application server's API: the configuration of a server.
package weblogic.management.configuration;

public class ServerMBean {
  private final LogMBean log;

  public ServerMBean(LogMBean log) {
    this.log = log;
  }

  public LogMBean getLog() {
    return log;
  }
}
