// Stand-in for the host application server's API: where debug messages are delivered.
package weblogic.diagnostics.debug;

import java.util.logging.Logger;

import weblogic.kernel.KernelLogManager;

public class DebugLoggerRepository {

  /**
   * @return the logger debug messages go to: the server logger
   */
  public Logger getLogger() {
    return KernelLogManager.getLogger();
  }
}
