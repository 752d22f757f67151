package weblogic.sca.binding.ws;

import java.util.List;
import java.util.Map;

import weblogic.sca.api.ScaBindingModel;
import weblogic.sca.binding.ws.model.WsScaPolicyReference;

public interface WsScaBindingModel extends ScaBindingModel {
    
    // Property constants
    public static final String PROPERTY_SDO_SCHEMA_FILE = "weblogic.sca.binding.ws.sdoSchemaFile";
    public static final String PROPERTY_REFERENCE_WSDL_CACHE_TIMEOUT_MINS = "weblogic.sca.binding.ws.referenceWsdlCacheTimeoutMins";
    public static final String PROPERTY_EXTERNAL_CUSTOMIZATION_FILE = "weblogic.sca.binding.ws.externalCustomizationFile";
    public static final String PROPERTY_USING_OWSM_POLICIES = "weblogic.sca.binding.ws.usingOwsmPolicies";

    
    // Value constants    
    public static final String SOAP_VERSION_1_1 = "1.1";
    public static final String SOAP_VERSION_1_2 = "1.2";    
    
    /**
     * Gets the name of the port that this component is bound to.
     */
    public String getPort();
        
    /**
     * 
     * The namespace URI of the web service this service is binding to
     * 
     * @return web service namespace
     */
    public String getNamespaceUri();

    /**
     * Returns the SOAP Version for this binding.
     */
    public String getSoapVersion();
    
    /**
     * Returns the binding style for this component
     */
    public String getStyle();

    /**
     * Returns a list of SCA Policy References
     */
    public List<WsScaPolicyReference> getPolicyReferences();

    /**
     * Returns the contract class for this component
     * @return java interface that this component implements for service 
     * and uses for reference
     */
    public Class getContractClass();    

    
    public String getEndpointUrl();
    
    
    public String getWsdlUrl();
    
    
    public String getLocation();
    
    
    public String getDatabinding();
    
    
    public Map<String, Object> getProperties();
    
    /**
     * Gets the web service description name.
     */
    public String getWebserviceDescriptionName();
    
    /**
     * Find out if reference cache has been turned on.
     * @return true if reference cache turned on.
     */
    public boolean isReferenceWsdlCacheEnabled();
    
    
    public long getReferenceWsdlCacheTimeoutMins();

    
    public boolean isUsingOwsmPolicies();

    /**
     * The module uri this binding belongs to
     */
	public String getModuleURI();
	
	/**
	 * Indicates whether this binding is part of a Reference
	 * @return true if the binding belongs to a Reference, false otherwise
	 */
	public boolean isReference();


    void setReference(boolean isReference);
}
