// Stand-in for the host application server's API: message ids of entries that have none.
package com.bea.logging;

public class MsgIdPrefixConverter {
  private static final String DEFAULT_MSG_ID = "SRV-000000";

  public static String getDefaultMsgId() {
    return DEFAULT_MSG_ID;
  }
}
