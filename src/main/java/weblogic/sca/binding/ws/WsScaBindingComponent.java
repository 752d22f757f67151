/*
 * Connects SCA components to SOAP web services in three ways. exposeService turns an SCA service
 * into a published JAX-WS endpoint, invokeReference sends a Java call on a reference out as a SOAP
 * request, and revokeServices stops what was published for a component token. Exposing a service
 * chains several steps: namespace and QName defaults, an @WebService-annotated copy of the
 * contract class, WSDL generation, a WsRuntime, and a generated, annotated provider class wired to
 * the container's engine. References get their WsRuntime in parseBinding, stored on the binding
 * model and reused by invokeReference, which may also cache its ServiceDelegate on that model. The
 * container must be set before a service is exposed, and the single instance keeps published
 * endpoints per token.
 */
package weblogic.sca.binding.ws;

import java.io.Closeable;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jws.WebService;
import javax.wsdl.Definition;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.ws.Dispatch;
import javax.xml.ws.Endpoint;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceFeature;
import javax.xml.ws.WebServiceProvider;
import javax.xml.ws.soap.MTOM;
import javax.xml.ws.soap.MTOMFeature;
import javax.xml.ws.spi.ServiceDelegate;

import org.w3c.dom.Document;

import weblogic.sca.api.ScaBinding;
import weblogic.sca.api.ScaBindingComponent;
import weblogic.sca.api.ScaBindingModel;
import weblogic.sca.api.ScaComponentToken;
import weblogic.sca.api.ScaContainer;
import weblogic.sca.api.ScaException;
import weblogic.sca.api.ScaMessage;
import weblogic.sca.binding.ws.asmutils.AnnotationAddingVisitor;
import weblogic.sca.binding.ws.asmutils.AnnotationMetadata;
import weblogic.sca.binding.ws.asmutils.CopyClassLoader;
import weblogic.sca.binding.ws.asmutils.RenameAndAnnotateClassVisitor;
import weblogic.sca.binding.ws.container.ContainerUtils;
import weblogic.sca.binding.ws.model.WSBindingModel;
import weblogic.sca.binding.ws.model.WsScaMessage;
import weblogic.sca.binding.ws.model.WsScaPolicyReference;
import weblogic.sca.binding.ws.provider.WSBCProvider;
import weblogic.sca.binding.ws.provider.WSBCProviderWrapperTemplate;
import weblogic.sca.util.WeblogicScaLogger;
import weblogic.utils.XXEUtils;
import weblogic.wsee.databinding.EndpointRuntimeConfig;
import weblogic.wsee.databinding.JavaCallInfo;
import weblogic.wsee.databinding.JavaToWsdlInfo;
import weblogic.wsee.databinding.SchemaInfo;
import weblogic.wsee.databinding.WsFactory;
import weblogic.wsee.databinding.WsRuntime;
import weblogic.wsee.databinding.mapping.MappingInfo;
import weblogic.wsee.databinding.mapping.OperationMetadata;
import weblogic.wsee.jws.jaxws.owsm.SecurityPoliciesFeature;
import weblogic.wsee.message.Message;

/**
 * Shared as one instance from getInstance. setContainer has to run before exposeService, since
 * publishing reads the container's servlet context and engine.
 */
public class WsScaBindingComponent implements ScaBindingComponent {

    /**
     * The logger is per instance and named after the runtime class of this object.
     */
    private final Logger LOGGER = Logger.getLogger(this.getClass().getName());

    private ScaContainer scaContainer;

    /**
     * System id given to the generated WSDL DOM source and to every SDO SchemaInfo built in
     * getSdoSchemas.
     */
    private static final String DUMMY_SYSTEMID = "http://dummy";
    /**
     * Namespace applied by validateBindingModel when the contract class reports no package.
     */
    private static final String DEFAULT_TARGET_NS = "http://sca.oracle.com";
    /**
     * Prefix for endpoint paths when the container has no servlet context or its context path is
     * null. It has no leading slash, so a uri "orders" publishes under "sca_default/orders".
     */
    private static final String DEFAULT_CONTEXT_PATH = "sca_default";

    /**
     * Maps each component token to a map of service name to published Endpoint. addToPublished
     * fills it after a successful publish, and revokeServices removes it token by token.
     */
    private HashMap<ScaComponentToken, HashMap<String, Endpoint>> publishedEndpoints = new HashMap<>();

    /**
     * Resolves the operation on the contract class, serializes the call through the binding's
     * WsRuntime, and gets a ServiceDelegate, cached on the binding when enabled. It then sends a
     * MESSAGE-mode SOAPMessage through a Dispatch, adding OWSM security policies as a feature when
     * configured. One-way operations return at once; otherwise the response is deserialized and
     * its return value becomes the single value of the result. Errors reported inside the response
     * are rethrown with their cause, while failures during sending keep only the message text.
     */
    @Override
    public ScaMessage<Object> invokeReference(Method operation, ScaMessage<Object> params, ScaBindingModel binding)
            throws ScaException {

        // The cast requires a WSBindingModel. Defaulting the contract class to the operation's
        // declaring class gives validateBindingModel a package to derive a namespace from.
        WSBindingModel wsBindingModel = (WSBindingModel) binding;
        if (wsBindingModel.getContractClass() == null) {
            wsBindingModel.setContractClass(operation.getDeclaringClass());
        }
        // Reference validation throws unless the service QName, port QName and location are all
        // set, and it fills in a default namespace when none is given.
        validateBindingModel(wsBindingModel, true);
        QName svcName = wsBindingModel.getSvcQName();
        QName portName = wsBindingModel.getPortQName();

        if (svcName == null || portName == null) {
            String errMsg = WeblogicScaLogger.logErrorServicePortQNamesMustBeValidForLoggable().getMessageText();
            throw new ScaException(errMsg);
        }

        // Look the method up again on the contract class, since the
        // passed-in Method may belong to a different (generated) class
        Class contractClass = wsBindingModel.getContractClass();
        try {
            // getMethod finds public methods only, matched by name and exact parameter types. A
            // miss raises NoSuchMethodException, reported as a reference invocation error with the
            // cause kept.
            operation = contractClass.getMethod(operation.getName(), operation.getParameterTypes());
        } catch (Exception e) {
            String errMsg = WeblogicScaLogger.logErrorCannotInvokeReferenceLoggable(e.getMessage()).getMessageText();
            throw new ScaException(errMsg, e);
        }

        // Get, initialize and check WsRuntime status
        WsRuntime wsRuntime = wsBindingModel.getWsRuntime();
        JavaCallInfo callInfo = new JavaCallInfo();
        callInfo.setMethod(operation);
        callInfo.setParameters(params.getValues());

        // Waits at most about ten seconds for WSDL initialization to finish before giving up with
        // ScaException.
        checkWsRuntimeInitializationStatus(wsRuntime);

        Message reqMsg = wsRuntime.serializeRequest(callInfo);
        OperationMetadata opMetadata = wsRuntime.getOperationMetadata(callInfo.getMethod());
        // With no operation metadata the SOAP action stays null, and no action is put into the
        // request context below.
        String soapAction = null;
        if (opMetadata != null) {
            soapAction = opMetadata.getSoapAction();
        }
        // For a file: WSDL URL, initReference placed the parsed definition in this configuration.
        Definition wsdlDef = wsRuntime.getEndpointRuntimeConfig().getWsdl();

        ServiceDelegate svc;
        Dispatch<SOAPMessage> disp;
        try {
            String wsdlUrl = wsBindingModel.getWsdlUrl();
            // The WSDL URL has to be present, even though the service below is created from the
            // definition object.
            if (wsdlUrl == null) {
                throw new ScaException(WeblogicScaLogger.logErrorWSDLURLRequiredForReferenceInvocationLoggable().getMessageText());
            }

            svc = getServiceForWsdlDefinition(wsBindingModel, wsdlDef, svcName);
            disp = null;
        } catch (MalformedURLException e) {
            LOGGER.warning(e.getMessage() + "\n");
            throw new ScaException(e.getMessage());
        }

        JavaCallInfo responseCallInfo;
        try {

            WebServiceFeature[] features = null;

            // check for policies
            if (wsBindingModel.getPolicyReferences() != null && wsBindingModel.isUsingOwsmPolicies()) {
                // Collects every policy URI, in iteration order, into one SecurityPoliciesFeature.
                // For example, two policy references give a two-element URI array and a single
                // feature, while an empty list leaves features null.
                int i = 0;
                String[] policyUris = new String[wsBindingModel.getPolicyReferences().size()];
                for (WsScaPolicyReference pf : wsBindingModel.getPolicyReferences()) {
                    policyUris[i] = pf.getURI();
                    i++;
                }

                if (policyUris.length > 0) {
                    features = new WebServiceFeature[1];
                    features[0] = new SecurityPoliciesFeature(policyUris);
                }
            }

            // These steps are the same as for JAX-WS:
            if (features == null) {
                // Without features, the createDispatch overload that takes no features is used.
                disp = svc.createDispatch(portName, SOAPMessage.class, Service.Mode.MESSAGE);
            } else {
                disp = svc.createDispatch(portName, SOAPMessage.class, Service.Mode.MESSAGE, features);
            }

            if (soapAction != null) {
                // This key is the standard JAX-WS request-context property for the SOAP action
                // URI, so the operation's action goes out with the request.
                disp.getRequestContext().put("javax.xml.ws.soap.http.soapaction.uri", soapAction);
            }

            // Converts the databinding request message into a SAAJ SOAPMessage for the Dispatch.
            SOAPMessage reqSoapMsg = DatabindingUtils.getSOAPMessageFromMessage(wsRuntime, reqMsg, null);

            // One-way operations expect no reply, so the call returns right after sending, with a
            // freshly constructed WsScaMessage.
            if (isOneWay(opMetadata)) {
                disp.invokeOneWay(reqSoapMsg);
                return new WsScaMessage();
            } else {
                // The synchronous request-response exchange is delegated to
                // AuthenticatedDispatchInvoker.
                SOAPMessage respSoapMsg = new AuthenticatedDispatchInvoker().doInvoke(disp, reqSoapMsg);
                reqSoapMsg = null;
                Message responseMsg = DatabindingUtils.getMessageFromSOAPMessage(wsRuntime, respSoapMsg);
                // deserializeResponse pairs the reply with the original call info and yields
                // either a return value or an exception, which is checked after the finally block.
                responseCallInfo = wsRuntime.deserializeResponse(responseMsg, callInfo);
                responseMsg = null;
            }

        } catch (Throwable t) {
            // Something went wrong during invocation.  Wrap with
            // ScaException and throw back to caller.
            LOGGER.warning(t.getMessage() + "\n");
            // Any throwable, including runtime errors from the dispatch layer, ends up here. Only
            // its message text survives; the original throwable is not chained as the cause.
            String errMsg = WeblogicScaLogger.logErrorInvokeReferenceReturnedErrorLoggable(t.getMessage()).getMessageText();  
            throw new ScaException(errMsg);
        } finally {
            // The Dispatch is closed whether the call succeeded or failed. Close failures are only
            // logged, so they cannot replace the result or the exception already in flight.
            if (disp != null) {
                try {
                    ((Closeable)disp).close();
                } catch (Throwable ct) {
                    LOGGER.warning("Failed to close Dispatch!! " + ct.getMessage());
                }
            }
        }
        // Errors the remote service reports arrive inside the deserialized call info rather than
        // being thrown, so they are rethrown here with the original exception as the cause.
        if (responseCallInfo.getException() != null) {
            String errMsg = WeblogicScaLogger.logErrorInvokeReferenceReturnedErrorLoggable(responseCallInfo.getException().getMessage()).getMessageText();  
            throw new ScaException(errMsg, responseCallInfo.getException());            
        } else {
            ScaMessage<Object> scaResponse = new WsScaMessage();
            // The return value is wrapped as a one-element values array.
            scaResponse.setValues(new Object[] { responseCallInfo.getReturnValue() });
            return scaResponse;
        }
    }

    /**
     * Returns null when the runtime has no endpoint config or the config holds no WSDL definition.
     * Otherwise the definition is written to a StreamSource whose system id is the configured WSDL
     * URL.
     */
    private Source makeWsdlSourceFromWsRuntime(WsRuntime wsRuntime) throws ScaException {
        Source wsdlSrc = null;
        EndpointRuntimeConfig erc = wsRuntime.getEndpointRuntimeConfig();
        if (erc != null) {
            Definition def = erc.getWsdl();
            if (def != null) {
                StreamSource ss = DatabindingUtils.getWsdlAsStreamSource(def);
                ss.setSystemId(erc.getWsdlURL().toExternalForm());
                wsdlSrc = ss;
            }
        }
        return wsdlSrc;
    }

    /**
     * Polls the runtime status with a single ten-second sleep. If the status is IN_PROGRESS, count
     * 0 allows one sleep and count becomes 1; a second IN_PROGRESS check then throws "after 10
     * seconds". Any other status returns at once, and an interrupt is printed while the loop
     * carries on.
     */
    private void checkWsRuntimeInitializationStatus(WsRuntime wsRuntime) throws ScaException {
        int count = 0;
        long sleepTimeMillis = 10L * 1000;
        LOGGER.finest(
                WeblogicScaLogger.logInfoWsCheckRuntimeInitializationStatusLoggable(wsRuntime.getInitializationStatus())
                        .getMessageText());
        while (wsRuntime.getInitializationStatus() == WsRuntime.InitializationStatus.IN_PROGRESS) {
            if (count > 0) {
                throw new ScaException("WSDL initialization still in progress after " + (sleepTimeMillis / 1000L) + " seconds - quitting");
            }
            try {
                Thread.sleep(sleepTimeMillis);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
            count++;
        }
    }

    private boolean targetNamespaceUnspecified(Class contractClass) {
        WebService wsAnnot = (WebService) contractClass.getAnnotation(WebService.class);
        return wsAnnot != null ? isEmpty(wsAnnot.targetNamespace()) : true;
    }

    /**
     * Decided by the operation's message exchange pattern; opMetadata must be non-null.
     */
    private boolean isOneWay(OperationMetadata opMetadata) {
        return opMetadata.getMessageExchangePattern().isOneWay();
    }

    /**
     * With caching off, a new ServiceDelegate is built on every call. With caching on, the
     * binding's cached delegate is reused unless there is none or the binding reports that a
     * refresh is due. In that case this method first waits for another thread's caching to settle
     * and then rebuilds through createService.
     */
    private ServiceDelegate getServiceForWsdlDefinition(WSBindingModel binding, Definition wsdlDef,
            QName svcName) throws MalformedURLException, ScaException {
        ServiceDelegate svc = null;

        // See if caching is enabled.  If not then don't even bother
        // caching the service, just construct and return it.
        boolean cacheEnabled = binding.isReferenceWsdlCacheEnabled();
        if (!cacheEnabled) {
            LOGGER.finest(WeblogicScaLogger.logInfoWsdlCacheDisabledForServiceLoggable(svcName).getMessageText());
            return createService(binding, wsdlDef, svcName, cacheEnabled);
        }

        // Caching is enabled ...
        boolean needsWsdlCacheRefresh = binding.needsReferenceWsdlCacheRefresh();
        svc = binding.getCachedServiceForReference();
        if ((svc == null) || needsWsdlCacheRefresh) {
            LOGGER.finest(
                    WeblogicScaLogger.logInfoWsdlCacheNeedsRefreshForServiceLoggable(svcName).getMessageText());

            // Check for any service caching already in progress due
            // to cache refresh from another thread,
            // e.g. wsdlCacheRefreshIntervalSeconds==0
            checkBindingServiceCachingStatus(binding);

            // Create service afresh since we reach here only if
            // caching is enabled, but either there was no cached
            // service, or the previously cached service
            // needs a refresh.
            svc = createService(binding, wsdlDef, svcName, cacheEnabled);

        } else {
            // "Cached service is good to go",
            // i.e. no need to build a new one

            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.fine(WeblogicScaLogger.logInfoInvokeReferenceRetrievedReferenceLoggable(binding.getWsdlUrl()).getMessageText());
            }
        }
        return svc;
    }

    /**
     * Polls the binding's caching status every two seconds and gives up on the third sleep. count
     * reaches 3 after six seconds, matching totalSleepTimeSeconds = 3 * (2000 / 1000) = 6 in the
     * message. A status other than IN_PROGRESS returns before or between sleeps, and interrupts
     * are printed and ignored.
     */
    private void checkBindingServiceCachingStatus(WSBindingModel binding) throws ScaException {
        int count = 0;
        int countMax = 3; // hard-coded for now
        long sleepTimeMillis = 2L * 1000;
        long totalSleepTimeSeconds = countMax * (sleepTimeMillis / 1000L);
        LOGGER.finest("checkBindingServiceCachingStatus - value = " + binding.getServiceCachingStatus());
        while (binding.getServiceCachingStatus() == WSBindingModel.ServiceCachingStatus.IN_PROGRESS) {
            try {
                Thread.sleep(sleepTimeMillis);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
            if (++count >= countMax) {
                throw new ScaException("WSDL initialization for service still in progress after " + totalSleepTimeSeconds + " seconds - quitting");
            }
        }
    }

    /**
     * Without caching, this delegates straight to ContainerUtils. With caching, creation is
     * serialized on the binding object and rechecked inside the lock, so threads that waited reuse
     * the delegate the first thread cached instead of building another.
     */
    private ServiceDelegate createService(WSBindingModel binding, Definition wsdlDef,
            QName svcName, boolean cacheEnabled) {
        ServiceDelegate mySvc = null;

        // Cache not enabled, so just create and return the new
        // service directly, don't bother putting in cache.
        if (cacheEnabled == false) {
            return ContainerUtils.createService(wsdlDef, svcName, Service.class);
        }

        synchronized (binding) {
            // Re-check mySvc here before creating new one in case another thread
            // created service while we were waiting
            mySvc = binding.getCachedServiceForReference();
            if (mySvc != null && !binding.needsReferenceWsdlCacheRefresh()) {
                return mySvc;
            }

            // mySvc still null, and we already have the lock. Create it!
            binding.setServiceCachingStatus(WSBindingModel.ServiceCachingStatus.IN_PROGRESS);
            mySvc = ContainerUtils.createService(wsdlDef, svcName, Service.class);
            // A null result marks the status FAILED and does not overwrite the cached entry; null
            // is returned to the caller.
            if (mySvc == null) {
                binding.setServiceCachingStatus(WSBindingModel.ServiceCachingStatus.FAILED);
            } else {
                binding.setServiceCachingStatus(WSBindingModel.ServiceCachingStatus.SUCCESSFUL);
                // Cache it for next time!
                binding.setCachedServiceForReference(mySvc);
            }
        }

        return mySvc;
    }

    /**
     * Publishes an SCA service as a SOAP endpoint in this order. It validates the binding,
     * defaults the service and port QNames, makes an annotated contract class, generates WSDL, and
     * builds the WsRuntime and a provider class. It then creates the endpoint with the generated
     * WSDL as metadata, wires the provider to the SCA engine, publishes, records the endpoint
     * under the token, and stores the module URI, endpoint URL and annotated contract class on the
     * binding. Errors from the runtime setup onward are wrapped in ScaException with the cause.
     */
    @Override
    public void exposeService(ScaComponentToken token, String scaServiceName, Class contractClass,
            ScaBindingModel bindingModel) throws ScaException {

        // contractClass must be non-null, since its name is read before anything else.
        LOGGER.info(WeblogicScaLogger.logInfoExposingServiceWithContractClassLoggable(scaServiceName, contractClass.getName()).getMessageText());

        WSBindingModel binding = (WSBindingModel) bindingModel;
        if ((bindingModel == null)|| !(bindingModel instanceof WSBindingModel)) {
            String errMsg = WeblogicScaLogger.logErrorNoWsBindingModelLoggable(scaServiceName).getMessageText();
            LOGGER.severe(errMsg);
            throw new ScaException(errMsg);
        }

        // No need to init contract class if already set by an
        // earlier invocation
        if (binding.getContractClass() == null) {
            // In the absence of an interface specifier the declared type
            // of the component service is used as the default interface
            // contract, and contractClass is that declared type.
            binding.setContractClass(contractClass);
        }

        // Service validation requires a non-null uri and may set a default namespace, which the
        // QNames below depend on.
        validateBindingModel(binding, false);

        // If no service name specified, then default to use the SCA
        // service name as the WS service name
        String serviceName = isEmpty(binding.getName())? scaServiceName : binding.getName();

        // Names only fill gaps: QNames already on the binding, from the descriptor or an earlier
        // call, are kept. The port QName takes its local part from the binding's port value.
        if (binding.getSvcQName() == null) {
            binding.setSvcQName(new QName(binding.getNamespaceUri(), serviceName));
        }
        if (binding.getPortQName() == null) {
            binding.setPortQName(new QName(binding.getNamespaceUri(), binding.getPort()));
        }

        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine(WeblogicScaLogger.logInfoValidatedBindingModelForServiceLoggable(serviceName).getMessageText());
        }

        // This is necessary to make the generated WSDL pick up any JAX-WS annotations specified in the contract class...
        Class contractClassWithAnnotations = makeContractClassWithAnnotations(binding, contractClass, serviceName);

        // The SDO schemas and the external mapping file are both read as resources relative to the
        // annotated contract class. If either fails to load, it is left out instead of failing the
        // exposure.
        Set<SchemaInfo> sdoSchemas = getSdoSchemas(binding, contractClassWithAnnotations);
        Source externalCustomization = getExternalMappingCustomization(binding, contractClassWithAnnotations);
        // The WSDL and the runtime below get their mapping from setupMappingInfo on the same
        // binding, so their namespace, service and port names agree.
        Source generatedWsdlSrc = generateWsdl(binding, serviceName, contractClassWithAnnotations, 
                makeJavaToWsdlInfo(binding, contractClassWithAnnotations, sdoSchemas, externalCustomization));

        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine(WeblogicScaLogger.logInfoGeneratedWSDLForServiceLoggable(serviceName).getMessageText());
        }
        // These properties (target namespace, service and port local parts) become the
        // @WebServiceProvider attributes on the generated provider.
        Map<String, Object> annotProps = getAnnotationProperties(binding, serviceName);

        try {

            // Setup WsRuntime
            EndpointRuntimeConfig erConfig = new EndpointRuntimeConfig();
            erConfig.setMapping(new MappingInfo());
            // The mapping overrides, plus the optional schemas and customization, mirror what was
            // given to WSDL generation.
            setupMappingInfo(erConfig.getMapping(), binding);
            erConfig.setContractClass(contractClassWithAnnotations);
            if (sdoSchemas != null)
                erConfig.setSchemaInfo(sdoSchemas);
            if (externalCustomization != null)
                erConfig.getMapping().setExternalMapping(externalCustomization);
            // If the binding already holds a runtime, that runtime is returned as is, so a second
            // expose on the same binding keeps the first runtime.
            WsRuntime wsRuntime = getWsRuntime(binding, contractClassWithAnnotations, erConfig);

            // Create provider
            Class<WSBCProvider> generatedProvider = generateProviderClass(binding, contractClassWithAnnotations, annotProps, wsRuntime.getFeatures());

            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.fine(WeblogicScaLogger.logInfoGeneratedProviderClassForServiceLoggable(generatedProvider.getName(), serviceName).getMessageText());
            }
            // Instantiation needs an accessible no-argument constructor on the copied template;
            // reflection failures fall to the catch below.
            WSBCProvider providerWrapper = generatedProvider.newInstance();
            String bindingId = DatabindingUtils.convertSOAPVersionToBindingId(binding.getSoapVersion());
            // Endpoint.create binds the provider under the binding id derived from the SOAP
            // version.
            Endpoint endpoint = Endpoint.create(bindingId, providerWrapper);
            ArrayList<Source> metadata = new ArrayList<>();
            metadata.add(generatedWsdlSrc);
            // Supply the generated WSDL so that the endpoint does not
            // build its own
            endpoint.setMetadata(metadata);          

            //-----------------------------------------------------
            // Publish service
            //-----------------------------------------------------
                        
            String uri = binding.getUri();
            // For example, uri "orders" with context path "/shop" gives "/shop/orders", which is
            // then made absolute against the servlet context.
            uri = uri.startsWith("/") ? uri : "/" + uri;
            String endpointPath = getContextPath() + uri;
            String endpointUrl = ContainerUtils.convertToAbsoluteUrl(endpointPath, scaContainer.getServletContext());
            LOGGER.info(WeblogicScaLogger.logInfoPublishingServiceAtURLLoggable(serviceName, endpointUrl).getMessageText());
                        
            // The provider is fully wired before publish, so the first request finds its token,
            // engine, binding and runtime already set.
            providerWrapper.setToken(token);
            providerWrapper.setScaMessageProcessor(scaContainer.getScaEngine()); // Set reference to dispatcher
            providerWrapper.setWsBindingModel(binding);           // Inject WS bind model so it can provide access to WSDL
            providerWrapper.setSvcName(scaServiceName);           // Set service name so endpoint dispatcher can get component loader
            providerWrapper.setWsRuntime(wsRuntime);              // Inject ws runtime for http GET w/WSDL
            // Carries the runtime's features onto the endpoint before it is published.
            ContainerUtils.addFeatures(wsRuntime, endpoint);

            // Performs actual service publication
            endpoint.publish(endpointUrl);
            // Recorded only after publish succeeds, so revokeServices stops only endpoints that
            // reached this point.
            addToPublished(token, serviceName, endpoint);

            try {
                // Any failure to read the module URI falls back to the service name instead of
                // failing the exposure.
                binding.setModuleURI(ContainerUtils.getModuleURI(endpoint));
            } catch (Throwable t) {
                LOGGER.warning("getModuleURI() failed with error: " + t.getMessage() + " - setting module URI to service name");
                binding.setModuleURI(serviceName);
            }
            binding.setEndpointUrl(endpointUrl);
                        
            // Store the annotated contract class in the binding so it
            // can also be used for marshalling at invocation time.
            binding.setContractClass(contractClassWithAnnotations);
        } catch (Exception e) {
            String errMsg = WeblogicScaLogger.logErrorCouldNotExposeAsWebServiceLoggable(serviceName, e.getMessage()).getMessageText();
            throw new ScaException(errMsg, e);
        }

    }

    /**
     * Whitespace-only strings count as empty; for example, "  " is treated like null.
     */
    private boolean isEmpty(String val) {
        return val == null || val.trim().length() == 0;
    }

    /**
     * scaContainer must be set. A null servlet context or null context path gives the default,
     * while an empty root context path "" is kept as is.
     */
    private String getContextPath() {
        String contextPath = (scaContainer.getServletContext() == null) ? null : scaContainer.getServletContext().getContextPath();
        if (contextPath == null) {
            return DEFAULT_CONTEXT_PATH;
        } else{
            return contextPath;
        }
    }
    
    /**
     * Creates the token's map on first use. A second endpoint under the same service name replaces
     * the first in the map.
     */
    private void addToPublished(ScaComponentToken token, String serviceName, Endpoint endpoint) {
        HashMap<String, Endpoint> tokenEndpoints = publishedEndpoints.get(token);
        if (tokenEndpoints == null) {
            tokenEndpoints = new HashMap<>();
            publishedEndpoints.put(token, tokenEndpoints);
        }
        tokenEndpoints.put(serviceName,  endpoint);
    }

    /**
     * Services must have a uri, and references must have a service QName, port QName and location.
     * In either case a missing namespace is derived from the contract class's package, so the
     * contract class must be set before this call.
     */
    private void validateBindingModel(WSBindingModel binding, boolean isReference) throws ScaException {

        if (!isReference) {
            //-------------------------------
            // Validations specific to service
            //-------------------------------
            String uri = binding.getUri();
            if (uri == null) {
                String errMsg = WeblogicScaLogger.logErrorUriMUSTBeSpecifiedForServiceLoggable().getMessageText();
                throw new ScaException(errMsg);
            }
        } else {
            //-------------------------------
            // Validations specific to reference
            //-------------------------------
            if (binding.getSvcQName() == null ||
                binding.getPortQName() == null ||
                binding.getLocation() == null) {
                throw new ScaException(WeblogicScaLogger.logErrorLocationServicePortMustBeSpecifiedLoggable().getMessageText());
            }
        }
        // Derive a default namespace from the reversed package name
        if (binding.getNamespaceUri() == null) {
            Package p = binding.getContractClass().getPackage();
            if (p != null) {
                StringBuffer nsUri = new StringBuffer("http://");
                String[] pkgParts = p.getName().split("\\.");
                for (int i = pkgParts.length-1; i >= 0; i--) {
                    nsUri.append(pkgParts[i]);
                    if (i > 0) {
                        nsUri.append(".");
                    }
                }
                binding.setNamespaceUri(nsUri.toString());
            } else {
                binding.setNamespaceUri(DEFAULT_TARGET_NS);
            }
        }
    }

    /**
     * The contract class serves as both contract and implementation bean for generation. The WSDL
     * file name comes from the binding name, which may be null.
     */
    private JavaToWsdlInfo makeJavaToWsdlInfo(WSBindingModel binding, Class contractClass, Set<SchemaInfo> schemas, Source externalCustomization) {
        JavaToWsdlInfo javaToWsdlInfo = new JavaToWsdlInfo();
        javaToWsdlInfo.setWsdlFileName(binding.getName());
        javaToWsdlInfo.setContractClass(contractClass);
        javaToWsdlInfo.setImplBeanClass(contractClass);
        javaToWsdlInfo.setMapping(new MappingInfo());
        setupMappingInfo(javaToWsdlInfo.getMapping(), binding);
        if (schemas != null)
            javaToWsdlInfo.setSchemaInfo(schemas);
        if (externalCustomization != null)
            javaToWsdlInfo.getMapping().setExternalMapping(externalCustomization);
        return javaToWsdlInfo;
    }

    /**
     * Copies each non-blank binding value into the mapping with OVERRIDE policy. Enveloping style
     * is always set: OVERRIDE from the SOAP version when one is given, otherwise DEFAULT with the
     * style computed from the blank version. Exposure, WSDL generation and reference setup all
     * call this, so they share one naming.
     */
    private void setupMappingInfo(MappingInfo mapping, WSBindingModel binding) {
        if (!isEmpty(binding.getDatabinding()))
            mapping.setDatabindingMode(MappingInfo.Policy.OVERRIDE, binding.getDatabinding());
        if (!isEmpty(binding.getSoapVersion())) {
            mapping.setEnvelopingStyle(MappingInfo.Policy.OVERRIDE, DatabindingUtils.getMessageEnvStyleForSoapVersion(binding.getSoapVersion()));
        } else {
            mapping.setEnvelopingStyle(MappingInfo.Policy.DEFAULT, DatabindingUtils.getMessageEnvStyleForSoapVersion(binding.getSoapVersion()));
        }
        if (!isEmpty(binding.getNamespaceUri())) {
            mapping.setTargetNamespace(MappingInfo.Policy.OVERRIDE, binding.getNamespaceUri());
        }
        // Port and service names are applied only when their QNames exist with non-blank local
        // parts.
        if (binding.getPortQName() != null && !isEmpty(binding.getPortQName().getLocalPart())) {
            mapping.setPortName(MappingInfo.Policy.OVERRIDE, binding.getPortQName().getLocalPart());
        }
        if (binding.getSvcQName() != null && !isEmpty(binding.getSvcQName().getLocalPart())) {
            mapping.setServiceName(MappingInfo.Policy.OVERRIDE, binding.getSvcQName().getLocalPart());
        }
    }

    /**
     * Generates the WSDL for the service and returns it as a DOM source.
     */
    private Source generateWsdl(WsScaBindingModel binding, String serviceName, Class contractClass, JavaToWsdlInfo javaToWsdlInfo)
            throws ScaException {
        // Generation writes the WSDL to a stream, which is then parsed into a DOM.
        InputStream wsdlBis = DatabindingUtils.generateWsdlToStream(binding, serviceName, contractClass, javaToWsdlInfo);

        // convert it to a dom source so that we can set the system id
        // so that the soap address is not written out with the local IP address,
        // but as the address it should be relative to the HttpServletRequest
        DocumentBuilderFactory dbf = XXEUtils.createDocumentBuilderFactoryInstance();
        // Namespace awareness keeps the WSDL and schema element namespaces in the parsed DOM.
        dbf.setNamespaceAware(true);
        try {
            Document wsdlDoc = dbf.newDocumentBuilder().parse(wsdlBis);
            // The DOM source wraps the root element and carries DUMMY_SYSTEMID as its system id.
            // Any parse failure becomes a WSDL-generation ScaException with the cause.
            return new DOMSource(wsdlDoc.getDocumentElement(), DUMMY_SYSTEMID);
        } catch (Exception e) {
            String errMsg = WeblogicScaLogger.logErrorWSDLGenerationFailedLoggable(serviceName, e.getMessage()).getMessageText();
            throw new ScaException(errMsg, e);
        }            
    }

    /**
     * Reads the binding's SDO schema property as a comma-separated list of resource paths resolved
     * against the contract class; for example, "a.xsd,b.xsd" yields two SchemaInfo entries.
     * Returns null when the property is absent. It also returns null when any entry fails to load,
     * so one unreadable file drops all schemas, with a warning.
     */
    @SuppressWarnings("unused")
    private Set<SchemaInfo> getSdoSchemas(WSBindingModel binding, Class contractClass) {
        String sdoSchemaFileProp = (String)binding.getProperties().get(WsScaBindingModel.PROPERTY_SDO_SCHEMA_FILE);
        if (sdoSchemaFileProp != null) {
            try {
                // Maybe there is a comma delimited list
                String[] sdoSchemaFiles = sdoSchemaFileProp.split(",");
                // Place it into a Set so we can avoid duplicates if you wish
                Set<SchemaInfo> schemas = new HashSet<SchemaInfo>();
                for (String sdoSchemaFile : sdoSchemaFiles) {
                    Source sdoSchemaSource = DatabindingUtils.getDomSourceFromInputStream(contractClass.getResourceAsStream(sdoSchemaFile));
                    SchemaInfo mySchema = new SchemaInfo(DUMMY_SYSTEMID, null, sdoSchemaSource);
                    // Add it to the set
                    schemas.add(mySchema);
                }
                return schemas;
            } catch (Exception e) {
                LOGGER.warning("Cannot read SDO schema file(s) " + sdoSchemaFileProp + ": " + e);
                return null;
            }
        }
        return null;
    }

    /**
     * Loads the customization file named by the binding property as a resource of the contract
     * class and returns it as a DOM source. A missing resource or a parse error is logged as a
     * warning and null is returned. The error message reads the service QName, so it must be set.
     */
    @SuppressWarnings("unused")
    private Source getExternalMappingCustomization(WSBindingModel binding, Class contractClass) {
        String externalCustomizationFile = (String)binding.getProperties().get(WsScaBindingModel.PROPERTY_EXTERNAL_CUSTOMIZATION_FILE);
        if (externalCustomizationFile != null) {
            try {
                InputStream customizationFileStream = contractClass.getResourceAsStream(externalCustomizationFile);
                if (customizationFileStream == null) {
                    String errMsg = WeblogicScaLogger.logErrorCannotReadCustomizationFileLoggable(binding.getSvcQName().getLocalPart(), externalCustomizationFile).getMessageText();
                    throw new ScaException(errMsg);
                }
                return DatabindingUtils.getDomSourceFromInputStream(customizationFileStream);
                
            } catch (Exception e) {
                String errMsg = WeblogicScaLogger.logErrorCannotReadCustomizationFileLoggable(binding.getSvcQName().getLocalPart(), externalCustomizationFile).getMessageText();
                errMsg += ": " + e.getMessage();
                LOGGER.warning(errMsg);
            }
        }
        return null;
    }

    /**
     * Makes a renamed and annotated copy of the class passed in.
     * 
     * @param classToCopy
     * @param newName
     * @param annotationMetadata
     * @return the renamed, annotated copy
     * @throws ScaException
     */
    protected Class makeRenamedAnnotatedCopy(Class classToCopy, String newName, Collection<AnnotationMetadata> annotationMetadata)
            throws ScaException {
        // A new CopyClassLoader, parented on the thread context loader, is created per call, and
        // the class passes through the visitor that renames and annotates it.
        CopyClassLoader copyloader = new CopyClassLoader(Thread.currentThread().getContextClassLoader());
        // rename class and add class annotation for it
        RenameAndAnnotateClassVisitor cren = new RenameAndAnnotateClassVisitor(newName, annotationMetadata);
        try {
            return copyloader.loadClass(classToCopy, cren);
        } catch (ClassNotFoundException e) {
            String errMsg = WeblogicScaLogger.logErrorFailedToRenameAnnotateProviderLoggable(e.getMessage()).getMessageText();
            throw new ScaException(errMsg, e);
        }        
    }

    /**
     * Uses the same copying path as makeRenamedAnnotatedCopy, but the visitor only adds one
     * class-level annotation of the given type with the given properties; no rename is applied.
     */
    @SuppressWarnings("unchecked")
    private Class makeAnnotatedCopy(Class classToCopy, Class annotationClass, Map<String, Object> annotationProperties)
            throws ScaException {
        CopyClassLoader copyloader = new CopyClassLoader(Thread.currentThread().getContextClassLoader());
        // add class annotation
        AnnotationAddingVisitor aav = new AnnotationAddingVisitor(new AnnotationMetadata(annotationClass, annotationProperties));
        try {
            return copyloader.loadClass(classToCopy, aav);
        } catch (ClassNotFoundException e) {
            String errMsg = WeblogicScaLogger.logErrorFailedToAnnotateClassLoggable(classToCopy.getName()).getMessageText();
            throw new ScaException(errMsg, e);
        }
    }

    private Class makeContractClassWithAnnotations(WSBindingModel binding, Class contractClass, String serviceName) throws ScaException {
        // No need to regenerate this information if already present, just
        // return it directly
        if (contractClass.getAnnotation(WebService.class) != null) {
            return contractClass;
        }
        Class copiedClass = makeAnnotatedCopy(contractClass, WebService.class, getAnnotationProperties(binding, serviceName));
        copiedClass.getAnnotation(WebService.class);
        return copiedClass;
    }

    private Map<String, Object> getAnnotationProperties(WSBindingModel binding, String serviceName) {
        Map<String, Object> annotationProps = new HashMap<>();
        annotationProps.put("targetNamespace", binding.getNamespaceUri());
        annotationProps.put("serviceName", binding.getSvcQName().getLocalPart());
        annotationProps.put("portName", binding.getPortQName().getLocalPart());
        return annotationProps;
    }

    @SuppressWarnings("unchecked")
    protected Class<WSBCProvider> generateProviderClass(WsScaBindingModel binding, Class contractClass, Map<String, Object> providerAnnotationProperties, WebServiceFeature[] webServiceFeatures)
            throws ScaException {
        Collection<AnnotationMetadata> annotationMetadata = new ArrayList<>();
        annotationMetadata.add(new AnnotationMetadata(WebServiceProvider.class, providerAnnotationProperties));

        ArrayList<AnnotationMetadata> individualPolicyAnnotMetadata = new ArrayList<>();

        boolean isOwsm = binding.isUsingOwsmPolicies();
        if (binding.getPolicyReferences() != null) {

            Class singlePolicyAnnotationClass = ContainerUtils.getSinglePolicyAnnotationClass(isOwsm); 
            // Build a policy annotation for each policy reference
            for (WsScaPolicyReference policyRef : binding.getPolicyReferences()) {
                List<AnnotationMetadata.AnnotationProperty> policyProps = getPolicyProps(policyRef, isOwsm);
                individualPolicyAnnotMetadata.add(new AnnotationMetadata(singlePolicyAnnotationClass, policyProps));
            }
        }

        if (webServiceFeatures != null) {
            // Process webservicefeatures
            for (WebServiceFeature f : webServiceFeatures) {
                if (MTOMFeature.class.isInstance(f)) {
                    List<AnnotationMetadata.AnnotationProperty> mtomprops = new ArrayList<>(); 
                    if (isOwsm) {
                        // OWSM mode uses the JAX-WS @MTOM annotation with the feature's threshold.
                        // Otherwise MTOM is expressed as a single-policy annotation pointing at
                        // "policy:Mtom.xml".
                        mtomprops.add(new AnnotationMetadata.AnnotationProperty("threshold", Integer.valueOf(((MTOMFeature)f).getThreshold())));
                        individualPolicyAnnotMetadata.add(new AnnotationMetadata(MTOM.class, mtomprops));
                    } else {
                        mtomprops.add( new AnnotationMetadata.AnnotationProperty("uri", "policy:Mtom.xml"));
                        individualPolicyAnnotMetadata.add(new AnnotationMetadata(ContainerUtils.getSinglePolicyAnnotationClass(false), mtomprops));
                    }
                }
            }
        }
        // With more than one entry, all of them become the value array of a single multi-policy
        // annotation chosen for the OWSM or non-OWSM mode.
        if (individualPolicyAnnotMetadata.size() > 1) {
            AnnotationMetadata.AnnotationProperty allPoliciesProperty = new AnnotationMetadata.AnnotationProperty("value", individualPolicyAnnotMetadata.toArray());
            List<AnnotationMetadata.AnnotationProperty> listAllPoliciesProperty = new ArrayList<>();
            listAllPoliciesProperty.add(allPoliciesProperty);
            AnnotationMetadata policyMetadata = new AnnotationMetadata(ContainerUtils.getMultiPolicyAnnotationClass(isOwsm), listAllPoliciesProperty);
            annotationMetadata.add(policyMetadata);
        } else if (individualPolicyAnnotMetadata.size() == 1) {
            annotationMetadata.add(individualPolicyAnnotMetadata.get(0));
        }

        // Generate a uniquely named copy of the provider template
        String classNameToGenerate = WSBCProviderWrapperTemplate.class.getName() + UUID.randomUUID().toString();
        return makeRenamedAnnotatedCopy(WSBCProviderWrapperTemplate.class, classNameToGenerate, annotationMetadata);
    }

    /**
     * OWSM references carry only the uri. Otherwise attachToWsdl is set to true, and a direction
     * property is added when the reference has a non-empty direction attribute that ContainerUtils
     * can map.
     */
    private List<AnnotationMetadata.AnnotationProperty> getPolicyProps(WsScaPolicyReference policyRef, boolean isOwsm) {
        List<AnnotationMetadata.AnnotationProperty> policyProps = new ArrayList<AnnotationMetadata.AnnotationProperty>();
        policyProps.add(new AnnotationMetadata.AnnotationProperty("uri", policyRef.getURI()));
        
        if (isOwsm) {
            return policyProps;
        }
        
        policyProps.add(new AnnotationMetadata.AnnotationProperty("attachToWsdl", Boolean.TRUE));

        // The direction attribute was added to the policy reference by
        // the parser, so just extract it by its name.
        String direction = policyRef.getOtherAttributes().get(WsScaPolicyReference.DIRECTION_ATTRIBUTE_NAME);
        if (direction != null && !"".equals(direction)) {

            // Policy Direction
            Object policyDirection = ContainerUtils.getPolicyDirection(direction);
            if (policyDirection != null) {
                AnnotationMetadata.AnnotationProperty directionProperty = new AnnotationMetadata.AnnotationProperty("direction", policyDirection);
                policyProps.add(directionProperty);
            }
        }
        return policyProps;
    }    


    /**
     * Reuses the runtime already stored on the binding. Otherwise a new factory gets a SOAPFactory
     * for each protocol under a key made by appending the protocol name to the SOAPFactory class
     * name, e.g. "javax.xml.soap.SOAPFactorySOAP 1.1 Protocol". The impl bean defaults to the
     * contract class, and the new runtime is stored on the binding before it is returned.
     */
    private WsRuntime getWsRuntime(WSBindingModel wsBindingModel, Class contractClass, EndpointRuntimeConfig erConfig) throws ScaException {
        if (wsBindingModel.getWsRuntime() != null) {
            return wsBindingModel.getWsRuntime();
        }
        WsFactory factory = WsFactory.newInstance();
        try {
            factory.setProperty(SOAPFactory.class.getName()+"SOAP 1.1 Protocol",
                    DatabindingUtils.getSOAPFactory("SOAP 1.1 Protocol"));
            factory.setProperty(SOAPFactory.class.getName()+"SOAP 1.2 Protocol",
                    DatabindingUtils.getSOAPFactory("SOAP 1.2 Protocol"));
        } catch (SOAPException e) {
            throw new ScaException(e.getMessage());
        }

        if (erConfig.getImplBeanClass() == null) {
            erConfig.setImplBeanClass(contractClass);
        }

        WsRuntime wsRuntime = factory.createRuntime(erConfig);

        wsBindingModel.setWsRuntime(wsRuntime);

        return wsRuntime;
    }

    //----------------------------------------------------------------------
    // Begin implementation of ScaBindingComponent
    //----------------------------------------------------------------------

    @Override
    public void revokeServices(ScaComponentToken token) throws ScaException {
        // Removing the token's map first makes a repeated revoke for the same token do nothing.
        // Endpoints are stopped only if they are still published.
        HashMap<String, Endpoint> tokenEndpoints = publishedEndpoints.remove(token);
        if (tokenEndpoints == null) {
            return;
        }
        for (Endpoint serviceEndpoint : tokenEndpoints.values()) {
            if (serviceEndpoint != null && serviceEndpoint.isPublished()) {
                serviceEndpoint.stop();
            }
        }
    }

    /**
     * Only references are finished here: the contract class defaults to the Java interface of the
     * parent reference, and the WsRuntime is built at once. Service models are returned as parsed
     * and completed later by exposeService.
     */
    @Override
    public ScaBindingModel parseBinding(ScaBinding bdg) throws ScaException {
        WSBindingModel model = (WSBindingModel)WSBindingParser.parseBinding(bdg);

        if (model.isReference()) {
            if (model.getContractClass() == null) {
                model.setContractClass(bdg.getParentReference().getJavaInterface());
            }
            initReference(model);
        }
        return model;
    }

    /**
     * Initialize a referencer object from an SCA descriptor.
     *
     */
    private void initReference(WSBindingModel wsBindingModel) throws ScaException {
        // contractClass comes from the descriptor or from the default set in parseBinding.
        Class contractClass = wsBindingModel.getContractClass();

        // Setup WsRuntime for later so we don't have to do it for each invocation
        EndpointRuntimeConfig erConfig = new EndpointRuntimeConfig();
        erConfig.setMapping(new MappingInfo());
        setupMappingInfo(erConfig.getMapping(), wsBindingModel);
        String wsdlurlstr = wsBindingModel.getWsdlUrl();
        // A blank or missing WSDL URL sets no WSDL at all. For a file: URL the WSDL is read now
        // into a definition, while any other scheme hands only the URL to the runtime. Invalid
        // URLs or URI syntax are wrapped with their cause.
        if (wsdlurlstr != null && !"".equals(wsdlurlstr)) {
            try {
                URL wsdlURL = new URL(wsdlurlstr);
                if (wsdlURL.toURI().getScheme().equalsIgnoreCase("file")) {
                    erConfig.setWsdl(WsdlHelper.readWsdl(wsdlurlstr));
                }
                else {
                    erConfig.setWsdlURL(wsdlURL);
                }
            } catch (Exception e) {
                throw new ScaException(e.getMessage(), e);
            }
        }
        // The plain contract class is both contract and impl bean for reference runtimes; no
        // annotated copy is made on this side.
        erConfig.setContractClass(contractClass);
        erConfig.setImplBeanClass(contractClass);

        // Customization and SDO schemas are optional; when either cannot be loaded, it is omitted
        // from the configuration.
        Source externalCustomization = getExternalMappingCustomization(wsBindingModel, contractClass);
        if (externalCustomization != null){
            erConfig.getMapping().setExternalMapping(externalCustomization);
        }
        Set<SchemaInfo> sdoSchemas = getSdoSchemas(wsBindingModel, contractClass);
        if (sdoSchemas != null)
            erConfig.setSchemaInfo(sdoSchemas);
        // getWsRuntime returns a runtime already present on the model, in which case this
        // configuration is not applied.
        WsRuntime wsRuntime = getWsRuntime(wsBindingModel, contractClass, erConfig);

        // Set the WS runtime object in the WSBindingModel so it doesn't
        // have to be recreated for each invocation
        wsBindingModel.setWsRuntime(wsRuntime);
    }

    /**
     * Must run before exposeService. The container supplies the servlet context for endpoint URLs
     * and the engine that receives provider messages.
     */
    @Override
    public void setContainer(ScaContainer scaContainer) {
        this.scaContainer = scaContainer;
    }

    //----------------------------------------------------------------------
    // Initialization-on-demand holder for thread-safe singleton.
    //----------------------------------------------------------------------
    private static class WsScaBindingComponentHolder {
        private static final WsScaBindingComponent INSTANCE = new WsScaBindingComponent();
    }
    // Private constructor prevents instantiation
    private WsScaBindingComponent() { }
    public static WsScaBindingComponent getInstance() {
        return WsScaBindingComponentHolder.INSTANCE;
    }

}
