package com.mingle.twine;

/** Ids of the bound variables, as the data-binding compiler numbers them (see the mapper's InnerBrLookup). */
public class BR {
  public static final int _all = 0;
  public static final int buttonVisible = 1;
  public static final int description = 2;
  public static final int iconVisible = 3;
  public static final int onAllowButtonClick = 4;
  public static final int onNoButtonClick = 5;
  public static final int onPromptOnClickListener = 6;
  public static final int onclickListener = 7;
  public static final int promptText = 8;
  public static final int viewModel = 9;
}
