/*
 * Routes EJB-style calls into an SCA message processor. Both invoke overloads refuse calls while
 * the service is stopped. doInvoke then packs the arguments into a WlsScaMessage, sends it with
 * the stored component and service name, and returns the first result value. init must run before
 * any invoke, because every path dereferences the fields it sets. Processor failures come back as
 * EjbServiceException when the method declares the underlying exception type, and as EJBException
 * otherwise.
 */
package weblogic.sca.binding.ejb.service;

import java.lang.reflect.Method;
import java.rmi.NoSuchObjectException;

import javax.ejb.EJBException;

import weblogic.sca.api.ScaComponentToken;
import weblogic.sca.api.ScaException;
import weblogic.sca.api.ScaMessage;
import weblogic.sca.api.ScaMessageProcessor;
import weblogic.sca.binding.ejb.utils.MethodHelper;
import weblogic.sca.engine.util.WlsScaMessage;

public class EjbServiceDelegateImpl implements EjbServiceDelegate {

    private EjbService service;
    private ScaMessageProcessor messageProcessor;
    private ScaComponentToken component;
    private Class javaInterface;

    final void init(EjbService service, ScaMessageProcessor messageProcessor, ScaComponentToken component, Class javaInterface) {
        this.messageProcessor = messageProcessor;
        this.component = component;
        this.service = service;
        this.javaInterface = javaInterface;
    }

    /**
     * Looks up the method by exact parameter types. A stopped service or a missing method ends in
     * the outer catch. That catch wraps the failure in an EJBException, or keeps it if it already
     * is one, and then wraps that in EjbServiceException.
     */
    public Object invoke(String methodName, Class[] paramTypes, Object[] params) throws EjbServiceException {
        try {
            if (!service.isStarted()) {
                throw new NoSuchObjectException("The EJB service " + service.getDisplayName() + " is currently stopped.");
            }

            Method method = null;
            try {
                method = javaInterface.getMethod(methodName, paramTypes);
            } catch (NoSuchMethodException nsme) {
                throw new EJBException("Error: " + service.getDisplayName() + ": No matching method: "
                        + MethodHelper.getSignature(methodName, paramTypes) + " found on class: " + javaInterface.getName() + ". Available methods: " + MethodHelper.getAvailableMethodSignatures(javaInterface));
            }

            return doInvoke(method, params);
        } catch (EjbServiceException ese) {
            throw ese; // thrown by doInvoke(Method,Object[])
        } catch (Exception e) {
            Throwable ejbCause = e;
            if (!(ejbCause instanceof EJBException)) ejbCause = new EJBException((Exception)ejbCause);
            throw new EjbServiceException(ejbCause);
        }
    }

    @Override
    public Object invoke(Method method, Object[] params) throws EjbServiceException {
        // Unlike the name-based overload, a stopped service here throws the unchecked EJBException
        // directly.
        if (!service.isStarted()) {
            String stopped = "The EJB service " + service.getDisplayName() + " is currently stopped";
            throw new EJBException(stopped, new NoSuchObjectException(stopped));
        }
        return doInvoke(method, params);
    }

    private Object doInvoke(Method method, Object[] params) throws EjbServiceException {
        try {
            ScaMessage args = new WlsScaMessage();
            args.setValues(params);

            ScaMessage result = messageProcessor.invoke(component, service.getServiceName(), method, args, null);

            // A null result, or one with no values, yields null; otherwise only the first value is
            // returned.
            if (result == null || result.getValues().length == 0) {
                return null;
            }

            return result.getValues()[0];
        } catch (ScaException e) {

            // Unwraps nested ScaExceptions so that the cause checked below is the first non-SCA
            // throwable in the chain.
            ScaException scae = e;
            while (scae.getCause() instanceof ScaException) {
                scae = (ScaException)scae.getCause();
            }

            Throwable cause = scae.getCause();
            if (cause != null) {
                // For example, a method declaring IOException whose cause is a
                // FileNotFoundException matches, so the cause is passed on inside
                // EjbServiceException.
                Class[] exceptions = method.getExceptionTypes();
                for (Class type : exceptions) {
                    if (type.isAssignableFrom(cause.getClass())) {
                        throw new EjbServiceException(cause);
                    }
                }
            }

            if (cause instanceof Exception) {
                throw new EJBException(scae.getMessage(), (Exception) cause);
            } else {
                // EJBException's cause constructor takes only an Exception, so an Error or a null
                // cause is attached through initCause.
                EJBException ee = new EJBException(scae.getMessage());
                ee.initCause(cause);
                throw ee;
            }
        }
    }
}
