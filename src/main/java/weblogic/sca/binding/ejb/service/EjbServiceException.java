package weblogic.sca.binding.ejb.service;

/**
 * Carries the exception a service call ends with (one the method declares, or an EJBException)
 * to the handler that throws it to the caller.
 */
public class EjbServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	public EjbServiceException(Throwable cause) {
		super(cause);
	}
}
