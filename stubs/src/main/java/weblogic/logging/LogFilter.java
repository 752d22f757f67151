// Stand-in for the host application server's API: decides which log entries a log destination takes.
package weblogic.logging;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;

import weblogic.management.configuration.LogFilterMBean;
import weblogic.management.configuration.LogMBean;

/**
 * Applies the filter the log configuration names in the given attribute (e.g. "StdoutFilter"),
 * following changes of that attribute. Without a filter every entry passes.
 */
public class LogFilter implements PropertyChangeListener {
  private final String logFilterAttr;
  private volatile LogFilterMBean filter;

  public LogFilter(LogMBean logConfig, String logFilterAttr, LogFilterMBean filter) {
    this.logFilterAttr = logFilterAttr;
    this.filter = filter;
    logConfig.addPropertyChangeListener(this);
  }

  public void propertyChange(PropertyChangeEvent evt) {
    if (logFilterAttr.equals(evt.getPropertyName())) {
      filter = (LogFilterMBean) evt.getNewValue();
    }
  }

  /**
   * @return true if the entry passes
   */
  public boolean filterLogEntry(LogEntry entry) {
    LogFilterMBean f = filter;
    if (f == null) {
      return true;
    }
    String[] subsystems = f.getSubsystemNames();
    return subsystems.length == 0 || Arrays.asList(subsystems).contains(entry.getSubsystem());
  }

  public String toString() {
    LogFilterMBean f = filter;
    return logFilterAttr + "=" + (f == null ? "none" : f.getName());
  }
}
