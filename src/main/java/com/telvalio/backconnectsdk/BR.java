package com.telvalio.backconnectsdk;

/**
 * Binding variable ids of this library. They must match the app's com.obbemex.trading.BR and the
 * InnerBrLookup entries in DataBinderMapperImpl.
 */
public class BR {
  public static final int _all = 0;

  public static final int option = 1;

  public static final int position = 2;

  public static final int tabText = 3;
}
