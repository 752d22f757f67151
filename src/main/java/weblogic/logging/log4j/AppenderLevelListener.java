package weblogic.logging.log4j;

import org.apache.log4j.AppenderSkeleton;

import weblogic.logging.Severities;
import weblogic.logging.SeverityChangeListener;
import weblogic.management.configuration.LogMBean;

/**
 * This is a specialized SeverityListener that works with classes that
 * implement org.apache.log4j.AppenderSkeleton.  Works the same way, but
 * sets the severity as the threshold of the log4j appender.
 */
public class AppenderLevelListener extends SeverityChangeListener {

  public AppenderLevelListener(LogMBean logMBean, String attrName, Object appender) {
    super(logMBean,attrName,appender);
  }

  /**
   * Converts the severity name to a number, then to a log4j level that becomes the appender's
   * threshold. logDest must be an AppenderSkeleton or the cast throws ClassCastException.
   */
  public void setLevel(String severity) {
    int severityLevel = Severities.severityStringToNum(severity);
    ((AppenderSkeleton)logDest).setThreshold(WLLog4jLevel.getLevel(severityLevel));
  }
}
