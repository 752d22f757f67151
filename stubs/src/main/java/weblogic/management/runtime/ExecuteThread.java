// Stand-in for the host application server's API: a thread of the server's thread pool, working for an application.
package weblogic.management.runtime;

public class ExecuteThread extends Thread {

    private final String applicationName;
    private final String applicationVersion;

    /**
     * @param applicationName    the application the thread works for; may be "name#version"
     * @param applicationVersion its version, or null
     */
    public ExecuteThread(Runnable task, String threadName, String applicationName, String applicationVersion) {
        super(task, threadName);
        this.applicationName = applicationName;
        this.applicationVersion = applicationVersion;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }
}
