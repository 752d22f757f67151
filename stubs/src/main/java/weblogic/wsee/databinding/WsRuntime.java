// Stand-in for the host application server's API: the databinding runtime of one endpoint, handing on to the JAX-WS RI databinding.
package weblogic.wsee.databinding;

import java.lang.reflect.Method;
import java.util.Map;

import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

import com.sun.xml.ws.api.SOAPVersion;
import com.sun.xml.ws.api.databinding.Databinding;
import com.sun.xml.ws.api.databinding.DatabindingConfig;
import com.sun.xml.ws.api.message.Packet;
import com.sun.xml.ws.api.model.JavaMethod;
import com.sun.xml.ws.binding.WebServiceFeatureList;
import com.sun.xml.ws.db.DatabindingImpl;
import com.sun.xml.ws.wsdl.DispatchException;

import weblogic.wsee.databinding.mapping.OperationMetadata;
import weblogic.wsee.message.Message;
import weblogic.wsee.message.MessageFactory;

public class WsRuntime {

    public enum InitializationStatus { IN_PROGRESS, COMPLETED }

    private final EndpointRuntimeConfig endpointRuntimeConfig;
    private final Databinding databinding;
    private final SOAPVersion soapVersion;
    private final MessageFactory messageFactory;
    private final WebServiceFeature[] features;

    WsRuntime(EndpointRuntimeConfig config, Map<String, Object> properties) {
        this.endpointRuntimeConfig = config;
        Class contractClass = config.getContractClass() != null ? config.getContractClass() : config.getImplBeanClass();
        DatabindingConfig dbConfig = RiDatabindings.config(contractClass, config.getImplBeanClass(), config.getMapping());
        this.databinding = RiDatabindings.create(dbConfig);
        this.soapVersion = dbConfig.getMappingInfo().getBindingID().getSOAPVersion();
        String protocol = soapVersion == SOAPVersion.SOAP_12 ? SOAPConstants.SOAP_1_2_PROTOCOL : SOAPConstants.SOAP_1_1_PROTOCOL;
        this.messageFactory = new MessageFactory(soapVersion, (SOAPFactory) properties.get(SOAPFactory.class.getName() + protocol));
        this.features = new WebServiceFeatureList(contractClass).toArray();
    }

    /** The runtime is built when it is created. */
    public InitializationStatus getInitializationStatus() {
        return InitializationStatus.COMPLETED;
    }

    public EndpointRuntimeConfig getEndpointRuntimeConfig() {
        return endpointRuntimeConfig;
    }

    /** The features that the contract class's annotations ask for. */
    public WebServiceFeature[] getFeatures() {
        return features;
    }

    public MessageFactory getMessageFactory() {
        return messageFactory;
    }

    public OperationMetadata getOperationMetadata(Method method) {
        JavaMethod javaMethod = ((DatabindingImpl) databinding).getModel().getJavaMethod(method);
        if (javaMethod == null) {
            return null;
        }
        String soapAction = javaMethod.getBinding().getSOAPAction();
        return new OperationMetadata(soapAction == null || soapAction.length() == 0 ? null : soapAction,
                javaMethod.getMEP().isOneWay() ? OperationMetadata.MessageExchangePattern.ONE_WAY
                        : OperationMetadata.MessageExchangePattern.REQUEST_RESPONSE);
    }

    public Message serializeRequest(JavaCallInfo callInfo) {
        Packet packet = (Packet) databinding.serializeRequest(databinding.createJavaCallInfo(callInfo.getMethod(), callInfo.getParameters()));
        OperationMetadata operation = getOperationMetadata(callInfo.getMethod());
        return new Message(packet, MessageFactory.headersFor(soapVersion, operation == null ? null : operation.getSoapAction()));
    }

    /** Reads the result, or the exception that a fault carries, into the call. */
    public JavaCallInfo deserializeResponse(Message response, JavaCallInfo callInfo) {
        com.oracle.webservices.api.databinding.JavaCallInfo riCall =
                databinding.createJavaCallInfo(callInfo.getMethod(), callInfo.getParameters());
        riCall = databinding.deserializeResponse(response.getPacket(), riCall);
        callInfo.setReturnValue(riCall.getReturnValue());
        callInfo.setException(riCall.getException());
        return callInfo;
    }

    /** Reads the call of a request; a request that names no operation, or cannot be read, throws. */
    public JavaCallInfo deserializeRequest(Message request) {
        com.oracle.webservices.api.databinding.JavaCallInfo riCall = databinding.deserializeRequest(request.getPacket());
        Throwable exception = riCall.getException();
        if (exception instanceof DispatchException) {
            throw new WebServiceException(describe(exception));
        } else if (exception != null) {
            throw new WebServiceException(describe(exception), exception);
        }
        JavaCallInfo callInfo = new JavaCallInfo();
        callInfo.setMethod(riCall.getMethod());
        callInfo.setParameters(riCall.getParameters());
        return callInfo;
    }

    /**
     * Writes the result of the call, or the fault of an exception that the method declares. Any
     * other exception is not the contract's: it is thrown back as the cause of a WebServiceException.
     */
    public Message serializeResponse(JavaCallInfo callInfo) {
        Throwable exception = callInfo.getException();
        if (exception != null && !isDeclared(callInfo.getMethod(), exception)) {
            throw new WebServiceException(exception);
        }
        com.oracle.webservices.api.databinding.JavaCallInfo riCall =
                databinding.createJavaCallInfo(callInfo.getMethod(), callInfo.getParameters());
        riCall.setReturnValue(callInfo.getReturnValue());
        riCall.setException(exception);
        Packet packet = (Packet) databinding.serializeResponse(riCall);
        return new Message(packet, MessageFactory.headersFor(soapVersion, null));
    }

    /** The text of a failure; a dispatch failure carries it as the fault it would answer with. */
    private static String describe(Throwable exception) {
        if (exception instanceof DispatchException) {
            try {
                return ((DispatchException) exception).fault.copy().readAsSOAPMessage().getSOAPBody().getFault().getFaultString();
            } catch (SOAPException e) {
                // fall through to the exception's own text
            }
        }
        return exception.getMessage() != null ? exception.getMessage() : exception.toString();
    }

    private static boolean isDeclared(Method method, Throwable exception) {
        for (Class<?> declared : method.getExceptionTypes()) {
            if (declared.isInstance(exception) && !RuntimeException.class.isInstance(exception)) {
                return true;
            }
        }
        return false;
    }
}
