// Stand-in for the host application server's API: what a web service runtime is built from.
package weblogic.wsee.databinding;

import java.net.URL;
import java.util.Set;

import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.ws.WebServiceException;

import weblogic.wsee.databinding.mapping.MappingInfo;

public class EndpointRuntimeConfig {

    private MappingInfo mapping;
    private Class contractClass;
    private Class implBeanClass;
    private Definition wsdl;
    private URL wsdlURL;
    private Set<SchemaInfo> schemaInfo;

    public MappingInfo getMapping() {
        return mapping;
    }

    public void setMapping(MappingInfo mapping) {
        this.mapping = mapping;
    }

    public void setContractClass(Class contractClass) {
        this.contractClass = contractClass;
    }

    public Class getImplBeanClass() {
        return implBeanClass;
    }

    public void setImplBeanClass(Class implBeanClass) {
        this.implBeanClass = implBeanClass;
    }

    /**
     * The WSDL of the endpoint: the one set, or else the one at the WSDL URL, read at the first
     * call and kept.
     */
    public synchronized Definition getWsdl() {
        if (wsdl == null && wsdlURL != null) {
            try {
                WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
                reader.setFeature("javax.wsdl.verbose", false);
                wsdl = reader.readWSDL(wsdlURL.toExternalForm());
            } catch (WSDLException e) {
                throw new WebServiceException("Cannot read the WSDL at " + wsdlURL + ": " + e.getMessage(), e);
            }
        }
        return wsdl;
    }

    public void setWsdl(Definition wsdl) {
        this.wsdl = wsdl;
    }

    public URL getWsdlURL() {
        return wsdlURL;
    }

    public void setWsdlURL(URL wsdlURL) {
        this.wsdlURL = wsdlURL;
    }

    public void setSchemaInfo(Set<SchemaInfo> schemaInfo) {
        this.schemaInfo = schemaInfo;
    }

    Class getContractClass() {
        return contractClass;
    }
}
