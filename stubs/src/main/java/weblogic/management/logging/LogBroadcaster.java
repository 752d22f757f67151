// Stand-in for the host application server's API: broadcasts server log entries as JMX notifications.
package weblogic.management.logging;

import java.lang.management.ManagementFactory;
import java.util.concurrent.atomic.AtomicLong;

import javax.management.MBeanServer;
import javax.management.Notification;
import javax.management.NotificationBroadcasterSupport;
import javax.management.ObjectName;

import weblogic.logging.LogEntry;
import weblogic.logging.Severities;
import weblogic.management.ManagementException;

/**
 * One broadcaster, registered in the platform MBean server under {@link #OBJECT_NAME}. Each
 * entry becomes a notification of type "server.log.&lt;Severity&gt;" whose message is the
 * entry's text and whose user data is its message id.
 */
public class LogBroadcaster extends NotificationBroadcasterSupport implements LogBroadcasterMBean {
  public static final String OBJECT_NAME = "weblogic.management.logging:type=LogBroadcaster";

  private static final LogBroadcaster INSTANCE = new LogBroadcaster();

  private final AtomicLong sequence = new AtomicLong();

  public static LogBroadcaster getLogBroadcaster() throws ManagementException {
    try {
      MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
      ObjectName name = new ObjectName(OBJECT_NAME);
      synchronized (INSTANCE) {
        if (!mbs.isRegistered(name)) {
          mbs.registerMBean(INSTANCE, name);
        }
      }
      return INSTANCE;
    } catch (Exception e) {
      throw new ManagementException("Cannot register the log broadcaster", e);
    }
  }

  public void translateLogEntry(LogEntry entry) {
    Notification n = new Notification("server.log." + Severities.severityNumToString(entry.getSeverity()),
        this, sequence.incrementAndGet(), entry.getTimestamp(), entry.getLogMessage());
    n.setUserData(entry.getId());
    sendNotification(n);
  }
}
