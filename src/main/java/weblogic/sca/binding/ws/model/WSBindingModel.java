package weblogic.sca.binding.ws.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.namespace.QName;
import javax.xml.ws.spi.ServiceDelegate;

import weblogic.sca.api.ScaException;
import weblogic.sca.binding.ws.WsScaBindingModel;
import weblogic.sca.util.WeblogicScaLogger;
import weblogic.wsee.databinding.WsRuntime;

/**
 * 
 * <p/>
 * Example configuration:
 *
 * {@code
 * 
 * <binding.ws port="http://foo.example#wsdl.endpoint(foo/Foo1Port)" location="http://sales.example/SalesManager" />
 *
 * }
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class WSBindingModel implements WsScaBindingModel {
    private static final long DEFAULT_REFERENCE_WSDL_CACHE_TIMEOUT = 60;

    @XmlElement(name = "PolicyReference", namespace = "http://schemas.xmlsoap.org/ws/2004/09/policy")
    private List<WsScaPolicyReference> policyReferences;

    @XmlElement(name = "property", namespace = "http://xmlns.oracle.com/weblogic/weblogic-sca-binding")
    private List<Property> properties;

    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anyURI")
    private String port = null;

    @XmlAttribute
    private String location;

    @XmlAttribute
    private String soapVersion = SOAP_VERSION_1_1;

    @XmlAttribute
    private String databinding = "toplink.jaxb";

    @XmlAttribute
    private Boolean streamIncomingAttachments;

    @XmlAttribute
    private Boolean streamOutgoingAttachments;

    /*
     * These fields store the calculated endpointUrl, namespaceUri and contractClass.
     */
    @XmlAttribute
    private String endpointUrl;

    @XmlAttribute
    private String namespaceUri;

    @XmlAttribute
    private Class contractClass;

    @XmlAttribute(required = true)
    private String uri;

    @XmlAttribute
    private String name;

    private QName portQName;
    private QName svcQName;
    private String moduleURI;

    @XmlTransient
    private ServiceDelegate cachedServiceForReference = null;
    @XmlTransient
    private long referenceWsdlCacheUpdateTime = -1;

    @XmlTransient
    private WsRuntime wsRuntime = null;

    private boolean reference;

    @XmlTransient
    private ServiceCachingStatus serviceCachingStatus = ServiceCachingStatus.UNINITIALIZED;

    /**
     * Creates a new instance of a WSBinding model.
     */
    public WSBindingModel() {
        // noop
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getEndpointUrl() {
        return endpointUrl;
    }

    /**
     * Sets the endpoint URL that the model will represent.
     * This property should have already been properly calculated by the time it
     * gets here.
     */
    public void setEndpointUrl(String endpointUrl) {
        this.endpointUrl = endpointUrl;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getNamespaceUri() {
        return this.namespaceUri;
    }

    /**
     * Sets the namespace for the web service.
     * This property should have already been properly calculated by the time it
     * gets here.
     */
    public void setNamespaceUri(String namespaceUri) {
        this.namespaceUri = namespaceUri;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Class getContractClass() {
        return contractClass;
    }

    /**
     * Sets the contract class.  
     */
    public void setContractClass(Class contractClass) {
        this.contractClass = contractClass;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<WsScaPolicyReference> getPolicyReferences() {
        if (this.policyReferences == null) {
            this.policyReferences = new ArrayList<WsScaPolicyReference>();
        }
        return this.policyReferences;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, Object> getProperties() {
        Map<String, Object> propertyMap = new HashMap<String, Object>();
        if(properties == null) {
          return propertyMap;
        }
        
        for (Property p: properties) {
            propertyMap.put(p.getName(), p.getValue());
        }

        return propertyMap;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getPort() {
        return port;
    }

    /**
     * Sets the port value.  The port is a URI string that starts with the WSDL.
     * It will be in the following format
     *   http://foo.example/Foo#wsdl.endpoint(serviceName/portName)
     */
    public void setPort(String value) {
        port = value;
        calculateSvcPortQNames();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getLocation() {
        return location;
    }

    /**
     * Sets per-component location for the endpoint URL.  If this is used then
     * this location should be set first.  This is basically a wrapper for
     * endpointUrl.
     */
    public void setLocation(String value) {
        location = value;
        endpointUrl = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSoapVersion() {
        return this.soapVersion;
    }

    /**
     * Sets the soapVersion.
     */
    public void setSoapVersion(String value) {
        this.soapVersion = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDatabinding() {
        return this.databinding;
    }

    /**
     * Sets the databinding.
     */
    public void setDatabinding(String value) {
        this.databinding = value;
    }

    /**
     * Returns the streamIncomingAttachments.
     */
    public Boolean isStreamIncomingAttachments() {
        return streamIncomingAttachments;
    }

    /**
     * Sets the streamIncomingAttachments.
     */
    public void setStreamIncomingAttachments(Boolean value) {
        this.streamIncomingAttachments = value;
    }

    /**
     * Returns the streamOutgoingAttachments.
     */
    public Boolean isStreamOutgoingAttachments() {
        return streamOutgoingAttachments;
    }

    /**
     * Sets the streamOutgoingAttachments.
     */
    public void setStreamOutgoingAttachments(Boolean value) {
        this.streamOutgoingAttachments = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getWsdlUrl() {
        return endpointUrl + "?wsdl";
    }

    /**
     * Returns the binding id, which is the SOAP version.
     */
    public String getBindingId() {
        return this.soapVersion;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getStyle() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getUri() {
        return uri;
    }

    /**
     * Sets the uri.
     */
    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * Sets the name.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the port QName.
     */
    public QName getPortQName() {
        return portQName;
    }

    public void setPortQName(QName name) {
        this.portQName = name;
    }

    /**
     * Returns the service QName.
     */
    public QName getSvcQName() {
        return svcQName;
    }

    public void setSvcQName(QName name) {
        this.svcQName = name;
    }

    /**
     * This is called whenever the port param is set.  The port parameter is a
     * URI that starts with the name of the WSDL.  It will be in the format:
     *   http://foo.example/Foo#wsdl.endpoint(serviceName/portName)
     * This is parsed to set the port qname and service qname.
     */
    private void calculateSvcPortQNames() {
        portQName = null;
        svcQName = null;

        if (port == null) {
            return;
        }

        String[] portParts = port.split("#");

        if ((portParts != null) && (portParts.length == 2)) {
            setNamespaceUri(portParts[0]);

            if (portParts[1].startsWith("wsdl.endpoint(") && portParts[1].endsWith(")")) {
                String svcSlashPort = portParts[1].substring(14, portParts[1].length() - 1);
                String[] svcAndPort = svcSlashPort.split("/");

                if (svcAndPort.length == 2) {
                    svcQName = new QName(this.getNamespaceUri(), svcAndPort[0]);
                    portQName = new QName(this.getNamespaceUri(), svcAndPort[1]);
                }
            }
        }
    }

    /**
     * Computes default values for the model: the endpoint URL from the location,
     * and the service and port QNames from the port.
     */
    public void computeDefaults() {
        if ((this.location != null) && (this.endpointUrl == null)) {
            this.endpointUrl = this.location;
        }

        calculateSvcPortQNames();
    }

    /**
     * Checks that the SOAP version is either 1.1 or 1.2.
     */
    public void validate() throws ScaException {
        if (!SOAP_VERSION_1_1.equals(soapVersion) && !SOAP_VERSION_1_2.equals(soapVersion)) {
            String validValues = "[1.1, 1.2]";
            throw new ScaException(WeblogicScaLogger.logErrorSoapVersionInvalidLoggable(this.soapVersion, validValues).getMessageText());
        }
    }

    /**
     * @param policyReferences the policy references
     */
    public void setPolicyReferences(List<WsScaPolicyReference> policyReferences) {
        this.policyReferences = policyReferences;
    }

    /**
     *
     * Provides the JAXB WebserviceDescription name.
     *
     * @return WebserviceDescription name.
     */
    @Override
    public String getWebserviceDescriptionName() {
        if (getSvcQName() != null) {
            return getSvcQName().getLocalPart();
        }
        return null;
    }

    @Override
    public boolean isReferenceWsdlCacheEnabled() {
        long timeoutMins = getReferenceWsdlCacheTimeoutMins();
        return timeoutMins > 0;
    }

    @Override
    public long getReferenceWsdlCacheTimeoutMins() {
        Map<String, Object> props = getProperties();
        String timeoutStr = (String)props.
            get(PROPERTY_REFERENCE_WSDL_CACHE_TIMEOUT_MINS);
        if (timeoutStr == null) {
            return DEFAULT_REFERENCE_WSDL_CACHE_TIMEOUT;
        }
        return Long.parseLong(timeoutStr);
    }

    /**
     * Determines if the reference WSDL cached should be updated.
     * @return true if the cache is enabled and has never been loaded or has timed out
     */
    public boolean needsReferenceWsdlCacheRefresh() {
        long timeoutMins = getReferenceWsdlCacheTimeoutMins();
        if (timeoutMins <= 0) {
            // 0 or less means cache disabled, therefore it cannot be refreshed.
            return false;
        }
        if (referenceWsdlCacheUpdateTime == -1) {
            // The first time the cache must be refreshed
            return true;
        }
        long curMillis = System.currentTimeMillis();
        long timeElapsedMins = (curMillis - this.referenceWsdlCacheUpdateTime) / 60000L;
        return timeElapsedMins >= timeoutMins;
    }

    public void refreshReferenceWsdlCache() {
        this.referenceWsdlCacheUpdateTime = -1;
    }

    @Override
    public boolean isUsingOwsmPolicies() {
        Map<String, Object> props = getProperties();
        return Boolean.parseBoolean((String)props.
            get(PROPERTY_USING_OWSM_POLICIES));
    }

    public void setCachedServiceForReference(ServiceDelegate service) {
        this.cachedServiceForReference = service;
        this.referenceWsdlCacheUpdateTime = System.currentTimeMillis();
    }

    public ServiceDelegate getCachedServiceForReference() {
        return this.cachedServiceForReference;
    }

    public void setModuleURI(String moduleURI) {
        this.moduleURI = moduleURI;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getModuleURI() {
        return moduleURI;
    }

    /**
     * @param wsRuntime The WsRuntime to set.
     */
    public void setWsRuntime(WsRuntime wsRuntime) {
        this.wsRuntime = wsRuntime;
    }

    /**
     * @return Returns the WsRuntime.
     */
    public WsRuntime getWsRuntime() {
        return wsRuntime;
    }

    /**
     * Set is reference.
     * 
     * @param ref
     *            true of false.
     */
    @Override
    public void setReference(boolean ref) {
        this.reference = ref;
    }

    /**
     * Returns whether this binding model is a reference or service.
     * 
     * @return true if it is a reference.
     */
    @Override
    public boolean isReference() {
        return reference;
    }

    /**
     * If this model is for a service, then this method can be used to determine
     * if the service was already loaded into a WsRuntime.
     * 
     * @return Enum ServiceCachingStatus.
     */
    public ServiceCachingStatus getServiceCachingStatus() {
        return this.serviceCachingStatus;
    }

    public void setServiceCachingStatus(ServiceCachingStatus status) {
        this.serviceCachingStatus = status;
    }

    /** 
     * Caching status for Services.
     *
     */
    public static enum ServiceCachingStatus {
      UNINITIALIZED, IN_PROGRESS, SUCCESSFUL, FAILED
    }

}
