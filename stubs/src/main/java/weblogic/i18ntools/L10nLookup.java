// Stand-in for the host application server's API: finds the localizer of a message catalogue.
package weblogic.i18ntools;

import java.util.Locale;

import weblogic.i18n.Localizer;

public class L10nLookup {

  /**
   * @param className the catalogue's class, a ResourceBundle as {@link Localizer} describes
   */
  public static Localizer getLocalizer(Locale locale, String className, ClassLoader loader) {
    return new Localizer(locale, className, loader);
  }
}
