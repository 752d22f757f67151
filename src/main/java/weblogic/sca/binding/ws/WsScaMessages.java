/*
 * Fetches message texts from the WsScaMessageBundle resource bundle. It also hands out
 * java.util.logging loggers bound to that bundle, so logged keys resolve to the same texts.
 */
package weblogic.sca.binding.ws;

import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.logging.Logger;

/**
 * Loading messages for WebLogic SCA JAX-WS Binding
 *
 */
public class WsScaMessages implements WsScaMessageID {

    private static Logger DEFAULT_LOGGER = Logger.getLogger("weblogic.sca.binding.ws", WsScaMessageBundle.class.getName());
    private static ResourceBundle bundle = ResourceBundle.getBundle(WsScaMessageBundle.class.getName());
    /**
     * Fills the {0}, {1} placeholders of the keyed pattern through MessageFormat. An unknown key
     * throws MissingResourceException.
     */
    public static String getMessage(String key, Object... arguments) {
        String msg = bundle.getString(key);
        return MessageFormat.format(msg, arguments);
    }
    public static Logger getLogger(String name) {
        if(name == null) {
            return DEFAULT_LOGGER;
        }
        return Logger.getLogger(name, WsScaMessageBundle.class.getName());
    }
}
