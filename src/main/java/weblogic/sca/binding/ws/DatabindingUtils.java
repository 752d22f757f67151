/*
 * Converts between SAAJ SOAPMessage objects, the databinding Message type and XML Sources. It maps
 * the SOAP version strings "1.1" and "1.2" to content types, SAAJ protocol names, binding ids and
 * enveloping styles, and it generates and serializes WSDL. Most conversions go through in-memory
 * byte arrays: a message is written to a ByteArrayOutputStream and reread from a
 * ByteArrayInputStream. WSDL generation runs a WsTool, takes the first Definition from its results
 * and turns a failed status into ScaException. The Definition can then be written to a stream or
 * wrapped in a StreamSource that can be read more than once. All members are static and keep no
 * state apart from the logger.
 */
package weblogic.sca.binding.ws;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.activation.DataHandler;
import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLWriter;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.soap.AttachmentPart;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;
import javax.xml.stream.XMLStreamException;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

import weblogic.sca.api.ScaException;
import weblogic.sca.binding.ws.container.ContainerUtils;
import weblogic.sca.util.WeblogicScaLogger;
import weblogic.utils.XXEUtils;
import weblogic.wsee.databinding.GenerationNote;
import weblogic.wsee.databinding.GenerationStatus;
import weblogic.wsee.databinding.JavaToWsdlInfo;
import weblogic.wsee.databinding.WsFactory;
import weblogic.wsee.databinding.WsRuntime;
import weblogic.wsee.databinding.WsTool;
import weblogic.wsee.databinding.mapping.MessageEnvelopingStyle;
import weblogic.wsee.databinding.spi.ServiceEndpointContract;
import weblogic.wsee.message.Message;

public class DatabindingUtils {
    private static final Logger LOGGER = Logger.getLogger(DatabindingUtils.class.getName());

    public static Source getSourceFromInputStream(InputStream inStream, String systemId) {
        return new StreamSource(inStream, systemId);
    }
    
    /**
     * Buffers the whole message in memory: the message is written out once and its bytes reread,
     * so the returned Source no longer refers to the message itself.
     */
    public static Source getSourceFromMessage(Message msg) throws XMLStreamException {
        ByteArrayInputStream bis = getInputStreamFromMessage(msg);
        return new StreamSource(bis);
    }
    
    public static ByteArrayInputStream getInputStreamFromMessage(Message msg) throws XMLStreamException {
        ByteArrayOutputStream msgBos = new ByteArrayOutputStream();
        msg.writeTo(msgBos);
        return new ByteArrayInputStream(msgBos.toByteArray());
    }
    
    
    /**
     * Only "1.2" selects the SOAP 1.2 content type; "1.1", null and any other value get text/xml.
     */
    public static MimeHeaders getMimeHeadersForVersion(String soapVersion) {
        MimeHeaders hdrs = new MimeHeaders();
        if ( WsScaBindingModel.SOAP_VERSION_1_2.equals(soapVersion) ) {
            hdrs.addHeader("Content-Type", "application/soap+xml");
        } else {
            hdrs.addHeader("Content-Type", "text/xml");
        }
        return hdrs;
    }
    
    
    /**
     * Serializes only the SOAP part's document element with an identity Transformer, so
     * attachments are left out. Any transform failure is rethrown unchecked as RuntimeException.
     */
    public static Source getSourceFromSOAPMessage(SOAPMessage soapMsg) throws SOAPException, IOException {
        DOMSource ds = new DOMSource(soapMsg.getSOAPPart().getDocumentElement());
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            StreamResult sr = new StreamResult(bos);
            t.transform(ds, sr);
            return new StreamSource(new ByteArrayInputStream(bos.toByteArray()));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    

    public static Message getMessageFromSOAPMessage(WsRuntime wsRuntime, SOAPMessage soapMsg) throws SOAPException, IOException {
        Source mysrc = getSourceFromSOAPMessage(soapMsg);
        // Attachments are keyed by Content-ID, so when two parts share an id only the last one
        // stays in the map.
        Iterator iter = soapMsg.getAttachments();
        Map<String, DataHandler> attachments = new HashMap<String, DataHandler>();
        if ( iter != null ) {
            while ( iter.hasNext() ) {
                AttachmentPart ap = (AttachmentPart) iter.next();
                attachments.put(ap.getContentId(), ap.getDataHandler());
            }
        }
        return wsRuntime.getMessageFactory().createMessage(mysrc, null, attachments);
    }
    
    public static SOAPMessage getSOAPMessageFromMessage(WsRuntime wsRuntime, Message msg, String soapVersion) throws SOAPException, IOException, XMLStreamException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        msg.writeTo(bos);
        InputStream is = new ByteArrayInputStream(bos.toByteArray());

        // Each value of a multi-valued transport header is added as its own MIME header entry, so
        // all values are kept.
        MimeHeaders hdrs = new MimeHeaders();
        Map<String, List<String>> transHdrs = msg.transportHeaders();
        for ( String hdrName: transHdrs.keySet() ) {
            for (String hdrVal : transHdrs.get(hdrName)) {
                hdrs.addHeader(hdrName, hdrVal);
            }
        }
        
        return getSOAPMessageFromInputStream(hdrs, is, soapVersion);
    }
    
    
    public static SOAPMessage getSOAPMessageFromInputStream(MimeHeaders hdrs, InputStream inputStream, String soapVersion) throws IOException, SOAPException {
        MessageFactory messageFactory = null;
        
        // Any Throwable from the container lookup, Errors included, falls back to
        // MessageFactory.newInstance(), which is created without the requested SOAP version.
        try { 
            messageFactory = ContainerUtils.getSOAPMessageFactory(getSAAJSoapVersion(soapVersion));
        } catch(Throwable e) {
            // fall back to the default MessageFactory
            messageFactory = MessageFactory.newInstance();
        }
                
        return messageFactory.createMessage(hdrs, inputStream);
    }
    
    
    /**
     * Unlike getSOAPMessageFromInputStream there is no fallback factory here, so a lookup failure
     * propagates. The fault is appended to the body of a new, empty message.
     */
    public static SOAPMessage getSOAPMessageFromSOAPFault(MimeHeaders hdrs, SOAPFault soapFault, String soapVersion) throws IOException, SOAPException {
        String saajSoapVersion = getSAAJSoapVersion(soapVersion);
        MessageFactory messageFactory = ContainerUtils.getSOAPMessageFactory(saajSoapVersion);
        SOAPMessage soapMsg = messageFactory.createMessage();
        soapMsg.getSOAPBody().addChildElement(soapFault);
        return soapMsg;
    }
    
    public static SOAPFactory getSOAPFactory(String protocol) throws SOAPException {
        return ContainerUtils.getSOAPFactory(protocol);
    }
    

    /**
     * Returns the protocol names that SAAJ's SOAPConstants uses: null maps to the dynamic
     * protocol, "1.2" to SOAP 1.2, and every other value to SOAP 1.1.
     */
    public static String getSAAJSoapVersion(String soapVersion) {
        if ( soapVersion == null ) { 
            return "Dynamic Protocol";
        }
        if ( WsScaBindingModel.SOAP_VERSION_1_2.equals(soapVersion) ) { 
            return "SOAP 1.2 Protocol";
        } else {
            return "SOAP 1.1 Protocol";
        }
    }

    /**
     * Null and unknown versions fall back to the SOAP 1.1 HTTP binding id, the same one "1.1"
     * gets.
     */
    public static String convertSOAPVersionToBindingId(String soapVersion) {
        if ( WsScaBindingModel.SOAP_VERSION_1_1.equals(soapVersion) )
            return "http://schemas.xmlsoap.org/wsdl/soap/http";
        else if ( WsScaBindingModel.SOAP_VERSION_1_2.equals(soapVersion) )
            return "http://www.w3.org/2003/05/soap/bindings/HTTP/";
        else
            return "http://schemas.xmlsoap.org/wsdl/soap/http";
    }

    
    
    /**
     * Convenience method to extract wsdl Definition from GenerationStatus
     * returned by a WSTool call. Iterates over the result list and returns
     * the first Definition that it finds. This can be a Definition or a
     * Definition[] or a ServiceEndpointContract. If no Definition is found
     * in the result set, null is returned.
     * @param status GenerationStatus object returned by WSTool call
     * @return Definition found from status object. Returns null if no
     * Definition can be found.
     */
    public static Definition getConcreteWsdl(GenerationStatus status) {
        Collection<Object> wsdlGenResult = status.getResult();        
        for (Object obj : wsdlGenResult) {            
            if (obj instanceof Definition) {
                return (Definition) obj;
            } else if (obj instanceof Definition[]) {
                // Only the first array element is examined; if it is null, the loop moves on to
                // the next result.
                Definition def = ((Definition[]) obj)[0];
                if (def != null) {
                    return def;
                }
            } else if (obj instanceof ServiceEndpointContract) {
                Definition def = ((ServiceEndpointContract) obj).getBindingWSDL();
                if (def != null) {
                    return def;
                }
            }            
        }        
        return null;
    }

    
    public static Source getDomSourceFromInputStream(InputStream inStream) throws ParserConfigurationException, SAXException, IOException {
        // The factory comes from XXEUtils and is made namespace-aware so that element and
        // attribute namespaces survive. The whole stream is parsed into memory, and only the
        // document element is wrapped.
        DocumentBuilderFactory dbf = XXEUtils.createDocumentBuilderFactoryInstance();
        dbf.setNamespaceAware(true);
        DocumentBuilder db = dbf.newDocumentBuilder();
        Document d = db.parse(inStream);
        return new DOMSource(d.getDocumentElement());
    }
    
    public static Definition generateWsdl(WsScaBindingModel binding, String serviceName,
                                          Class contractClass, JavaToWsdlInfo javaToWsdlInfo) throws ScaException {        
        
        WsTool wsTool = WsFactory.newInstance().createTool();
        // A null or blank binding name makes the generator use a placeholder WSDL file name. This
        // changes the caller's JavaToWsdlInfo object.
        if (binding.getName() == null || binding.getName().trim().length()==0) {
            javaToWsdlInfo.setWsdlFileName("DummyWsdlFileName");
        }
        GenerationStatus status = wsTool.generateWsdl(javaToWsdlInfo);
        // The Definition is extracted before the status is checked, so on failure it is dropped
        // and an exception is thrown instead.
        Definition wsdlDef = DatabindingUtils.getConcreteWsdl(status);
        // check status    
        Throwable wsdlErr = null;
        StringBuffer wsdlMessages = new StringBuffer();
        if (status.getStatus() == GenerationStatus.Status.Failed) {
            // When several notes carry a throwable, the last one becomes the cause. All note
            // messages are joined, each on a new line, into the logged error text.
            for (GenerationNote note : status.getNotes()) {                            
                if (note.getThrowable() != null) {
                    wsdlErr = note.getThrowable();
                }
                if (note.getMessage() != null) {
                    wsdlMessages.append("\n" + note.getMessage());
                }                                        
            }
            String errMsg = WeblogicScaLogger.logErrorWSDLGenerationFailedLoggable(serviceName,wsdlMessages.toString()).getMessageText();                    
            throw new ScaException(errMsg, wsdlErr);
        } else {
            // On success, the notes are only logged, each as a warning.
            if (status.getNotes() != null) {                        
                for (GenerationNote note : status.getNotes()) {                        
                    LOGGER.warning(note.getMessage());
                }
            }
        }
        return wsdlDef;
    }

    
    public static void writeWSDL(Definition wsdlDef, OutputStream out) throws IOException, WSDLException {
        WSDLWriter writer = WSDLFactory.newInstance().newWSDLWriter();
        writer.writeWSDL(wsdlDef, out);
    }
    
    
    public static InputStream generateWsdlToStream(WsScaBindingModel binding, String serviceName,
                                          Class contractClass, JavaToWsdlInfo javaToWsdlInfo) throws ScaException {
        Definition wsdlDef = generateWsdl(binding, serviceName, contractClass, javaToWsdlInfo);
        return getWsdlAsInputStream(wsdlDef);
    }

    /**
     * Any failure while writing, such as a WSDLException, is logged and rethrown as ScaException
     * carrying the logged text.
     */
    private static byte[] getWsdlBytes(Definition wsdlDef) throws ScaException {
        try{
            ByteArrayOutputStream wsdlBos = new ByteArrayOutputStream();
            DatabindingUtils.writeWSDL(wsdlDef, wsdlBos);
            return wsdlBos.toByteArray();
        }catch(Exception e){
            String errMsg = WeblogicScaLogger.logErrorCouldNotSerializeWSDLLoggable(e.getMessage()).getMessageText();                
            throw new ScaException(errMsg,e);
        }
    }

    public static ByteArrayInputStream getWsdlAsInputStream(Definition wsdlDef) throws ScaException {           
        try{
            ByteArrayOutputStream wsdlBos = new ByteArrayOutputStream();
            DatabindingUtils.writeWSDL(wsdlDef, wsdlBos);
            return new ByteArrayInputStream(wsdlBos.toByteArray());
        }
        catch(Exception e){
            String errMsg = WeblogicScaLogger.logErrorCouldNotSerializeWSDLLoggable(e.getMessage()).getMessageText();                
            throw new ScaException(errMsg,e);
        }
    }
    
    /**
     * Only "1.2" gives SOAP 1.2; null and every other value give SOAP 1.1.
     */
    public static MessageEnvelopingStyle getMessageEnvStyleForSoapVersion(String soapVersion) {
        if ( WsScaBindingModel.SOAP_VERSION_1_2.equals(soapVersion) ) {
            return MessageEnvelopingStyle.SOAP12;
        } else {
            return MessageEnvelopingStyle.SOAP11;
        }
    }
    
    /**
     * The reverse of the mapping above: anything other than SOAP12, null included, yields the SOAP
     * 1.1 protocol name.
     */
    public static String getProtocolStringForMessageEnvStyle(MessageEnvelopingStyle style) {
        if ( MessageEnvelopingStyle.SOAP12.equals(style) ) {
            return "SOAP 1.2 Protocol";
        }        
        return "SOAP 1.1 Protocol";        
    }
    
    /**
     * Unlike a plain StreamSource over a single stream, the result can be read more than once.
     */
    public static StreamSource getWsdlAsStreamSource(Definition def) throws ScaException {
        byte[] wsdlBytes = getWsdlBytes(def);
        return new ReusableStreamSource(wsdlBytes);
    }
    
    /**
     * StreamSource that hands out a fresh stream over the same bytes on every call.
     */
    private static class ReusableStreamSource extends StreamSource {
        /**
         * The serialized WSDL, kept so that each getInputStream call can open a new stream at the
         * first byte. The array is shared, not copied.
         */
        byte[] wsdlBytes = null;

        public ReusableStreamSource(byte[] wsdlBytes) {
            super(new ByteArrayInputStream(wsdlBytes));          
            this.wsdlBytes = wsdlBytes;
        }
        
        /**
         * Returns a new stream on every call, so a caller that drained an earlier stream still
         * gets the full document. The stream given to the super constructor is not returned here.
         */
        @Override
        public InputStream getInputStream() {
            return new ByteArrayInputStream(wsdlBytes);
        }
    }     
}
