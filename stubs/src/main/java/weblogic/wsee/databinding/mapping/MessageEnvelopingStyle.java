// Stand-in for the host application server's API: SOAP envelope versions of a web service mapping.
package weblogic.wsee.databinding.mapping;

public enum MessageEnvelopingStyle {
    SOAP11, SOAP12
}
