/*
 * Attaches a shared context, built from a fixed classpath XML file, as the topmost ancestor of an
 * application context's parent chain, and links a web context's bean factory to it. The chain is
 * walked recursively through getParent, and the new context is set on the first ancestor with no
 * parent. A web context whose topmost ancestor is already a SpringServerApplicationContext is left
 * alone, so repeated calls do not stack more of them.
 */
package weblogic.spring.beans;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.web.context.WebApplicationContext;

public class SpringServerApplicationContextUtils {

    private static final String CONTEXT_NAME_DELIMITER = " ";

    private static final String SIMPLIFIED_CONFIG_CONTEXT_SUFFIX = "WeblogicSpringServerApplicationContext";

    private SpringServerApplicationContextUtils() {
    }

    private static ApplicationContext createApplicationLevelSpringApplicationContext(final ApplicationContext ac) {
        // Built with refresh off so the id and display name are set before refresh runs.
        final SpringServerApplicationContext theCtx = new SpringServerApplicationContext(new String[] {"/weblogic/spring/beans/SpringServerApplicationContext.xml"}, false);
        String prefix = "";
        if (ac != null) {
            prefix = ac.getDisplayName();
            if (prefix == null) prefix = ac.getId();
        }
        // For a caller with display name myApp the id is "myApp
        // WeblogicSpringServerApplicationContext". A null caller leaves a leading space, and a
        // null display name falls back to the caller's id.
        theCtx.setId(prefix + CONTEXT_NAME_DELIMITER + SIMPLIFIED_CONFIG_CONTEXT_SUFFIX);
        theCtx.setDisplayName(theCtx.getId());
        theCtx.refresh();

        return theCtx;
    }

    private static void setRootApplicationContext(final ApplicationContext ac, final ApplicationContext root) {
        // Stops silently at a context that cannot take a parent, leaving the root unattached.
        if (!(ac instanceof ConfigurableApplicationContext)) return;

        final ConfigurableApplicationContext cac = (ConfigurableApplicationContext) ac;
        final ApplicationContext parent = cac.getParent();
        if (parent == null) cac.setParent(root);
        else {
            setRootApplicationContext(parent, root);
        }
    }

    public static ApplicationContext loadParentContext(final ApplicationContext ac) {
        final ApplicationContext root = createApplicationLevelSpringApplicationContext(ac);
        // With no context to attach to, the new context itself is returned.
        if (ac == null) return root;

        setRootApplicationContext(ac, root);

        return ac;
    }

    public static ApplicationContext getRootApplicationContext(final ApplicationContext ac) {
        // Returns null, not a context, when any link in the chain is not configurable.
        if (!(ac instanceof ConfigurableApplicationContext)) return null;

        final ConfigurableApplicationContext cac = (ConfigurableApplicationContext) ac;
        final ApplicationContext parent = cac.getParent();
        if (parent == null) return ac;
        else return getRootApplicationContext(parent);
    }

    public static void handleWebApplicationContext(final ApplicationContext ac) {
        if (ac == null || ! (ac instanceof WebApplicationContext)) return;

        final WebApplicationContext wac = (WebApplicationContext) ac;
        final ApplicationContext currentRoot = getRootApplicationContext(wac);
        if (currentRoot != null && currentRoot instanceof  SpringServerApplicationContext) return;

        final ApplicationContext root = createApplicationLevelSpringApplicationContext(wac);
        setRootApplicationContext(wac, root);
    }

    public static void setParentBeanFactoryIfNecessary(final ApplicationContext ac, final BeanFactory bf) {
        if (!(ac instanceof WebApplicationContext)) return;

        final ApplicationContext root = getRootApplicationContext(ac);
        // The web context must have an ancestor, that ancestor must be the server context, and the
        // factory must have no parent yet. An existing parent is never replaced.
        if (root == ac) return;
        if (!(root instanceof SpringServerApplicationContext)) return;

        if (!(bf instanceof DefaultListableBeanFactory)) return;

        final DefaultListableBeanFactory dlbf = (DefaultListableBeanFactory) bf;
        if (dlbf.getParentBeanFactory() != null) return;

        final BeanFactory parent = ((SpringServerApplicationContext) root).getBeanFactory();
        dlbf.setParentBeanFactory(parent);
    }
}
