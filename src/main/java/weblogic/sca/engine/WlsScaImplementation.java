package weblogic.sca.engine;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.springframework.beans.factory.xml.DefaultDocumentLoader;
import org.springframework.beans.factory.xml.DelegatingEntityResolver;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import weblogic.sca.api.ScaBinding;
import weblogic.sca.api.ScaBindingComponentManager;
import weblogic.sca.api.ScaComponentModel;
import weblogic.sca.api.ScaEngine;
import weblogic.sca.api.ScaException;
import weblogic.sca.api.ScaImplementation;
import weblogic.sca.binding.ws.model.ObjectFactory;
import weblogic.sca.container.WlsScaDebugLogger;

/**
 * The implementation of components as Spring applications. A component's configuration file is
 * a Spring {@code <beans>} document whose beans are the component's beans, plus service and
 * reference elements in the engine's namespace:
 * <pre>
 * &lt;sca:service name="..." type="interface" target="beanName"&gt; binding elements &lt;/sca:service&gt;
 * &lt;sca:reference name="..." type="interface"&gt; one binding element &lt;/sca:reference&gt;
 * </pre>
 * The binding elements (binding.ws, binding.sca, binding.ejb) are in the binding namespace.
 */
public class WlsScaImplementation implements ScaImplementation {

    private static String myClsName = WlsScaImplementation.class.getName();

    /** The engine's namespace: the binding namespace without its "-binding" suffix. */
    public static final String SCA_NAMESPACE = new ObjectFactory().createBindingSca(null).getName()
        .getNamespaceURI().replaceFirst("-binding$", "");

    private static final String SERVICE = "service";
    private static final String REFERENCE = "reference";

    private WlsScaImplementation() {
    }

    private static class WlsScaImplementationHolder {
        private final static WlsScaImplementation INSTANCE = new WlsScaImplementation();
    }

    public static WlsScaImplementation getInstance() {
        return WlsScaImplementationHolder.INSTANCE;
    }

    public ScaEngine createScaEngine(ScaBindingComponentManager bcMgr) {
        return new SpringScaEngine(bcMgr);
    }

    /**
     * Reads the services and references of a configuration file; their interfaces are loaded by
     * the context class loader, which the component's classes are loaded by.
     */
    public ScaComponentModel loadComponentModel(URL url) throws ScaException {
        WlsScaDebugLogger.dbg(myClsName, "loadComponentModel(): " + url);
        ClassLoader loader = Thread.currentThread().getContextClassLoader();

        Document doc;
        try {
            InputStream in = url.openStream();
            try {
                InputSource src = new InputSource(in);
                src.setSystemId(url.toString());
                // Spring's resolver reads its own DTDs and schemas from the class path
                doc = new DefaultDocumentLoader().loadDocument(src, new DelegatingEntityResolver(loader),
                    new DefaultHandler(), XmlBeanDefinitionReader.VALIDATION_NONE, true);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new ScaException("Cannot read SCA configuration file " + url, e);
        } catch (Exception e) {
            throw new ScaException("Cannot parse SCA configuration file " + url, e);
        }

        ScaComponentModelImpl model = new ScaComponentModelImpl(url, doc, loader);
        for (Node n = doc.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element) || !SCA_NAMESPACE.equals(n.getNamespaceURI())) {
                continue;
            }
            Element ele = (Element) n;
            if (SERVICE.equals(ele.getLocalName())) {
                ScaServiceImpl svc = new ScaServiceImpl(getAttribute(ele, "name"),
                    loadClass(ele, loader), getAttribute(ele, "target"));
                addBindings(ele, svc.getBindings(), null);
                model.getServices().add(svc);
                WlsScaDebugLogger.dbg(myClsName, "service: " + svc.getName() + " bindings: "
                    + svc.getBindings().size());
            } else if (REFERENCE.equals(ele.getLocalName())) {
                ScaReferenceImpl ref = new ScaReferenceImpl(getAttribute(ele, "name"), loadClass(ele, loader));
                addBindings(ele, ref.getBindings(), ref);
                model.getReferences().add(ref);
                WlsScaDebugLogger.dbg(myClsName, "reference: " + ref.getName());
            } else {
                throw new ScaException("Unknown SCA element " + ele.getTagName() + " in " + url);
            }
        }
        return model;
    }

    /* Every child element of a service or reference is one of its binding elements */
    private void addBindings(Element parent, List<ScaBinding> bindings,
        ScaReferenceImpl ref) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                bindings.add(new WlsScaBindingTarget((Element) n, ref));
            }
        }
    }

    private String getAttribute(Element ele, String name) throws ScaException {
        String value = ele.getAttribute(name);
        if (value.length() == 0) {
            throw new ScaException("The " + name + " attribute is required for " + ele.getTagName());
        }
        return value;
    }

    private Class loadClass(Element ele, ClassLoader loader) throws ScaException {
        String type = getAttribute(ele, "type");
        try {
            return Class.forName(type, false, loader);
        } catch (ClassNotFoundException e) {
            throw new ScaException("Cannot load the interface " + type + " of " + ele.getTagName() + " "
                + ele.getAttribute("name"), e);
        }
    }
}
