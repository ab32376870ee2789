package com.mingle.twine.views.scalableview;

/** How a video fills the view that shows it. */
public enum ScalableType {
  /** Fills the view, keeping the video's aspect ratio and cropping what overflows. */
  CENTER_CROP
}
