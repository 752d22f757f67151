// Stand-in for the host application server's API: the runtime MBean of a Spring view.
package weblogic.management.runtime;

public interface SpringViewRuntimeMBean extends RuntimeMBean {

    String getBeanName();

    String getApplicationContextDisplayName();

    long getRenderCount();

    long getRenderFailureCount();

    /** Milliseconds spent in render, summed. */
    long getRenderTotalTime();
}
