/*
 * Registers JMX MBeans in the server's runtime MBean server that describe an SCA application: a
 * root Sca MBean, and for each configuration file its services and references, their bindings, and
 * the WS policy references of web-service bindings. registerMBeans takes the application name and
 * version from the current execute thread. If a matching root MBean is already registered, it adds
 * entries to that MBean through JMX operations; otherwise it builds a new root and registers it
 * last. Each name registered here is recorded in oNamesList, which registerMBeans creates and
 * unregisterMBeans later walks, so registration must come first.
 */
package weblogic.sca.container.mbeans;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.security.AccessController;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import weblogic.management.runtime.ExecuteThread;
import weblogic.sca.api.ScaComponentModel;
import weblogic.sca.api.ScaComponentToken;
import weblogic.sca.binding.ws.WsScaBindingModel;
import weblogic.sca.binding.ws.model.WsScaPolicyReference;
import weblogic.sca.engine.util.WlsScaUtils;
import weblogic.sca.util.WeblogicScaLogger;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;

public class ScaMBeansUtil {

    /**
     * Instance logger; every registration and lookup failure in this class goes to it at fine
     * level and is otherwise swallowed.
     */
    private final Logger LOGGER = Logger.getLogger(this.getClass().getName());

    private static final String OBJECTNAME_PREFIX = "weblogic.sca:Type="; // must all values of Type should begin with this
    /**
     * Together with the other pieces in createObjectName this yields, for example,
     * weblogic.sca:Type=Sca.ScaService,Sca=cfg,Name=Svc,Application=app,ApplicationVersion=v.
     */
    private static final String OBJECTNAME_MIDDLE = ",Name=";
    private static final String OBJECTNAME_SUFFIX = ",Application=";
    private static final String OBJECTNAMEVER_SUFFIX = ",ApplicationVersion=";
    private static final String MBEANSERVER_JNDILOC = "java:comp/env/jmx/runtime";

    /**
     * Type value of the root MBean; getRootMBean queries on it and registerMBeans registers the
     * new root under it.
     */
    private static final String ROOT_MBEAN = "Sca";
    /**
     * Child Type values end in ",Sca=" so the config file name that follows becomes an extra key
     * property, for example Type=Sca.ScaService,Sca=cfg.
     */
    private static final String SVC_MBEAN = "Sca.ScaService,Sca=";
    private static final String REF_MBEAN = "Sca.ScaReference,Sca=";
    private static final String SVC_WS_BND_MBEAN = "Sca.ScaService.ScaWsBinding,Sca=";
    private static final String REF_WS_BND_MBEAN = "Sca.ScaReference.ScaWsBinding,Sca=";
    private static final String SVC_BND_MBEAN = "Sca.ScaService.ScaBinding,Sca=";
    private static final String REF_BND_MBEAN = "Sca.ScaReference.ScaBinding,Sca=";
    private static final String SVC_BND_PR_MBEAN = "Sca.ScaService.ScaWsBinding.ScaWsPolicyReference,Sca=";
    private static final String REF_BND_PR_MBEAN = "Sca.ScaReference.ScaWsBinding.ScaWsPolicyReference,Sca=";

    /**
     * Parent key fragments chain a binding or policy reference to its owning service or reference,
     * for example ...,Sca=cfg,Sca.ScaService=Svc.
     */
    private static final String SVC_PMBEAN = ",Sca.ScaService=";
    private static final String REF_PMBEAN = ",Sca.ScaReference=";
    private static final String SVC_PRMBEAN = ",Sca.ScaService.ScaWsBinding=";
    private static final String REF_PRMBEAN = ",Sca.ScaReference.ScaWsBinding=";

    private static final String THROW = "throws ";

    /**
     * Looked up in the constructor and looked up again in getMyExecuteThread; stays null if both
     * lookups fail.
     */
    MBeanServer mbeanServer;
    /**
     * Names of every MBean this instance registered successfully, in registration order;
     * unregisterMBeans removes exactly these.
     */
    List<ObjectName> oNamesList;
    /**
     * Component tokens supplied at construction; registerMBeans casts each to ScaComponentModel to
     * read its services and references.
     */
    ScaComponentToken[] tokens;
    String appName;
    String appVersion;

    /**
     * Looks up the runtime MBean server through JNDI; on NamingException it prints the trace and
     * leaves mbeanServer unset.
     */
    public ScaMBeansUtil(ScaComponentToken[] tokens) {
        this.tokens = tokens;

        try {
            InitialContext ctx = new InitialContext();
            this.mbeanServer = (MBeanServer) ctx.lookup(MBEANSERVER_JNDILOC);
        } catch (NamingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Child MBeans are registered as they are met; the root, when it is new, is registered after
     * all of them so that its service and reference lists are already complete.
     */
    public void registerMBeans() {
        Sca scaMBean = null;
        boolean rootMBeanExists = false;

        // Get the application name and version from the execute thread
        ExecuteThread thread = getMyExecuteThread();

        String appName = thread.getApplicationName();

        String appVersion = null;
        // appName may contain both name and version, separated by '#'
        if (appName.indexOf("#") < 0) {
            // The version may be null, in which case every ObjectName built below omits the
            // ApplicationVersion key.
            appVersion = thread.getApplicationVersion();
        } else {
            // Example: "myApp#v2" gives appName "myApp" and appVersion "v2"; only the first '#'
            // splits.
            String sName = appName;
            appName = sName.substring(0, sName.indexOf("#"));
            appVersion = sName.substring(sName.indexOf("#") + 1);
        }

        // A fresh list on each call, so only names from the latest registerMBeans call are removed
        // by unregisterMBeans.
        oNamesList = new ArrayList<ObjectName>();
        // An existing root is one already registered in the server for this name and version; it
        // is updated through JMX invoke rather than through a local object.
        ObjectName rootMBean = getRootMBean(appName, appVersion);
        if (rootMBean == null) {
            // Local root object filled in by the loop below before it is registered.
            scaMBean = new Sca();
        } else
            rootMBeanExists = true;
        for (ScaComponentToken token : tokens) {
            ScaComponentModel model = (ScaComponentModel)token;
            // This config file name becomes the Sca= key of every child name built for this token,
            // keeping names from different files apart.
            String sName = WlsScaUtils.getConfigFileNameFromToken(token);
            if (!rootMBeanExists) {
                scaMBean.addConfigFile(sName);
            for (weblogic.sca.api.ScaService svc : model.getServices()) {
                scaMBean.addServices(sName, registerMBean(svc, appName, appVersion, sName));
            }

            for (weblogic.sca.api.ScaReference ref : model.getReferences()) {
                scaMBean.addReferences(sName, registerMBean(ref, appName, appVersion, sName));
            }
            } else {
                // When the root already exists, each update is a separate invoke on the registered
                // instance, and a failure is only logged, so one entry can be missing while the
                // rest are added.
                addConfigFile(rootMBean, sName);
                for (weblogic.sca.api.ScaService svc : model.getServices()) {
                    ObjectName oName = registerMBean(svc, appName, appVersion, sName);
                    addService(rootMBean, sName, oName);
                }

                for (weblogic.sca.api.ScaReference ref : model.getReferences()) {
                    ObjectName oName = registerMBean(ref, appName, appVersion, sName);
                    addReference(rootMBean, sName, oName);
                }
            }
        }
        if (!rootMBeanExists) {
        // The root uses the application name both as its Name key and as its Application key.
        ObjectName oName = createObjectName(ROOT_MBEAN, appName, appName, appVersion);
        // The root's name joins oNamesList only when it was registered here, so an existing root
        // is left in place by unregisterMBeans.
        registerRootMBean(scaMBean, oName);
    }
    }

    /**
     * Runs as the kernel identity. Names are removed in registration order, so bindings and policy
     * references go before their service or reference, and a new root goes last. The first failure
     * ends the loop, leaving any remaining names registered, and is logged.
     */
    public void unregisterMBeans() {
        AuthenticatedSubject kernelId = (AuthenticatedSubject) AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());
        PrivilegedExceptionAction<Object> action =
            new PrivilegedExceptionAction<Object>() {
                public Object run() throws Exception {
                    for (ObjectName oName : oNamesList) {
                        mbeanServer.unregisterMBean(oName);
                     }
                    return null;
                }
            };
        try {
            kernelId.doAs(kernelId, action);
        } catch (Exception e) {
            LOGGER.fine(WeblogicScaLogger.logInfoUnregisteringWebLogicSCAMBeansError(e));
        }
    }

    /**
     * Calls the root MBean's addReferences(String, ObjectName) operation as the kernel identity;
     * the signature array must match the operation's parameter types exactly or the invoke fails
     * and is only logged.
     */
    private void addReference(final ObjectName rootMBean, final String sName, final ObjectName oName) {

        AuthenticatedSubject kernelId = (AuthenticatedSubject) AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());
        PrivilegedExceptionAction<Object> action =
            new PrivilegedExceptionAction<Object>() {
                public Object run() throws Exception {
        mbeanServer.invoke(rootMBean, "addReferences", new Object[]{ sName, oName },
                           new String[]{ String.class.getName(), ObjectName.class.getName() });
                    return null;
                }
            };

        try {
            kernelId.doAs(kernelId, action);
        } catch (Exception e) {
            LOGGER.fine(WeblogicScaLogger.logInfoInvokingAddReferenceOperationError(e));
        }
    }

    /**
     * Same pattern as addReference but calls addServices, passing the config file name and the
     * service MBean's name.
     */
    private void addService(final ObjectName rootMBean, final String sName, final ObjectName oName) {

        AuthenticatedSubject kernelId = (AuthenticatedSubject) AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());
        PrivilegedExceptionAction<Object> action =
            new PrivilegedExceptionAction<Object>() {
                public Object run() throws Exception {
        mbeanServer.invoke(rootMBean, "addServices", new Object[]{ sName, oName },
                           new String[]{ String.class.getName(), ObjectName.class.getName() });
                    return null;
                }
            };

        try {
            kernelId.doAs(kernelId, action);
        } catch (Exception e) {
            LOGGER.fine(WeblogicScaLogger.logInfoInvokingAddServiceOperationError(e));
        }

    }

    /**
     * Calls addConfigFile(String) on an already registered root as the kernel identity, so the
     * existing root also lists this file.
     */
    private void addConfigFile(final ObjectName rootMBean, final String sName) {

        AuthenticatedSubject kernelId = (AuthenticatedSubject) AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());
        PrivilegedExceptionAction<Object> action =
            new PrivilegedExceptionAction<Object>() {
                public Object run() throws Exception {
                    mbeanServer.invoke(rootMBean, "addConfigFile", new Object[]{ sName },
                                       new String[]{ "java.lang.String" });
                    return null;
                }
            };

        try {
            kernelId.doAs(kernelId, action);
        } catch (Exception e) {
            LOGGER.fine(WeblogicScaLogger.logInfoInvokingAddConfigFileOperationError(e));
        }
    }

    /**
     * Builds a property-list pattern such as
     * weblogic.sca:*,Type=Sca,Application=app,ApplicationVersion=v, which matches names that have
     * these keys plus any others. Without a version the pattern matches roots of every version of
     * the app. When several names match, the one returned is whichever the Set's iterator yields
     * first.
     */
    private ObjectName getRootMBean(String appName, String appVersion) {
        // Pattern query: the root MBean may carry further key properties
         ObjectName appPattern = null;
         StringBuffer appPatternString = new StringBuffer("weblogic.sca:*,Type=" + ROOT_MBEAN);
          appPatternString.append(OBJECTNAME_SUFFIX).append(appName);
        if (appVersion != null) {
            appPatternString.append(OBJECTNAMEVER_SUFFIX).append(appVersion);
        }
         try {
             appPattern = new ObjectName(appPatternString.toString());
         } catch (MalformedObjectNameException e) {
             // Ignore and just use the null
         }
         Set appMBeans = mbeanServer.queryNames(appPattern, null);
         if (appMBeans.size() == 0) {
             return null;
         } else {
             return (ObjectName)appMBeans.iterator().next();
         }
    }

    private ObjectName registerMBean(weblogic.sca.api.ScaService svc, String appName, String appVersion, String configName) {
        // create service
        String[] methodsAsStrings = getMethodsAsStrings(svc.getJavaInterface());
        // Built before the bindings so that the bindings can be named under the same config file
        // and service.
        ObjectName oName = createObjectName(SVC_MBEAN + configName, svc.getName(), appName, appVersion);
        ScaService svcMbean = new ScaService(svc.getName(), methodsAsStrings);

        // create binding
        // <sca:binding type="binding.ws" uri="HelloPojoService"/>
        for (weblogic.sca.api.ScaBinding bdg: svc.getBindings()) {
            // The binding element's node name, such as binding.ws, selects the MBean type; for a
            // service binding both branches read the uri attribute.
            String type = bdg.getElement().getNodeName();
            String uri = bdg.getElement().getAttribute("uri");
            // Sanitized so the URI can sit as a key value inside the ObjectNames built below.
            String sName = formulateObjectNameAttr(uri);
            ObjectName cName;
            if (type.equals("binding.ws")) {
                // In this branch the binding model must be a WsScaBindingModel, or the cast throws
                // ClassCastException.
                String wsName = ((WsScaBindingModel) bdg.getModel()).getWebserviceDescriptionName();
                String port = ((WsScaBindingModel) bdg.getModel()).getPort();
                String databinding = ((WsScaBindingModel) bdg.getModel()).getDatabinding();
                String soapVersion = ((WsScaBindingModel) bdg.getModel()).getSoapVersion();
                List<WsScaPolicyReference> policy = ((WsScaBindingModel) bdg.getModel()).getPolicyReferences();
                String moduleURI = ((WsScaBindingModel) bdg.getModel()).getModuleURI();

                ScaWsBinding wsBndMBean = new ScaWsBinding(type, uri, wsName, port, databinding, soapVersion, moduleURI);
                if (policy.size() > 0 ) {
                    // Policy reference MBeans are registered before their binding so that the
                    // binding already lists their names, for example
                    // Type=Sca.ScaService.ScaWsBinding.ScaWsPolicyReference,Sca=cfg,Sca.ScaService=Svc,Sca.ScaService.ScaWsBinding=uri.
                    instantiatePolicyReferenceMBean(policy, SVC_BND_PR_MBEAN+configName+SVC_PMBEAN+svc.getName()+SVC_PRMBEAN+sName,
                                                    appName, appVersion, wsBndMBean);
                }
                cName = createObjectName(SVC_WS_BND_MBEAN+configName+SVC_PMBEAN+svc.getName(), sName, appName, appVersion);
                registerBindingMBean(wsBndMBean, cName);
            } else {
                ScaBinding bndMBean = new ScaBinding(type, uri);
                cName = createObjectName(SVC_BND_MBEAN+configName+SVC_PMBEAN+svc.getName(), sName, appName, appVersion);
                registerBindingMBean(bndMBean, cName);
            }
            // Adds the binding's name even if its registration failed, so the service can list a
            // binding that is not registered.
            svcMbean.addBinding(cName);
        }
        try {
            // A registration failure is logged and the name is not recorded, yet the name is still
            // returned and the caller adds it to the root.
            mbeanServer.registerMBean(svcMbean, oName);
            oNamesList.add(oName);

        } catch (NotCompliantMBeanException e1) {
            LOGGER.fine(WeblogicScaLogger.logInfoRegisteringWebLogicSCAMBeansError(e1));
        } catch (MBeanRegistrationException e1) {
            LOGGER.fine(WeblogicScaLogger.logInfoRegisteringWebLogicSCAMBeansError(e1));
        } catch (InstanceAlreadyExistsException e1) {
            LOGGER.fine(WeblogicScaLogger.logInfoRegisteringWebLogicSCAMBeansError(e1));
        }

        return oName;
    }

    /**
     * Mirrors the service variant under ScaReference names. The difference is that a binding.ws
     * reference reads its address from the location attribute, while other binding types read uri.
     */
    private ObjectName registerMBean(weblogic.sca.api.ScaReference ref, String appName, String appVersion, String configName) {
        String[] methodsAsStrings = getMethodsAsStrings(ref.getJavaInterface());

        ObjectName oName = createObjectName(REF_MBEAN+configName, ref.getName(), appName, appVersion);
        // create reference
        //<sca:reference name="CalculatorReference" target="Calculator"/>
        ScaReference refMBean = new ScaReference(ref.getName(), methodsAsStrings);
        // create binding
        for (weblogic.sca.api.ScaBinding bdg : ref.getBindings()) {
            String type = bdg.getElement().getNodeName();
            ObjectName cName;
            if (type.equals("binding.ws")) {
                // For web-service reference bindings the address comes from location, and that
                // value names both the binding MBean and its policy references.
                String loc = bdg.getElement().getAttribute("location");
                String sName = formulateObjectNameAttr(loc);
                String wsName = ((WsScaBindingModel) bdg.getModel()).getWebserviceDescriptionName();
                String port = ((WsScaBindingModel) bdg.getModel()).getPort();
                String databinding = ((WsScaBindingModel) bdg.getModel()).getDatabinding();
                String soapVersion = ((WsScaBindingModel) bdg.getModel()).getSoapVersion();
                List<WsScaPolicyReference> policy = ((WsScaBindingModel) bdg.getModel()).getPolicyReferences();
                String moduleURI = ((WsScaBindingModel) bdg.getModel()).getModuleURI();
                ScaWsBinding wsBndMBean = new ScaWsBinding(type, loc, wsName, port, databinding, soapVersion, moduleURI);
                if (policy.size() > 0) {
                    // Same chaining as for services, using the reference's key fragments, for
                    // example ...,Sca.ScaReference=Ref,Sca.ScaReference.ScaWsBinding=loc.
                    instantiatePolicyReferenceMBean(policy, REF_BND_PR_MBEAN+configName+REF_PMBEAN+ref.getName()+REF_PRMBEAN+sName,
                                                    appName, appVersion, wsBndMBean);
                }
                cName = createObjectName(REF_WS_BND_MBEAN+configName+REF_PMBEAN+ref.getName(), sName, appName, appVersion);
                registerBindingMBean(wsBndMBean, cName);
            } else {
                String uri = bdg.getElement().getAttribute("uri");
                String sName = formulateObjectNameAttr(uri);
                ScaBinding bndMBean = new ScaBinding(type, uri);
                cName = createObjectName(REF_BND_MBEAN+configName+REF_PMBEAN+ref.getName(), sName, appName, appVersion);
                registerBindingMBean(bndMBean, cName);
            }
            refMBean.addBinding(cName);
        }

        try {
            mbeanServer.registerMBean(refMBean, oName);
            oNamesList.add(oName);

        } catch (NotCompliantMBeanException e1) {
            LOGGER.fine(WeblogicScaLogger.logInfoRegisteringWebLogicSCAMBeansError(e1));
        } catch (MBeanRegistrationException e1) {
            LOGGER.fine(WeblogicScaLogger.logInfoRegisteringWebLogicSCAMBeansError(e1));
        } catch (InstanceAlreadyExistsException e1) {
            LOGGER.fine(WeblogicScaLogger.logInfoRegisteringWebLogicSCAMBeansError(e1));
        }

        return oName;
    }

    /**
     * Registers one MBean per policy reference, named by its sanitized URI under the given type
     * chain, and adds each name to the binding MBean. A name whose registration failed is still
     * added.
     */
    private void instantiatePolicyReferenceMBean(List<WsScaPolicyReference> policy, String name, String appName, String appVersion, ScaWsBinding bndMBean) {
        for (WsScaPolicyReference policyRef : policy) {
            String uri = policyRef.getURI();
            String sName = formulateObjectNameAttr(uri);
            // The direction is read from the policy reference's extra attributes under the key
            // WsScaPolicyReference.DIRECTION_ATTRIBUTE_NAME.
            String direction = policyRef.getOtherAttributes().get(WsScaPolicyReference.DIRECTION_ATTRIBUTE_NAME);
            ScaWsPolicyReferenceMBean prMBean = new ScaWsPolicyReference(direction, uri);
            ObjectName cName = createObjectName(name, sName, appName, appVersion);
            registerPRMBean(prMBean, cName);
            bndMBean.addPolicyReference(cName);
        }
    }

    /**
     * Records the name only when registration succeeds; failures are logged and the caller carries
     * on.
     */
    private void registerPRMBean(ScaWsPolicyReferenceMBean prMBean, ObjectName oName) {
        try {
            mbeanServer.registerMBean(prMBean, oName);
            oNamesList.add(oName);

        } catch (NotCompliantMBeanException e1) {
            LOGGER.fine(WeblogicScaLogger.logInfoRegisteringWebLogicSCAMBeansError(e1));
        } catch (MBeanRegistrationException e1) {
            LOGGER.fine(WeblogicScaLogger.logInfoRegisteringWebLogicSCAMBeansError(e1));
        } catch (InstanceAlreadyExistsException e1) {
            LOGGER.fine(WeblogicScaLogger.logInfoRegisteringWebLogicSCAMBeansError(e1));
        }
    }

    /**
     * Unlike the other register helpers, a name that already exists is dropped silently, not
     * logged, and the name is then not recorded for unregistration.
     */
    private void registerRootMBean(ScaMBean mbean, ObjectName oName) {
        try {
            mbeanServer.registerMBean(mbean, oName);
            oNamesList.add(oName);

        } catch (NotCompliantMBeanException e1) {
            LOGGER.fine(WeblogicScaLogger.logInfoRegisteringWebLogicSCAMBeansError(e1));
        } catch (MBeanRegistrationException e1) {
            LOGGER.fine(WeblogicScaLogger.logInfoRegisteringWebLogicSCAMBeansError(e1));
        } catch (InstanceAlreadyExistsException ignored) {
            // Ignored
        }
    }

    /**
     * Overload for web-service bindings; its body is the same as the ScaBindingMBean overload, so
     * the one picked from the argument's static type does not change behaviour.
     */
    private void registerBindingMBean(ScaWsBindingMBean bndMBean, ObjectName oName) {
        try {
            mbeanServer.registerMBean(bndMBean, oName);
            oNamesList.add(oName);

        } catch (NotCompliantMBeanException e1) {
            LOGGER.fine(WeblogicScaLogger.logInfoRegisteringWebLogicSCAMBeansError(e1));
        } catch (MBeanRegistrationException e1) {
            LOGGER.fine(WeblogicScaLogger.logInfoRegisteringWebLogicSCAMBeansError(e1));
        } catch (InstanceAlreadyExistsException e1) {
            LOGGER.fine(WeblogicScaLogger.logInfoRegisteringWebLogicSCAMBeansError(e1));
        }
    }

    private void registerBindingMBean(ScaBindingMBean bndMBean, ObjectName oName) {
        try {
            mbeanServer.registerMBean(bndMBean, oName);
            oNamesList.add(oName);

        } catch (NotCompliantMBeanException e1) {
            LOGGER.fine(WeblogicScaLogger.logInfoRegisteringWebLogicSCAMBeansError(e1));
        } catch (MBeanRegistrationException e1) {
            LOGGER.fine(WeblogicScaLogger.logInfoRegisteringWebLogicSCAMBeansError(e1));
        } catch (InstanceAlreadyExistsException e1) {
            LOGGER.fine(WeblogicScaLogger.logInfoRegisteringWebLogicSCAMBeansError(e1));
        }
    }	


    private String formulateObjectNameAttr (String name) {
        if (name.indexOf(",") >= 0)
            name = name.replace(",", "_");
        if (name.indexOf("=") >= 0)
            name = name.replace("=", "_");
        if (name.indexOf(":") >= 0)
            name = name.replace(":", "_");
        if (name.indexOf("?") >= 0)
            name = name.replace("?", "_");
        if (name.indexOf("*") >= 0)
            name = name.replace("*", "_");
        if (name.indexOf("'") >= 0)
            name = name.replace("'", "_");
        return name;
    }

    /**
     * One signature string per public method of the interface, inherited ones included, in the
     * order Class.getMethods gives, which has no fixed order.
     */
    private String[] getMethodsAsStrings(Class iface) {
        Method[] methods = iface.getMethods();
        if (null == methods) {
            return null;
        }
        String[] signatures = new String[methods.length];
        for (int i=0; i<methods.length; i++) {
            signatures[i] = getSignature(methods[i]);
        }
        return signatures;
    }

    /**
     * Methods whose toString and toGenericString agree use class names. Example: int add(int, int)
     * gives "int add(int, int) ". Array parameters use Class.getName form, so String[] appears as
     * [Ljava.lang.String;.
     */
    private String getSignature(Method method) {
        StringBuffer sb = new StringBuffer();
        
        // non-generic signature: use the class names
        if (method.toString().equals(method.toGenericString())) {
            Class[] paramTypes = method.getParameterTypes();
            // The return type goes through getPrimitiveType, which strips the "class " or
            // "interface " prefix, while parameter and exception types use getName.
            sb.append(getPrimitiveType(method.getReturnType()));
            sb.append(' ');
            sb.append(method.getName());
            sb.append('(');
            boolean first = true;
            for(Class type : paramTypes) {
                if (!first) {
	                sb.append(", ");
                }
                sb.append(type.getName());
                first = false;
            }
            sb.append(')');
            sb.append(' ');
            Class[] excTypes = method.getExceptionTypes();
            if (excTypes.length > 0) {
                sb.append(THROW);
                sb.append(' ');
            }

            first = true;
            for(Class type : excTypes) {
                if (!first) {
	                sb.append(", ");
                }
                sb.append(type.getName());
	            first = false;
            }
        } else {
            // Get the actual return type.
            Type[] paramTypes = method.getGenericParameterTypes();
            Type retType = method.getGenericReturnType();
            sb.append(retType instanceof TypeVariable ? ((TypeVariable)retType).toString() : retType);
            sb.append(' ');
            sb.append(method.getName());
            sb.append('(');
            //Display the formal types as MultipleTypes are allowed.
            boolean first = true;
            for(Type type : paramTypes) {
                if(!first) {
	                sb.append(", ");
                }
                sb.append(type instanceof TypeVariable ? ((TypeVariable)type).toString() : type);
	            first = false;
            }
            sb.append(')');
            sb.append(' ');
            //Display the formal Exceptions as MultipleTypes
            Type[] excTypes = method.getGenericExceptionTypes();
            if(excTypes.length > 0) {
                sb.append(THROW);
                sb.append(' ');
            }
            first = true;
            for(Type type : excTypes) {
                if(!first) {
	                sb.append(", ");
                }
                sb.append(type instanceof TypeVariable ? ((TypeVariable)type).toString() : type);
	            first = false;
            }

        }
        return sb.toString();
    }

    /**
     * Class.toString prefixes "class " or "interface " for reference types, and this strips it.
     * Example: java.util.List gives "interface java.util.List", then "java.util.List". Primitives
     * such as int are returned unchanged, and String is shortened to "String".
     */
    private String getPrimitiveType(Class cls) {
        if (cls == String.class)
            return "String";
        if (cls.toString().startsWith("class"))
            return cls.toString().substring("class".length() + 1);
        if (cls.toString().startsWith("interface"))
            return cls.toString().substring("interface".length() + 1);
        return cls.toString();
    }


    /**
     * Returns null when the pieces form a malformed ObjectName, for example when a name or app
     * value holds a character that formulateObjectNameAttr does not replace; callers pass that
     * null on.
     */
    private ObjectName createObjectName(String type, String name, String appName, String appVersion) {
        ObjectName mName = null;
        try {
            if (appVersion != null) {
                mName = new ObjectName(OBJECTNAME_PREFIX+type+OBJECTNAME_MIDDLE+name+OBJECTNAME_SUFFIX+appName+OBJECTNAMEVER_SUFFIX+appVersion);    
            } else {
                mName = new ObjectName(OBJECTNAME_PREFIX+type+OBJECTNAME_MIDDLE+name+OBJECTNAME_SUFFIX+appName);
            }
        } catch (MalformedObjectNameException e) {
            LOGGER.fine(WeblogicScaLogger.logInfoCreatingWebLogicSCAMBeansError (e));
        }
        return mName;
    }

    /**
     * Walks the runtime MBeans from RuntimeService to ServerRuntime to ThreadPoolRuntime, then
     * asks the thread pool for the execute thread named like the current thread. Any of the listed
     * JMX or JNDI failures is logged and the method returns null.
     */
    private ExecuteThread getMyExecuteThread() {
     try {
     InitialContext ctx = new InitialContext();
     // Overwrites the server looked up in the constructor, so later registration uses this lookup.
     this.mbeanServer = (MBeanServer) ctx.lookup(MBEANSERVER_JNDILOC);
            ObjectName service = new ObjectName("com.bea:Name=RuntimeService,Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean");
            ObjectName serverRuntime = (ObjectName)mbeanServer.getAttribute(service, "ServerRuntime");
            ObjectName threadPoolRuntime = (ObjectName)mbeanServer.getAttribute(serverRuntime, "ThreadPoolRuntime");
            return (ExecuteThread) mbeanServer.invoke(threadPoolRuntime,
                                                          "getExecuteThread",
                                                          new Object[]{ Thread.currentThread().getName() },
                                                          new String[]{ java.lang.String.class.getName() } );
        } catch (NamingException e) {
            LOGGER.fine(WeblogicScaLogger.logInfoObtainingExecuteThreadForError (e));
        } catch (MalformedObjectNameException e) {
            LOGGER.fine(WeblogicScaLogger.logInfoObtainingExecuteThreadForError (e));
        } catch (AttributeNotFoundException e) {
            LOGGER.fine(WeblogicScaLogger.logInfoObtainingExecuteThreadForError (e));
        } catch (InstanceNotFoundException e) {
            LOGGER.fine(WeblogicScaLogger.logInfoObtainingExecuteThreadForError (e));
        } catch (MBeanException e) {
            LOGGER.fine(WeblogicScaLogger.logInfoObtainingExecuteThreadForError (e));
        } catch (ReflectionException e) {
            LOGGER.fine(WeblogicScaLogger.logInfoObtainingExecuteThreadForError (e));
        }
        return null;
    
    }


}
