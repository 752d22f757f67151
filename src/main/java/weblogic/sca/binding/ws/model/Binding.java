package weblogic.sca.binding.ws.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The abstract binding element of the binding namespace, head of the substitution group that
 * binding.ws and binding.sca belong to.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "binding")
public class Binding {
}
