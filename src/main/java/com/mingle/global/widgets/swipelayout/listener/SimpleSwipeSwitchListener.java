package com.mingle.global.widgets.swipelayout.listener;

import com.mingle.global.widgets.swipelayout.view.SwipeLayout;

/** Hears a swipe row's end menu open and close; override the calls of interest. */
public class SimpleSwipeSwitchListener {

  public void endMenuOpened(SwipeLayout layout) {
  }

  public void endMenuClosed(SwipeLayout layout) {
  }
}
