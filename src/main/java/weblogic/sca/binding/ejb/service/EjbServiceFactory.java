/*
 * Creates the EJB service for an SCA component. Every call builds a new Ejb3ServiceImpl from the
 * given component, names, interface, binding model and container, and no other implementation is
 * chosen.
 */
package weblogic.sca.binding.ejb.service;

import weblogic.sca.api.ScaComponentToken;
import weblogic.sca.api.ScaContainer;
import weblogic.sca.api.ScaException;
import weblogic.sca.binding.ejb.EjbScaBindingModel;

public class EjbServiceFactory {

    public static EjbService createEjbService(ScaComponentToken component, String serviceName, String displayName,
            Class javaInterface, EjbScaBindingModel binding, ScaContainer container) throws ScaException {
        return new Ejb3ServiceImpl(component, serviceName, displayName, javaInterface, binding, container);
    }
}
