// Stand-in for the host application server's API: follows a severity attribute of the log configuration.
package weblogic.logging;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import weblogic.management.configuration.LogMBean;

/**
 * Registers with the log configuration and calls {@link #setLevel} with the new severity name
 * each time the named attribute changes.
 */
public abstract class SeverityChangeListener implements PropertyChangeListener {
  protected final LogMBean logMBean;
  protected final String attrName;
  protected final Object logDest;

  public SeverityChangeListener(LogMBean logMBean, String attrName, Object logDest) {
    this.logMBean = logMBean;
    this.attrName = attrName;
    this.logDest = logDest;
    logMBean.addPropertyChangeListener(this);
  }

  public abstract void setLevel(String severity);

  public void propertyChange(PropertyChangeEvent evt) {
    if (attrName.equals(evt.getPropertyName())) {
      setLevel((String) evt.getNewValue());
    }
  }
}
