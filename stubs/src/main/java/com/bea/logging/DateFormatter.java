// Stand-in for the host application server's API: formats the dates of log entries.
package com.bea.logging;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {
  public static final String DEFAULT_PATTERN = "MMM d, yyyy h:mm:ss,SSS a z";

  private static final DateFormatter DEFAULT_INSTANCE = new DateFormatter(DEFAULT_PATTERN);

  private final SimpleDateFormat format;

  /**
   * @param pattern a {@link SimpleDateFormat} pattern; null gives the default pattern
   */
  public DateFormatter(String pattern) {
    format = new SimpleDateFormat(pattern != null ? pattern : DEFAULT_PATTERN);
  }

  public static DateFormatter getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public synchronized String formatDate(Date date) {
    return format.format(date);
  }
}
