/*
 * Declares the identifiers of the messages the WS binding component logs or reports: one shared
 * prefix and one three-digit code per message. WsScaMessages implements this interface, so its
 * code can use these constants without qualifying them.
 */
package weblogic.sca.binding.ws;

/**
 * Message IDs for the WebLogic SCA WS Binding component
 *
 */
public interface WsScaMessageID {
    /**
     * The prefix is kept apart from the codes below, which hold only the three-digit part.
     */
    public static final String MESSAGE_PREFIX = "SCA-01";

    /**
     * The class-copying loader has three codes: loading, copying and copy failure.
     */
    public static final String ASM_COPYCLASSLOADER_LOADING         = "001";
    public static final String ASM_COPYCLASSLOADER_COPYING         = "002";
    public static final String ASM_COPYCLASSLOADER_COPYING_FAILED  = "003";

    public static final String BINDING_WS_PARSE_ERROR                   = "004";

    /**
     * Codes do not rise steadily within a group. 023 sits with the reference codes and 024 with
     * the validation codes. Each code here is distinct and the highest is 024, so a new constant
     * needs an unused code such as 025.
     */
    public static final String BINDING_WS_REF_SVC_PORT_QNAMES_INVALID       = "005";
    public static final String BINDING_WS_REF_INVOKE_CANNOT                 = "006";
    public static final String BINDING_WS_REF_INVOKE_WSDL_NEEDED            = "007";
    public static final String BINDING_WS_REF_INVOKE_RETURNED_ERROR         = "008";
    public static final String BINDING_WS_REF_RETRIEVED_FROM_CACHE          = "023";

    /**
     * These are the steps and the failure case of exposing a service endpoint.
     */
    public static final String BINDING_WS_SVC_EXPOSING                      = "009";    //generate service endpoint
    public static final String BINDING_WS_SVC_GOT_BINDING_MODEL             = "010";    //generate service endpoint
    public static final String BINDING_WS_SVC_VALIDATED_BINDING_MODEL       = "011";    //generate service endpoint
    public static final String BINDING_WS_SVC_GENERATED_WSDL                = "012";    //generate service endpoint
    public static final String BINDING_WS_SVC_GENERATED_PROVIDER            = "013";    //generate service endpoint
    public static final String BINDING_WS_SVC_PUBLISHING                    = "014";    //generate service endpoint
    public static final String BINDING_WS_SVC_EXPOSE_FAILED                 = "015";    //generate service endpoint

    public static final String BINDING_WS_VALIDATE_SVC_URI_ERROR            = "016";    //validate service uri
    public static final String BINDING_WS_VALIDATE_REF_ERROR                = "017";    //validate reference
    /**
     * This is the validation group's code for an unsupported SOAP version.
     */
    public static final String BINDING_WS_VALIDATE_INVALID_SOAP_VERSION     = "024";

    public static final String BINDING_WS_PROVIDER_DELEGATING               = "018";

    public static final String BINDING_WS_SVC_WSDL_GEN_FAILED               = "019"; //generating wsdl
    public static final String BINDING_WS_SVC_WSDL_SERIALIZE_FAILED         = "020";
    public static final String BINDING_WS_ANNOTATE_FAILED_FOR_CLASS         = "021";
    public static final String BINDING_WS_SVC_PROVIDER_RENAME_ANNOTATE_FAILED = "022";
}
