/*
 * Tests the server and domain loggers that JDKLog4jAdapterFactory builds from LogMBean settings.
 * It covers console and file output, start-up entries written before the server logger existed,
 * severities set per subsystem and changed while running, filters, domain log broadcasts and JMX
 * notifications, an unopenable log file, the log4j loggers handed out by Log4jLoggingHelper, and
 * message dispatchers. startUp redirects System.out and sets the console to Notice and the file to
 * Info. shutDown closes both adapters' file appenders, restores stdout and the kernel logger,
 * clears the domain logger and unregisters the LogBroadcaster MBean.
 */
package weblogic.logging.log4j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;

import org.apache.log4j.Appender;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import weblogic.i18n.logging.LogMessage;
import weblogic.i18n.logging.MessageDispatcher;
import weblogic.i18n.logging.MessageLoggerRegistry;
import weblogic.kernel.KernelLogManager;
import weblogic.logging.LoggerNotAvailableException;
import weblogic.logging.LoggingHelper;
import weblogic.logging.Severities;
import weblogic.logging.WLLevel;
import weblogic.logging.WLLogRecord;
import weblogic.management.configuration.LogFilterMBean;
import weblogic.management.configuration.LogMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.logging.LogBroadcaster;

/**
 * The server and domain loggers as the host's logging start-up builds them through the factory.
 */
public class ServerLoggingTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private final ByteArrayOutputStream console = new ByteArrayOutputStream();
  private PrintStream savedOut;
  private Logger savedKernelLogger;
  private LogMBean log;
  private JDKLog4jAdapter server;
  private JDKLog4jAdapter domain;

  @Before
  public void startUp() throws Exception {
    savedOut = System.out;
    savedKernelLogger = KernelLogManager.getLogger();
    System.setOut(new PrintStream(console, true));
    KernelLogManager.setLogger(null); // a new start-up logger, buffering
    log = new LogMBean("testserver");
    // The logs folder is not created here; the tests that read this file expect the logger to
    // create it.
    log.setLogFilePath(new File(tmp.getRoot(), "logs/server.log").getPath());
    log.setStdoutSeverity("Notice");
    // Notice on the console and Info in the file: an Info entry reaches only the file and a Debug
    // entry reaches neither, as the first test checks.
    log.setLogFileSeverity("Info");
  }

  @After
  public void shutDown() throws Exception {
    // Either adapter is null when a test didn't build it, and a logger may have no file appender.
    // Closing releases the file before the temporary folder is removed.
    for (JDKLog4jAdapter a : new JDKLog4jAdapter[] {server, domain}) {
      if (a != null) {
        Appender file = a.getLog4jLogger().getAppender(AppenderNames.LOG_FILE_APPENDER);
        if (file != null) {
          file.close();
        }
      }
    }
    System.setOut(savedOut);
    KernelLogManager.setLogger(savedKernelLogger);
    MessageLoggerRegistry.registerMessageLogger("", null);
    // Clears the domain logger, so the helper test's "does not exist" case holds whichever test
    // ran before it.
    LoggingHelper.setDomainLogger(null);
    ObjectName broadcaster = new ObjectName(LogBroadcaster.OBJECT_NAME);
    if (ManagementFactory.getPlatformMBeanServer().isRegistered(broadcaster)) {
      ManagementFactory.getPlatformMBeanServer().unregisterMBean(broadcaster);
    }
  }

  private void startServerLogger() {
    server = (JDKLog4jAdapter) new JDKLog4jAdapterFactory().createAndInitializeServerLogger(new ServerMBean(log));
    KernelLogManager.setLogger(server);
  }

  private String file() throws Exception {
    return new String(Files.readAllBytes(new File(log.getLogFilePath()).toPath()), "UTF-8");
  }

  /**
   * Entries logged here have a null id and prefix, which the tests expect to appear as SRV-000000.
   */
  private static void logMessage(String subsystem, int severity, String text) {
    MessageLoggerRegistry.findMessageLogger("any").log(new LogMessage(null, null, subsystem, severity, text, null));
  }

  @Test
  public void serverLoggerWritesConsoleAndFileWithTheStartupEntriesFirst() throws Exception {
    // Logged through the start-up logger before the server logger exists; the test expects it as
    // the first line of the file.
    WLLogRecord startup = new WLLogRecord(WLLevel.NOTICE, "starting up");
    startup.setSubsystem("Server");
    KernelLogManager.getLogger().log(startup);
    startServerLogger();
    // Drops the start-up console output, so the regex below must match the JDK record at the very
    // start.
    console.reset();

    // The {0} placeholder is filled from the parameters, giving "jdk warning", and the logger name
    // app fills the subsystem column.
    LogRecord jdk = new LogRecord(Level.WARNING, "jdk {0}");
    jdk.setParameters(new Object[] {"warning"});
    jdk.setLoggerName("app");
    server.log(jdk);
    MessageLoggerRegistry.findMessageLogger("some.catalog").log(
        new LogMessage("42", "TST", "Sub", Severities.NOTICE, "catalog notice", null));
    logMessage("Sub", Severities.INFO, "info for the file");
    logMessage("Sub", Severities.DEBUG, "debug for nobody");

    String out = console.toString();
    // (?s) lets .* run across the later lines.
    assertTrue(out, out.matches("(?s)<[^>]+> <Warning> <app> <SRV-000000> <jdk warning> .*"));
    assertTrue(out, out.contains("> <Notice> <Sub> <TST-42> <catalog notice> "));
    assertFalse(out, out.contains("info for the file"));
    String file = file();
    assertTrue(file, file.startsWith("####<"));
    assertTrue(file, file.split("\n")[0].contains("<Notice> <Server> ") && file.split("\n")[0].contains("<starting up>"));
    assertTrue(file, file.contains("<jdk warning>") && file.contains("<TST-42> <catalog notice>"));
    assertTrue(file, file.contains("<Info> <Sub> ") && file.contains("<info for the file>"));
    assertFalse(file, file.contains("debug for nobody"));
  }

  @Test
  public void subsystemSeveritiesAndChangedSettingsDecideWhileRunning() throws Exception {
    // JDBC at Debug admits its debug entry, and Chatty at Error drops its Warning. The test
    // expects Chatty.sub to take the same severity from its dotted parent. Other, with no
    // property, has its debug entry dropped.
    Properties props = new Properties();
    props.setProperty("JDBC", "Debug");
    props.setProperty("Chatty", "Error");
    log.setLoggerSeverityProperties(props);
    // File at Debug, so only logger severities decide what happens to the first four entries.
    log.setLogFileSeverity("Debug");
    startServerLogger();

    logMessage("JDBC", Severities.DEBUG, "jdbc debug");
    logMessage("Other", Severities.DEBUG, "other debug");
    logMessage("Chatty", Severities.WARNING, "chatty warning");
    logMessage("Chatty.sub", Severities.WARNING, "chatty child warning");

    // These changes take effect on the running logger without rebuilding it: logger severity Debug
    // for all, no per-subsystem values, console at Error.
    log.setLoggerSeverity("Debug");
    log.setLoggerSeverityProperties(new Properties());
    log.setStdoutSeverity("Error");
    logMessage("Other", Severities.DEBUG, "other debug later");
    logMessage("Chatty", Severities.WARNING, "chatty warning later");
    logMessage("Other", Severities.ERROR, "other error later");

    String file = file();
    assertTrue(file, file.contains("<jdbc debug>"));
    // The brackets keep this from matching "other debug later".
    assertFalse(file, file.contains("<other debug>"));
    // The closing > keeps this from matching "chatty warning later>".
    assertFalse(file, file.contains("chatty warning>"));
    assertFalse(file, file.contains("chatty child warning"));
    assertTrue(file, file.contains("<other debug later>"));
    assertTrue(file, file.contains("<chatty warning later>"));
    String out = console.toString();
    // The console now takes only Error, so the Warning reaches only the file.
    assertFalse(out, out.contains("chatty warning later"));
    assertTrue(out, out.contains("<other error later>"));
  }

  @Test
  public void filtersAndBroadcastsDecideWhereEntriesGo() throws Exception {
    LogMBean domainLog = new LogMBean("testdomain");
    domainLog.setLogFilePath(new File(tmp.getRoot(), "domain.log").getPath());
    domain = (JDKLog4jAdapter) new JDKLog4jAdapterFactory().createAndInitializeDomainLogger(domainLog);
    // Installed through LoggingHelper, so the server logger can broadcast entries into the domain
    // file.
    LoggingHelper.setDomainLogger(domain);
    LogFilterMBean onlyJdbc = new LogFilterMBean("onlyJdbc");
    onlyJdbc.setSubsystemNames(new String[] {"JDBC"});
    // Entries are broadcast to the domain only at Warning or above and only for JDBC; the same
    // filter limits the server file until it is cleared below.
    log.setDomainLogBroadcastSeverity("Warning");
    log.setDomainLogBroadcastFilter(onlyJdbc);
    log.setLogFileFilter(onlyJdbc);
    startServerLogger();
    final List<Notification> notifications = new ArrayList<Notification>();
    // Added after startServerLogger because the broadcaster must already be registered:
    // addNotificationListener throws InstanceNotFoundException for an unregistered name.
    ManagementFactory.getPlatformMBeanServer().addNotificationListener(new ObjectName(LogBroadcaster.OBJECT_NAME),
        new NotificationListener() {
          public void handleNotification(Notification n, Object handback) {
            notifications.add(n);
          }
        }, null, null);

    // Traced: pool down (JDBC, Error) reaches the file and the domain. pool notice (JDBC, Notice)
    // reaches the file but is below the broadcast severity. other down is stopped by both filters.
    // Once the file filter is cleared, other unfiltered reaches the file only.
    logMessage("JDBC", Severities.ERROR, "pool down");
    logMessage("JDBC", Severities.NOTICE, "pool notice");
    logMessage("Other", Severities.ERROR, "other down");
    log.setLogFileFilter(null);
    logMessage("Other", Severities.ERROR, "other unfiltered");

    String domainFile = new String(Files.readAllBytes(new File(domainLog.getLogFilePath()).toPath()), "UTF-8");
    assertTrue(domainFile, domainFile.contains("<pool down>"));
    assertFalse(domainFile, domainFile.contains("pool notice") || domainFile.contains("other down"));
    String file = file();
    assertTrue(file, file.contains("<pool down>") && file.contains("<pool notice>") && file.contains("<other unfiltered>"));
    assertFalse(file, file.contains("other down"));
    // Four notifications for four entries: neither filter nor the broadcast severity holds back a
    // notification, and the type carries the severity.
    assertEquals(4, notifications.size());
    assertEquals("server.log.Error", notifications.get(0).getType());
    assertEquals("pool down", notifications.get(0).getMessage());
  }

  @Test
  public void whenTheLogFileCannotBeOpenedTheConsoleGoesOnAndTheErrorIsLogged() throws Exception {
    // newFile makes a plain file, so a path under it can't be opened as a folder.
    File notAFolder = tmp.newFile("plain");
    log.setLogFilePath(new File(notAFolder, "server.log").getPath());
    startServerLogger();
    logMessage("Sub", Severities.ERROR, "still on the console");

    String out = console.toString();
    // The open failure is logged as SRV-170014 on the console, and later entries still reach the
    // console.
    assertTrue(out, out.contains("<Error> <Log Management> <SRV-170014> <The server log file " + notAFolder));
    assertTrue(out, out.contains("<Sub> <SRV-000000> <still on the console>"));
    assertFalse(new File(log.getLogFilePath()).exists());
  }

  @Test
  public void domainLoggerWritesItsOwnFileAtLoggerSeverity() throws Exception {
    LogMBean domainLog = new LogMBean("testdomain");
    domainLog.setLogFilePath(new File(tmp.getRoot(), "domain.log").getPath());
    // The domain's LoggerSeverity alone decides here: Warning passes and Info is dropped.
    domainLog.setLoggerSeverity("Warning");
    domain = (JDKLog4jAdapter) new JDKLog4jAdapterFactory().createAndInitializeDomainLogger(domainLog);

    domain.log(new LogMessage(null, null, "Cluster", Severities.WARNING, "member left", null));
    domain.log(new LogMessage(null, null, "Cluster", Severities.INFO, "member heartbeat", null));

    String file = new String(Files.readAllBytes(new File(domainLog.getLogFilePath()).toPath()), "UTF-8");
    assertTrue(file, file.contains("<Warning> <Cluster> ") && file.contains("<member left>"));
    assertFalse(file, file.contains("member heartbeat"));
    // No server logger is built in this test, so the server file must not exist.
    assertFalse(new File(log.getLogFilePath()).exists());
  }

  @Test
  public void helperHandsOutTheServerAndDomainLog4jLoggers() throws Exception {
    // Before startServerLogger, the kernel logger is the start-up logger, which is not
    // log4j-based, and no domain logger is set. Each lookup must therefore throw
    // LoggerNotAvailableException.
    try {
      Log4jLoggingHelper.getLog4jServerLogger();
      fail("the start-up logger is no log4j logger");
    } catch (LoggerNotAvailableException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("not a Log4j logger"));
    }
    try {
      Log4jLoggingHelper.getLog4jDomainLogger();
      fail("no domain logger");
    } catch (LoggerNotAvailableException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("domain logger does not exist"));
    }

    startServerLogger();
    LogMBean domainLog = new LogMBean("testdomain");
    domainLog.setLogFilePath(new File(tmp.getRoot(), "domain.log").getPath());
    domain = (JDKLog4jAdapter) new JDKLog4jAdapterFactory().createAndInitializeDomainLogger(domainLog);
    LoggingHelper.setDomainLogger(domain);

    // The returned log4j loggers feed the server's console and file, and the domain file.
    Log4jLoggingHelper.getLog4jServerLogger().error("app error to the server");
    Log4jLoggingHelper.getLog4jDomainLogger().warn("app warning to the domain");

    assertTrue(console.toString().contains("<app error to the server>"));
    assertTrue(file().contains("<app error to the server>"));
    String domainFile = new String(Files.readAllBytes(new File(domainLog.getLogFilePath()).toPath()), "UTF-8");
    assertTrue(domainFile, domainFile.contains("<Warning> ") && domainFile.contains("<app warning to the domain>"));
  }

  @Test
  public void messageDispatcherLogsWithPrefixedIdsAndItsOwnSeverity() throws Exception {
    startServerLogger();
    MessageDispatcher d = server.getMessageDispatcher("Deployer");
    // Dispatchers from the server logger are Log4jLoggerWrapper instances named after the
    // subsystem.
    assertTrue(d instanceof Log4jLoggerWrapper);
    assertEquals("Deployer", d.getName());
    // Starts at Info, so Debug stays disabled until setSeverity.
    assertEquals(Severities.INFO, d.getSeverity());
    assertFalse(d.isSeverityEnabled(Severities.DEBUG));

    // Prefix DPL with id 7 shows as DPL-7, id 8 without a prefix shows as 8, and no id gives
    // SRV-000000.
    d.log(new LogMessage("7", "DPL", "Deployer", Severities.ERROR, "with prefix", null));
    d.log(new LogMessage("8", null, "Deployer", Severities.ERROR, "bare id", null));
    d.log("Deployer", Severities.ERROR, "no id");
    d.log("Deployer", Severities.DEBUG, "debug dropped");
    d.setSeverity(Severities.DEBUG);
    assertEquals(Severities.DEBUG, d.getSeverity());
    assertTrue(d.isSeverityEnabled(Severities.DEBUG));
    // setSeverity changes only this dispatcher; another subsystem's dispatcher still rejects
    // Debug.
    assertFalse(server.getMessageDispatcher("Other").isSeverityEnabled(Severities.DEBUG));
    // The file threshold must also allow Debug before the debug entry reaches the file.
    log.setLogFileSeverity("Debug");
    d.log("Deployer", Severities.DEBUG, "debug now logged");

    String file = file();
    assertTrue(file, file.contains("<DPL-7> <with prefix>"));
    assertTrue(file, file.contains("<8> <bare id>"));
    assertTrue(file, file.contains("<SRV-000000> <no id>"));
    assertFalse(file, file.contains("debug dropped"));
    assertTrue(file, file.contains("<debug now logged>"));
  }
}
