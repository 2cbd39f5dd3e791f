package com.milevio.zalrotia;

/**
 * Ids of the data binding variables.
 */
@SuppressWarnings("UnknownNullness")
public class BR {
  /**
   * These ids must match the keys of InnerBrLookup in DataBinderMapperImpl.
   */
  public static final int _all = 0;

  public static final int match = 1;

  public static final int model = 2;

  public static final int sortValue = 3;
}
