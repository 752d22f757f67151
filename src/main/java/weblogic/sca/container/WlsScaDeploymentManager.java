/*
 * Deploys and undeploys one SCA application at a time through the container it is given. deploy
 * loads a component model from a configuration URL via the container's implementation. It then
 * deploys that model in the engine to get a token, and exposes the token's services through the
 * binding component manager. undeploy does the reverse: it revokes services first, then removes
 * the token from the engine. setContainer must run before either method, which WlsScaContainer
 * does while it is constructed.
 */
package weblogic.sca.container;

import java.net.URL;

import weblogic.sca.api.ScaComponentModel;
import weblogic.sca.api.ScaComponentToken;
import weblogic.sca.api.ScaContainer;
import weblogic.sca.api.ScaDeploymentManager;
import weblogic.sca.api.ScaException;
import weblogic.sca.engine.util.WlsScaUtils;

public class WlsScaDeploymentManager implements ScaDeploymentManager {
    private static String myClsName = WlsScaDeploymentManager.class.getName();
    ScaContainer scaCtr;

    private WlsScaDeploymentManager() {
    }

    private static class WlsScaDeploymentManagerHolder {
        private final static WlsScaDeploymentManager INSTANCE = new WlsScaDeploymentManager();
    }

    public static WlsScaDeploymentManager getInstance() {
        return WlsScaDeploymentManagerHolder.INSTANCE;
    }

    void setContainer(ScaContainer ctr){
        this.scaCtr = ctr;
    }

    public ScaComponentToken deploy(URL url) throws ScaException {

        if (null == url) {
            throw new ScaException("Cannot deploy NULL config file!");
        }

        ScaComponentModel model = null;
        ScaComponentToken token = null;

        try {
            WlsScaDebugLogger.dbg(myClsName, "deploy(): Parsing spring context file: " + url);
            // A parse failure is logged and the same exception is rethrown unchanged.
            model = scaCtr.getScaImplementation().loadComponentModel(url);
        } catch (ScaException e) {
            WlsScaDebugLogger.dbg(myClsName, "deploy(): Exception during parse url: " + url, e);
            throw e;
        }

        if (null == model) {
            throw new ScaException("Cannot deploy NULL model!");
        }

        WlsScaDebugLogger.dbg(myClsName, "Deploy model in the engine");
        token = scaCtr.getScaEngine().deploy(model);

        // Services are exposed only after the engine has deployed the model, because the token
        // they need comes from the engine.
        scaCtr.getScaBindingComponentManager().exposeServices(token);

        WlsScaDebugLogger.dbg(myClsName, "deploy(): Returning token for: " + WlsScaUtils.getConfigFileNameFromToken(token));
        
        return token;
    }

    public void undeploy(ScaComponentToken token) throws ScaException {

        // Services are revoked before the engine undeploys, the reverse of the order used in
        // deploy.
        scaCtr.getScaBindingComponentManager().revokeServices(token);

        WlsScaDebugLogger.dbg(myClsName, "Undeploy model in the engine");
        scaCtr.getScaEngine().undeploy(token);
    }
}
