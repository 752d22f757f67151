// Stand-in for the host application server's API: what the mapping says about one operation.
package weblogic.wsee.databinding.mapping;

public class OperationMetadata {

    /** Message exchange pattern of an operation. */
    public enum MessageExchangePattern {
        REQUEST_RESPONSE, ONE_WAY;

        public boolean isOneWay() {
            return this == ONE_WAY;
        }
    }

    private final String soapAction;
    private final MessageExchangePattern messageExchangePattern;

    public OperationMetadata(String soapAction, MessageExchangePattern messageExchangePattern) {
        this.soapAction = soapAction;
        this.messageExchangePattern = messageExchangePattern;
    }

    public String getSoapAction() {
        return soapAction;
    }

    public MessageExchangePattern getMessageExchangePattern() {
        return messageExchangePattern;
    }
}
