// Stand-in for the host application server's API: names of the supplemental attributes of log entries.
package com.bea.logging;

public enum LoggingSupplementalAttribute {
  SUPP_ATTR_SEVERITY_VALUE("severity-value"),
  SUPP_ATTR_PARTITION_ID("partition-id"),
  SUPP_ATTR_PARTITION_NAME("partition-name");

  private final String attributeName;

  LoggingSupplementalAttribute(String attributeName) {
    this.attributeName = attributeName;
  }

  public String getAttributeName() {
    return attributeName;
  }
}
