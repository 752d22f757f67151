/*
 * Checks the statistics MBeans for application contexts, transaction managers, transaction
 * templates, views and view resolvers declared in statistics.xml. deploy sets the instrumentation
 * property, binds "statsGreeting" in JNDI, and builds and refreshes the host application; teardown
 * undeploys, unbinds and restores the property, then asserts that no Spring MBean is left. The
 * tests show calls and failures being counted through CGLIB proxies until close unregisters them,
 * a view created after refresh being registered at once, and, with instrumentation off, no
 * wrapping or MBeans while JNDI objects still serve as beans.
 */
package weblogic.spring.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.Locale;
import java.util.Set;

import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;

import org.junit.After;
import org.junit.Test;
import org.springframework.aop.support.AopUtils;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.AbstractPlatformTransactionManager;
import org.springframework.transaction.support.DefaultTransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.servlet.View;
import org.springframework.web.servlet.ViewResolver;

import weblogic.management.runtime.SpringRuntimeMBean;

public class SpringStatisticsMBeansTest {

    private static final String STATISTICS_XML = "classpath:weblogic/spring/monitoring/statistics.xml";

    /**
     * JUnit makes a new instance for each test, so this captures the property's value before the
     * test changes it.
     */
    private final String instrumentation = System.getProperty("server.springInstrumentation");
    private HostWebApplication app;

    /** The smallest working transaction manager: nothing to begin or end. */
    public static class LocalTransactionManager extends AbstractPlatformTransactionManager {
        /**
         * A fresh object each time, with no existing transaction detected, so every execute begins
         * and ends its own empty transaction.
         */
        protected Object doGetTransaction() {
            return new Object();
        }

        protected void doBegin(Object transaction, TransactionDefinition definition) {
        }

        protected void doCommit(DefaultTransactionStatus status) {
        }

        protected void doRollback(DefaultTransactionStatus status) {
        }
    }

    @After
    public void tearDown() throws Exception {
        if (app != null) {
            app.undeploy();
            new InitialContext().unbind("statsGreeting");
        }
        if (instrumentation == null) {
            System.clearProperty("server.springInstrumentation");
        } else {
            System.setProperty("server.springInstrumentation", instrumentation);
        }
        assertTrue(HostWebApplication.springMBeans("Spring*").isEmpty());
    }

    private void deploy(boolean instrumented) throws Exception {
        // Set before the application is built because the instrumentation reads it at refresh; the
        // last test shows that false leaves beans unwrapped.
        System.setProperty("server.springInstrumentation", String.valueOf(instrumented));
        new InitialContext().bind("statsGreeting", "hello");
        app = new HostWebApplication("stats", STATISTICS_XML, true);
        app.context.refresh();
    }

    @Test
    public void instrumentedBeansCountTheirCallsUntilTheContextCloses() throws Exception {
        deploy(true);
        assertEquals(2, HostWebApplication.springMBeans("SpringApplicationContextRuntime,SpringRuntime=stats").size());
        assertEquals(1, HostWebApplication.springMBeans("SpringTransactionManagerRuntime,SpringRuntime=stats").size());

        TransactionTemplate template = app.context.getBean(TransactionTemplate.class);
        // The template is replaced by a CGLIB subclass proxy, which is what counts its calls.
        assertTrue(AopUtils.isCglibProxy(template));
        assertEquals("done", template.execute(new TransactionCallback<String>() {
            public String doInTransaction(TransactionStatus status) {
                return "done";
            }
        }));
        try {
            // The callback's exception propagates out of execute and counts as a failure, so the
            // counts become two executions and one failure.
            template.execute(new TransactionCallback<String>() {
                public String doInTransaction(TransactionStatus status) {
                    throw new IllegalStateException("fails");
                }
            });
            fail();
        } catch (IllegalStateException expected) {
        }
        // Calls other than execute are not counted: ExecuteCount stays 2.
        template.toString();
        ObjectName templateMBean = only("SpringTransactionTemplateRuntime");
        assertEquals(2L, HostWebApplication.attribute(templateMBean, "ExecuteCount"));
        assertEquals(1L, HostWebApplication.attribute(templateMBean, "ExecuteFailureCount"));

        View home = app.context.getBean("beanNameResolver", ViewResolver.class).resolveViewName("home", Locale.ENGLISH);
        assertSame(app.context.getBean("home"), home);
        home.render(Collections.<String, Object>emptyMap(), new MockHttpServletRequest(), new MockHttpServletResponse());
        // A request with no dispatcher makes render throw ServletException, so the view records
        // two renders, one of them failed.
        MockHttpServletRequest noDispatcher = new MockHttpServletRequest() {
            public RequestDispatcher getRequestDispatcher(String path) {
                return null;
            }
        };
        try {
            home.render(null, noDispatcher, new MockHttpServletResponse());
            fail();
        } catch (ServletException expected) {
        }
        ObjectName viewMBean = only("SpringViewRuntime");
        assertEquals(2L, HostWebApplication.attribute(viewMBean, "RenderCount"));
        assertEquals(1L, HostWebApplication.attribute(viewMBean, "RenderFailureCount"));
        // The resolver's MBean name is made from the template's name by swapping the bean name and
        // type, since both use the same key layout.
        assertEquals(1L, HostWebApplication.attribute(new ObjectName(templateMBean.toString()
                .replace("transactionTemplate", "beanNameResolver")
                .replace("SpringTransactionTemplateRuntime", "SpringViewResolverRuntime")), "ResolveViewNameCount"));

        // Closing the context unregisters every statistics MBean; only the SpringRuntime MBean and
        // the bean-definition MBeans remain until undeploy.
        app.context.close();
        SpringRuntimeMBean springRuntime = app.runtime.getSpringRuntimeMBean();
        assertEquals(0, springRuntime.getSpringApplicationContextRuntimeMBeans().length
                + springRuntime.getSpringTransactionManagerRuntimeMBeans().length
                + springRuntime.getSpringTransactionTemplateRuntimeMBeans().length
                + springRuntime.getSpringViewRuntimeMBeans().length
                + springRuntime.getSpringViewResolverRuntimeMBeans().length);
        Set<ObjectName> left = HostWebApplication.springMBeans("Spring*");
        assertEquals(1 + springRuntime.getSpringBeanDefinitionRuntimeMBeans().length, left.size());
        for (ObjectName name : left) {
            assertTrue(name.toString(), name.getKeyProperty("Type").matches("SpringRuntime|SpringBeanDefinitionRuntime"));
        }
    }

    @Test
    public void viewMadeAfterRefreshIsRegisteredAtOnceAndResolverFailuresCount() throws Exception {
        deploy(true);
        ViewResolver jspResolver = app.context.getBean("jspResolver", ViewResolver.class);
        View page = jspResolver.resolveViewName("page", Locale.ENGLISH);
        // A view the resolver creates after refresh is proxied too.
        assertTrue(AopUtils.isCglibProxy(page));
        ObjectName pageMBean = new ObjectName("runtime:Name=Root WebApplicationContext;page,Type=SpringViewRuntime,"
                + "SpringRuntime=stats,WebAppComponentRuntime=stats");
        // The new page view joins the view already registered at refresh.
        assertEquals(2, app.runtime.getSpringRuntimeMBean().getSpringViewRuntimeMBeans().length);
        page.render(null, new MockHttpServletRequest(), new MockHttpServletResponse());
        assertEquals(1L, HostWebApplication.attribute(pageMBean, "RenderCount"));

        try {
            // A null view name throws, making two resolutions with one failure.
            jspResolver.resolveViewName(null, Locale.ENGLISH);
            fail();
        } catch (NullPointerException expected) {
        }
        ObjectName resolverMBean = new ObjectName(pageMBean.toString().replace("page", "jspResolver")
                .replace("SpringViewRuntime", "SpringViewResolverRuntime"));
        assertEquals(2L, HostWebApplication.attribute(resolverMBean, "ResolveViewNameCount"));
        assertEquals(1L, HostWebApplication.attribute(resolverMBean, "ResolveViewNameFailureCount"));

        app.context.close();
        // Views registered after refresh are also unregistered when the context closes.
        assertTrue(HostWebApplication.springMBeans("SpringViewRuntime").isEmpty());
    }

    @Test
    public void withInstrumentationOffNothingIsWrappedOrRegisteredButServerJndiObjectsAreBeans() throws Exception {
        deploy(false);
        // The "banner" bean's text comes from the "statsGreeting" value that deploy bound in JNDI,
        // even with instrumentation off.
        assertEquals("hello", app.context.getBean("banner").toString());
        assertFalse(AopUtils.isAopProxy(app.context.getBean(TransactionTemplate.class)));
        assertFalse(AopUtils.isAopProxy(app.context.getBean("jspResolver")));
        assertNull(app.runtime.getSpringRuntimeMBean());
        assertTrue(HostWebApplication.springMBeans("Spring*").isEmpty());
    }

    /**
     * Returns the single MBean of the given type in the "stats" application, and fails with the
     * names found if there is not exactly one.
     */
    private static ObjectName only(String type) throws Exception {
        Set<ObjectName> names = HostWebApplication.springMBeans(type + ",SpringRuntime=stats");
        assertEquals(names.toString(), 1, names.size());
        return names.iterator().next();
    }
}
