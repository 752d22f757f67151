// Stand-in for the host application server's API: fills in the server fields of new log entries.
package weblogic.logging;

public class LogEntryInitializer {
  private static final String MACHINE_NAME = machineName();

  private static String machineName() {
    String host = System.getenv("HOSTNAME");
    return host != null && host.length() > 0 ? host : "localhost";
  }

  /**
   * Sets the server's name (system property server.name) and this machine's name.
   */
  public static void initializeLogEntry(LogEntry entry) {
    entry.setServerName(System.getProperty("server.name", "myserver"));
    entry.setMachineName(MACHINE_NAME);
  }
}
