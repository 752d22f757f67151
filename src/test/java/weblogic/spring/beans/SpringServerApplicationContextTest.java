/*
 * Checks that the server's Spring context exposes JNDI objects as beans, and how the utilities
 * hook it into context chains. loadParentContext puts it at the root of a chain;
 * handleWebApplicationContext applies only to web contexts and only once;
 * setParentBeanFactoryIfNecessary gives a server parent only to factories without one, and only
 * after a root exists. Each test first binds three JNDI objects and unbinds them afterwards, and
 * every context opened is recorded in opened and closed in teardown.
 */
package weblogic.spring.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import javax.naming.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.BeanNotOfRequiredTypeException;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.context.support.StaticApplicationContext;
import org.springframework.web.context.support.StaticWebApplicationContext;

import weblogic.jndi.Environment;
import weblogic.jndi.OpaqueReference;

public class SpringServerApplicationContextTest {

    private Context tree;
    /**
     * Every context a test creates, including server roots, so teardown can close them all.
     */
    private final List<ConfigurableApplicationContext> opened = new ArrayList<ConfigurableApplicationContext>();

    @Before
    public void bindJndiObjects() throws Exception {
        final Environment env = new Environment();
        // Lets the slash-separated bind below create sctest and sctest/numbers on the way.
        env.setCreateIntermediateContexts(true);
        tree = env.getInitialContext();
        tree.bind("sctest.greeting", "hello");
        tree.bind("sctest/numbers/seven", Integer.valueOf(7));
        // The lambda is the reference's resolver; looking up sctest.opaque yields "referent", not
        // the reference.
        tree.bind("sctest.opaque", (OpaqueReference) (name, ctx) -> "referent");
    }

    @After
    public void cleanUp() throws Exception {
        // Contexts are closed first, then the leaves are unbound and the subcontexts destroyed
        // from the innermost out; cleanup unbinds by dotted names what was bound with slashes.
        for (ConfigurableApplicationContext c : opened) c.close();
        tree.unbind("sctest.greeting");
        tree.unbind("sctest.numbers.seven");
        tree.unbind("sctest.opaque");
        tree.destroySubcontext("sctest.numbers");
        tree.destroySubcontext("sctest");
        tree.close();
    }

    private <T extends ConfigurableApplicationContext> T open(T c) {
        opened.add(c);
        return c;
    }

    private ConfigurableApplicationContext rootOf(ApplicationContext ac) {
        // The server root is recorded so teardown closes it as well.
        return open((ConfigurableApplicationContext) SpringServerApplicationContextUtils.getRootApplicationContext(ac));
    }

    @Test
    public void applicationBeansUseJndiObjectsByDottedName() {
        final ClassPathXmlApplicationContext ac = open(new ClassPathXmlApplicationContext(
                new String[] {"weblogic/spring/beans/jndi-app-context.xml"}, false));
        // Called before refresh so bean lookups can fall through to JNDI during refresh.
        SpringServerApplicationContextUtils.loadParentContext(ac);
        rootOf(ac);
        ac.refresh();

        // banner comes from the XML file; its text equals the greeting bound in JNDI.
        assertEquals("hello", ac.getBean("banner").toString());
        // Bean names are JNDI names with dots as separators, and typed lookups work on them.
        assertEquals(Integer.valueOf(7), ac.getBean("sctest.numbers.seven", Integer.class));
        // The opaque reference is resolved, so the bean is its referent.
        assertEquals("referent", ac.getBean("sctest.opaque"));
        try {
            ac.getBean("sctest.numbers.eight");
            fail();
        } catch (NoSuchBeanDefinitionException expected) {
            // An unbound name gives NoSuchBeanDefinitionException naming the bean asked for.
            assertEquals("sctest.numbers.eight", expected.getBeanName());
        }
        try {
            ac.getBean("sctest.greeting", Integer.class);
            fail();
        } catch (BeanNotOfRequiredTypeException expected) {
            // A type mismatch reports the actual type of the bound object, here String.
            assertEquals(String.class, expected.getActualType());
        }
    }

    @Test
    public void loadParentContextPutsServerContextAtRootOfChain() {
        final StaticApplicationContext parent = open(new StaticApplicationContext());
        final StaticApplicationContext ac = open(new StaticApplicationContext(parent));
        ac.setDisplayName("app");

        // Returns the context it was given. The server context is attached as parent of the
        // topmost ancestor, here parent, not of ac itself.
        assertSame(ac, SpringServerApplicationContextUtils.loadParentContext(ac));
        final ApplicationContext root = rootOf(ac);
        assertSame(root, parent.getParent());
        assertTrue(root instanceof SpringServerApplicationContext);
        // The id is the display name, a space, then "WeblogicSpringServerApplicationContext".
        assertEquals("app WeblogicSpringServerApplicationContext", root.getId());
        assertEquals("hello", parent.getBean("sctest.greeting"));

        // With no context, a standalone server context is returned; its id has nothing before the
        // space.
        final ApplicationContext alone = open((ConfigurableApplicationContext) SpringServerApplicationContextUtils.loadParentContext(null));
        assertTrue(alone instanceof SpringServerApplicationContext);
        assertEquals(" WeblogicSpringServerApplicationContext", alone.getId());
        assertEquals(Integer.valueOf(7), alone.getBean("sctest.numbers.seven"));
    }

    @Test
    public void webContextGetsServerRootOnceAndOnlyWebContexts() {
        final StaticApplicationContext plain = open(new StaticApplicationContext());
        // A context that is not a web context is left without a parent.
        SpringServerApplicationContextUtils.handleWebApplicationContext(plain);
        assertNull(plain.getParent());

        final StaticWebApplicationContext web = open(new StaticWebApplicationContext());
        SpringServerApplicationContextUtils.handleWebApplicationContext(web);
        final ApplicationContext root = rootOf(web);
        assertTrue(root instanceof SpringServerApplicationContext);
        // A second call keeps the same root instead of adding another.
        SpringServerApplicationContextUtils.handleWebApplicationContext(web);
        assertSame(root, web.getParent());
    }

    @Test
    public void webBeanFactoryWithoutParentGetsServerFactory() {
        final StaticWebApplicationContext web = open(new StaticWebApplicationContext());
        final DefaultListableBeanFactory orphan = new DefaultListableBeanFactory();
        // With no server root on the web context yet, the orphan factory is left alone.
        SpringServerApplicationContextUtils.setParentBeanFactoryIfNecessary(web, orphan);
        assertNull("no server root yet", orphan.getParentBeanFactory());

        SpringServerApplicationContextUtils.handleWebApplicationContext(web);
        final SpringServerApplicationContext root = (SpringServerApplicationContext) rootOf(web);
        // Once the root exists, the orphan gets the root's bean factory as parent and resolves
        // JNDI beans through it.
        SpringServerApplicationContextUtils.setParentBeanFactoryIfNecessary(web, orphan);
        assertSame(root.getBeanFactory(), orphan.getParentBeanFactory());
        assertEquals("hello", orphan.getBean("sctest.greeting"));

        final DefaultListableBeanFactory own = new DefaultListableBeanFactory();
        final DefaultListableBeanFactory adopted = new DefaultListableBeanFactory(own);
        // A factory that already has a parent keeps it.
        SpringServerApplicationContextUtils.setParentBeanFactoryIfNecessary(web, adopted);
        assertSame(own, adopted.getParentBeanFactory());
    }
}
