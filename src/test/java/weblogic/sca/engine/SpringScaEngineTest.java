/*
 * Drives the SCA engine from WlsScaImplementation directly, without the listener. Before each test
 * the calc config is deployed with a stub binding component manager, and after each test it is
 * undeployed. Service calls go through engine.invoke with a service name, a Method and a message.
 * Calls a bean makes on a reference come back to the stub's invoke, which records them and either
 * answers 40 or throws refError.
 */
package weblogic.sca.engine;

import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import weblogic.sca.api.ScaBinding;
import weblogic.sca.api.ScaBindingComponentManager;
import weblogic.sca.api.ScaBindingModel;
import weblogic.sca.api.ScaComponentToken;
import weblogic.sca.api.ScaEngine;
import weblogic.sca.api.ScaException;
import weblogic.sca.api.ScaMessage;
import weblogic.sca.container.ScaTestApp.Adder;
import weblogic.sca.container.ScaTestApp.CalcException;
import weblogic.sca.container.ScaTestApp.Calculator;
import weblogic.sca.container.ScaTestSupport;
import weblogic.sca.engine.util.WlsScaMessage;

public class SpringScaEngineTest {

    /** Binding component manager that answers reference calls as the test sets */
    private final List<String> calls = new ArrayList<String>();
    /**
     * While null, every reference call answers 40; a test sets it to make the next reference calls
     * fail with it.
     */
    private ScaException refError;
    /**
     * Parsing returns no model, and exposing and revoking do nothing, so no real binding is set
     * up.
     */
    private final ScaBindingComponentManager bcMgr = new ScaBindingComponentManager() {
        public ScaBindingModel parseScaBinding(ScaBinding bdg) {
            return null;
        }

        public void exposeServices(ScaComponentToken token) {
        }

        public void revokeServices(ScaComponentToken token) {
        }

        public ScaMessage<Object> invoke(ScaComponentToken component, String refName, Method operation,
            ScaMessage<Object> msg, Object ctx) throws ScaException {
            // Records each call as reference, method and arguments, e.g. "CalcRef.add[2, 3]".
            calls.add(refName + "." + operation.getName() + java.util.Arrays.toString(msg.getValues()));
            if (refError != null) {
                throw refError;
            }
            // A constant answer whatever the arguments: addThrough(2, 3) then gives 40 + the
            // offset of 100 = 140.
            return message(40);
        }
    };

    private ScaEngine engine;
    private ScaComponentToken token;

    @Before
    public void deploy() throws Exception {
        // The application loader is the context loader only during deploy and is restored in
        // finally, so the test thread is not left with it.
        ClassLoader old = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(ScaTestSupport.appLoader("calc", false));
        try {
            WlsScaImplementation impl = WlsScaImplementation.getInstance();
            engine = impl.createScaEngine(bcMgr);
            // The config URL is resolved against the folder's URI.
            token = engine.deploy(impl.loadComponentModel(ScaTestSupport.appDir("calc").toURI()
                .resolve("META-INF/jsca/spring-context.xml").toURL()));
        } finally {
            Thread.currentThread().setContextClassLoader(old);
        }
    }

    @After
    public void undeploy() throws Exception {
        // This also runs after undeployedComponentTakesNoCalls has undeployed the token, so a
        // second undeploy of the same token must not throw for that test to pass.
        engine.undeploy(token);
    }

    @Test
    public void serviceCallRunsOnTargetBeanAndItsExceptionIsTheCause() throws Exception {
        ScaMessage<Object> resp = engine.invoke(token, "CalculatorService",
            Calculator.class.getMethod("add", int.class, int.class), message(2, 3), null);
        // The return value comes back as the first message value, boxed.
        assertEquals(5, resp.getValues()[0]);
        try {
            engine.invoke(token, "CalculatorService", Calculator.class.getMethod("divide", int.class, int.class),
                message(1, 0), null);
            fail();
        } catch (ScaException e) {
            // The bean's own exception becomes the cause of the ScaException.
            assertTrue(e.getCause() instanceof CalcException);
        }
    }

    @Test
    public void referenceBeanCallsGoToTheBindingComponentManager() throws Exception {
        Method addThrough = Adder.class.getMethod("addThrough", int.class, int.class);
        assertEquals(140, engine.invoke(token, "AdderService", addThrough, message(2, 3), null).getValues()[0]);
        assertEquals("[CalcRef.add[2, 3]]", calls.toString());

        // an exception the reference's method declares reaches the bean as itself
        refError = new ScaException("fault", new CalcException("remote fault"));
        try {
            engine.invoke(token, "AdderService", Adder.class.getMethod("divideThrough", int.class, int.class),
                message(1, 0), null);
            fail();
        } catch (ScaException e) {
            // The CalcException carried by refError is what the bean gets, so it ends up as the
            // cause seen here.
            assertEquals("remote fault", e.getCause().getMessage());
        }
        // any other error names what failed
        refError = new ScaException("binding.ejb(uri: x) failed");
        try {
            engine.invoke(token, "AdderService", addThrough, message(1, 0), null);
            fail();
        } catch (ScaException e) {
            // For an exception the method does not declare, the cause carries refError's own text.
            assertEquals("binding.ejb(uri: x) failed", e.getCause().getMessage());
        }
    }

    @Test
    public void undeployedComponentTakesNoCalls() throws Exception {
        // Undeployed here, before the call, so invoke must fail.
        engine.undeploy(token);
        try {
            engine.invoke(token, "CalculatorService", Calculator.class.getMethod("add", int.class, int.class),
                message(2, 3), null);
            fail();
        } catch (ScaException expected) {
        }
    }

    private static ScaMessage<Object> message(Object... values) {
        // The message carries the argument values as an array, in parameter order.
        WlsScaMessage msg = new WlsScaMessage();
        msg.setValues(values);
        return msg;
    }
}
