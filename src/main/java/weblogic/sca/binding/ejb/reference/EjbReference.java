/*
 * Calls a method on the target EJB and returns the result as an SCA message.
 */
package weblogic.sca.binding.ejb.reference;

import java.lang.reflect.Method;

import weblogic.sca.api.ScaException;
import weblogic.sca.api.ScaMessage;

public interface EjbReference {
	public ScaMessage<Object> invoke(Method method, ScaMessage<Object> params) throws ScaException;
}
