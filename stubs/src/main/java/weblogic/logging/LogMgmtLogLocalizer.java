// Stand-in for the host application server's API: the message catalogue of the logging system.
package weblogic.logging;

import java.util.ListResourceBundle;

public class LogMgmtLogLocalizer extends ListResourceBundle {
  protected Object[][] getContents() {
    return new Object[][] {
        {"prefix", "SRV"},
        {"subsystem", "Log Management"},
        {"170011", "The domain log file {0} is opened and initialized."},
        {"170012", "Log4j logging could not be initialized for {0}; the server logs through JDK logging: {1}"},
        {"170013", "The server log file {0} is opened. All server-side log events will be written to this file."},
        {"170014", "The server log file {0} could not be opened; logging to it is off."},
        {"170015", "Server logging goes through Log4j."},
    };
  }
}
