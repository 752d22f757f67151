// Stand-in for the host application server's API: the throwable of a log entry, kept serializable.
package com.bea.logging;

import java.io.Serializable;

public class ThrowableWrapper implements Serializable {
  private static final long serialVersionUID = 1L;

  private final Throwable throwable;

  public ThrowableWrapper(Throwable throwable) {
    this.throwable = throwable;
  }

  public Throwable getThrowable() {
    return throwable;
  }
}
