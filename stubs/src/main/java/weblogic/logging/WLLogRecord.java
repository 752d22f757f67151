// Stand-in for the host application server's API: the server's log record.
package weblogic.logging;

import java.util.logging.Level;

import com.bea.logging.BaseLogRecord;

public class WLLogRecord extends BaseLogRecord {
  private static final long serialVersionUID = 1L;

  public WLLogRecord(Level level, String msg) {
    super(level, msg);
    LogEntryInitializer.initializeLogEntry(this);
  }

  public WLLogRecord(Level level, String msg, Throwable thrown) {
    this(level, msg);
    setThrown(thrown);
  }
}
