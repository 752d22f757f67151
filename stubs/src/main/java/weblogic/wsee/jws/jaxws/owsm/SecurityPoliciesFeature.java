// Stand-in for the host application server's API: the feature that asks a client for security policies.
package weblogic.wsee.jws.jaxws.owsm;

import javax.xml.ws.WebServiceFeature;

public class SecurityPoliciesFeature extends WebServiceFeature {

    private static final String ID = "weblogic.wsee.jws.jaxws.owsm.SecurityPoliciesFeature";

    private final String[] policyUris;

    public SecurityPoliciesFeature(String[] policyUris) {
        this.policyUris = policyUris;
        this.enabled = true;
    }

    @Override
    public String getID() {
        return ID;
    }
}
