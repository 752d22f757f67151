// Stand-in for the host application server's API: the texts of one message catalogue.
package weblogic.i18n;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A message catalogue is a {@link ResourceBundle} class (for example a
 * {@link java.util.ListResourceBundle}) whose keys are the message ids, each mapped to the
 * {@link java.text.MessageFormat} pattern of its text ({0}, {1}... stand for the arguments), plus
 * the keys {@link #PREFIX_KEY} (the message id prefix, e.g. "SCA") and {@link #SUBSYSTEM_KEY} (the
 * subsystem the messages are logged under). The bundle is loaded on first use.
 */
public class Localizer {
  public static final String PREFIX_KEY = "prefix";
  public static final String SUBSYSTEM_KEY = "subsystem";

  private final Locale locale;
  private final String className;
  private final ClassLoader loader;
  private ResourceBundle bundle;

  public Localizer(Locale locale, String className, ClassLoader loader) {
    this.locale = locale;
    this.className = className;
    this.loader = loader;
  }

  private synchronized ResourceBundle getBundle() {
    if (bundle == null) {
      bundle = ResourceBundle.getBundle(className, locale,
          loader != null ? loader : Thread.currentThread().getContextClassLoader());
    }
    return bundle;
  }

  /**
   * @return the text pattern of the message id, or null when the catalogue has none
   */
  public String getBody(String id) {
    try {
      return getBundle().getString(id);
    } catch (MissingResourceException e) {
      return null;
    }
  }

  public String getPrefix() {
    return getBody(PREFIX_KEY);
  }

  public String getSubsystem() {
    return getBody(SUBSYSTEM_KEY);
  }
}
