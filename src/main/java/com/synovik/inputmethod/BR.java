package com.synovik.inputmethod;

/**
 * Ids of the binding variables of this module's layouts, in the order of
 * DataBinderMapperImpl's InnerBrLookup table.
 */
public class BR {
  public static final int _all = 0;

  public static final int authorName = 1;

  public static final int downloadPercent = 2;

  public static final int downloadProgress = 3;

  public static final int isGemsVisible = 4;

  public static final int isGpDownloadVisible = 5;

  public static final int isInputClearVisible = 6;

  public static final int isProgressGroupVisible = 7;

  public static final int isPurchaseGroupVisible = 8;

  public static final int onClickListener = 9;
}
