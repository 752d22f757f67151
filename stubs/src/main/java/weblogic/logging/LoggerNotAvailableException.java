// Stand-in for the host application server's API: the logger asked for does not exist in that form.
package weblogic.logging;

public class LoggerNotAvailableException extends Exception {
  private static final long serialVersionUID = 1L;

  public LoggerNotAvailableException(String message) {
    super(message);
  }
}
