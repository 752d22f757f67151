/*
 * Test support for web-service binding tests: two beans for the test contracts Calc and Front, and
 * helpers that play the host. appDir writes an application folder holding a Spring beans config.
 * event and deploy turn that folder into a servlet context event and run the SCA context
 * listener's contextInitialized in an execute thread whose context loader reads the folder. soap11
 * and soap12 build request envelopes, and http posts them or issues a GET, then returns the status
 * code and body as one string.
 */
package weblogic.sca.binding.ws;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.servlet.ServletContextEvent;

import org.springframework.mock.web.MockServletContext;

import weblogic.management.runtime.ExecuteThread;
import weblogic.sca.container.WlsScaContextListener;
import weblogic.utils.classloaders.DirectoryClassFinder;
import weblogic.utils.classloaders.GenericClassLoader;

/**
 * The beans of the test application (its contracts are top-level interfaces: a binding.ws
 * service makes an annotated copy of its contract), and the host's part: an application folder with its
 * META-INF/jsca/spring-context.xml, deployed through the context listener, and plain HTTP.
 */
public class WsTestApp {

    /**
     * Namespace that soap11 puts on the operation element of every request it builds.
     */
    public static final String NS = "http://ws.binding.sca.weblogic";

    /**
     * add returns the plain sum. fail always throws, carrying the caller's text as the exception
     * message.
     */
    public static class CalcBean implements Calc {
        public int add(int a, int b) {
            return a + b;
        }

        public int fail(String why) {
            throw new IllegalStateException(why);
        }
    }

    public static class FrontBean implements Front {
        /**
         * Static and volatile so that a value written by note on a server thread can be read by
         * the test thread afterwards.
         */
        static volatile String noted;
        /**
         * Two references of the same contract, each injected through its own setter; total needs
         * both set.
         */
        private Calc ws;
        private Calc ejb;

        public void setWs(Calc ws) {
            this.ws = ws;
        }

        public void setEjb(Calc ejb) {
            this.ejb = ejb;
        }

        /**
         * Calls both references and adds the results: if each reaches a CalcBean, total(2, 3) is 5
         * + 5 = 10.
         */
        public int total(int a, int b) {
            return ws.add(a, b) + ejb.add(a, b);
        }

        public void note(String text) {
            noted = text;
        }
    }

    /**
     * Binding port 0 lets the system pick a free port. The socket is closed again, so only the
     * number is returned for a server to bind later.
     */
    public static int freePort() throws Exception {
        ServerSocket s = new ServerSocket(0);
        try {
            return s.getLocalPort();
        } finally {
            s.close();
        }
    }

    /** Writes an application folder whose config holds the given elements in a beans document. */
    public static File appDir(File parent, String name, String scaElements) throws Exception {
        File dir = new File(parent, name);
        File cfg = new File(dir, "META-INF/jsca/spring-context.xml");
        // Creates the whole META-INF/jsca chain under the folder; the result of mkdirs is not
        // checked.
        cfg.getParentFile().mkdirs();
        // The default namespace is the Spring beans schema and the sca prefix is declared, so the
        // given elements can mix plain beans and sca: elements; they are inserted verbatim,
        // without escaping.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<beans xmlns=\"http://www.springframework.org/schema/beans\""
            + " xmlns:sca=\"http://xmlns.oracle.com/weblogic/weblogic-sca\">\n" + scaElements + "\n</beans>\n";
        Files.write(cfg.toPath(), xml.getBytes("UTF-8"));
        return dir;
    }

    /** The servlet context of the application folder: the folder's name is its context path. */
    public static ServletContextEvent event(File dir) {
        MockServletContext ctx = new MockServletContext();
        // The context path is the folder name with a leading slash, e.g. a folder "calc" gives
        // "/calc".
        ctx.setContextPath("/" + dir.getName());
        return new ServletContextEvent(ctx);
    }

    /** The listener's contextInitialized for the folder, in an execute thread of the application. */
    public static void deploy(final WlsScaContextListener listener, final ServletContextEvent ev, File dir) throws Exception {
        // The loader reads classes and resources from the folder with the test class loader as
        // parent; inThread makes it the thread's context loader for the deployment.
        GenericClassLoader loader = new GenericClassLoader(new DirectoryClassFinder(dir), WsTestApp.class.getClassLoader());
        inThread(dir.getName(), loader, new Callable<Object>() {
            public Object call() {
                listener.contextInitialized(ev);
                return null;
            }
        });
    }

    /**
     * Runs the task in a new execute thread named after the application, blocks until it ends, and
     * rethrows in the caller whatever the task threw.
     */
    static void inThread(String app, ClassLoader loader, final Callable<Object> task) throws Exception {
        // A one-slot array because the anonymous Runnable can only capture final locals; the write
        // becomes visible to this thread through join.
        final Throwable[] failure = new Throwable[1];
        ExecuteThread t = new ExecuteThread(new Runnable() {
            public void run() {
                try {
                    task.call();
                } catch (Throwable e) {
                    failure[0] = e;
                }
            }
        }, "ExecuteThread '" + app + "'", app, null);
        // Set before start so the task sees the application's loader from its first instruction.
        t.setContextClassLoader(loader);
        t.start();
        t.join();
        // Exceptions are rethrown as they are; any other throwable is rethrown as an Error.
        if (failure[0] instanceof Exception) {
            throw (Exception) failure[0];
        } else if (failure[0] != null) {
            throw (Error) failure[0];
        }
    }

    /**
     * The operation element is prefixed n and bound to NS, with args pasted inside verbatim;
     * soap11("add", x) gives an Envelope whose Body holds <n:add xmlns:n="...">x</n:add>.
     */
    public static String soap11(String op, String args) {
        return "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body><n:" + op + " xmlns:n=\""
            + NS + "\">" + args + "</n:" + op + "></S:Body></S:Envelope>";
    }

    public static String soap12(String op, String args) {
        // Same body as soap11; only the envelope namespace is swapped for the SOAP 1.2 one.
        return soap11(op, args).replace("http://schemas.xmlsoap.org/soap/envelope/", "http://www.w3.org/2003/05/soap-envelope");
    }

    /** Response code and body of a GET (body null) or a POST of a SOAP 1.1 or 1.2 request. */
    public static String http(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (body != null) {
            c.setDoOutput(true);
            // The SOAP version is detected from the 1.2 envelope namespace in the body. A 1.2
            // request gets application/soap+xml and no SOAPAction; a 1.1 request gets text/xml
            // plus the empty quoted SOAPAction header that SOAP 1.1 over HTTP carries.
            boolean soap12 = body.contains("2003/05/soap-envelope");
            c.setRequestProperty("Content-Type", soap12 ? "application/soap+xml; charset=utf-8" : "text/xml; charset=utf-8");
            if (!soap12) {
                c.setRequestProperty("SOAPAction", "\"\"");
            }
            OutputStream out = c.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        }
        // Reading the code sends the request and waits for the response.
        int code = c.getResponseCode();
        // For codes from 400 up, HttpURLConnection's getInputStream throws, so the body of a fault
        // or error is read from the error stream.
        InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads in 4 KB chunks until read returns -1 at end of stream.
        for (int n; (n = in.read(buf)) > 0;) {
            bytes.write(buf, 0, n);
        }
        in.close();
        // E.g. a successful call yields "200 " followed by the whole response envelope.
        return code + " " + new String(bytes.toByteArray(), "UTF-8");
    }
}
