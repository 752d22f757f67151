// Stand-in for the host application server's API: privileged actions that hand out the kernel identity.
package weblogic.security.service;

import java.security.PrivilegedAction;

import weblogic.security.acl.internal.AuthenticatedSubject;

public class PrivilegedActions {

    public static PrivilegedAction<AuthenticatedSubject> getKernelIdentityAction() {
        return new PrivilegedAction<AuthenticatedSubject>() {
            public AuthenticatedSubject run() {
                return AuthenticatedSubject.getKernel();
            }
        };
    }
}
