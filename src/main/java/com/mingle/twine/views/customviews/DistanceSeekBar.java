/*
 * Maps seek bar steps onto a list of distances: step i stands for the i-th distance. setData sets
 * the max so that each entry has one step. The internal change listener reports the distance only
 * for moves made by the user, so positions set from code stay silent.
 */
package com.mingle.twine.views.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.ArrayList;
import java.util.List;

/** A seek bar whose steps are the given distances; moving it reports the distance at the step. */
public class DistanceSeekBar extends AppCompatSeekBar {

  public interface OnDistanceChangedListener {
    void onDistanceChanged(int distance);
  }

  /**
   * Owned by the bar. setData copies the caller's values in, so later changes to the caller's list
   * have no effect.
   */
  private final List<Integer> data = new ArrayList<>();
  private OnDistanceChangedListener listener;

  public DistanceSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // With no data, max is 0 and size is 0, so progress 0 fails the size check and nothing is
        // reported.
        if (fromUser && listener != null && progress < data.size()) {
          listener.onDistanceChanged(data.get(progress));
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });
  }

  public void setData(List<Integer> distances) {
    data.clear();
    data.addAll(distances);
    // Example: [5, 10, 25] gives max 2, and step 1 reports 10.
    setMax(Math.max(0, data.size() - 1));
  }

  public int getDataCount() {
    return data.size();
  }

  public void setListener(OnDistanceChangedListener listener) {
    this.listener = listener;
  }

  public void setSelectedPosition(int position) {
    // Uses setProgress, which the listener sees as fromUser false, so no distance is reported.
    setProgress(position);
  }

  public void setEnabledState(boolean enabled) {
    setEnabled(enabled);
  }
}
