// Stand-in for the host application server's API: keeps the log records of the server's start-up
// until the log file is open.
package com.bea.logging;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import weblogic.logging.WLLogger;

/**
 * Keeps the last records published while open; once closed it keeps no more. The kept records
 * are written out with {@link #dumpLogBuffer} and dropped with {@link #flush}. Each start-up of
 * the server's logging begins a new buffer ({@link #startBuffering}).
 */
public class LogBufferHandler extends Handler {
  private static final int CAPACITY = 1000;
  private static LogBufferHandler instance;

  private final List<LogRecord> buffer = new ArrayList<LogRecord>();
  private boolean closed;

  /**
   * @return the buffer of the current start-up
   */
  public static synchronized LogBufferHandler getInstance() {
    if (instance == null) {
      instance = new LogBufferHandler();
    }
    return instance;
  }

  /**
   * Begins a new start-up: a new buffer becomes the instance.
   */
  public static synchronized LogBufferHandler startBuffering() {
    instance = new LogBufferHandler();
    return instance;
  }

  public synchronized void publish(LogRecord record) {
    if (closed || !isLoggable(record)) {
      return;
    }
    if (buffer.size() == CAPACITY) {
      buffer.remove(0);
    }
    buffer.add(WLLogger.normalizeLogRecord(record));
  }

  public synchronized void dumpLogBuffer(OutputStream out, Formatter formatter) throws IOException {
    for (LogRecord record : buffer) {
      out.write(formatter.format(record).getBytes("UTF-8"));
    }
    out.flush();
  }

  /**
   * Drops the kept records.
   */
  public synchronized void flush() {
    buffer.clear();
  }

  public synchronized void close() {
    closed = true;
  }
}
