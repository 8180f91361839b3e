/*
 * Integer ids for data-binding variables, matching the names registered in InnerBrLookup.
 */
package com.obbemex.trading;

public class BR {
  public static final int _all = 0;

  public static final int option = 1;

  public static final int position = 2;

  public static final int tabText = 3;
}
