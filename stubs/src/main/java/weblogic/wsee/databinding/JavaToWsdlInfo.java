// Stand-in for the host application server's API: input of a Java-to-WSDL generation.
package weblogic.wsee.databinding;

import java.util.Set;

import weblogic.wsee.databinding.mapping.MappingInfo;

public class JavaToWsdlInfo {

    private String wsdlFileName;
    private Class contractClass;
    private Class implBeanClass;
    private MappingInfo mapping;
    private Set<SchemaInfo> schemaInfo;

    public void setWsdlFileName(String wsdlFileName) {
        this.wsdlFileName = wsdlFileName;
    }

    public void setContractClass(Class contractClass) {
        this.contractClass = contractClass;
    }

    public void setImplBeanClass(Class implBeanClass) {
        this.implBeanClass = implBeanClass;
    }

    public MappingInfo getMapping() {
        return mapping;
    }

    public void setMapping(MappingInfo mapping) {
        this.mapping = mapping;
    }

    public void setSchemaInfo(Set<SchemaInfo> schemaInfo) {
        this.schemaInfo = schemaInfo;
    }

    String getWsdlFileName() {
        return wsdlFileName;
    }

    Class getContractClass() {
        return contractClass;
    }

    Class getImplBeanClass() {
        return implBeanClass;
    }
}
