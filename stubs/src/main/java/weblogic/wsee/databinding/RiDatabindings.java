// Stand-in for the host application server's API: builds the JAX-WS RI databinding behind its runtime and tool.
package weblogic.wsee.databinding;

import java.lang.annotation.Annotation;

import javax.jws.WebService;

import com.sun.xml.ws.api.databinding.Databinding;
import com.sun.xml.ws.api.databinding.DatabindingConfig;
import com.sun.xml.ws.api.databinding.DatabindingFactory;
import com.sun.xml.ws.model.ReflectAnnotationReader;

import weblogic.wsee.databinding.mapping.MappingInfo;

final class RiDatabindings {

    private RiDatabindings() {
    }

    static Databinding create(Class<?> contractClass, Class<?> implClass, MappingInfo mapping) {
        return create(config(contractClass, implClass, mapping));
    }

    static Databinding create(DatabindingConfig config) {
        return (Databinding) DatabindingFactory.newInstance().createRuntime(config);
    }

    static DatabindingConfig config(Class<?> contractClass, Class<?> implClass, MappingInfo mapping) {
        DatabindingConfig config = new DatabindingConfig();
        config.setContractClass(contractClass);
        config.setEndpointClass(implClass == null ? contractClass : implClass);
        config.setClassLoader(contractClass.getClassLoader());
        if (mapping != null) {
            mapping.configure(config);
        }
        config.setMetadataReader(new PlainInterfaceReader(config.getMappingInfo().getTargetNamespace()));
        return config;
    }

    /**
     * The host's databinding takes plain Java interfaces, the mapping giving the names: a class
     * without {@code @WebService} reads as one with its default values.
     */
    private static class PlainInterfaceReader extends ReflectAnnotationReader {
        private final String targetNamespace;

        PlainInterfaceReader(String targetNamespace) {
            this.targetNamespace = targetNamespace == null ? "" : targetNamespace;
        }

        @Override
        public <A extends Annotation> A getAnnotation(Class<A> annType, Class<?> cls) {
            A ann = super.getAnnotation(annType, cls);
            // ReflectAnnotationReader alone returns null for an absent annotation, as
            // Class.getAnnotation does; here only a missing WebService is replaced.
            if (ann == null && annType == WebService.class) {
                return annType.cast(new DefaultWebService(targetNamespace));
            }
            return ann;
        }
    }

    /**
     * Unlike a JVM-made annotation, this keeps Object's identity equals, hashCode and toString, so
     * two with one namespace are not equal.
     */
    private static class DefaultWebService implements WebService {
        private final String targetNamespace;

        DefaultWebService(String targetNamespace) {
            this.targetNamespace = targetNamespace;
        }

        public String name() { return ""; }
        public String targetNamespace() { return targetNamespace; }
        public String serviceName() { return ""; }
        public String portName() { return ""; }
        public String wsdlLocation() { return ""; }
        public String endpointInterface() { return ""; }
        public Class<? extends Annotation> annotationType() { return WebService.class; }
    }
}
