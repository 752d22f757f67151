/*
 * JAXB fills the fields directly, mapping the element's required name attribute to name and its
 * text content to value; the class offers only getters, so the values are read back, not set, by
 * code.
 */
package weblogic.sca.binding.ws.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * A named property of a binding, e.g.
 * {@code <property name="weblogic.sca.binding.ws.referenceWsdlCacheTimeoutMins">5</property>}
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "property")
public class Property {

    @XmlAttribute(required = true)
    private String name;

    @XmlValue
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
