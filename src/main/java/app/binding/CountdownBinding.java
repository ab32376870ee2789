/*
 * Holds final references to the views of a countdown layout: a title and a label, a
 * CountDownTimerView, and separate text views for days, hours, minutes and seconds. A subclass
 * finds the views and passes them, in parameter order, to the protected constructor, which stores
 * each one once.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.mingle.twine.views.customviews.CountDownTimerView;

public abstract class CountdownBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final LinearLayout layoutTimer;

  @NonNull
  public final CountDownTimerView countDownTimer;

  @NonNull
  public final TextView tvDays;

  @NonNull
  public final TextView tvHours;

  @NonNull
  public final TextView tvMinutes;

  @NonNull
  public final TextView tvSeconds;

  @NonNull
  public final TextView tvLabel;

  /**
   * The four unit text views share one type, so only their position fixes the order days, hours,
   * minutes, seconds; swapping two would compile but show values in the wrong views.
   */
  protected CountdownBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutRoot, TextView tvTitle, ConstraintLayout layoutContent,
      LinearLayout layoutTimer, CountDownTimerView countDownTimer, TextView tvDays,
      TextView tvHours, TextView tvMinutes, TextView tvSeconds, TextView tvLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutRoot = layoutRoot;
    this.tvTitle = tvTitle;
    this.layoutContent = layoutContent;
    this.layoutTimer = layoutTimer;
    this.countDownTimer = countDownTimer;
    this.tvDays = tvDays;
    this.tvHours = tvHours;
    this.tvMinutes = tvMinutes;
    this.tvSeconds = tvSeconds;
    this.tvLabel = tvLabel;
  }
}
