// Stand-in for the host application server's API: a timer giving millisecond timestamps.
package weblogic.utils.time;

public class Timer {

    private Timer() {
    }

    public static Timer createTimer() {
        return new Timer();
    }

    /** Milliseconds from a monotonic clock; only differences between two timestamps mean something. */
    public long timestamp() {
        return System.nanoTime() / 1000000L;
    }
}
