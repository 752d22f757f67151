// Stand-in for the host application server's API: Java-to-XML mapping settings of a web service.
package weblogic.wsee.databinding.mapping;

import javax.xml.namespace.QName;
import javax.xml.transform.Source;

import com.sun.xml.ws.api.BindingID;
import com.sun.xml.ws.api.databinding.DatabindingConfig;

public class MappingInfo {

    /** Whether a setting overrides what the Java annotations say, or only stands where they say nothing. */
    public enum Policy { DEFAULT, OVERRIDE }

    private String databindingMode;
    private MessageEnvelopingStyle envelopingStyle;
    private String targetNamespace;
    private String portName;
    private String serviceName;
    private Source externalMapping;

    public void setDatabindingMode(Policy policy, String mode) {
        this.databindingMode = mode;
    }

    public void setEnvelopingStyle(Policy policy, MessageEnvelopingStyle style) {
        this.envelopingStyle = style;
    }

    public void setTargetNamespace(Policy policy, String ns) {
        this.targetNamespace = ns;
    }

    public void setPortName(Policy policy, String name) {
        this.portName = name;
    }

    public void setServiceName(Policy policy, String name) {
        this.serviceName = name;
    }

    /** Kept for the caller; the RI's JAXB databinding takes no external mapping file from here. */
    public void setExternalMapping(Source externalMapping) {
        this.externalMapping = externalMapping;
    }

    /**
     * Hands the settings on to the JAX-WS RI databinding configuration. Its mapping settings stand
     * above the annotations of the Java classes, as OVERRIDE asks; the enveloping style is the
     * binding either way.
     */
    public void configure(DatabindingConfig config) {
        com.sun.xml.ws.api.databinding.MappingInfo ri = config.getMappingInfo();
        if (targetNamespace != null) {
            ri.setTargetNamespace(targetNamespace);
        }
        String ns = targetNamespace == null ? "" : targetNamespace;
        if (serviceName != null) {
            ri.setServiceName(new QName(ns, serviceName));
        }
        if (portName != null) {
            ri.setPortName(new QName(ns, portName));
        }
        ri.setBindingID(envelopingStyle == MessageEnvelopingStyle.SOAP12 ? BindingID.SOAP12_HTTP : BindingID.SOAP11_HTTP);
        if (databindingMode != null) {
            // Every JAXB databinding mode is the RI's JAXB databinding
            String mode = databindingMode.toLowerCase().endsWith("jaxb") ? "glassfish.jaxb" : databindingMode;
            ri.setDatabindingMode(mode);
        }
    }
}
