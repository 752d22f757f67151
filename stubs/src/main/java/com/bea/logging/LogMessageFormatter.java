// Stand-in for the host application server's API: formats log entries as lines of a log file.
package com.bea.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

import weblogic.logging.LogEntry;
import weblogic.logging.Severities;

/**
 * Each field is written as &lt;value&gt;, separated by blanks, after the "####" that starts every
 * entry; a stack trace follows on the next lines.
 */
public class LogMessageFormatter {
  public static final int DATE = 1;
  public static final int SEVERITY = 2;
  public static final int SUBSYSTEM = 4;
  public static final int MACHINE_NAME = 8;
  public static final int SERVER_NAME = 16;
  public static final int THREAD_NAME = 32;
  public static final int USER_ID = 64;
  public static final int TRANSACTION_ID = 128;
  public static final int DIAGNOSTIC_CONTEXT_ID = 256;
  public static final int TIMESTAMP = 512;
  public static final int MESSAGE_ID = 1024;
  public static final int MESSAGE = 2048;

  /** All fields, the form of the server log file. */
  public static final int LOG_FILE_FIELDS = 4095;

  private static final String LINE_SEPARATOR = System.getProperty("line.separator");

  private final int fields;
  private DateFormatter dateFormatter = DateFormatter.getDefaultInstance();

  public LogMessageFormatter(int fields) {
    this.fields = fields;
  }

  public void setDateFormatPattern(String pattern) {
    dateFormatter = new DateFormatter(pattern);
  }

  public String formatBaseLogEntry(LogEntry entry) {
    StringBuilder sb = new StringBuilder("####");
    add(sb, DATE, dateFormatter.formatDate(new Date(entry.getTimestamp())));
    add(sb, SEVERITY, Severities.severityNumToString(entry.getSeverity()));
    add(sb, SUBSYSTEM, entry.getSubsystem());
    add(sb, MACHINE_NAME, entry.getMachineName());
    add(sb, SERVER_NAME, entry.getServerName());
    add(sb, THREAD_NAME, entry.getThreadName());
    add(sb, USER_ID, entry.getUserId());
    add(sb, TRANSACTION_ID, entry.getTransactionId());
    add(sb, DIAGNOSTIC_CONTEXT_ID, entry.getDiagnosticContextId());
    add(sb, TIMESTAMP, String.valueOf(entry.getTimestamp()));
    add(sb, MESSAGE_ID, entry.getId());
    add(sb, MESSAGE, entry.getLogMessage());
    sb.append(LINE_SEPARATOR);
    ThrowableWrapper tw = entry.getThrowableWrapper();
    if (tw != null && tw.getThrowable() != null) {
      sb.append(stackTrace(tw.getThrowable()));
    }
    return sb.toString();
  }

  private void add(StringBuilder sb, int field, String value) {
    if ((fields & field) != 0) {
      if (sb.length() > 4) {
        sb.append(' ');
      }
      sb.append('<').append(value == null ? "" : value).append('>');
    }
  }

  static String stackTrace(Throwable t) {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    t.printStackTrace(pw);
    pw.flush();
    return sw.toString();
  }
}
