/*
 * Exposes a web-service binding endpoint as a JAX-WS Provider that receives whole SOAP messages
 * and forwards each call into the SCA message processor. invoke turns the SOAP message into a
 * databinding Message. The WsRuntime deserializes that into a JavaCallInfo holding the method and
 * its parameters. The parameters go to the processor under the configured token and service name,
 * and the return value or recorded exception is serialized back into a SOAP message.
 * Deserialization failures become client faults, exceptions from the implementation become server
 * faults, and one-way operations produce no reply.
 */
package weblogic.sca.binding.ws.provider;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.activation.DataHandler;
import javax.annotation.Resource;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.Source;
import javax.xml.ws.Provider;
import javax.xml.ws.Service;
import javax.xml.ws.ServiceMode;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.handler.MessageContext;

import weblogic.sca.api.ScaComponentToken;
import weblogic.sca.api.ScaMessage;
import weblogic.sca.api.ScaMessageProcessor;
import weblogic.sca.binding.ws.DatabindingUtils;
import weblogic.sca.binding.ws.WsScaBindingModel;
import weblogic.sca.binding.ws.model.WsScaMessage;
import weblogic.sca.util.WeblogicScaLogger;
import weblogic.wsee.databinding.JavaCallInfo;
import weblogic.wsee.databinding.WsRuntime;
import weblogic.wsee.message.Message;

/**
 * MESSAGE mode hands invoke the complete SOAP envelope, headers included, rather than only the
 * body payload.
 */
@ServiceMode(value = Service.Mode.MESSAGE)
public class WSBCProvider implements Provider<SOAPMessage>{

	private final Logger LOGGER = Logger.getLogger(this.getClass().getName());
	
	/**
	 * The runtime, processor, binding model, token and service name below are all set through
	 * setters and must be in place before the first request reaches invoke.
	 */
	private WsRuntime wsRuntime;
	
	private ScaMessageProcessor scaMessageProcessor;
	
	private WsScaBindingModel wsBindingModel;
	
	private ScaComponentToken token;
	private String svcName;
	
	/**
	 * Injected by the JAX-WS runtime; invoke reads the current request's HTTP headers and inbound
	 * attachments from its message context.
	 */
	@Resource(type = Object.class)
	protected WebServiceContext wsContext;
	
	public SOAPMessage invoke(SOAPMessage soapMsg) {
		Source xmlSoapSrc = null;
		try {
			// Any failure converting the SOAP message is printed and rethrown unchecked, so no
			// fault message is built for it.
			xmlSoapSrc = DatabindingUtils.getSourceFromSOAPMessage(soapMsg);
		} catch (Throwable t) {
			t.printStackTrace();
			throw new RuntimeException(t);
		}
		
		// Get MIME Headers
		@SuppressWarnings("unchecked")
		Map<String, List<String>> transportHeaders = (Map<String, List<String>>) wsContext.getMessageContext().get(MessageContext.HTTP_REQUEST_HEADERS);

		// Get any attachments from the message context
		@SuppressWarnings("unchecked")
		Map<String, DataHandler> attachments = (Map<String, DataHandler>) wsContext.getMessageContext().get(MessageContext.INBOUND_MESSAGE_ATTACHMENTS);
		
		// The databinding message combines the SOAP source with the transport headers and
		// attachments, so the runtime sees the same request the client sent.
		Message msg = wsRuntime.getMessageFactory().createMessage(xmlSoapSrc, transportHeaders, attachments);
		
		JavaCallInfo javaInfo = null;
		try {
			// A request that cannot be mapped to a Java call is answered with a client fault, and
			// the message processor is never invoked.
			javaInfo = wsRuntime.deserializeRequest(msg);
		} catch (Throwable t) {
			return makeClientSoapFaultMessage(t);
		}
		// Drops the request message once it has been deserialized, so it is not held while the
		// implementation runs.
		msg = null;
		Object[] params = javaInfo.getParameters();
		
		if (LOGGER.isLoggable(Level.FINE)){
			LOGGER.fine((WeblogicScaLogger.logInfoDelegatingToImplMethodWithParamsLoggable(javaInfo.getMethod().getName(),
                    (Arrays.toString(params))).getMessageText()));
		}
		
		ScaMessage<Object> scaMsg = new WsScaMessage();
		scaMsg.setValues(params);
		
		ScaMessage<Object> resp = null;
		boolean isException = false;
		try {
			// The processor receives a null context; an exception is recorded on javaInfo so
			// serializeResponse can turn it into a fault.
			resp = scaMessageProcessor.invoke(getToken(), getSvcName(), javaInfo.getMethod(), scaMsg, null);
		} catch (Exception e) {
			resp = null;
			javaInfo.setException(e);
			isException = true;
		}
		
		Object returnValue;
		
		// resp is null only after an exception. Otherwise the first value is taken as the return
		// value, so a non-null response must carry at least one value.
		if (resp == null)
			returnValue=null;
		else
			returnValue =  resp.getValues()[0];
		
		// One-way operations return null, which means no reply is sent, and an exception recorded
		// above is not reported to the caller.
		if (isOneWay(javaInfo.getMethod())) {
			return null;
		} else {
			javaInfo.setReturnValue(returnValue);
		}
		try {
			// When javaInfo carries an exception, serialization may raise a WebServiceException;
			// the catch below checks whether its cause is that same recorded exception.
			Message respMsg = wsRuntime.serializeResponse(javaInfo);
			try {
				return DatabindingUtils.getSOAPMessageFromMessage(wsRuntime,respMsg, getWsBindingModel().getSoapVersion());
			} catch (Throwable t) {
				throw new RuntimeException(t);
			}
		} catch (WebServiceException wse) {
			// Only an exception raised by the implementation itself becomes a server fault
			if (isException && wse.getCause() == javaInfo.getException()) {  				
				// The server fault is written to a buffer only for FINE logging; a failure while
				// writing it is ignored so the fault is still returned.
				SOAPMessage errMsg = makeServerSoapFaultMessage(javaInfo.getException());
				try { 
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					errMsg.writeTo(bos);
					if (LOGGER.isLoggable(Level.FINE)){
						LOGGER.fine(new String(bos.toByteArray()));
					}
				} catch (Exception e) {
					
				}
				return errMsg;
			}
			// Any other WebServiceException, including one arising from a normal return value,
			// propagates to the JAX-WS runtime.
			throw wse;
		}
		
	}

	private boolean isOneWay(Method method) {
		return wsRuntime.getOperationMetadata(method).getMessageExchangePattern().isOneWay();
	}
	
	/**
	 * Client and server faults differ only in the factory method that creates the SOAPFault; both
	 * are wrapped by makeSoapFaultMessage.
	 */
	private SOAPMessage makeClientSoapFaultMessage(Throwable throwable) {
		SOAPFault fault = wsRuntime.getMessageFactory().createClientFault(throwable);
		return makeSoapFaultMessage(throwable, fault);
	}

	private SOAPMessage makeServerSoapFaultMessage(Throwable throwable) {
		SOAPFault fault = wsRuntime.getMessageFactory().createServerFault(throwable);
		return makeSoapFaultMessage(throwable, fault);
	}

	/**
	 * Headers and envelope follow the binding model's SOAP version, so wsBindingModel must be set
	 * before any fault is built.
	 */
	private SOAPMessage makeSoapFaultMessage(Throwable throwable, SOAPFault fault) {
 		MimeHeaders hdrs= DatabindingUtils.getMimeHeadersForVersion(getWsBindingModel().getSoapVersion());
        try {
			return DatabindingUtils.getSOAPMessageFromSOAPFault(hdrs, fault, getWsBindingModel().getSoapVersion());
		} catch (Throwable t) {
			throw new RuntimeException(t);
		}
	}

	public void setWsRuntime(WsRuntime wsRuntime) {
		this.wsRuntime = wsRuntime;
	}

	public WsRuntime getWsRuntime() {
		return wsRuntime;
	}

	public void setScaMessageProcessor(ScaMessageProcessor scaMessageProcessor) {
		this.scaMessageProcessor = scaMessageProcessor;
	}

	public ScaMessageProcessor getScaEngine() {
		return scaMessageProcessor;
	}

	public void setToken(ScaComponentToken token) {
		this.token = token;
	}

	public ScaComponentToken getToken() {
		return token;
	}

	public WsScaBindingModel getWsBindingModel() {
		return wsBindingModel;
	}

	public void setWsBindingModel(WsScaBindingModel wsBdg) {
		this.wsBindingModel = wsBdg;
	}

	public void setSvcName(String svcName) {
		this.svcName = svcName;
	}

	public String getSvcName() {
		return svcName;
	}

	
}
