/*
 * Turns a component model into a running Spring application context and dispatches service calls
 * into it. deploy first has every binding parsed. It then reads the component's bean definitions
 * from its already parsed document, adds one proxy bean per reference backed by
 * ScaReferenceHandler, and refreshes the context. Only then is the context stored on the model,
 * which is returned as the token. invoke looks up that context, the service's target bean and a
 * matching method; undeploy clears the context and closes it.
 */
package weblogic.sca.engine;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.springframework.beans.factory.xml.DefaultNamespaceHandlerResolver;
import org.springframework.beans.factory.xml.NamespaceHandler;
import org.springframework.beans.factory.xml.NamespaceHandlerResolver;
import org.springframework.beans.factory.xml.NamespaceHandlerSupport;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.core.io.UrlResource;

import weblogic.sca.api.ScaBinding;
import weblogic.sca.api.ScaBindingComponentManager;
import weblogic.sca.api.ScaComponentModel;
import weblogic.sca.api.ScaComponentToken;
import weblogic.sca.api.ScaEngine;
import weblogic.sca.api.ScaException;
import weblogic.sca.api.ScaMessage;
import weblogic.sca.api.ScaReference;
import weblogic.sca.api.ScaService;
import weblogic.sca.container.WlsScaDebugLogger;
import weblogic.sca.engine.util.WlsScaMessage;
import weblogic.sca.engine.util.WlsScaUtils;

/**
 * Runs each component as a Spring application context: the component's beans, plus one bean per
 * reference whose calls go to the binding component manager. Calls of services run on their
 * target beans.
 */
class SpringScaEngine implements ScaEngine {

    /**
     * Source tag for the debug log lines.
     */
    private static String myClsName = SpringScaEngine.class.getName();

    private final ScaBindingComponentManager bcMgr;

    SpringScaEngine(ScaBindingComponentManager bcMgr) {
        this.bcMgr = bcMgr;
    }

    public ScaComponentToken deploy(ScaComponentModel model) throws ScaException {
        ScaComponentModelImpl cmp = (ScaComponentModelImpl) model;
        String cfgFileName = WlsScaUtils.getConfigFileNameFromToken(cmp);

        // Each binding is parsed by the binding component of its kind
        for (ScaService svc : cmp.getServices()) {
            parseBindings(svc.getBindings());
        }
        for (ScaReference ref : cmp.getReferences()) {
            parseBindings(ref.getBindings());
        }

        // By now each binding holds its model, so a binding that cannot be parsed has already
        // failed deploy before any context exists. The component's loader serves both the context
        // and the bean classes so that the component's own types resolve.
        ClassLoader loader = cmp.getClassLoader();
        GenericApplicationContext ctx = new GenericApplicationContext();
        ctx.setDisplayName(cfgFileName);
        ctx.setClassLoader(loader);
        try {
            XmlBeanDefinitionReader reader = new XmlBeanDefinitionReader(ctx);
            reader.setBeanClassLoader(loader);
            // Spring fails on elements of a namespace it has no handler for, so the SCA elements
            // of the same document need this resolver.
            reader.setNamespaceHandlerResolver(new ScaNamespaceHandlerResolver(loader));
            // The document was parsed when the model was loaded; the URL resource is passed as the
            // source of the definitions, which Spring uses, for example, to resolve relative
            // imports.
            reader.registerBeanDefinitions(cmp.getDocument(), new UrlResource(cmp.getConfigURL()));

            for (ScaReference ref : cmp.getReferences()) {
                Object refBean = Proxy.newProxyInstance(loader, new Class[] { ref.getJavaInterface() },
                    new ScaReferenceHandler(bcMgr, cmp, ref.getName()));
                // Registered before refresh so that bean definitions can refer to a reference by
                // its name and have the proxy injected.
                ctx.getBeanFactory().registerSingleton(ref.getName(), refBean);
            }
            // refresh creates the singleton beans. Failures of Spring here are RuntimeExceptions,
            // which become a ScaException with the same cause.
            ctx.refresh();
        } catch (RuntimeException e) {
            WlsScaDebugLogger.dbg(myClsName, "deploy(): cannot start " + cfgFileName, e);
            throw new ScaException("Cannot start the Spring application context of " + cfgFileName
                + ": " + e.getMessage(), e);
        }
        // Set only after a successful refresh, so a failed deploy leaves the model without a
        // context and invoke rejects calls to it.
        cmp.setApplicationContext(ctx);
        WlsScaDebugLogger.dbg(myClsName, "deploy(): started " + cfgFileName);
        return cmp;
    }

    public void undeploy(ScaComponentToken token) throws ScaException {
        WlsScaUtils.assertNotNull(token, "Null application - nothing to undeploy!");
        ScaComponentModelImpl cmp = (ScaComponentModelImpl) token;
        ConfigurableApplicationContext ctx = cmp.getApplicationContext();
        // Cleared before closing, so an invoke that reads the context afterwards reports the
        // component as not deployed; a second undeploy finds null and does nothing.
        cmp.setApplicationContext(null);
        if (ctx != null) {
            ctx.close();
        }
    }

    /**
     * Runs the operation on the target bean of the service and returns its result as the
     * message's only value.
     */
    public ScaMessage<Object> invoke(ScaComponentToken component, String serviceName, Method operation,
        ScaMessage<Object> msg, Object ctx) throws ScaException {
        WlsScaUtils.assertNotNull(component, "Null application - no service to invoke!");
        ScaComponentModelImpl cmp = (ScaComponentModelImpl) component;
        ConfigurableApplicationContext appCtx = cmp.getApplicationContext();
        WlsScaUtils.assertNotNull(appCtx, "Application " + WlsScaUtils.getConfigFileNameFromToken(cmp)
            + " is not deployed");
        ScaServiceImpl svc = cmp.getService(serviceName);
        WlsScaUtils.assertNotNull(svc, "No service " + serviceName + " in "
            + WlsScaUtils.getConfigFileNameFromToken(cmp));

        Object bean;
        try {
            bean = appCtx.getBean(svc.getTarget());
        } catch (RuntimeException e) {
            throw new ScaException("Cannot get the target " + svc.getTarget() + " of service " + serviceName, e);
        }
        // The method is looked up on the service interface when the bean implements it, and
        // otherwise on the bean's class, e.g. for a bean that has the operation's methods without
        // implementing the interface.
        Method method = findMethod(svc.getJavaInterface().isInstance(bean) ? svc.getJavaInterface()
            : bean.getClass(), operation);
        WlsScaUtils.assertNotNull(method, "The target " + svc.getTarget() + " of service " + serviceName
            + " has no method " + operation);

        WlsScaDebugLogger.dbg(myClsName, "invoke(): " + serviceName + "." + operation.getName());
        Object result;
        try {
            // A null message means no arguments. The target's own exception, not the reflection
            // wrapper, becomes the ScaException's cause, which ScaReferenceHandler rethrows when
            // the method declares it.
            result = method.invoke(bean, (msg == null) ? new Object[0] : msg.getValues());
        } catch (InvocationTargetException e) {
            throw new ScaException("Exception invoking " + operation.getName() + " on service "
                + serviceName, e.getCause());
        } catch (IllegalAccessException e) {
            throw new ScaException("Cannot invoke " + operation.getName() + " on service " + serviceName, e);
        } catch (IllegalArgumentException e) {
            throw new ScaException("Cannot invoke " + operation.getName() + " on service " + serviceName, e);
        }
        WlsScaMessage resp = new WlsScaMessage();
        // A void method gives null as the only value.
        resp.setValues(new Object[] { result });
        return resp;
    }

    private void parseBindings(Iterable<ScaBinding> bindings) throws ScaException {
        // A binding of any other class fails here with ClassCastException, not with ScaException.
        for (ScaBinding bdg : bindings) {
            ((WlsScaBindingTarget) bdg).setModel(bcMgr.parseScaBinding(bdg));
        }
    }

    /*
     * The operation may come from a copy of the interface that a binding made (in another class
     * loader), so it is matched by name and parameter type names when its own types don't fit.
     */
    private static Method findMethod(Class cls, Method operation) {
        try {
            // Exact lookup first, which succeeds when the operation's parameter classes are the
            // ones this class sees.
            return cls.getMethod(operation.getName(), operation.getParameterTypes());
        } catch (NoSuchMethodException e) {
            Class[] types = operation.getParameterTypes();
            for (Method m : cls.getMethods()) {
                // Example: a parameter com.x.Order from a binding's loader matches the target's
                // com.x.Order by name. The first fitting method in getMethods order is returned,
                // or null when none fits.
                if (m.getName().equals(operation.getName()) && m.getParameterTypes().length == types.length) {
                    boolean same = true;
                    for (int i = 0; i < types.length && same; i++) {
                        same = m.getParameterTypes()[i].getName().equals(types[i].getName());
                    }
                    if (same) {
                        return m;
                    }
                }
            }
            return null;
        }
    }

    /*
     * The service and reference elements are read by the engine; to Spring they define no beans.
     */
    private static class ScaNamespaceHandlerResolver implements NamespaceHandlerResolver {
        private final NamespaceHandlerResolver defaultResolver;
        /**
         * The empty init registers no parsers, and parse returns null for every element, so no
         * bean definition is registered.
         */
        private final NamespaceHandler scaHandler = new NamespaceHandlerSupport() {
            public void init() {
            }

            @Override
            public org.springframework.beans.factory.config.BeanDefinition parse(org.w3c.dom.Element element,
                org.springframework.beans.factory.xml.ParserContext parserContext) {
                return null;
            }
        };

        ScaNamespaceHandlerResolver(ClassLoader loader) {
            // Other namespaces are resolved through the component's loader, so handler mappings
            // that this loader can see are found.
            defaultResolver = new DefaultNamespaceHandlerResolver(loader);
        }

        public NamespaceHandler resolve(String namespaceUri) {
            if (WlsScaImplementation.SCA_NAMESPACE.equals(namespaceUri)) {
                return scaHandler;
            }
            return defaultResolver.resolve(namespaceUri);
        }
    }
}
