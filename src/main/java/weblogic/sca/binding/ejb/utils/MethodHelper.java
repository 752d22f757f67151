/*
 * Reflection helpers that derive parameter types from argument objects and format method
 * signatures as "name(type, type)" strings, including the list of a class's public methods used in
 * error messages.
 */
package weblogic.sca.binding.ejb.utils;

import java.lang.reflect.Method;

public class MethodHelper {
    public static Method getMethod(String methodName, Object[] params, Class target) throws NoSuchMethodException {
        return target.getMethod(methodName, getTypes(params));
    }

    /**
     * Uses each argument's runtime class, so getMethod only finds exactly matching declared types:
     * an Integer argument will not find a method taking int or Number. Null params give a null
     * array, and a null element throws NullPointerException.
     */
    public static Class[] getTypes(Object[] params) {
        Class[] paramTypes = null;
        if (params != null) {
            paramTypes = new Class[params.length];
            for (int i=0; i<params.length; i++) {
                paramTypes[i] = params[i].getClass();
            }
        }
        return paramTypes;
    }

    public static String getSignature(Method method) {
        return getSignature(method.getName(), method.getParameterTypes());
    }

    public static String getSignature(String methodName, Object[] params) {
        return getSignature(methodName, getTypes(params));
    }

    /**
     * paramTypes must not be null. Example: "add" with int and String gives "add(int,
     * java.lang.String)".
     */
    public static String getSignature(String methodName, Class[] paramTypes) {
        StringBuffer sb = new StringBuffer();
        sb.append(methodName); sb.append('(');
        boolean first = true;
        for (Class type : paramTypes) {
            if (!first) sb.append(", ");
            sb.append(type.getName());
            first = false;
        }
        sb.append(')');
        return sb.toString();
    }

    public static String getAvailableMethodSignatures(Class c) {
        StringBuffer sb = new StringBuffer();
        boolean first= true;
        for (Method m : c.getMethods()) {
            if (!first) sb.append(", ");
            sb.append(getSignature(m));
            first=false;
        }
        return sb.toString();
    }
}
