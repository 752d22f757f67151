// Stand-in for the host application server's API: the throwable of a log entry.
package weblogic.logging;

public class ThrowableInfo {
  private final Throwable throwable;

  public ThrowableInfo(Throwable throwable) {
    this.throwable = throwable;
  }

  public Throwable getThrowable() {
    return throwable;
  }
}
