/*
 * Times calls through a proxy around a view resolver bean; for the public method named
 * resolveViewName it records success and elapsed time on the view resolver runtime MBean and
 * passes any non-null resolved view, together with that MBean, to the statistics manager. The
 * constructor picks the tracked method once; each call then runs in the order proceed, associate,
 * return, record.
 */
package weblogic.spring.monitoring.interceptors;

import java.lang.reflect.Method;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

import weblogic.spring.monitoring.SpringRuntimeStatisticsMBeanManager;
import weblogic.spring.monitoring.SpringViewResolverRuntimeMBeanImpl;
import weblogic.utils.time.Timer;

public class ViewResolverInterceptor implements MethodInterceptor {

    private SpringViewResolverRuntimeMBeanImpl runtimeMBean;

    /**
     * Receives resolved views; used only when the tracked method returns a non-null result.
     */
    private SpringRuntimeStatisticsMBeanManager manager;
    
    private Method trackedMethod;


    protected ViewResolverInterceptor() {
    }

    public ViewResolverInterceptor(Object bean, 
                               SpringViewResolverRuntimeMBeanImpl runtimeMBean,
                               SpringRuntimeStatisticsMBeanManager manager) {
        this.runtimeMBean = runtimeMBean;
	this.manager = manager;
        setTrackedMethod(bean.getClass());
    }

    public Object invoke(MethodInvocation methodInvocation) throws Throwable {
        boolean trackMethod = trackedMethod.equals(methodInvocation.getMethod());        
        boolean successful = true;

        Timer timer = Timer.createTimer();
        long startTime = timer.timestamp();
        try {
            Object retVal = methodInvocation.proceed();
	    // A null result means no view was resolved, so nothing is associated; if the association
	    // itself throws, the catch below marks the call as failed even though resolution
	    // succeeded.
	    if(trackMethod && retVal != null) {
	       manager.associateViewAndApplicationContext(runtimeMBean, retVal);
	    }
            return retVal;
        } catch (Throwable th) {
           successful = false;
           throw th;
        } finally {
           if(trackMethod && runtimeMBean != null) {
               // Recorded after the association, so the elapsed time includes it as well as the
               // resolution.
               runtimeMBean.addViewResolved(successful, timer.timestamp() - startTime);
	   }
        }
    }

    /**
     * Capture the first visible method with the name 'resolveViewName'
     * in the class/interface identified by intfToExport
     *
     * @param intfToExport the class to search for the method
     * of interest
     */
    private void setTrackedMethod(Class intfToExport) {
        Method methods[] = intfToExport.getMethods();
        for (Method method : methods) {
           // Only the first match is kept, so one overload of resolveViewName is tracked.
           if(method.getName().equals("resolveViewName")) {
              this.trackedMethod = method;
              break;
           }
        }
    }    
}
