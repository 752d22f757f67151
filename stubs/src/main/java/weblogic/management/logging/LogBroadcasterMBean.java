// Stand-in for the host application server's API: the management interface of the log broadcaster.
package weblogic.management.logging;

public interface LogBroadcasterMBean {
}
