/*
 * Represents a log event that is both a log4j LoggingEvent and a server LogEntry, and that can be
 * written to and read from a stream. Events are built in three ways: by copying a server LogEntry
 * field by field, from a log4j logger call (optionally tied to a catalog message for diagnostic
 * volume), or by normalizeLoggingEvent, which rebuilds a plain log4j event and caches the result
 * weakly, keyed by the original event. The severity field is only assigned through setSeverity, so
 * the number, its text and the severity supplemental attribute agree. The throwable lives in a
 * serializable wrapper, from which both the log4j and the server throwable views are rebuilt.
 */
package weblogic.logging.log4j;

import com.bea.logging.BaseLogRecord;
import com.bea.logging.DateFormatter;
import com.bea.logging.LoggingSupplementalAttribute;
import com.bea.logging.MsgIdPrefixConverter;
import com.bea.logging.ThrowableWrapper;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.StreamCorruptedException;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;

import org.apache.log4j.Category;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.Priority;
import org.apache.log4j.spi.LoggingEvent;
import org.apache.log4j.spi.ThrowableInformation;

import weblogic.i18n.logging.CatalogMessage;
import weblogic.i18n.logging.LogMessage;
import weblogic.i18n.logging.Severities;
import weblogic.logging.LogEntry;
import weblogic.logging.LogEntryInitializer;
import weblogic.logging.ThrowableInfo;

/**
 * Implementation of Log4J LoggingEvent for WLS
 */
public class WLLog4jLogEvent extends LoggingEvent implements LogEntry, Externalizable {
    private static final String EMPTY = "";

    /**
     * Fields start as empty strings (the subsystem as "Default") until a constructor, setter or
     * readExternal fills them.
     */
    String msgId = MsgIdPrefixConverter.getDefaultMsgId();
    String machineName = EMPTY;
    String serverName = EMPTY;
    String threadName = EMPTY;
    String userId = EMPTY;
    String txId = EMPTY;
    String subSystem = "Default";
    String diagCtxId = EMPTY;
    int severity;
    private String logMessage = EMPTY;
    private long ts;
    private ThrowableWrapper thWrapper;

    /**
     * The transient fields are not written by writeExternal, so after readExternal gatherable is
     * false, diagnosticVolume is null, and the formatted date is recomputed on first use.
     */
    private transient ThrowableInfo thInfo;
    private transient String formattedDate;
    private transient boolean gatherable = false;
    private transient String diagnosticVolume;
    /**
     * Each instance gets its own table before any constructor body runs, because setSeverity
     * writes into it during construction.
     */
    private Properties supplementalAttrs = new Properties();
    private String severityString;
    private boolean excludePartition ;


    /**
     * Keys are the original log4j events, held weakly, so an entry disappears once its source
     * event is no longer referenced. The synchronized wrapper lets filters and appenders normalize
     * concurrently, and one source event passed to a filter and then to several appenders yields
     * one shared instance.
     */
    private static final Map NORMALIZED_CACHE = Collections.synchronizedMap(new WeakHashMap());

    /**
     * Placeholder logger used only by the no-arg constructor.
     */
    private static final Logger DEFAULT_LOGGER = new WLLog4jLogger(EMPTY);

    /**
     * The public no-arg constructor is required by Externalizable; readExternal then fills every
     * written field. The base event gets empty strings, timestamp 0 and level ALL.
     */
    public WLLog4jLogEvent() {
        super(EMPTY, DEFAULT_LOGGER, 0, Level.ALL, EMPTY, null);
    }

    /**
     * The log4j level is derived from the entry's server severity through WLLog4jLevel.getLevel.
     * Gatherable and the diagnostic volume are copied only when the entry is a BaseLogRecord.
     */
    public WLLog4jLogEvent(Category logger, LogEntry logRecord) {
        super(logger.getClass().getName(),
                logger,
                logRecord.getTimestamp(),
                WLLog4jLevel.getLevel(logRecord.getSeverity()),
                logRecord.getLogMessage(),
                null);
        this.logMessage = logRecord.getLogMessage();
        this.ts = logRecord.getTimestamp();
        this.msgId = logRecord.getId();
        this.machineName = logRecord.getMachineName();
        this.serverName = logRecord.getServerName();
        setSeverity(logRecord.getSeverity());
        this.txId = logRecord.getTransactionId();
        this.threadName = logRecord.getThreadName();
        this.userId = logRecord.getUserId();
        this.msgId = logRecord.getId();
        this.subSystem = logRecord.getSubsystem();
        this.diagCtxId = logRecord.getDiagnosticContextId();
        this.thWrapper = logRecord.getThrowableWrapper();
        if (logRecord instanceof BaseLogRecord) {
            BaseLogRecord baseRec = (BaseLogRecord) logRecord;
            this.gatherable = baseRec.isGatherable();
            this.diagnosticVolume = baseRec.getDiagnosticVolume();
        }
    }

    /**
     * Creates an event that also takes the diagnostic volume from the
     * original catalog message. The throwable is kept only in the wrapper,
     * not in the base log4j event.
     */
    public WLLog4jLogEvent(String fqcn, Category category, long timestamp, Priority priority, Object message,
                           Throwable throwable, LogMessage originalLogMessage) {
        super(fqcn, category, timestamp, priority, message, null);
        this.ts = timestamp;
        this.logMessage = (message != null) ? message.toString() : EMPTY;
        // A Priority that is not a Level counts as INFO when the severity is computed.
        Level level = priority instanceof Level ? (Level) priority : Level.INFO;
        setSeverity(WLLog4jLevel.getSeverity(level));
        // The fqcn argument doubles as the subsystem name.
        this.subSystem = fqcn;
        if (throwable != null) {
            this.thWrapper = new ThrowableWrapper(throwable);
        }
        this.threadName = Thread.currentThread().getName();

        LogEntryInitializer.initializeLogEntry(this);

        if (originalLogMessage instanceof CatalogMessage) {
            CatalogMessage catMsg = (CatalogMessage) originalLogMessage;
            this.diagnosticVolume = catMsg.getDiagnosticVolume();
            // A null volume leaves gatherable false, as do "Off", "OFF" or "off"; any other
            // non-null value makes the event gatherable.
            if (diagnosticVolume != null) {
                if (!diagnosticVolume.equalsIgnoreCase("Off")) {
                    gatherable = true;
                }
            }

        }
    }

    @Override
    public ThrowableInformation getThrowableInformation() {
        // The throwable comes from the wrapper rather than the base event, so events whose base
        // throwable is null, including those read from a stream, still report it.
        if (thWrapper == null) {
            return null;
        }
        return new ThrowableInformation(thWrapper.getThrowable());
    }

    /**
     * Works like the catalog-aware constructor without the diagnostic volume step, except that the
     * throwable also reaches the base log4j event.
     */
    public WLLog4jLogEvent(String fqcn, Category category, long timestamp, Priority priority, Object message, Throwable throwable) {
        super(fqcn, category, timestamp, priority, message, throwable);
        this.ts = timestamp;
        this.logMessage = (message != null) ? message.toString() : EMPTY;
        Level level = priority instanceof Level ? (Level) priority : Level.INFO;
        setSeverity(WLLog4jLevel.getSeverity(level));
        this.subSystem = fqcn;
        if (throwable != null) {
            this.thWrapper = new ThrowableWrapper(throwable);
        }
        this.threadName = Thread.currentThread().getName();

        LogEntryInitializer.initializeLogEntry(this);
    }

    public String getFormattedDate() {
        // Formats once with the default formatter; if ensureFormattedDateInitialized ran earlier
        // with another formatter, that cached text is returned instead.
        ensureFormattedDateInitialized(DateFormatter.getDefaultInstance());
        return formattedDate;
    }

    public String getId() {
        // A null id, for example one copied from a LogEntry or passed to setId, is replaced by the
        // default id on first read and then kept.
        if (msgId == null)
            msgId = MsgIdPrefixConverter.getDefaultMsgId();
        return msgId;
    }

    public String getMachineName() {
        return machineName;
    }

    public String getServerName() {
        return serverName;
    }

    public String getThreadName() {
        return this.threadName;
    }

    public String getTransactionId() {
        return txId;
    }

    public String getUserId() {
        return this.userId;
    }

    public int getSeverity() {
        return severity;
    }

    public String getSubsystem() {
        return subSystem;
    }

    public long getTimestamp() {
        return ts;
    }

    public ThrowableInfo getThrowableInfo() {
        // A new ThrowableInfo is built on every call while the wrapper holds a throwable.
        // Otherwise the value last passed to setThrowableInfo is returned, which is null after
        // reading from a stream.
        if (thWrapper != null && thWrapper.getThrowable() != null)
            thInfo = new ThrowableInfo(thWrapper.getThrowable());
        return thInfo;
    }

    public String getLogMessage() {
        return logMessage;
    }


    /**
     * Return the string representation of the log message.
     */
    public String toString() {
        return getLogMessage();
    }

    public String getDiagnosticContextId() {
        return diagCtxId;
    }

    public void setDiagnosticContextId(String id) {
        this.diagCtxId = id;
    }

    public void setTransactionId(String transactionId) {
        this.txId = transactionId;
    }

    /**
     * Sets the property for log entries that identifies
     * the user, if any, that initiated the running code
     * that generated this log message.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Sets the property for log entries that identifies
     * the name of the server.
     */
    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /**
     * Sets the property for log entries that identifies
     * the name of the machine.
     */
    public void setMachineName(String machineName) {
        this.machineName = machineName;
    }

    public void setThrowableInfo(ThrowableInfo thInfo) {
        // Updates the wrapper as well, so the throwable survives writeExternal; a null info, or
        // one without a throwable, leaves the previous wrapper in place.
        this.thInfo = thInfo;
        if (thInfo != null && thInfo.getThrowable() != null)
            thWrapper = new ThrowableWrapper(thInfo.getThrowable());
    }

    public static WLLog4jLogEvent normalizeLoggingEvent(LoggingEvent le) {
        // Events already in the server form pass through untouched, so normalizing twice costs
        // nothing.
        if (le instanceof WLLog4jLogEvent) {
            return (WLLog4jLogEvent) le;
        }

        WLLog4jLogEvent rec = (WLLog4jLogEvent)NORMALIZED_CACHE.get(le);

        if (rec != null) {
            return rec;
        }

        Level level = WLLog4jLevel.INFO;

        int levelValue = le.getLevel().toInt();
        if (levelValue >= WLLog4jLevel.EMERGENCY.toInt())
            level = WLLog4jLevel.EMERGENCY;
        else if (levelValue >= WLLog4jLevel.CRITICAL.toInt())
            level = WLLog4jLevel.CRITICAL;
        else if (levelValue >= WLLog4jLevel.ERROR.toInt())
            level = WLLog4jLevel.ERROR;
        else if (levelValue >= WLLog4jLevel.ALERT.toInt())
            level = WLLog4jLevel.ALERT;
        else if (levelValue >= WLLog4jLevel.WARN.toInt() - 1)
            level = WLLog4jLevel.WARN;
        else if (levelValue >= WLLog4jLevel.NOTICE.toInt())
            level = WLLog4jLevel.NOTICE;
        else if (levelValue >= WLLog4jLevel.INFO.toInt() - 1)
            level = WLLog4jLevel.INFO;
        else
            level = WLLog4jLevel.DEBUG;

        // The logger name becomes the new event's fqcn and therefore its subsystem, with "Default"
        // used when the name is null.
        String loggerName = le.getLoggerName();
        if (loggerName == null)
            loggerName = "Default";

        Throwable th = (le.getThrowableInformation() != null) ? le.getThrowableInformation().getThrowable() : null;

        // The new event keeps the original timestamp, level, message object and throwable, but
        // takes its thread name from the thread doing the normalizing.
        rec = new WLLog4jLogEvent(loggerName,
                new WLLog4jLogger(loggerName),
                le.getTimeStamp(),
                le.getLevel(),
                le.getMessage(),
                th);

        NORMALIZED_CACHE.put(le, rec);
        return rec;
    }

    // --- Externalizable methods ---

    public void writeExternal(ObjectOutput out) throws IOException {
        // The field order here defines the stream format and must match readExternal exactly;
        // every string written with writeUTF must be non-null.
        out.writeUTF(this.getSubsystem());
        out.writeUTF(this.getId());

        String msg = this.getLogMessage();

        // The message is written as a length-prefixed UTF-8 byte array rather than with writeUTF,
        // which cannot hold more than 65535 encoded bytes. A null message is written with length 0
        // and reads back as the empty string.
        byte messageBytes[] = (msg != null) ? msg.getBytes("UTF-8") : new byte[0];

        out.writeInt(messageBytes.length);
        out.write(messageBytes);

        out.writeInt(this.getSeverity());
        out.writeLong(this.getTimestamp());
        // The throwable wrapper, and later the attribute Properties, are written as objects, so
        // they must be serializable.
        out.writeObject(this.getThrowableWrapper());
        out.writeUTF(this.getMachineName());
        out.writeUTF(this.getServerName());
        out.writeUTF(this.getThreadName());
        out.writeUTF(this.getTransactionId());
        out.writeUTF(this.getDiagnosticContextId());
        out.writeUTF(this.getUserId());

        out.writeObject(this.getSupplementalAttributes());
    }


    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        this.subSystem = in.readUTF();
        this.msgId = in.readUTF();

        int size = in.readInt();
        byte messageBytes[] = readMessageBytes(in, size);

        this.logMessage = new String(messageBytes, "UTF-8");

        // setSeverity also rebuilds the severity text, which is not part of the stream.
        setSeverity(in.readInt());
        this.ts = in.readLong();
        this.thWrapper = (ThrowableWrapper) in.readObject();
        this.machineName = in.readUTF();
        this.serverName = in.readUTF();
        this.threadName = in.readUTF();
        this.txId = in.readUTF();
        this.diagCtxId = in.readUTF();
        this.userId = in.readUTF();

        // This replaces the table that setSeverity has just written into, so afterwards the
        // severity attribute is whatever the stream held.
        this.supplementalAttrs = (Properties) in.readObject();
    }

    private static byte[] readMessageBytes(ObjectInput in, int size) throws IOException {
        // A negative length cannot come from writeExternal, so it is treated as a corrupted
        // stream.
        if (size < 0) {
            throw new StreamCorruptedException("Invalid message length: " + size);
        }
        // Reading at most 8192 bytes at a time makes memory grow with the bytes actually received
        // rather than with the declared length. For example, size 20000 with full reads takes
        // chunks of 8192, 8192 and 3616, while a size of 0 skips the loop and yields an empty
        // array.
        int chunkSize = Math.min(size, 8192);
        ByteArrayOutputStream buf = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = size;
        while (remaining > 0) {
            int n = in.read(chunk, 0, Math.min(remaining, chunk.length));
            // If the stream ends before size bytes arrive, the read fails rather than returning a
            // short message.
            if (n < 0) {
                throw new EOFException();
            }
            buf.write(chunk, 0, n);
            remaining -= n;
        }
        return buf.toByteArray();
    }

    public void ensureFormattedDateInitialized(DateFormatter df) {
        // The first formatter passed wins; later calls do nothing.
        if (formattedDate == null) {
            formattedDate = df.formatDate(new Date(getTimestamp()));
        }
    }

    public ThrowableWrapper getThrowableWrapper() {
        return thWrapper;
    }

    public void setThrowableWrapper(ThrowableWrapper throwableWrapper) {
        this.thWrapper = throwableWrapper;
    }

    void setId(String msgId) {
        this.msgId = msgId;
    }

    public boolean isGatherable() {
        return gatherable;
    }

    public String getDiagnosticVolume() {
        return diagnosticVolume;
    }

    public Properties getSupplementalAttributes()
    {
      return supplementalAttrs;
    }

    /**
     * As the only writer of severity, this keeps the number, its text and the supplemental
     * attribute consistent.
     */
    private void setSeverity(int severityLevel)
    {
        this.severity = severityLevel;
        this.severityString = Severities.severityNumToString(severity);
        supplementalAttrs.put(LoggingSupplementalAttribute.SUPP_ATTR_SEVERITY_VALUE.getAttributeName(), severity);
    }
    public String getSeverityString()
    {
        return severityString;
    }

    public String getPartitionId()
    {
        // The partition id and name are read from the supplemental attributes, so they are null
        // unless something has put them there.
        return supplementalAttrs.getProperty(LoggingSupplementalAttribute.SUPP_ATTR_PARTITION_ID.getAttributeName());
    }

    public String getPartitionName()
    {
        return supplementalAttrs.getProperty(LoggingSupplementalAttribute.SUPP_ATTR_PARTITION_NAME.getAttributeName());
    }

    public boolean isExcludePartition()
    {
        return excludePartition;
    }
    public void setExcludePartition (boolean value)
    {
        excludePartition = value;
    }

}
