// Stand-in for the host application server's API: a failure of the management system.
package weblogic.management;

public class ManagementException extends Exception {
  private static final long serialVersionUID = 1L;

  public ManagementException(String message, Throwable cause) {
    super(message, cause);
  }
}
