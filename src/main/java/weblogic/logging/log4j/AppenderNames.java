package weblogic.logging.log4j;

/**
 * Interface fields are compile-time constants, so classes compiled against them copy the values
 * into their own code. Changing a value needs every user recompiled.
 */
public interface AppenderNames {

  /**
   * Tag that identifies the Log4j appender that handles
   * logging to the server log file.
   */
  public static final String LOG_FILE_APPENDER="WLLog4jRotatingFileAppender";

    /**
   * Tag that identifies the Log4j appender that handles
   * logging to standard out.
   */
  public static final String STDOUT_APPENDER="WLLog4jConsoleAppender";

 /**
   * Tag that identifies the Log4j appender that handles
   * broadcasting to the domain log.
   */
  public static final String DOMAIN_LOG_BROADCASTER_APPENDER="WLLog4jDomainLogBroadcastAppender";

   /**
   * Tag that identifies the Log4j appender that handles
   * broadcasting log events over JMX.
   */
  public static final String JMX_LOG_BROADCASTER_APPENDER="WLLog4jJMXBroadcastAppender";

  /**
   * Tag that identifies the Log4j appender that handles
   * logging to the buffering memory appender.
   */
  public static final String MEMORY_BUFFER_APPENDER="WLLog4jMemoryBufferAppender";
  
  /**
   * Tag that identifies the stats only appender used for the server log
   */
  public static final String STATS_APPENDER="WLStatsAppender";
  

}
