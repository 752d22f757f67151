/*
 * Starts and stops the SCA container together with the web application. On initialization it gives
 * the container the servlet context and installs a handler on the root logger. It then deploys
 * every META-INF/jsca/spring-context.xml visible to the thread's context class loader, keeping the
 * tokens for MBean registration and undeploy. On destruction it undeploys each kept token,
 * unregisters the MBeans and removes the handler. Checked failures are rethrown as
 * RuntimeException, unwrapped to an ScaException's cause when it has one.
 */
package weblogic.sca.container;

import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;
import java.util.logging.Logger;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import weblogic.sca.api.ScaComponentToken;
import weblogic.sca.api.ScaException;
import weblogic.sca.container.mbeans.ScaMBeansUtil;
import weblogic.sca.engine.util.WlsScaUtils;

/**
 * ServletContextListener to initialize the SCA container in WLS.
 *
 */
public class WlsScaContextListener implements ServletContextListener {

    private static String myClsName = WlsScaContextListener.class.getName();

    /* The mandated location of the deployment descriptor for the SCA
     * container in WLS.
     */
    private final String SCA_CONTEXT_DIR = "META-INF/jsca/";
    /**
     * Joined with SCA_CONTEXT_DIR as META-INF/jsca/spring-context.xml; getResources returns one
     * URL per classpath entry containing that path, so several applications can be deployed.
     */
    private final String SCA_CONTEXT_CONFIG_FILENAME =
        "spring-context.xml";

    /**
     * Set by initScaContainer; deploy and undeploy throw if it is still null.
     */
    private WlsScaDeploymentManager deplMgr;
    
    /**
     * Tokens of successful deploys in deploy order; undeploy walks them in that same order.
     */
    private Vector<ScaComponentToken> tokens = new Vector<ScaComponentToken>();
        
    private ScaMBeansUtil mbeansUtil;

    /**
     * The same handler instance is added at startup and removed on failure or destroy, so
     * removeHandler finds it.
     */
    private WlsScaLoggingHandler logHdlr = new WlsScaLoggingHandler();

    /**
     * Boot strap the SCA container and deploy all SCA applications on this
     * particular server and JVM.
     *
     */
    public void contextInitialized(ServletContextEvent event) {
        WlsScaDebugLogger.dbg(myClsName, "contextInitialized(): Initializing WLS SCA Container");

        try {
            // The container must be initialized first, because deploy needs deplMgr.
            initScaContainer(event.getServletContext());
            deploy();

            // MBeans are registered only when at least one application deployed; otherwise
            // mbeansUtil stays null, which the finally block in contextDestroyed checks.
            if (tokens.size() > 0) {
                mbeansUtil =
                new ScaMBeansUtil((tokens.toArray(new ScaComponentToken[tokens.size()])));

                mbeansUtil.registerMBeans();
                WlsScaDebugLogger.dbg(myClsName, "Registered MBeans");
            }
        }  catch (ScaException e) {
            WlsScaDebugLogger.dbg(myClsName, "Exception in contextInitialized()", e);
            // Removes the handler installed by initScaContainer so a failed start does not leave
            // it on the root logger.
            Logger.getLogger("").removeHandler(logHdlr);
            Throwable cause = e.getCause();
            // For example, an ScaException wrapping an IOException surfaces as a RuntimeException
            // around that IOException.
            if (null != cause) {
                throw new RuntimeException(cause);
            } else {
                throw new RuntimeException(e);
            }
        }  catch (IOException e) {
            WlsScaDebugLogger.dbg(myClsName, "Exception in contextInitialized()", e);
            Logger.getLogger("").removeHandler(logHdlr);
            throw new RuntimeException(e);
        }
        WlsScaDebugLogger.dbg(myClsName, "contextInitialized() completed successfully");
    }

    /**
     * Undeploy all SCA applications on this container and clean up.
     *
     * @param event
     */
    public void contextDestroyed(ServletContextEvent event) {
        try {
            undeploy();
        } catch (ScaException e) {
            WlsScaDebugLogger.dbg(myClsName, "Exception in contextDestroyed()", e);

            Throwable cause = e.getCause();

            if (null != cause) {
                throw new RuntimeException(cause);
            } else {
                throw new RuntimeException(e);
            }
        } finally {
            // Runs even when undeploy throws, so MBeans and the handler are cleaned up before the
            // RuntimeException leaves.
            if (null != mbeansUtil) {
                mbeansUtil.unregisterMBeans();
            }
            WlsScaDebugLogger.dbg(myClsName, "Unregistered MBeans");

            /* Remove the SCA log handler */
            Logger.getLogger("").removeHandler(logHdlr);
        }
        WlsScaDebugLogger.dbg(myClsName, "contextDestroyed() completed successfully");
    }

    private void initScaContainer(ServletContext svltCtx) {
        deplMgr = (WlsScaDeploymentManager)
            WlsScaContainer.getInstance().getScaDeploymentManager();

        WlsScaContainer.getInstance().setServletContext(svltCtx);

        Logger.getLogger("").addHandler(logHdlr);
    }

    private void deploy() throws ScaException, IOException {

        if (null == deplMgr) {
            throw new ScaException("Deployment Manager not initialized!");
        }

        ClassLoader loader = Thread.currentThread().getContextClassLoader();

        // The context class loader decides which configuration files are found; an empty
        // enumeration deploys nothing without error.
        Enumeration<URL> e = loader.getResources(SCA_CONTEXT_DIR + SCA_CONTEXT_CONFIG_FILENAME);
        WlsScaDebugLogger.dbg(myClsName, "Deploying SCA applications ...");

        while(e.hasMoreElements()) {
            ScaComponentToken token  = deplMgr.deploy(e.nextElement());
            // A null token from the deployment manager is skipped and not recorded.
            if ( null != token ) {
                tokens.addElement(token);
                String cfgFileName = WlsScaUtils.getConfigFileNameFromToken(token);
                WlsScaDebugLogger.dbg(myClsName, "Deployed SCA app: " + cfgFileName);
                
            }
        }
        WlsScaDebugLogger.dbg(myClsName, "deploy() completed successfully");
    }

    private void undeploy() throws ScaException {
        // Throwing here still lets the finally block in contextDestroyed unregister MBeans and
        // remove the handler.
        if (null == deplMgr) {
        	WlsScaDebugLogger.dbg(myClsName, "Deployment Manager not initialized!");
            throw new ScaException("Deployment Manager not initialized!");
        }

        WlsScaDebugLogger.dbg(myClsName, "Undeploying SCA applications ...");
        ScaException failure = null;
        for (ScaComponentToken token : tokens) {
            try {
                deplMgr.undeploy(token );
            } catch (ScaException e) {
                // the other applications are still undeployed; the first failure is thrown after them
                if (null == failure) failure = e;
                continue;
            }
            // Only tokens whose undeploy returned normally are logged as undeployed.
            String cfgFileName = WlsScaUtils.getConfigFileNameFromToken(token);
            WlsScaDebugLogger.dbg(myClsName, "Undeployed SCA app: " + cfgFileName);
        }
        if (null != failure) throw failure;

        WlsScaDebugLogger.dbg(myClsName, "undeploy() completed successfully");
    }
}
