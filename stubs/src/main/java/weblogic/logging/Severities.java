// Stand-in for the host application server's API: severities as the logging system names them.
package weblogic.logging;

/**
 * The same severities as the catalog messages use.
 */
public class Severities extends weblogic.i18n.logging.Severities {
}
