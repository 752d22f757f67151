// Stand-in for the host application server's API: reads the log file settings of a log configuration.
package weblogic.logging;

import java.io.File;

import com.bea.logging.LogFileConfig;

import weblogic.management.configuration.LogMBean;

public class LogFileConfigUtil {

  public static LogFileConfig getLogFileConfig(LogMBean logMBean) {
    return new LogFileConfig(new File(logMBean.getLogFilePath()), logMBean.getFileMinSize() * 1024L,
        logMBean.getFileCount());
  }
}
