/*
 * Checks that WLLog4jLogEvent turns a plain log4j LoggingEvent into a server event and keeps its
 * severity, logger name, message, time and throwable. It also checks that writeExternal and
 * readExternal carry every field across, and that readExternal refuses a message length that is
 * negative or longer than the bytes that follow. The helper streamWithMessage builds the start of
 * an externalized event by hand: the subsystem and id as UTF strings, then an int message length,
 * then raw bytes. The helper externalize calls writeExternal directly, so the copy is read back
 * with readExternal on a matching ObjectInputStream and not with readObject.
 */
package weblogic.logging.log4j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class WLLog4jLogEventTest {

  @Test
  public void foreignEventsAreNormalizedOnceWithTheirSeverity() {
    // The logger name is what later becomes the subsystem of the normalized event.
    Logger logger = Logger.getLogger("com.example.Foreign");
    LoggingEvent foreign = new LoggingEvent(Logger.class.getName(), logger, 12345L, Level.WARN, "careful",
        new IllegalStateException("why"));

    WLLog4jLogEvent normalized = WLLog4jLogEvent.normalizeLoggingEvent(foreign);

    // Normalizing the same foreign event a second time must return the very same instance, not a
    // fresh wrapper. Passing in an event that is already normalized must return it unchanged.
    assertSame(normalized, WLLog4jLogEvent.normalizeLoggingEvent(foreign));
    assertSame(normalized, WLLog4jLogEvent.normalizeLoggingEvent(normalized));
    // WARN becomes severity 16, with the display string "Warning".
    assertEquals(16, normalized.getSeverity());
    assertEquals("Warning", normalized.getSeverityString());
    assertEquals("com.example.Foreign", normalized.getSubsystem());
    assertEquals("careful", normalized.getLogMessage());
    // The timestamp is the one passed to the foreign event's constructor, 12345, not the time of
    // normalization.
    assertEquals("the foreign event's own time", 12345L, normalized.getTimestamp());
    assertEquals("why", normalized.getThrowableInfo().getThrowable().getMessage());
  }

  @Test
  public void externalizedEventsKeepEveryField() throws Exception {
    // The message has a non-ASCII character and 9000 repeated 'x' characters, so both encoding and
    // a long length must survive the round trip.
    WLLog4jLogEvent event = new WLLog4jLogEvent("Sub", new WLLog4jLogger("x"), 12345L, Level.ERROR,
        "text \u00e9 " + new String(new char[9000]).replace('\0', 'x'), new RuntimeException("boom"));
    event.setId("TST-1");
    event.setMachineName("host");
    event.setServerName("srv");
    event.setTransactionId("tx");
    event.setDiagnosticContextId("ctx");
    event.setUserId("user");

    // The copy starts from the no-argument constructor, as Externalizable reading requires, and
    // readExternal fills in every field.
    WLLog4jLogEvent copy = new WLLog4jLogEvent();
    copy.readExternal(new ObjectInputStream(new ByteArrayInputStream(externalize(event))));

    assertEquals("Sub", copy.getSubsystem());
    assertEquals("TST-1", copy.getId());
    assertEquals(event.getLogMessage(), copy.getLogMessage());
    // ERROR becomes severity 8, with the string "Error", after reading.
    assertEquals(8, copy.getSeverity());
    assertEquals("Error", copy.getSeverityString());
    assertEquals(12345L, copy.getTimestamp());
    assertEquals("boom", copy.getThrowableWrapper().getThrowable().getMessage());
    assertEquals("host", copy.getMachineName());
    assertEquals("srv", copy.getServerName());
    // The thread name is never set by the test, so whatever the constructor recorded must still
    // match after the round trip.
    assertEquals(event.getThreadName(), copy.getThreadName());
    assertEquals("tx", copy.getTransactionId());
    assertEquals("ctx", copy.getDiagnosticContextId());
    assertEquals("user", copy.getUserId());
    // The supplemental attributes are compared as a whole, so any field that feeds them and is
    // lost would fail here.
    assertEquals(event.getSupplementalAttributes(), copy.getSupplementalAttributes());
  }

  @Test
  public void negativeOrTruncatedMessageLengthsAreRefused() throws Exception {
    try {
      // A length of -1 must be refused with StreamCorruptedException.
      new WLLog4jLogEvent().readExternal(streamWithMessage(-1, 0));
      fail("negative length");
    } catch (StreamCorruptedException expected) {
    }
    try {
      // A length of 20000 followed by only 10 bytes must end in EOFException, so the reader must
      // insist on the full declared length.
      new WLLog4jLogEvent().readExternal(streamWithMessage(20000, 10));
      fail("truncated message");
    } catch (EOFException expected) {
    }
  }

  /** The start of an externalized event whose message length says length but that ends after sent bytes. */
  private static ObjectInputStream streamWithMessage(int length, int sent) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ObjectOutputStream out = new ObjectOutputStream(bytes);
    out.writeUTF("Sub");
    out.writeUTF("TST-1");
    out.writeInt(length);
    out.write(new byte[sent]);
    // Closing flushes the buffered block data. Without it, toByteArray would miss the last writes.
    out.close();
    return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
  }

  private static byte[] externalize(WLLog4jLogEvent event) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ObjectOutputStream out = new ObjectOutputStream(bytes);
    event.writeExternal(out);
    out.close();
    return bytes.toByteArray();
  }
}
