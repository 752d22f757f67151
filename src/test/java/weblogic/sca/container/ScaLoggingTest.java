/*
 * Checks the SCA logging pieces against the server logger. Before each test a handler is added
 * that collects every record the server logger publishes; each test then asserts on what was
 * collected. The three cases cover the debug logger gated by a system property, the handler that
 * forwards JDK log records, and catalogue messages with their texts and ids. Afterwards the
 * handler is removed and the debug property cleared, so neither leaks into other tests.
 */
package weblogic.sca.container;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.bea.logging.BaseLogRecord;

import weblogic.logging.LoggingHelper;
import weblogic.sca.util.WeblogicScaLogger;

public class ScaLoggingTest {

    /**
     * Filled by capture; it starts empty for each test because JUnit makes a new instance per test
     * method.
     */
    private final List<LogRecord> records = new ArrayList<LogRecord>();
    private final Handler capture = new Handler() {
        public void publish(LogRecord r) {
            records.add(r);
        }

        public void flush() {
        }

        public void close() {
        }
    };
    private final Logger serverLogger = LoggingHelper.getServerLogger();

    @Before
    public void capture() {
        serverLogger.addHandler(capture);
    }

    @After
    public void release() {
        serverLogger.removeHandler(capture);
        // Cleared so a flag left on by the debug test cannot turn on debug output elsewhere.
        System.clearProperty("server.debug.DebugScaContainer");
    }

    @Test
    public void debugLoggerWritesOnlyWhenItsFlagIsOn() throws Exception {
        // the flag is read when the class is loaded: each case loads a new copy of the container
        System.setProperty("server.debug.DebugScaContainer", "true");
        // With the flag true, one record is published; with it false, none is, so exactly one
        // record is left, formatted as category, colon, text: "cls: on".
        debug("on");
        System.setProperty("server.debug.DebugScaContainer", "false");
        debug("off");
        assertEquals(1, records.size());
        assertEquals("cls: on", records.get(0).getMessage());
    }

    @Test
    public void loggingHandlerPassesJdkRecordsToTheServerLogger() {
        LogRecord rec = new LogRecord(Level.WARNING, "from the JDK");
        // The record is passed on as the same object, which is why assertSame holds.
        new WlsScaLoggingHandler().publish(rec);
        assertEquals(1, records.size());
        assertSame(rec, records.get(0));
    }

    @Test
    public void catalogueMessagesCarryTheirTexts() {
        WeblogicScaLogger.logErrorUnbindingEJBServiceFromJNDI("svc", "boom");
        assertEquals("Error unbinding EJB service svc from JNDI: boom", records.get(0).getMessage());
        // The catalogue id is read from the server's own record type, hence the cast.
        assertEquals("SCA-2161555", ((BaseLogRecord) records.get(0)).getId());
        // The Loggable variant formats the message with its arguments; the text is checked through
        // getMessageText.
        assertEquals("The soapVersion '1.3' is invalid! It must be one of [1.1, 1.2]",
            WeblogicScaLogger.logErrorSoapVersionInvalidLoggable("1.3", "[1.1, 1.2]").getMessageText());
    }

    private static void debug(String msg) throws Exception {
        // With own set, the container classes are loaded again in this loader, so the debug logger
        // class is initialised afresh and reads the flag as it is now. Reflection is needed
        // because that class is not the one this test was compiled against.
        ClassLoader loader = ScaTestSupport.appLoader("calc", true);
        loader.loadClass(WlsScaDebugLogger.class.getName()).getMethod("dbg", String.class, String.class)
            .invoke(null, "cls", msg);
    }
}
