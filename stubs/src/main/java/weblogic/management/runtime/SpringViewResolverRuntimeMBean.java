// Stand-in for the host application server's API: the runtime MBean of a Spring view resolver.
package weblogic.management.runtime;

public interface SpringViewResolverRuntimeMBean extends RuntimeMBean {

    String getBeanName();

    String getApplicationContextDisplayName();

    long getResolveViewNameCount();

    long getResolveViewNameFailureCount();

    /** Milliseconds spent in resolveViewName, summed. */
    long getResolveViewNameTotalTime();
}
