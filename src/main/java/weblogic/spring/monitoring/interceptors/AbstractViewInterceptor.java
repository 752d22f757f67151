/*
 * Times calls made through a proxy around a view bean and reports, for the one public method named
 * render found on the bean's class, whether each call succeeded and how long it took to the view
 * runtime MBean. The constructor picks the tracked method once by reflection; invoke then compares
 * each intercepted method against it and records only matches.
 */
package weblogic.spring.monitoring.interceptors;

import java.lang.reflect.Method;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

import weblogic.spring.monitoring.SpringViewRuntimeMBeanImpl;
import weblogic.utils.time.Timer;

public class AbstractViewInterceptor implements MethodInterceptor {

    private SpringViewRuntimeMBeanImpl runtimeMBean;
    
    private Method trackedMethod;

    protected AbstractViewInterceptor() {
    }

    public AbstractViewInterceptor(Object bean, 
                               SpringViewRuntimeMBeanImpl runtimeMBean) {
        this.runtimeMBean = runtimeMBean;
        setTrackedMethod(bean.getClass());
    }

    public Object invoke(MethodInvocation methodInvocation) throws Throwable {
        
        // Decided before proceeding so the finally block knows whether to record, whatever the
        // outcome.
        boolean trackMethod = trackedMethod.equals(methodInvocation.getMethod());
        boolean successful = true;

        Timer timer = Timer.createTimer();
        long startTime = timer.timestamp();
        try {           
            return methodInvocation.proceed();
        } catch (Throwable th) {
           // The original throwable is rethrown unchanged, while the flag makes the finally block
           // record a failed render.
           successful = false;
           throw th;
        } finally {
            if (trackMethod && runtimeMBean != null) {
                // Elapsed time is the difference of two timestamps from one timer, e.g. 1500 then
                // 1720 records 220.
                runtimeMBean.addRender(successful, timer.timestamp() - startTime);
            }
        }
    }

    /**
     * Capture the first visible method with the name 'render'
     * in the class/interface identified by intfToExport
     *
     * @param intfToExport the class to search for the method
     * of interest
     */
    private void setTrackedMethod(Class intfToExport) {
        Method methods[] = intfToExport.getMethods();
        for (Method method : methods) {
           // Only the first match is kept; any later overload named render is never tracked.
           if("render".equals(method.getName())) {
              this.trackedMethod = method;
              break;
           }
        }
    }
}
