// Stand-in for the host application server's API: appends to a log file and rotates it by size.
package com.bea.logging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Appends to the configured file (creating its folder). When the file has reached the rotation
 * size it is renamed to its name followed by a five-digit number (name00001, name00002...), the
 * oldest beyond the file count are deleted, and a new file is started. Writes and rotations
 * lock the rotation monitor.
 */
public class RotatingFileOutputStream extends OutputStream {
  private final LogFileConfig config;
  private Object monitor = this;
  private FileOutputStream out;
  private long size;
  private int rotations;

  public RotatingFileOutputStream(LogFileConfig config) throws IOException {
    this.config = config;
    open();
  }

  private void open() throws IOException {
    File file = config.getLogFile();
    File dir = file.getAbsoluteFile().getParentFile();
    if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
      throw new IOException("Cannot create the folder of the log file " + file);
    }
    out = new FileOutputStream(file, true);
    size = file.length();
  }

  public void setRotationMonitor(Object monitor) {
    this.monitor = monitor;
  }

  public boolean isStreamOpened() {
    return out != null;
  }

  public void write(int b) throws IOException {
    write(new byte[] {(byte) b}, 0, 1);
  }

  public void write(byte[] b, int off, int len) throws IOException {
    synchronized (monitor) {
      if (out == null) {
        throw new IOException("The log file " + config.getLogFile() + " is closed");
      }
      out.write(b, off, len);
      size += len;
      if (config.getRotationSize() > 0 && size >= config.getRotationSize()) {
        rotate();
      }
    }
  }

  private void rotate() throws IOException {
    out.close();
    out = null;
    File file = config.getLogFile();
    rotations++;
    file.renameTo(new File(file.getPath() + String.format("%05d", rotations)));
    File oldest = new File(file.getPath() + String.format("%05d", rotations - config.getFileCount()));
    if (rotations > config.getFileCount()) {
      oldest.delete();
    }
    open();
  }

  public void flush() throws IOException {
    synchronized (monitor) {
      if (out != null) {
        out.flush();
      }
    }
  }

  public void close() throws IOException {
    synchronized (monitor) {
      if (out != null) {
        out.close();
        out = null;
      }
    }
  }
}
