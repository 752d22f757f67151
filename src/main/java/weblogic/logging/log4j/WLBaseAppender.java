package weblogic.logging.log4j;

import org.apache.log4j.AppenderSkeleton;

/**
 * Base of the server's appenders that hand events on instead of writing them out: they need no
 * layout, and closing one only marks it closed, after which log4j no longer calls its append.
 */
public abstract class WLBaseAppender extends AppenderSkeleton {

  public void close() {
    closed = true;
  }

  public boolean requiresLayout() {
    return false;
  }
}
