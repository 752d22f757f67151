// Stand-in for the host application server's API: the authenticated subject (plain, no real security).
package weblogic.security.acl.internal;

import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

public class AuthenticatedSubject {

    static final AuthenticatedSubject KERNEL = new AuthenticatedSubject("<kernel>");
    static final AuthenticatedSubject ANONYMOUS = new AuthenticatedSubject("<anonymous>");
    private static final ThreadLocal<AuthenticatedSubject> CURRENT = new ThreadLocal<AuthenticatedSubject>();

    private final String name;

    AuthenticatedSubject(String name) {
        this.name = name;
    }

    public static AuthenticatedSubject getCurrent() {
        AuthenticatedSubject s = CURRENT.get();
        return s == null ? ANONYMOUS : s;
    }

    public static AuthenticatedSubject getKernel() {
        return KERNEL;
    }

    public static AuthenticatedSubject getAnonymous() {
        return ANONYMOUS;
    }

    /** Runs the action with this subject as the current one. */
    public <T> T doAs(AuthenticatedSubject kernelId, PrivilegedAction<T> action) {
        AuthenticatedSubject previous = CURRENT.get();
        CURRENT.set(this);
        try {
            return action.run();
        } finally {
            CURRENT.set(previous);
        }
    }

    public <T> T doAs(AuthenticatedSubject kernelId, final PrivilegedExceptionAction<T> action)
            throws PrivilegedActionException {
        AuthenticatedSubject previous = CURRENT.get();
        CURRENT.set(this);
        try {
            return action.run();
        } catch (Exception e) {
            throw new PrivilegedActionException(e);
        } finally {
            CURRENT.set(previous);
        }
    }

    public String toString() {
        return name;
    }
}
