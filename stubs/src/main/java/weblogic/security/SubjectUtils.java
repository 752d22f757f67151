// Stand-in for the host application server's API: subject helpers.
package weblogic.security;

import weblogic.security.acl.internal.AuthenticatedSubject;

public class SubjectUtils {

    public static boolean isUserAnonymous(AuthenticatedSubject subject) {
        return subject == null || subject == AuthenticatedSubject.getAnonymous();
    }
}
