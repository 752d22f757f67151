package weblogic.sca.binding.ws.container;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContext;
import javax.wsdl.Definition;
import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.ws.Endpoint;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.spi.ServiceDelegate;
import javax.xml.ws.wsaddressing.W3CEndpointReference;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.xml.ws.api.WSBinding;
import com.sun.xml.ws.binding.WebServiceFeatureList;
import com.sun.xml.ws.client.WSServiceDelegate;

import weblogic.jws.Policies;
import weblogic.jws.Policy;
import weblogic.sca.api.ScaException;
import weblogic.sca.binding.ws.DatabindingUtils;
import weblogic.wsee.databinding.WsRuntime;
import weblogic.wsee.jws.jaxws.owsm.SecurityPolicies;
import weblogic.wsee.jws.jaxws.owsm.SecurityPolicy;

/**
 * What the web service binding needs from the server's web service container: SAAJ factories,
 * client services built from a WSDL, the server's HTTP address, endpoint features and the policy
 * annotation types.
 */
public class ContainerUtils {

    private static final Logger LOGGER = Logger.getLogger(ContainerUtils.class.getName());

    /** The server's HTTP listen URL, a setting of the server. */
    private static final String LISTEN_URL_PROPERTY = "server.listenURL";
    private static final String DEFAULT_LISTEN_URL = "http://localhost:7001";

    public static MessageFactory getSOAPMessageFactory(String protocol) throws SOAPException {
        return MessageFactory.newInstance(protocol);
    }

    public static SOAPFactory getSOAPFactory(String protocol) throws SOAPException {
        return SOAPFactory.newInstance(protocol);
    }

    /**
     * Builds a client service of the WSDL definition; null if the definition cannot be used.
     */
    public static ServiceDelegate createService(Definition wsdlDef, QName svcName, Class<? extends Service> serviceClass) {
        try {
            StreamSource wsdlSrc = DatabindingUtils.getWsdlAsStreamSource(wsdlDef);
            wsdlSrc.setSystemId(wsdlDef.getDocumentBaseURI());
            return new WSServiceDelegate(wsdlSrc, svcName, serviceClass);
        } catch (ScaException | WebServiceException e) {
            LOGGER.log(Level.WARNING, "Cannot build a client service " + svcName + " of the WSDL " + wsdlDef.getDocumentBaseURI(), e);
            return null;
        }
    }

    /**
     * The absolute URL of a path on the server's HTTP listen address.
     */
    public static String convertToAbsoluteUrl(String path, ServletContext servletContext) {
        String listenUrl = System.getProperty(LISTEN_URL_PROPERTY, DEFAULT_LISTEN_URL);
        if (listenUrl.endsWith("/")) {
            listenUrl = listenUrl.substring(0, listenUrl.length() - 1);
        }
        return listenUrl + (path.startsWith("/") ? path : "/" + path);
    }

    /**
     * Adds the features of the runtime to the endpoint's binding, before it is published.
     */
    public static void addFeatures(WsRuntime wsRuntime, Endpoint endpoint) {
        if (wsRuntime.getFeatures() != null) {
            ((WebServiceFeatureList) ((WSBinding) endpoint.getBinding()).getFeatures()).mergeFeatures(wsRuntime.getFeatures(), false);
        }
    }

    /**
     * The URI of the web module of a published endpoint: the first segment of its address's path.
     */
    public static String getModuleURI(Endpoint endpoint) throws MalformedURLException {
        DOMResult epr = new DOMResult();
        endpoint.getEndpointReference(W3CEndpointReference.class).writeTo(epr);
        NodeList addresses = ((org.w3c.dom.Document) epr.getNode()).getElementsByTagNameNS("*", "Address");
        Node address = addresses.item(0);
        String path = new URL(address.getTextContent().trim()).getPath();
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        int slash = path.indexOf('/');
        return slash < 0 ? path : path.substring(0, slash);
    }

    public static Class getSinglePolicyAnnotationClass(boolean isOwsm) {
        return isOwsm ? SecurityPolicy.class : Policy.class;
    }

    public static Class getMultiPolicyAnnotationClass(boolean isOwsm) {
        return isOwsm ? SecurityPolicies.class : Policies.class;
    }

    /**
     * The policy direction of a policy reference's direction attribute ("in" or "out").
     */
    public static Object getPolicyDirection(String direction) {
        if ("in".equals(direction)) {
            return Policy.Direction.inbound;
        }
        if ("out".equals(direction)) {
            return Policy.Direction.outbound;
        }
        return null;
    }
}
