// Stand-in for the host application server's API: the current subject and running as another one.
package weblogic.security.service;

import java.security.PrivilegedAction;

import weblogic.security.acl.internal.AuthenticatedSubject;

public class SecurityServiceManager {

    public static AuthenticatedSubject getCurrentSubject(AuthenticatedSubject kernelId) {
        return AuthenticatedSubject.getCurrent();
    }

    public static Object runAs(AuthenticatedSubject kernelId, AuthenticatedSubject subject, PrivilegedAction action) {
        return subject.doAs(kernelId, action);
    }
}
