// Stand-in for the host application server's API: told when a message logger is registered.
package weblogic.i18n.logging;

public interface MessageLoggerRegistryListener {
  void messageLoggerRegistryUpdated();
}
