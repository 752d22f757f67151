// Plays the host server's part: starts the server logging through log4j and feeds it lines of standard input.
package starts;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.logging.Logger;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;

import weblogic.i18n.logging.LogMessage;
import weblogic.i18n.logging.MessageLoggerRegistry;
import weblogic.kernel.KernelLogManager;
import weblogic.logging.LoggingHelper;
import weblogic.logging.Severities;
import weblogic.logging.WLLevel;
import weblogic.logging.WLLogRecord;
import weblogic.logging.log4j.JDKLog4jAdapterFactory;
import weblogic.logging.log4j.WLLog4jLevel;
import weblogic.management.configuration.LogMBean;
import weblogic.management.configuration.ServerMBean;

/**
 * Arguments: LOGFILE [STDOUT_SEVERITY [LOGFILE_SEVERITY [LOGGER_SEVERITY]]] [subsystem=SEVERITY...]
 * (defaults Notice, Info, Info). Lines of standard input:
 * <pre>
 * SEVERITY subsystem message          logged by a server subsystem
 * log4j category LEVEL message        logged by an application through log4j
 * set ATTRIBUTE SEVERITY              changes StdoutSeverity, LogFileSeverity, LoggerSeverity or
 *                                     DomainLogBroadcastSeverity
 * exit                                ends (as does the end of the input)
 * </pre>
 * With the setting server.domainLogFile, the start first creates the domain logger on that file, as the admin
 * server does.
 */
public class LoggingStart {

  public static void main(String[] args) throws Exception {
    if (args.length < 1) {
      usage();
    }
    String serverName = System.getProperty("server.name", "myserver");

    LogMBean log = new LogMBean(serverName);
    log.setLogFilePath(args[0]);
    String[] severityAttrs = {"StdoutSeverity", "LogFileSeverity", "LoggerSeverity"};
    int positional = 0;
    for (int i = 1; i < args.length; i++) {
      int eq = args[i].indexOf('=');
      if (Severities.severityStringToNum(args[i].substring(eq + 1)) < 0) {
        System.err.println("Unknown severity in '" + args[i] + "'");
        usage();
      }
      if (eq > 0) {
        log.getLoggerSeverityProperties().setProperty(args[i].substring(0, eq), args[i].substring(eq + 1));
      } else if (positional < severityAttrs.length) {
        set(log, severityAttrs[positional++], args[i]);
      }
    }
    if (positional < 2) {
      log.setLogFileSeverity("Info");
    }

    // a start-up entry, logged before the server logger exists
    WLLogRecord starting = new WLLogRecord(WLLevel.NOTICE, "Starting server " + serverName);
    starting.setSubsystem("Server");
    KernelLogManager.getLogger().log(starting);

    JDKLog4jAdapterFactory factory = new JDKLog4jAdapterFactory();
    String domainLogFile = System.getProperty("server.domainLogFile");
    if (domainLogFile != null) {
      LogMBean domainLog = new LogMBean("domain");
      domainLog.setLogFilePath(domainLogFile);
      LoggingHelper.setDomainLogger(factory.createAndInitializeDomainLogger(domainLog));
    }
    Logger serverLogger = factory.createAndInitializeServerLogger(new ServerMBean(log));
    KernelLogManager.setLogger(serverLogger);
    factory.initializeServerLoggingBridge(log);

    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    String line;
    while ((line = in.readLine()) != null) {
      line = line.trim();
      if (line.equals("exit")) {
        break;
      }
      if (line.length() == 0) {
        continue;
      }
      String[] w = line.split("\\s+", 4);
      if (w[0].equals("set")) {
        if (w.length != 3) {
          System.err.println("Expected 'set ATTRIBUTE SEVERITY': line ignored");
        } else if (Severities.severityStringToNum(w[2]) < 0) {
          System.err.println("Unknown severity '" + w[2] + "': line ignored");
        } else {
          set(log, w[1], w[2]);
        }
      } else if (w[0].equals("log4j")) {
        if (w.length < 3) {
          System.err.println("Expected 'log4j category LEVEL message': line ignored");
          continue;
        }
        Level level = WLLog4jLevel.toLevel(w[2], null);
        if (level == null) {
          System.err.println("Unknown log4j level '" + w[2] + "': line ignored");
        } else {
          LogManager.getLogger(w[1]).log(level, w.length > 3 ? w[3] : "");
        }
      } else {
        int severity = Severities.severityStringToNum(w[0]);
        if (severity < 0) {
          System.err.println("Expected 'SEVERITY subsystem message', 'log4j category LEVEL message' or"
              + " 'set ATTRIBUTE SEVERITY'; unknown severity '" + w[0] + "': line ignored");
          continue;
        }
        if (w.length < 2) {
          System.err.println("Expected 'SEVERITY subsystem message': no subsystem, line ignored");
          continue;
        }
        String[] parts = line.split("\\s+", 3);
        String message = parts.length > 2 ? parts[2] : "";
        MessageLoggerRegistry.findMessageLogger("").log(new LogMessage(null, null, w[1], severity, message, null));
      }
    }
  }

  private static void set(LogMBean log, String attr, String severity) {
    if (attr.equals("StdoutSeverity")) {
      log.setStdoutSeverity(severity);
    } else if (attr.equals("LogFileSeverity")) {
      log.setLogFileSeverity(severity);
    } else if (attr.equals("LoggerSeverity")) {
      log.setLoggerSeverity(severity);
    } else if (attr.equals("DomainLogBroadcastSeverity")) {
      log.setDomainLogBroadcastSeverity(severity);
    } else {
      System.err.println("Only StdoutSeverity, LogFileSeverity, LoggerSeverity and DomainLogBroadcastSeverity can be"
          + " set: line ignored");
    }
  }

  private static void usage() {
    System.err.println("usage: LoggingStart LOGFILE [STDOUT_SEVERITY [LOGFILE_SEVERITY [LOGGER_SEVERITY]]]"
        + " [subsystem=SEVERITY...]");
    System.exit(2);
  }
}
