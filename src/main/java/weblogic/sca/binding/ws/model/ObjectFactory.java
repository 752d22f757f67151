package weblogic.sca.binding.ws.model;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the weblogic.sca.binding.ws.model package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups to Java
 * interfaces and classes, as well as Java classes capable of holding the
 * content of wildcards and dynamic restrictions capable of restricting the
 * possible types of content. In short, this factory will allow you to create Java
 * objects that 
 * represent schema derived program elements such as an element,
 * attribute or complextype.
 * It is possible to change the default structure of objects used by the 
 * factory by customizing the binding.
 * <p>
 */
@XmlRegistry
public class ObjectFactory {

    private static final QName _Binding_QNAME = new QName("http://xmlns.oracle.com/weblogic/weblogic-sca-binding",
            "binding");
    private static final QName _BindingWs_QNAME = new QName("http://xmlns.oracle.com/weblogic/weblogic-sca-binding", 
            "binding.ws");
    private static final QName _BindingSca_QNAME = new QName("http://xmlns.oracle.com/weblogic/weblogic-sca-binding",
            "binding.sca");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: weblogic.sca.binding.ws.model
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link WsScaPolicyReference }
     */
    public WsScaPolicyReference createPolicyReference() {
        return new WsScaPolicyReference();
    }

    /**
     * Create an instance of {@link WSBindingModel }
     */
    public WSBindingModel createWSBindingModel() {
        return new WSBindingModel();
    }

    /**
     * Create an instance of {@link Property }
     */
    public Property createProperty() {
        return new Property();
    }

    /**
     * Create an instance of {@link Binding }
     */
    public Binding createBinding() {
        return new Binding();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Binding }
     * {@code >}}
     * 
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link Binding }
     *         {@code >}}
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/weblogic/weblogic-sca-binding", name = "binding")
    public JAXBElement<Binding> createBinding(Binding value) {
        return new JAXBElement<Binding>(_Binding_QNAME, Binding.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link WSBindingModel
     * }{@code >}}
     * 
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     *         {@link WSBindingModel }{@code >}}
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/weblogic/weblogic-sca-binding", name = "binding.ws", substitutionHeadNamespace = "http://xmlns.oracle.com/weblogic/weblogic-sca-binding", substitutionHeadName = "binding")
    public JAXBElement<WSBindingModel> createBindingWs(WSBindingModel value) {
        return new JAXBElement<WSBindingModel>(_BindingWs_QNAME, WSBindingModel.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link WSBindingModel
     * }{@code >}}
     * 
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     *         {@link WSBindingModel }{@code >}}
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/weblogic/weblogic-sca-binding", name = "binding.sca", substitutionHeadNamespace = "http://xmlns.oracle.com/weblogic/weblogic-sca-binding", substitutionHeadName = "binding")
    public JAXBElement<WSBindingModel> createBindingSca(WSBindingModel value) {
        return new JAXBElement<WSBindingModel>(_BindingSca_QNAME, WSBindingModel.class, null, value);
    }
}
