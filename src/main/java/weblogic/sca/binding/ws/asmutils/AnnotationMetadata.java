/*
 * Describes one annotation to add: its annotation class and an ordered list of name/value
 * properties. A value may itself be an AnnotationMetadata, giving a nested annotation. The
 * AnnotationProperty helpers sort a value into one of these kinds, and AnnotationAddingVisitor
 * uses them to pick how each value is written.
 */
package weblogic.sca.binding.ws.asmutils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Used with AnnotationAddingVisitor when adding an annotation to a class. Allows sub-annotations
 * to be added, as well, like with @WebService(endpointInterface = "foo")
 *
 *
 */
public class AnnotationMetadata {
    private Class annotationClass;
    private List<AnnotationProperty> annotationProperties;

    /**
     * The list is kept as given, not copied. A null list is accepted and means no properties.
     */
    public AnnotationMetadata(Class annotationClass, List<AnnotationProperty> annotationProperties) {
        this.annotationClass = annotationClass;
        this.annotationProperties = annotationProperties;
    }

    /**
     * Map entries become properties in the map's iteration order, so a HashMap gives no fixed
     * order. An empty map gives an empty list.
     */
    public AnnotationMetadata(Class annotationClass, Map<String,Object> annotationProperties) {
        this.annotationClass = annotationClass;

        //convert to list
        this.annotationProperties = new ArrayList();
        for(String key : annotationProperties.keySet()) {
            AnnotationProperty ap = new AnnotationProperty(key, annotationProperties.get(key));
            this.annotationProperties.add(ap);
        }
    }

    public Class getAnnotationClass() {
        return annotationClass;
    }

    public List<AnnotationProperty> getAnnotationProperties() {
        return annotationProperties;
    }

    public static class AnnotationProperty {
        private String name;
        private Object value;

        public AnnotationProperty(String name, Object value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return this.name;
        }

        public Object getValue() {
            return this.value;
        }

        /**
         * Each check calls getClass on the value, so a null value throws NullPointerException.
         */
        public static boolean isEnumValue(Object val) {
            return val.getClass().isEnum();
        }
        public static boolean isArray(Object val) {
            return val.getClass().isArray();
        }
        public static boolean isPrimitiveOrString(Object val) {
            // This is the fallback kind. Any object that none of the other checks match counts as
            // primitive or string, not only boxed primitives and Strings.
            return !isEnumValue(val) && !isAnnotation(val) && !isArray(val) && !isAnnotationMetadata(val);
        }
        private static boolean isAnnotationMetadata(Object val) {
            return AnnotationMetadata.class.isInstance(val);
        }
        public static boolean isAnnotation(Object val) {
            return val.getClass().isAnnotation();
        }
    }
}
