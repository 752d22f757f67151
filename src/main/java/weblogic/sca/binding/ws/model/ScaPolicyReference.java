package weblogic.sca.binding.ws.model;

import java.util.Map;

import javax.xml.namespace.QName;

/**
 * WS-Policy PolicyReference.
 * 
 */
public interface ScaPolicyReference {

    /**
     * Gets the value of the URI property.
     * 
     * @return possible object is {@link java.lang.String }
     *         
     */
    public String getURI();

    /**
     * Gets the value of the Digest property.
     * 
     * @return possible object is byte[]
     */
    public byte[] getDigest();

    /**
     * Gets the value of the DigestAlgorithm property.
     * 
     * @return possible object is {@link java.lang.String }
     *         
     */
    public String getDigestAlgorithm();

    /**
     * Gets a map that contains attributes that aren't bound to any typed
     * property on this class.
     * <p>
     * the map is keyed by the name of the attribute and the value is the string
     * value of the attribute. the map returned by this method is live, and you
     * can add new attribute by updating the map directly. 
     * It can contain the following:
     * direction -- possible values "in" and "out"
     * 
     * @return always non-null
     */
    public Map<QName, String> getOtherAttributes();
}
