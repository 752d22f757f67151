/*
 * Checks the MBeans that the server's Spring instrumentation registers for bean definitions. Setup
 * switches instrumentation on through a system property and captures the server log's messages.
 * Teardown undeploys, restores the property and asserts that no Spring MBean is left, so no test
 * leaks registrations into the next. The tests cover one MBean per definition with its attributes,
 * definitions of a server-level parent context with each kind of property value, and the two cases
 * that only log a message.
 */
package weblogic.spring.monitoring;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import javax.management.ObjectName;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.context.support.StaticApplicationContext;
import org.springframework.core.SpringVersion;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.support.XmlWebApplicationContext;

import weblogic.logging.LoggingHelper;
import weblogic.management.runtime.SpringRuntimeMBean;
import weblogic.spring.beans.SpringServerApplicationContext;

public class SpringBeanDefinitionMBeansTest {

    private static final String RESOURCES = "classpath:weblogic/spring/monitoring/";

    private String instrumentation;
    private HostWebApplication app;
    private final List<String> logged = new ArrayList<String>();
    /**
     * Collects each message of the server logger so tests can count and inspect the warnings.
     */
    private final Handler logHandler = new Handler() {
        public void publish(LogRecord record) {
            logged.add(record.getMessage());
        }

        public void flush() {
        }

        public void close() {
        }
    };

    @Before
    public void setUp() {
        // setProperty returns the previous value, which is kept so teardown can restore it or
        // clear the property if there was none.
        instrumentation = System.setProperty("server.springInstrumentation", "true");
        LoggingHelper.getServerLogger().addHandler(logHandler);
    }

    @After
    public void tearDown() throws Exception {
        LoggingHelper.getServerLogger().removeHandler(logHandler);
        if (app != null) {
            app.undeploy();
        }
        if (instrumentation == null) {
            System.clearProperty("server.springInstrumentation");
        } else {
            System.setProperty("server.springInstrumentation", instrumentation);
        }
        assertTrue(HostWebApplication.springMBeans("Spring*").isEmpty());
    }

    @Test
    public void refreshOfWebContextRegistersOneMBeanPerBeanDefinition() throws Exception {
        app = new HostWebApplication("defs", RESOURCES + "definitions.xml", true);
        app.context.refresh();

        SpringRuntimeMBean springRuntime = app.runtime.getSpringRuntimeMBean();
        assertEquals(SpringVersion.getVersion(), springRuntime.getSpringVersion());
        // Exactly one SpringRuntime MBean is registered, keyed by the web application's name
        // "defs".
        assertEquals(1, HostWebApplication.springMBeans("SpringRuntime,Name=defs,WebAppComponentRuntime=defs").size());
        List<String> names = new ArrayList<String>();
        for (ObjectName name : HostWebApplication.springMBeans("SpringBeanDefinitionRuntime,SpringRuntime=defs")) {
            names.add((String) HostWebApplication.attribute(name, "BeanName"));
        }
        // Three definitions although only "format" and "word" are named: the third is the inner
        // Locale bean checked at the end.
        assertEquals(3, names.size());
        assertTrue(names.containsAll(Arrays.asList("format", "word")));
        assertEquals(3, springRuntime.getSpringBeanDefinitionRuntimeMBeans().length);

        // The Name key joins the context's display name and the bean name with ";".
        ObjectName format = new ObjectName("runtime:Name=Root WebApplicationContext;format,"
                + "Type=SpringBeanDefinitionRuntime,SpringRuntime=defs,WebAppComponentRuntime=defs");
        assertEquals("java.text.SimpleDateFormat", HostWebApplication.attribute(format, "BeanClassName"));
        assertEquals("prototype", HostWebApplication.attribute(format, "Scope"));
        assertEquals(Boolean.FALSE, HostWebApplication.attribute(format, "Singleton"));
        assertEquals(Boolean.TRUE, HostWebApplication.attribute(format, "LazyInit"));
        assertArrayEquals(new String[] { "yearFormat" }, (String[]) HostWebApplication.attribute(format, "Aliases"));
        assertArrayEquals(new String[] { "word" }, (String[]) HostWebApplication.attribute(format, "Dependencies"));
        String[] args = (String[]) HostWebApplication.attribute(format, "ConstructorArgumentValues");
        // Constructor arguments are shown as "index=value".
        assertEquals("0=yyyy", args[0]);
        // substring(2) drops the "1=" prefix, leaving the generated inner-bean name such as
        // "java.util.Locale#..."; it must also appear among the BeanName attributes, so inner
        // beans get MBeans of their own.
        String inner = args[1].substring(2);
        assertTrue(args[1], args[1].startsWith("1=java.util.Locale#") && names.contains(inner));
    }

    @Test
    public void serverLevelParentAndEveryKindOfValueAreShown() throws Exception {
        SpringServerApplicationContext server = new SpringServerApplicationContext(
                new String[] { RESOURCES + "server-values.xml" }, false);
        server.setDisplayName("server");
        // Adds an abstract definition whose property holds an inner bean definition, to check how
        // inner beans of a parent context are named and shown.
        server.addBeanFactoryPostProcessor(new BeanFactoryPostProcessor() {
            public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) throws BeansException {
                RootBeanDefinition holder = new RootBeanDefinition(Object.class);
                holder.setAbstract(true);
                holder.getPropertyValues().add("inner", new RootBeanDefinition(String.class));
                ((BeanDefinitionRegistry) beanFactory).registerBeanDefinition("holder", holder);
            }
        });
        server.refresh();
        app = new HostWebApplication("values", RESOURCES + "definitions.xml", true);
        // The parent is set before refresh so the server context's definitions are reported under
        // this application as well.
        app.context.setParent(server);
        app.context.addApplicationListener(new WeblogicSpringApplicationListener(true));
        app.context.refresh();

        // Eight covers the web context's three definitions plus the server context's definitions,
        // including its inner beans.
        assertEquals(8, app.runtime.getSpringRuntimeMBean().getSpringBeanDefinitionRuntimeMBeans().length);
        ObjectName kinds = definition("server;kinds");
        assertEquals(Boolean.TRUE, HostWebApplication.attribute(kinds, "Abstract"));
        // A typed argument is shown as "type=value" and a null as "<null>".
        assertArrayEquals(new String[] { "java.lang.String=typed", "<null>" },
                (String[]) HostWebApplication.attribute(kinds, "ConstructorArgumentValues"));
        List<String> props = Arrays.asList((String[]) HostWebApplication.attribute(kinds, "PropertyValues"));
        // Elements 1 to 4 are compared as one string: the regex strips the brackets that
        // List.toString adds.
        assertEquals("map={k: v}, set={s}, props={p= q}, name=other",
                props.subList(1, 5).toString().replaceAll("^\\[|\\]$", ""));
        // The list's last element is an inner bean with a generated suffix, so it is matched by
        // pattern.
        assertTrue(props.get(0), props.get(0).matches("list=\\[a, other, java\\.lang\\.Object#\\w+\\]"));
        // The property refers to the inner bean by the generated name "(inner bean)_1", which is
        // also the Name of that bean's own MBean.
        assertArrayEquals(new String[] { "inner=(inner bean)_1" },
                (String[]) HostWebApplication.attribute(definition("server;holder"), "PropertyValues"));
        assertEquals("java.lang.String",
                HostWebApplication.attribute(definition("server;(inner bean)_1"), "BeanClassName"));
        assertEquals("Root WebApplicationContext",
                HostWebApplication.attribute(definition("Root WebApplicationContext;word"),
                        "ApplicationContextDisplayName"));
    }

    @Test
    public void withoutRuntimeMBeanOrOutsideWebContextOnlyLogs() throws Exception {
        // false keeps the runtime out of the servlet context, so refresh registers nothing and
        // logs one message.
        app = new HostWebApplication("none", RESOURCES + "definitions.xml", false);
        app.context.refresh();
        assertNull(app.runtime.getSpringRuntimeMBean());
        assertEquals(1, logged.size());
        assertTrue(logged.get(0), logged.get(0).contains("runtime MBean of the web application was not found"));

        // A non-web context with the listener added must log that it is outside a web application
        // and register no MBean.
        StaticApplicationContext plain = new StaticApplicationContext();
        plain.setDisplayName("plain");
        plain.registerSingleton("bean", Object.class);
        plain.addApplicationListener(new WeblogicSpringApplicationListener(true));
        plain.refresh();
        plain.close();
        assertEquals(2, logged.size());
        assertTrue(logged.get(1), logged.get(1).contains("context plain is not part of a web application"));
        assertTrue(HostWebApplication.springMBeans("Spring*").isEmpty());
    }

    /**
     * Builds the name of a definition MBean in the "values" application; key order does not matter
     * when ObjectNames are compared.
     */
    private static ObjectName definition(String name) throws Exception {
        return new ObjectName("runtime:Type=SpringBeanDefinitionRuntime,SpringRuntime=values,"
                + "WebAppComponentRuntime=values,Name=" + name);
    }
}
