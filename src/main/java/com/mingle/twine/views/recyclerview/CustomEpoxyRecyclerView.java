package com.mingle.twine.views.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.epoxy.EpoxyRecyclerView;

/** The Epoxy list of the report reasons and conversation prompts. */
public class CustomEpoxyRecyclerView extends EpoxyRecyclerView {

  public CustomEpoxyRecyclerView(Context context) {
    super(context);
  }

  public CustomEpoxyRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
