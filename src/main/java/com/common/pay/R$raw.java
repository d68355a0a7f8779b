/*
 * Holds raw resource IDs, opened as byte streams with Resources.openRawResource.
 */
package com.common.pay;

public final class R$raw {
  public static final int sub_page_video = 2131951628;

  private R$raw() {}
}
