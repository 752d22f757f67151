/*
 * Deploys one SCA application, wsapp, once for the whole class on a free local port, then tests
 * WsScaBindingComponent against it. The tests cover SOAP 1.1 and 1.2 requests over HTTP, the
 * served WSDL, one-way calls, faults, the MBeans registered for ws bindings, reference calls with
 * the WSDL cache on or off, the policy annotations on generated provider classes, binding.sca
 * publishing, and deployments that must fail. The listener, event and base URL are static state
 * set up in deployApp, and all tests rely on them. The helpers reference, service, binding and
 * element parse binding.ws elements straight into WSBindingModel objects outside any deployment,
 * so a single binding can be tested on its own. Each http answer starts with the status code and a
 * space, followed by the body.
 */
package weblogic.sca.binding.ws;

import static org.junit.Assert.*;
import static weblogic.sca.binding.ws.WsTestApp.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.servlet.ServletContextEvent;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.ws.spi.ServiceDelegate;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

import weblogic.jws.Policies;
import weblogic.jws.Policy;
import weblogic.management.mbeanservers.runtime.RuntimeService;
import weblogic.sca.api.ScaBinding;
import weblogic.sca.api.ScaBindingModel;
import weblogic.sca.api.ScaException;
import weblogic.sca.api.ScaReference;
import weblogic.sca.binding.ws.model.WSBindingModel;
import weblogic.sca.binding.ws.model.WsScaMessage;
import weblogic.sca.container.WlsScaContextListener;

public class WsScaBindingComponentTest {

    /**
     * MBean queries go to the platform MBean server.
     */
    private static final MBeanServer MBS = ManagementFactory.getPlatformMBeanServer();
    /**
     * Each binding element carries this default namespace, and the policy prefix is declared on
     * each PolicyReference.
     */
    private static final String BINDING_NS = "xmlns=\"http://xmlns.oracle.com/weblogic/weblogic-sca-binding\"";
    private static final String POLICY_NS = "xmlns:wsp=\"http://schemas.xmlsoap.org/ws/2004/09/policy\"";

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static String oldListenUrl;
    private static String base;
    /**
     * The same listener instance deploys the application in deployApp and destroys it in
     * destroyApp.
     */
    private static WlsScaContextListener listener = new WlsScaContextListener();
    private static ServletContextEvent event;

    /** The calculator exposed by binding.ws (SOAP 1.2) and binding.ejb; the front bean reaches it through both. */
    private static String wsApp() {
        // base must be set before this is called, because the reference locations embed it. The
        // single quotes are turned into double quotes by the caller. CalcWs and CalcQuery reach
        // calc over binding.ws, with CalcQuery's location carrying a query string, and CalcEjb
        // reaches it over binding.ejb. The front bean's policy references give Auth.xml direction
        // 'in' and give Sign.xml no direction.
        return "<bean id='calc' class='weblogic.sca.binding.ws.WsTestApp$CalcBean'/>"
            + "<sca:service name='CalcService' type='weblogic.sca.binding.ws.Calc' target='calc'>"
            + "  <binding.ws " + BINDING_NS + " uri='calc' port='CalcPort' soapVersion='1.2'/>"
            + "  <binding.ejb " + BINDING_NS + " uri='wstest.Calc'/></sca:service>"
            + "<sca:reference name='CalcWs' type='weblogic.sca.binding.ws.Calc'>"
            + "  <binding.ws " + BINDING_NS + " location='" + base + "/wsapp/calc' soapVersion='1.2'"
            + "   port='" + NS + "#wsdl.endpoint(CalcService/CalcPort)'/></sca:reference>"
            + "<sca:reference name='CalcQuery' type='weblogic.sca.binding.ws.Calc'>"
            + "  <binding.ws " + BINDING_NS + " location='" + base + "/wsapp/calc?probe' soapVersion='1.2'"
            + "   port='" + NS + "#wsdl.endpoint(CalcService/CalcPort)'/></sca:reference>"
            + "<sca:reference name='CalcEjb' type='weblogic.sca.binding.ws.Calc'>"
            + "  <binding.ejb " + BINDING_NS + " uri='wstest.Calc'/></sca:reference>"
            + "<bean id='front' class='weblogic.sca.binding.ws.WsTestApp$FrontBean'>"
            + "  <property name='ws' ref='CalcWs'/><property name='ejb' ref='CalcEjb'/></bean>"
            + "<sca:service name='FrontService' type='weblogic.sca.binding.ws.Front' target='front'>"
            + "  <binding.ws " + BINDING_NS + " uri='front' port='FrontPort'>"
            + "    <wsp:PolicyReference " + POLICY_NS + " URI='policy:Auth.xml' direction='in'/>"
            + "    <wsp:PolicyReference " + POLICY_NS + " URI='policy:Sign.xml'/></binding.ws></sca:service>";
    }

    @BeforeClass
    public static void deployApp() throws Exception {
        // Registered before deployment. destroyApp unregisters it only after the application is
        // destroyed.
        RuntimeService.register();
        // setProperty returns the previous value, which is kept so destroyApp can restore it.
        oldListenUrl = System.setProperty("server.listenURL", "http://localhost:" + freePort());
        base = System.getProperty("server.listenURL");
        // The markup is written with single quotes to keep the Java strings readable, and they are
        // swapped for double quotes before writing the application.
        File dir = appDir(tmp.getRoot(), "wsapp", wsApp().replace('\'', '"'));
        event = event(dir);
        deploy(listener, event, dir);
    }

    @AfterClass
    public static void destroyApp() throws Exception {
        try {
            // Destroying runs in try, so unregistering and restoring the property still happen if
            // it throws.
            listener.contextDestroyed(event);
        } finally {
            RuntimeService.unregister();
            if (oldListenUrl == null) {
                System.clearProperty("server.listenURL");
            } else {
                System.setProperty("server.listenURL", oldListenUrl);
            }
        }
    }

    @Test
    public void soapRequestIsAnsweredThroughBothReferences() throws Exception {
        // total(2, 3) adds 2 + 3 over the ws reference and 2 + 3 over the ejb reference, giving
        // 10.
        String answer = http(base + "/wsapp/front", soap11("total", "<arg0>2</arg0><arg1>3</arg1>"));
        assertTrue(answer, answer.startsWith("200 ") && answer.contains("<return>10</return>"));
        // the WSDL served is the generated one, with the published address
        String wsdl = http(base + "/wsapp/front?wsdl", null);
        assertTrue(wsdl, wsdl.contains("name=\"FrontService\"") && wsdl.contains("name=\"FrontPort\"")
            && wsdl.contains("location=\"" + base + "/wsapp/front\""));
        // a one-way operation runs the bean and is answered without a fault
        String oneWay = http(base + "/wsapp/front", soap11("note", "<arg0>hello</arg0>"));
        assertTrue(oneWay, oneWay.startsWith("202 ") && !oneWay.contains("Fault"));
        assertEquals("hello", FrontBean.noted);
    }

    @Test
    public void unreadableRequestGetsClientFaultAndBeanExceptionServerFault() throws Exception {
        // An unknown operation gets status 500 with a SOAP 1.1 Client fault that names the
        // operation.
        String client = http(base + "/wsapp/front", soap11("nosuchop", ""));
        assertTrue(client, client.startsWith("500 ") && client.contains(":Client</faultcode>")
            && client.contains("nosuchop"));
        // calc is a SOAP 1.2 endpoint, so the bean's exception comes back in the SOAP 1.2 envelope
        // with a Receiver code and the exception text.
        String server = http(base + "/wsapp/calc", soap12("fail", "<arg0>out of paper</arg0>"));
        assertTrue(server, server.contains("soap-envelope") && server.contains(":Receiver</")
            && server.contains("out of paper"));
        // a SOAP 1.1 request to the SOAP 1.2 endpoint is not read
        assertFalse(http(base + "/wsapp/calc", soap11("add", "<arg0>1</arg0><arg1>1</arg1>")).startsWith("200"));
    }

    @Test
    public void wsBindingMBeansShowWebServiceDetailsAndPolicyReferences() throws Exception {
        // The binding MBeans are keyed by their Port attribute, because the object names carry
        // other keys that the test does not fix.
        Set<ObjectName> names = MBS.queryNames(new ObjectName("weblogic.sca:*,Type=Sca.ScaService.ScaWsBinding,Application=wsapp"), null);
        Map<String, ObjectName> byPort = new HashMap<String, ObjectName>();
        for (ObjectName n : names) {
            byPort.put((String) MBS.getAttribute(n, "Port"), n);
        }
        ObjectName front = byPort.get("FrontPort");
        // FrontService declares no soapVersion, so 1.1 is expected. CalcPort declared 1.2.
        assertEquals(Arrays.asList("FrontService", "toplink.jaxb", "1.1", "wsapp"), Arrays.asList(
            MBS.getAttribute(front, "WsDescName"), MBS.getAttribute(front, "Databinding"),
            MBS.getAttribute(front, "SoapVersion"), MBS.getAttribute(front, "ModuleURI")));
        assertEquals("1.2", MBS.getAttribute(byPort.get("CalcPort"), "SoapVersion"));
        // The policy references are separate MBeans, and their object names sit in the binding's
        // PolicyReference attribute.
        ObjectName[] policies = (ObjectName[]) MBS.getAttribute(front, "PolicyReference");
        assertEquals(2, policies.length);
        Map<String, String> directions = new HashMap<String, String>();
        for (ObjectName p : policies) {
            directions.put((String) MBS.getAttribute(p, "URI"), (String) MBS.getAttribute(p, "Direction"));
        }
        assertEquals("in", directions.get("policy:Auth.xml"));
        // Sign.xml declared no direction, so only its presence is checked.
        assertTrue(directions.containsKey("policy:Sign.xml"));
        // a location with a query string names its binding MBean too
        Set<ObjectName> refs = MBS.queryNames(new ObjectName("weblogic.sca:*,Type=Sca.ScaReference.ScaWsBinding,Application=wsapp"), null);
        assertEquals(2, refs.size());
        for (ObjectName ref : refs) {
            assertEquals("CalcService", MBS.getAttribute(ref, "WsDescName"));
        }
    }

    @Test
    public void referenceServiceIsCachedUntilTimeoutAndFaultsComeBackAsScaException() throws Exception {
        // The final argument is the cache timeout in minutes, written into the binding's
        // referenceWsdlCacheTimeoutMins property.
        WSBindingModel cached = reference("location='" + base + "/wsapp/calc' soapVersion='1.2'", "CalcService", "5");
        assertEquals(7, add(cached, 3, 4));
        // The first call leaves a service object in the cache, and a second call within the
        // timeout reuses that same object.
        ServiceDelegate first = cached.getCachedServiceForReference();
        assertNotNull(first);
        add(cached, 1, 1);
        assertSame(first, cached.getCachedServiceForReference());
        // Refreshing stands in for the timeout running out, so the next call must build a new
        // service.
        cached.refreshReferenceWsdlCache(); // as when the timeout has passed
        assertEquals(2, add(cached, 1, 1));
        assertNotSame(first, cached.getCachedServiceForReference());

        WsScaMessage why = new WsScaMessage();
        why.setValues(new Object[] {"jammed"});
        try {
            WsScaBindingComponent.getInstance().invokeReference(Calc.class.getMethod("fail", String.class), why, cached);
            fail();
        } catch (ScaException expected) {
            // The fault raised by the bean comes back as ScaException, and its message still
            // carries the text "jammed".
            assertTrue(expected.getMessage(), expected.getMessage().contains("jammed"));
        }
    }

    @Test
    public void referenceReadsWsdlFromFileLocationAndCacheZeroKeepsNoService() throws Exception {
        File wsdl = new File(tmp.getRoot(), "calc.wsdl");
        String body = http(base + "/wsapp/calc?wsdl", null);
        // substring(4) drops the "200 " status prefix, leaving only the WSDL body to write to the
        // file.
        Files.write(wsdl.toPath(), body.substring(4).getBytes("UTF-8"));
        // A cache timeout of 0 turns the cache off, so the call works from the file: URI and no
        // service object is kept.
        WSBindingModel fromFile = reference("location='" + wsdl.toURI() + "' soapVersion='1.2'", "CalcService", "0");
        assertEquals(9, add(fromFile, 4, 5));
        assertNull(fromFile.getCachedServiceForReference());
        assertFalse(fromFile.isReferenceWsdlCacheEnabled());
    }

    @Test
    public void referenceToAServiceTheWsdlLacksFailsAtOnceEachTime() throws Exception {
        // NoSuchService is absent from the WSDL. Both calls must fail in under 4000 ms, so there
        // is no waiting or retrying, and the first failure does not make the second one succeed.
        WSBindingModel wrong = reference("location='" + base + "/wsapp/calc' soapVersion='1.2'", "NoSuchService", "5");
        for (int call = 0; call < 2; call++) {
            long start = System.currentTimeMillis();
            try {
                add(wrong, 1, 1);
                fail();
            } catch (ScaException expected) {
            }
            assertTrue("call " + call + " waited", System.currentTimeMillis() - start < 4000);
        }
    }

    @Test
    public void providerCarriesOnePolicyAnnotationPerReferenceAndThePluralForSeveral() throws Exception {
        Map<String, Object> props = new HashMap<String, Object>();
        props.put("serviceName", "S");
        // A direction of 'out' becomes outbound. A reference with no direction becomes both and is
        // attached to the WSDL.
        WSBindingModel two = service("<wsp:PolicyReference " + POLICY_NS + " URI='policy:A.xml' direction='out'/>"
            + "<wsp:PolicyReference " + POLICY_NS + " URI='policy:B.xml'/>");
        Class<?> provider = WsScaBindingComponent.getInstance().generateProviderClass(two, Calc.class, props, null);
        Policy[] policies = provider.getAnnotation(Policies.class).value();
        assertEquals("policy:A.xml", policies[0].uri());
        assertEquals(Policy.Direction.outbound, policies[0].direction());
        assertEquals(Policy.Direction.both, policies[1].direction());
        assertTrue(policies[1].attachToWsdl());
        // The serviceName property in props ends up in the generated @WebServiceProvider.
        assertEquals("S", provider.getAnnotation(javax.xml.ws.WebServiceProvider.class).serviceName());

        // With a single reference, the class carries the singular @Policy and no @Policies.
        WSBindingModel one = service("<wsp:PolicyReference " + POLICY_NS + " URI='policy:A.xml'/>");
        provider = WsScaBindingComponent.getInstance().generateProviderClass(one, Calc.class, props, null);
        assertEquals("policy:A.xml", provider.getAnnotation(Policy.class).uri());
        assertNull(provider.getAnnotation(Policies.class));
    }

    @Test
    public void bindingScaServiceIsPublishedUntilTheApplicationIsDestroyed() throws Exception {
        WlsScaContextListener l = new WlsScaContextListener();
        // binding.sca publishes the service over SOAP at the application path plus the uri, here
        // /scaapp/sca, where 20 + 22 must give 42.
        File dir = appDir(tmp.getRoot(), "scaapp", ("<bean id='calc' class='weblogic.sca.binding.ws.WsTestApp$CalcBean'/>"
            + "<sca:service name='S' type='weblogic.sca.binding.ws.Calc' target='calc'>"
            + "<binding.sca " + BINDING_NS + " uri='/sca' port='P'/></sca:service>").replace('\'', '"'));
        ServletContextEvent ev = event(dir);
        try {
            deploy(l, ev, dir);
            String answer = http(base + "/scaapp/sca", soap11("add", "<arg0>20</arg0><arg1>22</arg1>"));
            assertTrue(answer, answer.contains("<return>42</return>"));
        } finally {
            l.contextDestroyed(ev);
        }
        // After the application is destroyed, the endpoint is gone and its WSDL answers 404.
        assertTrue(http(base + "/scaapp/sca?wsdl", null).startsWith("404 "));
    }

    @Test
    public void invalidSoapVersionAndMissingUriFailTheDeployment() throws Exception {
        // '1.3' is not in the allowed list [1.1, 1.2], so deployment must fail with exactly this
        // message somewhere in the cause chain.
        assertDeployFails("badsoap", "<binding.ws " + BINDING_NS + " uri='x' port='P' soapVersion='1.3'/>",
            "The soapVersion '1.3' is invalid! It must be one of [1.1, 1.2]");
        assertDeployFails("nowsuri", "<binding.ws " + BINDING_NS + " port='P'/>",
            "A uri MUST be specified for a service!");
    }

    /**
     * Walks the cause chain until a throwable carries exactly the expected message, so wrapping by
     * the listener does not matter. The finally block destroys the half-deployed application
     * either way.
     */
    private void assertDeployFails(String app, String binding, String message) throws Exception {
        WlsScaContextListener l = new WlsScaContextListener();
        File dir = appDir(tmp.getRoot(), app, ("<bean id='calc' class='weblogic.sca.binding.ws.WsTestApp$CalcBean'/>"
            + "<sca:service name='S' type='weblogic.sca.binding.ws.Calc' target='calc'>" + binding
            + "</sca:service>").replace('\'', '"'));
        ServletContextEvent ev = event(dir);
        try {
            deploy(l, ev, dir);
            fail();
        } catch (RuntimeException expected) {
            Throwable t = expected;
            while (t != null && !message.equals(t.getMessage())) {
                t = t.getCause();
            }
            assertNotNull("no cause says: " + message, t);
        } finally {
            l.contextDestroyed(ev);
        }
    }

    private static int add(WSBindingModel ref, int a, int b) throws Exception {
        WsScaMessage args = new WsScaMessage();
        args.setValues(new Object[] {a, b});
        // The first returned value is the sum, boxed as Integer and unboxed for the caller.
        return (Integer) WsScaBindingComponent.getInstance()
            .invokeReference(Calc.class.getMethod("add", int.class, int.class), args, ref).getValues()[0];
    }

    /**
     * The port names the WSDL service and CalcPort, the property sets the cache timeout, and the
     * parent reference named "ref" supplies Calc as the Java interface.
     */
    private static WSBindingModel reference(String attrs, String service, String cacheMins) throws Exception {
        final Element e = element("<binding.ws " + BINDING_NS + " " + attrs + " port='" + NS
            + "#wsdl.endpoint(" + service + "/CalcPort)'><property name='weblogic.sca.binding.ws.referenceWsdlCacheTimeoutMins'>"
            + cacheMins + "</property></binding.ws>");
        return (WSBindingModel) WsScaBindingComponent.getInstance().parseBinding(binding(e, new ScaReference() {
            public String getName() {
                return "ref";
            }

            public Class getJavaInterface() {
                return Calc.class;
            }

            public List<ScaBinding> getBindings() {
                return null;
            }
        }));
    }

    private static WSBindingModel service(String policies) throws Exception {
        // A binding with no parent reference is parsed as a service, with uri 's' and port 'P'.
        return (WSBindingModel) WsScaBindingComponent.getInstance().parseBinding(
            binding(element("<binding.ws " + BINDING_NS + " uri='s' port='P'>" + policies + "</binding.ws>"), null));
    }

    private static ScaBinding binding(final Element e, final ScaReference parent) {
        return new ScaBinding() {
            public Element getElement() {
                return e;
            }

            public ScaBindingModel getModel() {
                return null;
            }

            public ScaReference getParentReference() {
                return parent;
            }
        };
    }

    private static Element element(String xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Namespace awareness keeps the default namespace from BINDING_NS on the element, so the
        // component sees its elements in that namespace.
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.replace('\'', '"').getBytes("UTF-8")))
            .getDocumentElement();
    }
}
