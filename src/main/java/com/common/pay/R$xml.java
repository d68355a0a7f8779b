/*
 * Holds an XML resource ID, which Resources.getXml opens as a pull parser.
 */
package com.common.pay;

public final class R$xml {
  public static final int network_security_config = 2132213763;

  private R$xml() {}
}
