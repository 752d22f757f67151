package weblogic.sca.binding.ws.model;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * <p>
 * Java class of wrapper complex type.
 * 
 * </p>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "PolicyReference", namespace = "http://schemas.xmlsoap.org/ws/2004/09/policy")
public class WsScaPolicyReference implements ScaPolicyReference {
	
	/**
	 * This qname specifies an attribute on {@link WsScaPolicyReference#otherAttributes} which defines the direction
	 * of the policy reference. It is possible to have multiple policies defined on direction. The possible fixed values
	 * for this attribute are "in" and "out".
	 */
	public static final QName DIRECTION_ATTRIBUTE_NAME  = new QName("direction");
	/**
	 * this is the uri of the policy
	 */
    @XmlAttribute(name = "URI", required = true)
    @XmlSchemaType(name = "anyURI")
    protected String uri;
    @XmlAttribute(name = "Digest")
    protected byte[] digest;
    @XmlAttribute(name = "DigestAlgorithm")
    @XmlSchemaType(name = "anyURI")
    protected String digestAlgorithm;
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<QName, String>();

    /**
     * Gets the value of the URI property.
     * 
     * @return possible object is {@link java.lang.String }
     *         
     */
    @Override
    public String getURI() {
        return uri;
    }

    /**
     * Sets the value of the URI property.
     * 
     * @param value
     *            allowed object is {@link java.lang.String }
     *            
     */
    public void setURI(String value) {
        this.uri = value;
    }

    /**
     * Gets the value of the Digest property.
     * 
     * @return possible object is byte[]
     */
    @Override
    public byte[] getDigest() {
        return digest;
    }

    /**
     * Sets the value of the Digest property.
     * 
     * @param value
     *            allowed object is byte[]
     */
    public void setDigest(byte[] value) {
        this.digest = ((byte[]) value);
    }

    /**
     * Gets the value of the DigestAlgorithm property.
     * 
     * @return possible object is {@link java.lang.String }
     *         
     */
    @Override
    public String getDigestAlgorithm() {
        if (digestAlgorithm == null) {
            return "http://schemas.xmlsoap.org/ws/2004/09/policy/Sha1Exc";
        } else {
            return digestAlgorithm;
        }
    }

    /**
     * Sets the value of the DigestAlgorithm property.
     * 
     * @param value
     *            allowed object is {@link java.lang.String }
     *            
     */
    public void setDigestAlgorithm(String value) {
        this.digestAlgorithm = value;
    }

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
    @Override
    public Map<QName, String> getOtherAttributes() {
        return otherAttributes;
    }

}
