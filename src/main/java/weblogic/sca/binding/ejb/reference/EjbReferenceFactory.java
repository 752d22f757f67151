/*
 * Creates each EJB reference as an EjbReferenceImpl for a label and binding.
 */
package weblogic.sca.binding.ejb.reference;

import weblogic.sca.binding.ejb.EjbScaBindingModel;

public class EjbReferenceFactory {
	public static EjbReference createEjbReference(String name, EjbScaBindingModel binding) {
		return new EjbReferenceImpl(name, binding);
	}
}
