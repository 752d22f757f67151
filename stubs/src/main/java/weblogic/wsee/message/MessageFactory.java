// Stand-in for the host application server's API: makes databinding messages and SOAP faults.
package weblogic.wsee.message;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.activation.DataHandler;
import javax.xml.namespace.QName;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPFault;
import javax.xml.transform.Source;
import javax.xml.ws.WebServiceException;

import com.sun.xml.ws.api.SOAPVersion;
import com.sun.xml.ws.api.message.Messages;
import com.sun.xml.ws.api.message.Packet;
import com.sun.xml.ws.message.DataHandlerAttachment;

public class MessageFactory {

    private final SOAPVersion soapVersion;
    private final SOAPFactory soapFactory;

    public MessageFactory(SOAPVersion soapVersion, SOAPFactory soapFactory) {
        this.soapVersion = soapVersion;
        this.soapFactory = soapFactory != null ? soapFactory : soapVersion.saajSoapFactory;
    }

    /** A message of the whole SOAP envelope, with the HTTP headers it came with and its attachments. */
    public Message createMessage(Source envelope, Map<String, List<String>> transportHeaders,
            Map<String, DataHandler> attachments) {
        com.sun.xml.ws.api.message.Message message = Messages.create(envelope, soapVersion);
        if (attachments != null) {
            for (Map.Entry<String, DataHandler> attachment : attachments.entrySet()) {
                message.getAttachments().add(new DataHandlerAttachment(attachment.getKey(), attachment.getValue()));
            }
        }
        Packet packet = new Packet(message);
        if (transportHeaders == null) {
            transportHeaders = headersFor(soapVersion, null);
        }
        String soapAction = header(transportHeaders, "SOAPAction");
        if (soapAction != null) {
            packet.soapAction = soapAction.replace("\"", "");
        }
        return new Message(packet, transportHeaders);
    }

    public SOAPFault createClientFault(Throwable throwable) {
        return createFault(throwable, soapVersion.faultCodeClient);
    }

    public SOAPFault createServerFault(Throwable throwable) {
        return createFault(throwable, soapVersion.faultCodeServer);
    }

    /** A fault whose reason is the throwable's text and that of its root cause. */
    private SOAPFault createFault(Throwable throwable, QName faultCode) {
        String reason = throwable.getMessage() != null ? throwable.getMessage() : throwable.toString();
        Throwable cause = throwable.getCause();
        if (cause != null) {
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            reason += "; caused by: " + cause;
        }
        try {
            return soapFactory.createFault(reason, faultCode);
        } catch (SOAPException e) {
            throw new WebServiceException(e);
        }
    }

    /** The HTTP headers of a message of the SOAP version. */
    public static Map<String, List<String>> headersFor(SOAPVersion soapVersion, String soapAction) {
        Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();
        String contentType = soapVersion.contentType + "; charset=utf-8";
        if (soapVersion == SOAPVersion.SOAP_12 && soapAction != null && soapAction.length() > 0) {
            contentType += "; action=\"" + soapAction + "\"";
        }
        headers.put("Content-Type", Collections.singletonList(contentType));
        if (soapVersion == SOAPVersion.SOAP_11) {
            headers.put("SOAPAction", Collections.singletonList("\"" + (soapAction == null ? "" : soapAction) + "\""));
        }
        return headers;
    }

    private static String header(Map<String, List<String>> headers, String name) {
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            if (name.equalsIgnoreCase(header.getKey()) && header.getValue() != null && !header.getValue().isEmpty()) {
                return header.getValue().get(0);
            }
        }
        return null;
    }
}
