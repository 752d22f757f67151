/*
 * Times calls through a proxy around a transaction template bean and reports each call to any
 * public method named execute, with its success flag and elapsed time, to the transaction template
 * runtime MBean. The constructor fills a set with every such method by reflection; invoke checks
 * each intercepted method for membership and records only members.
 */
package weblogic.spring.monitoring.interceptors;

import java.lang.reflect.Method;
import java.util.HashSet;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

import weblogic.spring.monitoring.SpringTransactionTemplateRuntimeMBeanImpl;
import weblogic.utils.time.Timer;

public class TransactionTemplateInterceptor implements MethodInterceptor { 
    
    private SpringTransactionTemplateRuntimeMBeanImpl runtimeMBean;
    
    private HashSet<Method> trackedMethods = new HashSet<Method>();

    protected TransactionTemplateInterceptor() {
    }

    public TransactionTemplateInterceptor(Object bean, SpringTransactionTemplateRuntimeMBeanImpl runtimeMBean) {
        this.runtimeMBean = runtimeMBean;
	setTrackedMethods(bean.getClass());
    }

    public Object invoke(MethodInvocation methodInvocation) throws Throwable {
        
        // A set lookup lets every overload of execute be tracked, not just one method.
        boolean trackMethod = trackedMethods.contains(methodInvocation.getMethod());
        boolean successful = true;
        Timer timer = Timer.createTimer();
        long startTime = timer.timestamp();
        
        try {
            return methodInvocation.proceed();
        } catch (Throwable th) {
            // Marks the call failed and rethrows it as is, so the caller sees the same error and a
            // failed execute is still recorded.
            successful = false;
            throw th;
        } finally { 
	    if(trackMethod && runtimeMBean != null) {
               // Runs on success and failure alike; untracked methods or a null MBean record
               // nothing.
               runtimeMBean.addExecute(successful, timer.timestamp() - startTime);
            }
        }
    }

    /**
     * Stash the execute method(s) in a set to be tracked.
     *
     * @param intfToExport the class to search for the method
     * of interest
     */
    private void setTrackedMethods(Class intfToExport) {
        Method methods[] = intfToExport.getMethods();
        for (Method method : methods) {
           // No break here, so every public method named execute, including inherited ones, is
           // added.
           if(method.getName().equals("execute")) {
              trackedMethods.add(method);
	   }
	}	
    }
}
