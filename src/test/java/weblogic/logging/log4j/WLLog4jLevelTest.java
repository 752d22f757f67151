/*
 * Checks how WLLog4jLevel maps numeric server severities to log4j levels and back, and how it
 * resolves level names. Levels that fall between the named ones take a severity from the named
 * level below them. The one-argument toLevel falls back to INFO for an unknown or null name, and
 * the two-argument form falls back to the caller's default.
 */
package weblogic.logging.log4j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.apache.log4j.Level;
import org.junit.Test;

public class WLLog4jLevelTest {

    @Test
    public void severitiesAndLevelsRoundTrip() {
        // Each value is a single bit from 1 to 256, so mapping it to a level and back must return
        // the same number.
        int[] severities = {1, 2, 4, 8, 16, 32, 64, 128, 256};
        for (int severity : severities) {
            assertEquals(severity, WLLog4jLevel.getSeverity(WLLog4jLevel.getLevel(severity)));
        }
        // Zero and OFF map to each other in both directions.
        assertEquals(0, WLLog4jLevel.getSeverity(Level.OFF));
        assertSame(Level.OFF, WLLog4jLevel.getLevel(0));
        // The value 3 has two bits set, so it names no single severity, and getLevel answers OFF
        // for it rather than picking one of the bits.
        assertSame("a value that is no single severity bit", Level.OFF, WLLog4jLevel.getLevel(3));
    }

    @Test
    public void levelsBetweenTheNamedOnesTakeTheSeverityBelowThem() {
        // The level is one step below NOTICE_INT and has no name of its own, yet it must still get
        // a severity, here 64.
        assertEquals(64, WLLog4jLevel.getSeverity(new WLLog4jLevel(WLLog4jLevel.NOTICE_INT - 1, "BETWEEN", 6)));
        // ALL and TRACE are the lowest log4j levels, and both land on 256, the largest severity
        // bit.
        assertEquals(256, WLLog4jLevel.getSeverity(Level.ALL));
        assertEquals(256, WLLog4jLevel.getSeverity(Level.TRACE));
    }

    @Test
    public void toLevelKnowsTheServerNamesInAnyCase() {
        assertSame(WLLog4jLevel.EMERGENCY, WLLog4jLevel.toLevel("emergency"));
        assertSame(WLLog4jLevel.ALERT, WLLog4jLevel.toLevel("Alert"));
        assertSame(WLLog4jLevel.CRITICAL, WLLog4jLevel.toLevel("CRITICAL"));
        assertSame(WLLog4jLevel.NOTICE, WLLog4jLevel.toLevel("notice"));
        assertSame(WLLog4jLevel.TRACE, WLLog4jLevel.toLevel("trace"));
        // The server name "Warning" resolves to log4j's own WARN, not to a WLLog4jLevel constant,
        // and "error" likewise resolves to ERROR.
        assertSame(Level.WARN, WLLog4jLevel.toLevel("Warning"));
        assertSame(Level.ERROR, WLLog4jLevel.toLevel("error"));
    }

    @Test
    public void unknownNamesGiveTheDefault() {
        assertSame(Level.INFO, WLLog4jLevel.toLevel("no-such-level"));
        assertSame(Level.INFO, WLLog4jLevel.toLevel(null));
        assertSame(Level.FATAL, WLLog4jLevel.toLevel("bogus", Level.FATAL));
    }
}
