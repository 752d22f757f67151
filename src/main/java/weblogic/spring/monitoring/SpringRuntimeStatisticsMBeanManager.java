package weblogic.spring.monitoring;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.aopalliance.intercept.MethodInterceptor;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.AbstractApplicationContext;
import org.springframework.web.context.WebApplicationContext;

import weblogic.diagnostics.debug.DebugLogger;
import weblogic.management.ManagementException;
import weblogic.management.runtime.RuntimeMBeanDelegate;
import weblogic.management.runtime.WebAppComponentRuntimeMBean;
import weblogic.spring.beans.SpringServerApplicationContext;
import weblogic.spring.beans.SpringServerApplicationContextUtils;
import weblogic.spring.monitoring.instrumentation.SpringInstrumentationUtils;
import weblogic.spring.monitoring.interceptors.AbstractViewInterceptor;
import weblogic.spring.monitoring.interceptors.TransactionTemplateInterceptor;
import weblogic.spring.monitoring.interceptors.ViewResolverInterceptor;

public class SpringRuntimeStatisticsMBeanManager
{
    private static DebugLogger debugLogger = DebugLogger.getDebugLogger("DebugSpringStatistics");

    private SpringRuntimeMBeanImpl springRuntimeMBean;
    private ClassLoader classLoader;

    public static final boolean isEnabled()
    {
        return SpringInstrumentationUtils.isEnabled();
    }

    // If adding a new class here, also add to loadClasses.
    private Class abstractApplicationContextClass = null;
    private Class abstractBeanFactoryClass = null;
    private Class abstractPlatformTransactionManagerClass = null;
    private Class transactionTemplateClass = null;
    private Class dispatcherServletClass = null;
    private Class abstractViewClass = null;
    private Class viewResolverClass = null;

    // The MBeans for runtime monitoring of servlet classes are not
    // registered if this flag is false.
    private boolean servletClassesFound = false;


    // The following maps are keyed by the bean object; the application context
    // map is keyed by the bean factory.

    private HashMap<Object, SpringApplicationContextRuntimeMBeanImpl> springApplicationContextRuntimeMBeans;
    private HashMap<Object, SpringTransactionManagerRuntimeMBeanImpl> springTransactionManagerRuntimeMBeans;
    private HashMap<Object, SpringTransactionTemplateRuntimeMBeanImpl> springTransactionTemplateRuntimeMBeans;
    private HashMap<Object, SpringViewRuntimeMBeanImpl> springViewRuntimeMBeans;
    private HashMap<Object, SpringViewResolverRuntimeMBeanImpl> springViewResolverRuntimeMBeans;

    // keeps track of registered ApplicationContext runtimeMBeans so they can be cleaned up when shutting down.
    private HashMap<Object, SpringApplicationContextRuntimeMBeanImpl> springApplicationContextRuntimeMBeansByAC;

    // keeps track of a SpringRuntimeStatisticsMBeanManager on a per RootApplicationContext Basis
    // Note, for a J2EE Spring app, the ApplicationContext might not be of type AbstractApplicationContext
    // but we will create/retrieve an instance when updateBeanFactory is called
    private static HashMap<AbstractApplicationContext, SpringRuntimeStatisticsMBeanManager> instancesByApplicationContext
    = new HashMap<AbstractApplicationContext, SpringRuntimeStatisticsMBeanManager>();

    // keeps track of which beanFactory each SpringRuntimeMBeanManager is associated with
    private static HashMap<ConfigurableListableBeanFactory, SpringRuntimeStatisticsMBeanManager> instancesByBeanFactory
    = new HashMap<ConfigurableListableBeanFactory, SpringRuntimeStatisticsMBeanManager>();


    /**
     * Returns the SpringRuntimeStatisticsMBeanManager associated with the beanFactory
     * @param beanFactory to get manager for
     * @return SpringRuntimeStatisticsMBeanManager associated with the beanFactory
     */
    public static synchronized SpringRuntimeStatisticsMBeanManager getInstance(
                                                         ConfigurableListableBeanFactory beanFactory)
    {
        if( debugLogger.isDebugEnabled() )
        {
            debugLogger.debug("SpringRuntimeStatisticsMBeanManager.getInstance(" + beanFactory + ")" );
        }
        if (isEnabled() == false) return null;

        return instancesByBeanFactory.get(beanFactory);
    }

    /**
     * Add applicationContext to potentially create a SpringRuntimeStatisticsMBeanManager for it.
     * @param ac object that's potentially an AbstractApplicationContext
     */
    public static synchronized void addApplicationContext(Object ac) {
        if (debugLogger.isDebugEnabled())
        {
            debugLogger.debug("SpringRuntimeStatisticsMBeanManager.addApplicationContext(" + ac + ")" );
        }
        if ((isEnabled() == false) || (ac == null)) return;
        if (!(ac instanceof AbstractApplicationContext)) return;
        AbstractApplicationContext applicationContext = (AbstractApplicationContext)ac;

        SpringRuntimeStatisticsMBeanManager manager =
            instancesByApplicationContext.get(SpringRuntimeStatisticsMBeanManager.getRootContext(
                                                                                 applicationContext));

        if (manager == null) {
            manager = new SpringRuntimeStatisticsMBeanManager(ac.getClass().getClassLoader(),
                                                              applicationContext);
            instancesByApplicationContext.put(applicationContext, manager);
        }
    }

    /**
     * When a bean factory is updated (if it's an AbstractApplicationContext):
     * 1)  PostProcessor is added to the bean factory
     * 2) updateBeanFactory is called to create/update the SpringApplicationContextRuntimeMBeans for the bean factory.
     * @param ac
     */
    public static synchronized void updateBeanFactory(Object ac){
        if( debugLogger.isDebugEnabled() )
        {
            debugLogger.debug("SpringRuntimeStatisticsMBeanManager.updateBeanFactory(" + ac + ")" );
        }
        if ((ac == null) || (!(ac instanceof AbstractApplicationContext))) return;
        if ((isEnabled() == false) && (ac instanceof SpringServerApplicationContext)) return;

        AbstractApplicationContext applicationContext = (AbstractApplicationContext)ac;
        ConfigurableListableBeanFactory beanFactory = applicationContext.getBeanFactory();
        ContextInfo info = new ContextInfo(applicationContext);

        // Before we grab a manager for this Application Context, see if we need to do
        // the special magic for registering/deregistering this ApplicationContext
        // with WebLogic Server.
        boolean rootWebAppContext = false;
        if (info.isWebApp() && info.isRoot()) {
            rootWebAppContext = true;
            SpringServerApplicationContextUtils.handleWebApplicationContext(applicationContext);
            SpringServerApplicationContextUtils.setParentBeanFactoryIfNecessary(applicationContext, beanFactory);
        }
        if (isEnabled() == false) return;

        WeblogicSpringApplicationListener webIntegration = null;
        if (rootWebAppContext) {
            // this is the root web app context, we need to register our
            // WeblogicSpringApplicationListener with the applicationContext
            if( debugLogger.isDebugEnabled() )
            {
                debugLogger.debug("Creating WeblogicSpringApplicationListener for " + ac);
            }
            webIntegration = new WeblogicSpringApplicationListener(true);
            applicationContext.addBeanFactoryPostProcessor(webIntegration);
            applicationContext.addApplicationListener(webIntegration);
        }

        SpringRuntimeStatisticsMBeanManager manager =
            instancesByApplicationContext.get(info.getRootContext());
        if (manager == null) {
            // The instances of this class are managed by the main
            // applicationContext.  If this is a child application context
            // and we don't have a manager for the parent, we will ignore this
            // one.
            if ((applicationContext.getParent() != null) ||
                (!(ac instanceof SpringServerApplicationContext))) {
                return;
            }
            // We were unable to find an instance for this application context
            // at startup so we will try to add it again.  This code path only
            // happens for Spring Server applications.
            addApplicationContext(applicationContext);
            manager = instancesByApplicationContext.get(applicationContext);
        } else {
            if (webIntegration != null) {
                // if we found a manager, we need to update the
                // WeblogicSpringApplicationListener with the manager.
                webIntegration.setSpringRuntimeStatisticsMBeanManager(manager);
            }
        }


        beanFactory.addBeanPostProcessor(new PostProcessor(manager, applicationContext));
        instancesByBeanFactory.put(beanFactory, manager);
        manager.updateBeanFactory(applicationContext, beanFactory);
    }

    /**
     * Remove the applicationContext references on behalf of the manager.  Passed in
     * ac may not be of type AbstractApplicationContext
     * @param ac
     * @param manager
     * @param removeManager true if the passed in manager should no longer be associated with
     *        this applicationContext
     */
    public static synchronized void removeApplicationContext(Object ac, SpringRuntimeStatisticsMBeanManager manager,
            boolean removeManager) {
        if( debugLogger.isDebugEnabled() )
        {
            debugLogger.debug("SpringRuntimeStatisticsMBeanManager.removeApplicationContext(" + ac + ")" );
        }
        if ((isEnabled() == false) || (ac == null)) return;
        if (!(ac instanceof AbstractApplicationContext)) return;
        AbstractApplicationContext applicationContext = (AbstractApplicationContext)ac;

        ConfigurableListableBeanFactory beanFactory = applicationContext.getBeanFactory();

        instancesByBeanFactory.remove(beanFactory);
        SpringRuntimeStatisticsHolder.removeGlobalSpringApplicationContextRuntimeMBeanImpl(beanFactory);
        if (manager != null)
            manager.cleanup(applicationContext);
        if (removeManager)
            instancesByApplicationContext.remove(ac);
    }

    private SpringRuntimeStatisticsMBeanManager(ClassLoader classLoader,
            AbstractApplicationContext applicationContext) {

        this.classLoader = classLoader;
        loadClasses();
    }

    /**
     * Create a new SpringApplicationContextRuntimeMBeanImpl or update one if it already exists for
     * the ApplicationContext and beanFactory
     * @param applicationContext
     * @param beanFactory
     */
    private void updateBeanFactory(AbstractApplicationContext applicationContext,
            ConfigurableListableBeanFactory beanFactory) {
        SpringApplicationContextRuntimeMBeanImpl runtimeMBean = null;
        if (springApplicationContextRuntimeMBeans == null)
        {
            springApplicationContextRuntimeMBeans =
                new HashMap<Object, SpringApplicationContextRuntimeMBeanImpl>();
        }
        if (springApplicationContextRuntimeMBeansByAC == null)
        {
            springApplicationContextRuntimeMBeansByAC =
                new HashMap<Object, SpringApplicationContextRuntimeMBeanImpl>();
        } else {
            runtimeMBean = springApplicationContextRuntimeMBeansByAC.get(applicationContext);
        }


        if (runtimeMBean != null) {
            // Already created.
            if (debugLogger.isDebugEnabled())
            {
                debugLogger.debug("updating BeanFactory for existing SpringApplicationContextRuntimeMBean");
            }
            runtimeMBean.updateBeanFactory();
        }
        else
        {
            if (debugLogger.isDebugEnabled())
            {
                debugLogger.debug("Creating new SpringApplicationContextRuntimeMBean");
            }
            try
            {
                runtimeMBean =
                    new SpringApplicationContextRuntimeMBeanImpl(applicationContext.getDisplayName(),
                                                                 applicationContext);

                springApplicationContextRuntimeMBeans.put(beanFactory, runtimeMBean);
                springApplicationContextRuntimeMBeansByAC.put(applicationContext, runtimeMBean);
                SpringRuntimeStatisticsHolder.putGlobalSpringApplicationContextRuntimeMBeanImpl(beanFactory,
                                                                                                runtimeMBean);
            }
            catch (ManagementException e)
            {
                if (debugLogger.isDebugEnabled())
                {
                    debugLogger.debug("updateBeanFactory ignoring", e);
                }
            }
        }
    }

    /**
     * Retrieve the SpringApplicationContextRuntimeMBeanImpl associated with the beanFactory
     * @param bean
     * @return SpringApplicationContextRuntimeMBeanImpl object
     */
    public synchronized SpringApplicationContextRuntimeMBeanImpl getSpringApplicationContextRuntimeMBeanImpl(Object bean) {
        return springApplicationContextRuntimeMBeans != null
                ? springApplicationContextRuntimeMBeans.get(bean) : null;
    }

    /**
     * Retrieve the SpringTransactionManagerRuntimeMBeanImpl associated with the bean
     * @param bean in
     * @return SpringTransactionManagerRuntimeMBeanImpl
     */
    public synchronized SpringTransactionManagerRuntimeMBeanImpl getSpringTransactionManagerRuntimeMBeanImpl(Object bean) {
        return springTransactionManagerRuntimeMBeans != null
                ? springTransactionManagerRuntimeMBeans.get(bean) : null;
    }

    /**
     * Retrieve the SpringTransactionTemplateRuntimeMBeanImpl associated with the bean
     * @param bean
     * @return SpringTransactionTemplateRuntimeMBeanImpl
     */
    public synchronized SpringTransactionTemplateRuntimeMBeanImpl getSpringTransactionTemplateRuntimeMBeanImpl(Object bean) {
        return springTransactionTemplateRuntimeMBeans != null ? springTransactionTemplateRuntimeMBeans.get(bean)
                : null;
    }

    /**
     * Retrieve the SpringViewRuntimeMBeanImpl associated with the bean
     * @param bean
     * @return SpringViewRuntimeMBeanImpl object
     */
    public synchronized SpringViewRuntimeMBeanImpl getSpringViewRuntimeMBeanImpl(Object bean) {
        return springViewRuntimeMBeans != null ? springViewRuntimeMBeans.get(bean) : null;
    }

    /**
     * Retrieve the SpringViewResolverRuntimeMBeanImpl associated with the bean
     * @param bean
     * @return SpringViewResolverRuntimeMBeanImpl
     */
    public synchronized SpringViewResolverRuntimeMBeanImpl getSpringViewResolverRuntimeMBeanImpl(Object bean) {
        return springViewResolverRuntimeMBeans != null ? springViewResolverRuntimeMBeans.get(bean)
                : null;
    }

    /**
     * Register the runtime MBeans for this SpringRuntime
     * @param springRuntimeMBean the SpringRuntimeMBeanImpl
     * @param ac The ApplicationContext whose previously registered MBeans are unregistered first
     * @param webAppComponentRuntimeMBean the webAppComponentRuntimeMBeanImpl
     */
    public void registerRuntimeMBeans(SpringRuntimeMBeanImpl springRuntimeMBean,
                                      ApplicationContext ac,
                                      WebAppComponentRuntimeMBean webAppComponentRuntimeMBean)
    {
        if (debugLogger.isDebugEnabled())
        {
            debugLogger.debug("SpringRuntimeStatisticsMBeanManager.registerRuntimeMBeans()");
        }

        // If the context's MBeans were registered before, unregister the existing MBeans first.
        SpringApplicationContextRuntimeMBeanImpl registered = springApplicationContextRuntimeMBeansByAC.get(ac);
        if (registered != null && registered.isRegistered()) {
            unregisterRegisteredRuntimeMBeans(ac);
        }
        this.springRuntimeMBean = springRuntimeMBean;

        // Register the children explicitly rather than relying on the springRuntimeMBean.

        for (SpringApplicationContextRuntimeMBeanImpl runtimeMBean : springApplicationContextRuntimeMBeans.values()) {
            try {
                if (runtimeMBean.isRegistered()) continue;
                removeMBeanFromParent(runtimeMBean);
                runtimeMBean.setParent(springRuntimeMBean);
                runtimeMBean.register();
                springRuntimeMBean.addSpringApplicationContextRuntimeMBean(runtimeMBean);
            } catch (ManagementException ignore) {
            }
        }

        if (springTransactionTemplateRuntimeMBeans != null) {
            for (SpringTransactionTemplateRuntimeMBeanImpl runtimeMBean : springTransactionTemplateRuntimeMBeans.values()) {
                try {
                    if (runtimeMBean.isRegistered()) continue;
                    removeMBeanFromParent(runtimeMBean);
                    runtimeMBean.setParent(springRuntimeMBean);
                    runtimeMBean.register();
                    springRuntimeMBean.addSpringTransactionTemplateRuntimeMBean(runtimeMBean);
                } catch (ManagementException ignore) {
                }
            }
        }

        if (springViewRuntimeMBeans != null) {
            for (SpringViewRuntimeMBeanImpl runtimeMBean : springViewRuntimeMBeans.values()) {
                try {
                    if (runtimeMBean.isRegistered()) continue;
                    removeMBeanFromParent(runtimeMBean);
                    runtimeMBean.setParent(springRuntimeMBean);
                    runtimeMBean.register();
                    springRuntimeMBean.addSpringViewRuntimeMBean(runtimeMBean);
                } catch (ManagementException ignore) {
                }
            }
        }

        if (springViewResolverRuntimeMBeans != null) {
            for (SpringViewResolverRuntimeMBeanImpl runtimeMBean : springViewResolverRuntimeMBeans.values()) {
                try {
                    if (runtimeMBean.isRegistered()) continue;
                    removeMBeanFromParent(runtimeMBean);
                    runtimeMBean.setParent(springRuntimeMBean);
                    runtimeMBean.register();
                    springRuntimeMBean.addSpringViewResolverRuntimeMBean(runtimeMBean);
                } catch (ManagementException ignore) {
                }
            }
        }

        if (springTransactionManagerRuntimeMBeans != null) {
            for (SpringTransactionManagerRuntimeMBeanImpl runtimeMBean : springTransactionManagerRuntimeMBeans.values()) {
	            try {
                    if (runtimeMBean.isRegistered()) continue;
                    removeMBeanFromParent(runtimeMBean);
	                runtimeMBean.setParent(springRuntimeMBean);
	                runtimeMBean.register();
	                springRuntimeMBean.addSpringTransactionManagerRuntimeMBean(runtimeMBean);
	            }
	            catch (ManagementException e)
	            {
	                if (debugLogger.isDebugEnabled()) {
                        debugLogger.debug("ignoring", e);
                    }
	            }
            }
        }
    }

    /**
     * Looks up the view runtime MBean for the resolved bean; no association is recorded.
     * @param resolver
     * @param bean
     */
    public void associateViewAndApplicationContext(SpringViewResolverRuntimeMBeanImpl resolver,
                                                   Object bean) {

        if ((springViewRuntimeMBeans == null) || (resolver == null)) return;

        SpringViewRuntimeMBeanImpl runtimeMBean = springViewRuntimeMBeans.get(bean);


        if (runtimeMBean == null) return;
    }

    private void cleanup(Object ac) {
        unregisterRegisteredRuntimeMBeans(ac);
    }

    /**
     * Unregisters the child runtime MBeans that were added in registerRuntimeMBeans
     * for the given application context.
     */
    public synchronized void unregisterRegisteredRuntimeMBeans(Object applicationContext)
    {

        if (debugLogger.isDebugEnabled())
        {
            debugLogger.debug("SpringRuntimeStatisticsMBeanManager.unregisterRuntimeMBeans()");
        }

        // Remove the SpringApplicationContextRuntimeMBeanImpl for this application context
        // from the springruntime monitoring graph and unregister it.
        if (applicationContext != null) {
            removeSpringApplicationContextRuntimeMBeanByAC(applicationContext);
        }

        if( null != springTransactionTemplateRuntimeMBeans )
        {
            if (springRuntimeMBean != null) {
                springRuntimeMBean.removeRegisteredTransactionTemplateRuntimeMBeans(applicationContext);
            }
            unregisterAndRemoveRegisteredRuntimeDelegates(applicationContext,
                springTransactionTemplateRuntimeMBeans, null);
        }
        if( null != springViewRuntimeMBeans )
        {
            if (springRuntimeMBean != null) {
                springRuntimeMBean.removeRegisteredViewRuntimeMBeans(applicationContext);
            }
            unregisterAndRemoveRegisteredRuntimeDelegates(applicationContext, springViewRuntimeMBeans, null);
        }
        if( null != springViewResolverRuntimeMBeans )
        {
            if (springRuntimeMBean != null) {
                springRuntimeMBean.removeRegisteredViewResolverRuntimeMBeans(applicationContext);
            }
            unregisterAndRemoveRegisteredRuntimeDelegates(applicationContext, springViewResolverRuntimeMBeans, null);
        }
        if( null != springTransactionManagerRuntimeMBeans )
        {
            if (springRuntimeMBean != null) {
                springRuntimeMBean.removeRegisteredTransactionManagerRuntimeMBeans(applicationContext);
            }
            unregisterAndRemoveRegisteredRuntimeDelegates(applicationContext, springTransactionManagerRuntimeMBeans,
                    SpringRuntimeStatisticsHolder.getGlobalSpringTransactionManagerRuntimeMBeanMap());
        }

    }


    /**
     * Remove the SpringApplicationContextRuntimeMBean for the application context and unregister it.
     * @param applicationContext
     */
    private void removeSpringApplicationContextRuntimeMBeanByAC(Object applicationContext) {
        if ((applicationContext == null) ||
            (springApplicationContextRuntimeMBeansByAC == null)) return;

        SpringApplicationContextRuntimeMBeanImpl mbeanToRemove =
            springApplicationContextRuntimeMBeansByAC.get(applicationContext);
        if (mbeanToRemove != null)
        {
            if (springRuntimeMBean != null) {
                springRuntimeMBean.removeSpringApplicationContextRuntimeMBean(mbeanToRemove);
            }
            if (springApplicationContextRuntimeMBeans != null)
            {
                Collection<Map.Entry<Object, SpringApplicationContextRuntimeMBeanImpl>> entries = springApplicationContextRuntimeMBeans.entrySet();
                if( null != entries )
                {
                    SpringApplicationContextRuntimeMBeanImpl mbean;

                    Iterator iter = entries.iterator();
                    while (iter.hasNext())
                    {
                        Map.Entry<Object, SpringApplicationContextRuntimeMBeanImpl> entry =
                            (Map.Entry<Object, SpringApplicationContextRuntimeMBeanImpl>)iter.next();
                        mbean = entry.getValue();

                        if (mbean == mbeanToRemove) {
                            iter.remove();
                            break;
                        }
                    }
                }
            }

            if (mbeanToRemove.isRegistered() == true)
            {
                try {
                    mbeanToRemove.unregister();
                }
                catch ( ManagementException e ){
                    if( debugLogger.isDebugEnabled() )
                    {
                        debugLogger.debug("ignoring", e);
                    }
                }
            }
            springApplicationContextRuntimeMBeansByAC.remove(applicationContext);
        }
    }

    /**
     * Unregister and remove registered delegates from the given map.
     * @param map - runtime delegates.
     */
    private void unregisterAndRemoveRegisteredRuntimeDelegates(Object applicationContext, HashMap map, ConcurrentHashMap staticMap)
    {
        if (map != null)
        {
            Collection<Map.Entry<Object, Object>> entries = (Collection<Map.Entry<Object, Object>>)map.entrySet();
            if( null != entries )
            {
                SpringBaseRuntimeMBeanImpl mbean;

                Iterator iter = entries.iterator();
                while (iter.hasNext())
                {
                    Map.Entry<Object, Object> entry = (Map.Entry)iter.next();
                    mbean = (SpringBaseRuntimeMBeanImpl)entry.getValue();

                    // Only remove for the specified application context
                    // null means clean up all.
                    if ((applicationContext != null) &&
                            ((mbean.getApplicationContext() == null) ||
                             (mbean.getApplicationContext() != applicationContext))) continue;

                    if (mbean.isRegistered() == true && mbean != null)
                    {
                        try{
                            mbean.unregister();
                        }
                        catch ( ManagementException e ){
                            if( debugLogger.isDebugEnabled() )
                            {
                                debugLogger.debug("ignoring", e);
                            }
                        }
                    }
                    iter.remove();
                    if( null != staticMap )
                    {
                        staticMap.remove(entry.getKey());
                    }
                }
            }
        }
    }

    /*
     * Creates a class-based proxy around the bean that applies the given interceptor.
     * intfToExport is not used.
     * @param intfToExport
     * @param bean
     * @param interceptor
     * @return Proxied object
     */
    private Object proxyBean(Class intfToExport, Object bean, MethodInterceptor interceptor)
    {
        ProxyFactory proxyFactory = new ProxyFactory();
        proxyFactory.setProxyTargetClass(true);
        proxyFactory.addAdvice(interceptor);
        proxyFactory.setTarget(bean);
        return proxyFactory.getProxy();
    }

    /*
     * Loads the monitored Spring classes using the configured classloader
     */
    private void loadClasses() {
        abstractApplicationContextClass =
            loadClass("org.springframework.context.support.AbstractApplicationContext");

        abstractBeanFactoryClass =
            loadClass("org.springframework.beans.factory.support.AbstractBeanFactory");

        abstractPlatformTransactionManagerClass =
            loadClass("org.springframework.transaction.support.AbstractPlatformTransactionManager");

        transactionTemplateClass =
            loadClass("org.springframework.transaction.support.TransactionTemplate");

        // The MBeans for runtime monitoring of servlet classes are not
        // registered if the servlet classes are not found.
        dispatcherServletClass =
            loadClass("org.springframework.web.servlet.DispatcherServlet");

        abstractViewClass =
            loadClass("org.springframework.web.servlet.view.AbstractView");

        viewResolverClass =
            loadClass("org.springframework.web.servlet.ViewResolver");

       servletClassesFound = (dispatcherServletClass != null) &&
                             (abstractViewClass != null) &&
                             (viewResolverClass != null);


        if (debugLogger.isDebugEnabled())
        {
            debugLogger.debug("servlet classes were" + (servletClassesFound ? " " : " not ") + "found");
        }
    }

    /**
     * Attemps to load a class using the configured classloader.
     * Used by loadClasses.
     * @param name
     * @return Loaded class, or null if not found
     */
    private Class loadClass(String name) {
        Class clazz;

        try {
            clazz = Class.forName(name, true, classLoader);
        } catch(ClassNotFoundException e) {
            clazz = null;
        }

        return clazz;
    }

    /**
     * Check if obj is an instance of clazz.  If clazz is null, will return false
     * @param obj
     * @param clazz
     * @return boolean whether obj is instance of the class clazz.
     */
    private boolean isInstanceOf(Object obj, Class clazz)
    {
        if (clazz == null)
        {
            return false;
        }
        return clazz.isInstance(obj);
    }

    /**
     * Return true if
     *        dispatcherServletClass.isAssignableFrom(servletClassName)
     *
     * This may happen if user derives from a Spring class and then
     * declares that class in the web.xml as the Servlet.
     */
    private boolean isDispatcherServletClassAssignableFromServletClass(
                    String servletClassName)
    {
        if ((servletClassName == null) || (dispatcherServletClass == null)) return false;

        try
        {
            Class servletClass = Class.forName(servletClassName, true,
                                               dispatcherServletClass.getClassLoader());
            return dispatcherServletClass.isAssignableFrom(servletClass);
        }
        catch (ClassNotFoundException e)
        {
            // ignore
        }

        return false;
    }


    private void removeMBeanFromParent(RuntimeMBeanDelegate runtimeMBean) {
        if ((runtimeMBean.getParent() != null) &&
            (runtimeMBean.getParent() instanceof RuntimeMBeanDelegate))
        {
            ((RuntimeMBeanDelegate)runtimeMBean.getParent()).removeChild(runtimeMBean);
        }
    }

    /**
     * Retrieve the root of the ApplicationContext hierarchy
     * @param applicationContext
     * @return returns the root of the hierarchy or null if applicationContext was null
     */
    private static Object getRootContext(AbstractApplicationContext applicationContext)
    {
        if (applicationContext == null) return null;
        ApplicationContext current = applicationContext;

        for( ApplicationContext parent = current.getParent();
            parent != null;
            parent = current.getParent() )
        {
            current = parent;
        }

        return current;
    }

    /**
     * Class to extract information about ApplicationContext:
     *    isWebApp
     *    isRoot - whether or not this application context is the root (parent is null)
     *    isSpringServerAppContext - is this ApplicationContext a Spring Server AppContext
     *
     */
    private static class ContextInfo {
        private boolean isWebApp = false;
        private boolean isSpringServerAppContext = false;
        private AbstractApplicationContext applicationContext = null;

        public ContextInfo(AbstractApplicationContext applicationContext) {
            this.applicationContext = applicationContext;
            if (applicationContext == null) return;
            if (applicationContext instanceof WebApplicationContext) {
                isWebApp = true;
            } else if (applicationContext instanceof SpringServerApplicationContext) {
                isSpringServerAppContext = true;
            }
        }

        /**
         *
         * @return true if it's a WebApplicationContext
         */
       public boolean isWebApp() {
           return this.isWebApp;
       }

       /**
        *
        * @return true if it's the root ApplicationContext
        */
       public boolean isRoot() {
           return ((this.applicationContext == null) ? false :
                    (this.applicationContext.getParent() == null));
       }

       /**
        *
        * @return true if it's a Spring Server application
        */
       public boolean isSpringServerAppContext() {
           return this.isSpringServerAppContext;
       }

       /**
        *
        * @return the root ApplicationContext
        */
       public Object getRootContext() {
           if (applicationContext == null) return null;
           ApplicationContext current = applicationContext;

           for( ApplicationContext parent = current.getParent();
               parent != null;
               parent = current.getParent() )
           {
               current = parent;
           }

           return current;
       }
    }

    /**
     * Class that gets instantiated for each BeanFactory.  Used to access the
     * default SpringRuntimeStatisticsMBeanManager and ApplicationContext.
     *
     * Checks beans for Spring classes such as AbstractApplicationContext,
     * TransactionTemplate, etc, and register the appropriate MBans and
     * creates proxies to capture data.
     *
     */
    private static class PostProcessor implements BeanPostProcessor {

        // the parent SpringRuntimeStatisticsMBeanManager
        private SpringRuntimeStatisticsMBeanManager manager;

        // The applicationContext associated with the beanFactory
        private ApplicationContext applicationContext;

        public PostProcessor(SpringRuntimeStatisticsMBeanManager manager,
                             ApplicationContext applicationContext)
        {
            this.manager = manager;
            this.applicationContext = applicationContext;
        }

        public synchronized Object postProcessAfterInitialization(Object bean, String beanName)
        throws BeansException
        {
            if( debugLogger.isDebugEnabled() )
            {
                debugLogger.debug("SpringRuntimeStatisticsMBeanManager.postProcessAfterInitialization called for "
                                 + beanName);
            }
            Object returnBean = bean;

            if (manager.isInstanceOf(bean, manager.abstractApplicationContextClass)) {
                if (manager.springApplicationContextRuntimeMBeans == null)
                {
                    manager.springApplicationContextRuntimeMBeans =
                        new HashMap<Object, SpringApplicationContextRuntimeMBeanImpl>();
                }
                if (manager.springApplicationContextRuntimeMBeansByAC == null)
                {
                    manager.springApplicationContextRuntimeMBeansByAC =
                        new HashMap<Object, SpringApplicationContextRuntimeMBeanImpl>();
                }
                try
                {
                    SpringApplicationContextRuntimeMBeanImpl runtimeMBean =
                        new SpringApplicationContextRuntimeMBeanImpl(beanName, bean);

                    // We use the beanFactory as our key
                    manager.springApplicationContextRuntimeMBeans.put(runtimeMBean.getBeanFactory(),
                        runtimeMBean);
                    manager.springApplicationContextRuntimeMBeansByAC.put(bean, runtimeMBean);
                }
                catch (ManagementException ignore)
                {
                }
            }
            else if (manager.isInstanceOf(bean, manager.abstractPlatformTransactionManagerClass)) {
                if (manager.springTransactionManagerRuntimeMBeans == null) {
                    manager.springTransactionManagerRuntimeMBeans =
                        new HashMap<Object, SpringTransactionManagerRuntimeMBeanImpl>();
                }

                try
                {
                    SpringTransactionManagerRuntimeMBeanImpl runtimeMBean =
                        new SpringTransactionManagerRuntimeMBeanImpl(applicationContext, beanName, bean);
                    manager.springTransactionManagerRuntimeMBeans.put(bean, runtimeMBean);
                    SpringRuntimeStatisticsHolder.putGlobalSpringTransactionManagerRuntimeMBeanImpl(bean, runtimeMBean);

                }
                catch (ManagementException ignore)
                {
                }
            }
            else if (manager.isInstanceOf(bean, manager.transactionTemplateClass)) {
                if (manager.springTransactionTemplateRuntimeMBeans == null)
                {
                    manager.springTransactionTemplateRuntimeMBeans =
                        new HashMap<Object, SpringTransactionTemplateRuntimeMBeanImpl>();
                }

                try
                {
                    SpringTransactionTemplateRuntimeMBeanImpl runtimeMBean =
                        new SpringTransactionTemplateRuntimeMBeanImpl(applicationContext, beanName, bean);

                    manager.springTransactionTemplateRuntimeMBeans.put(bean, runtimeMBean);

                    returnBean = manager.proxyBean(manager.transactionTemplateClass,
                                                   bean,
                                                   new TransactionTemplateInterceptor(bean, runtimeMBean));
                }
                catch (ManagementException ignore)
                {
                }
            } else if (manager.servletClassesFound) {

                if (manager.isInstanceOf(bean, manager.abstractViewClass)) {
                    if( manager.springViewRuntimeMBeans == null )
                    {
                        manager.springViewRuntimeMBeans = new HashMap<Object, SpringViewRuntimeMBeanImpl>();
                    }

                    try
                    {
                        SpringViewRuntimeMBeanImpl runtimeMBean =
                            new SpringViewRuntimeMBeanImpl(applicationContext, beanName, bean);
                        manager.springViewRuntimeMBeans.put(bean, runtimeMBean);

                        returnBean = manager.proxyBean(manager.abstractViewClass,
                                                       bean,
                                                       new AbstractViewInterceptor(bean, runtimeMBean));
                        if (manager.springRuntimeMBean != null) {
                            // Unlike the usual registration, this child is registered immediately,
                            // after detaching it from any previous parent.
                            if ((runtimeMBean.getParent() != null) &&
                                (runtimeMBean.getParent() instanceof RuntimeMBeanDelegate))
                            {
                                ((RuntimeMBeanDelegate)runtimeMBean.getParent()).removeChild(runtimeMBean);
                            }
                            runtimeMBean.setParent(manager.springRuntimeMBean);
                            runtimeMBean.register();
                            manager.springRuntimeMBean.addSpringViewRuntimeMBean(runtimeMBean);
                        }
                    }
                    catch (ManagementException ignore)
                    {
                    }
                }
                else if (manager.isInstanceOf(bean, manager.viewResolverClass)) {

                    if (manager.springViewResolverRuntimeMBeans == null) {
                        manager.springViewResolverRuntimeMBeans = new HashMap<Object, SpringViewResolverRuntimeMBeanImpl>();
                    }

                    SpringViewResolverRuntimeMBeanImpl runtimeMBean = null;
                    try {
                        runtimeMBean =
                            new SpringViewResolverRuntimeMBeanImpl(applicationContext, beanName, bean);
                        manager.springViewResolverRuntimeMBeans.put(bean, runtimeMBean);

                        returnBean = manager.proxyBean(manager.viewResolverClass,
                                                       bean,
                                                       new ViewResolverInterceptor(bean, runtimeMBean, manager));
                    }
                    catch (ManagementException ignore)
                    {
                    }
                }
            }

            return returnBean;
        }

        public Object postProcessBeforeInitialization(Object bean, String beanName)
                throws BeansException {
            return bean;
        }
    };
}
