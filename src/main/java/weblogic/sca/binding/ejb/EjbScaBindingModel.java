package weblogic.sca.binding.ejb;

import weblogic.sca.api.ScaBindingModel;

/**
 * 
 * Common metadata for EJB service and reference bindings.
 *
 */
public interface EjbScaBindingModel extends ScaBindingModel {
	/**
	 * When true, the service delegate is bound in JNDI, unexported on stop, and served by the
	 * remote handler.
	 */
	public boolean isRemote();
	public String getDispatchPolicy();
}
