// Stand-in for the host application server's API: where a log file is and when it is rotated.
package com.bea.logging;

import java.io.File;

public class LogFileConfig {
  private final File logFile;
  private final long rotationSize;
  private final int fileCount;

  /**
   * @param rotationSize size in bytes at which the file is rotated
   * @param fileCount    how many rotated files are kept
   */
  public LogFileConfig(File logFile, long rotationSize, int fileCount) {
    this.logFile = logFile;
    this.rotationSize = rotationSize;
    this.fileCount = fileCount;
  }

  public File getLogFile() {
    return logFile;
  }

  public long getRotationSize() {
    return rotationSize;
  }

  public int getFileCount() {
    return fileCount;
  }
}
