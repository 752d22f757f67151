// Stand-in for the host application server's API: entry to the server's management data.
package weblogic.management.provider;

import weblogic.security.acl.internal.AuthenticatedSubject;

public class ManagementService {

    private static final RuntimeAccess RUNTIME_ACCESS = new RuntimeAccess();

    public static RuntimeAccess getRuntimeAccess(AuthenticatedSubject kernelId) {
        return RUNTIME_ACCESS;
    }
}
