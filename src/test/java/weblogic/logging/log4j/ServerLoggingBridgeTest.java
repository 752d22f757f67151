/*
 * Tests the bridge that forwards events logged through log4j's global LogManager to the server
 * logger, whatever appenders or levels the application sets. Each test runs in a fresh log4j
 * Hierarchy with a DEBUG root, with System.out redirected into a buffer and the kernel logger
 * cleared. shutDown puts all of these back, closes the server's file appender and unregisters the
 * LogBroadcaster MBean. Server logging is started before the bridge, as
 * startServerLoggingWithBridge does.
 */
package weblogic.logging.log4j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.management.ObjectName;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Hierarchy;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.spi.DefaultRepositorySelector;
import org.apache.log4j.spi.LoggerRepository;
import org.apache.log4j.spi.LoggingEvent;
import org.apache.log4j.spi.RootLogger;
import org.apache.log4j.varia.NullAppender;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import weblogic.i18n.logging.MessageLoggerRegistry;
import weblogic.kernel.KernelLogManager;
import weblogic.management.configuration.LogMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.logging.LogBroadcaster;

/**
 * Applications logging through log4j's own LogManager reach the server log through the bridge.
 */
public class ServerLoggingBridgeTest {
  /**
   * log4j's LogManager accepts a new repository selector only with the guard given with the
   * previous one, so startUp and shutDown pass this same object. It is static because each test
   * runs on a new instance.
   */
  private static final Object GUARD = new Object();

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private final ByteArrayOutputStream console = new ByteArrayOutputStream();
  private PrintStream savedOut;
  private Logger savedKernelLogger;
  private LoggerRepository savedRepository;
  private LogMBean log;
  private JDKLog4jAdapter server;
  private JDKLog4jAdapterFactory factory = new JDKLog4jAdapterFactory();

  @Before
  public void startUp() {
    savedRepository = LogManager.getLoggerRepository();
    // A fresh Hierarchy per test, so loggers, levels and appenders set by one test don't carry
    // into the next.
    LogManager.setRepositorySelector(new DefaultRepositorySelector(new Hierarchy(new RootLogger(Level.DEBUG))), GUARD);
    savedOut = System.out;
    savedKernelLogger = KernelLogManager.getLogger();
    System.setOut(new PrintStream(console, true));
    KernelLogManager.setLogger(null);
    log = new LogMBean("testserver");
    log.setLogFilePath(new File(tmp.getRoot(), "server.log").getPath());
    // With the file at Info, the DEBUG event of the first test passes the DEBUG root but stays out
    // of the file.
    log.setLogFileSeverity("Info");
  }

  @After
  public void shutDown() throws Exception {
    if (server != null) {
      // Closing the file appender releases its file before the temporary folder is deleted.
      server.getLog4jLogger().getAppender(AppenderNames.LOG_FILE_APPENDER).close();
    }
    System.setOut(savedOut);
    KernelLogManager.setLogger(savedKernelLogger);
    MessageLoggerRegistry.registerMessageLogger("", null);
    LogManager.setRepositorySelector(new DefaultRepositorySelector(savedRepository), GUARD);
    ObjectName broadcaster = new ObjectName(LogBroadcaster.OBJECT_NAME);
    // The platform MBean server outlives each test, so a broadcaster left registered would still
    // be there when the next test starts server logging.
    if (ManagementFactory.getPlatformMBeanServer().isRegistered(broadcaster)) {
      ManagementFactory.getPlatformMBeanServer().unregisterMBean(broadcaster);
    }
  }

  /**
   * The kernel logger is installed before the bridge is initialized. The last test expects events
   * to follow whatever kernel logger is current when they arrive.
   */
  private void startServerLoggingWithBridge() {
    server = (JDKLog4jAdapter) factory.createAndInitializeServerLogger(new ServerMBean(log));
    KernelLogManager.setLogger(server);
    factory.initializeServerLoggingBridge(log);
  }

  private String file() throws Exception {
    return new String(Files.readAllBytes(new File(log.getLogFilePath()).toPath()), "UTF-8");
  }

  @Test
  public void applicationLog4jEventsReachTheServerLogAlsoAfterTheApplicationAddsAppenders() throws Exception {
    startServerLoggingWithBridge();
    LogManager.getLogger("com.example.App").warn("before own appenders");

    // as a log4j configuration of the application does: replace the root's appenders
    org.apache.log4j.Logger root = LogManager.getRootLogger();
    // This also removes any appender the bridge put on the root; the test expects later events
    // still to reach the server log.
    root.removeAllAppenders();
    final List<String> own = new ArrayList<String>();
    root.addAppender(new AppenderSkeleton() {
      protected void append(LoggingEvent event) {
        own.add(event.getRenderedMessage());
      }

      public void close() {
      }

      public boolean requiresLayout() {
        return false;
      }
    });
    LogManager.getLogger("com.example.App").error("after own appenders");
    // Passes the DEBUG root but lies below the Info file severity.
    LogManager.getLogger("com.example.App").debug("below the file severity");

    String file = file();
    assertTrue(file, file.contains("<Warning> <com.example.App> ") && file.contains("<before own appenders>"));
    assertTrue(file, file.contains("<Error> <com.example.App> ") && file.contains("<after own appenders>"));
    assertFalse(file, file.contains("below the file severity"));
    // Events without a catalog id show up with SRV-000000 as their message id, and the Error also
    // reaches the console.
    assertTrue(console.toString().contains("<Error> <com.example.App> <SRV-000000> <after own appenders>"));
    assertTrue(own.contains("after own appenders"));
  }

  @Test
  public void rootLevelAndAdditivitySettingsAreHonoured() throws Exception {
    // Set before the bridge starts. The test expects the bridge to keep this root level and, with
    // parent loggers disabled, to turn root additivity off.
    LogManager.getRootLogger().setLevel(Level.ERROR);
    log.setServerLoggingBridgeUseParentLoggersEnabled(false);
    startServerLoggingWithBridge();

    // Below the ERROR root level, so log4j drops it before any appender sees it.
    LogManager.getLogger("com.example.App").warn("below the root level");
    LogManager.getLogger("com.example.App").error("at the root level");

    assertEquals(Level.ERROR, LogManager.getRootLogger().getLevel());
    assertFalse(LogManager.getRootLogger().getAdditivity());
    String file = file();
    assertFalse(file, file.contains("below the root level"));
    assertTrue(file, file.contains("<at the root level>"));
  }

  @Test
  public void withoutTheBridgeAtRootApplicationAppendersDoNotBringItBack() throws Exception {
    // With the bridge off at the root, the application's own ServerLoggingAppender on
    // com.example.App is the only path to the server log.
    log.setServerLoggingBridgeAtRootLoggerEnabled(false);
    startServerLoggingWithBridge();
    LogManager.getRootLogger().addAppender(new NullAppender());
    LogManager.getLogger("com.example.App").addAppender(new ServerLoggingAppender());
    LogManager.getLogger("com.example.App").error("once through the application's bridge");

    String file = file();
    // Equal first and last indexes mean the text appears once or not at all (both -1); the next
    // assertion rules out the second case.
    assertEquals(file, file.indexOf("once through"), file.lastIndexOf("once through"));
    assertTrue(file, file.contains("<once through the application's bridge>"));
  }

  @Test
  public void withoutTheLog4jServerLoggerEventsGoToTheServerLoggerAsJdkRecords() throws Exception {
    startServerLoggingWithBridge();
    KernelLogManager.setLogger(null); // a server logger that is not log4j-based
    // Drops the earlier console output, so the check below sees only the event routed through the
    // JDK logger.
    console.reset();

    LogManager.getLogger("com.example.App").error("through the JDK logger");

    assertTrue(console.toString(), console.toString().contains("<Error> <com.example.App> <SRV-000000> <through the JDK logger>"));
    assertFalse(file().contains("through the JDK logger"));
  }
}
