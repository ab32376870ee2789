/*
 * Holds final references to twenty views of one panel layout: six linear layouts, three image
 * views, three card views, a progress bar and seven text views. A subclass maps these views from
 * the inflated layout and passes them through the protected constructor. The class itself only
 * stores them and never reads or changes them.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class StatsPanelBinding extends ViewDataBinding {
  public final LinearLayout firstRow;

  public final LinearLayout secondRow;

  public final LinearLayout thirdRow;

  public final ImageView firstIcon;

  public final CardView firstCard;

  public final CardView secondCard;

  public final CardView thirdCard;

  public final ImageView secondIcon;

  public final ImageView thirdIcon;

  public final LinearLayout fourthRow;

  public final LinearLayout fifthRow;

  public final LinearLayout sixthRow;

  public final ProgressBar progress;

  public final TextView firstText;

  public final TextView secondText;

  public final TextView thirdText;

  public final TextView fourthText;

  public final TextView fifthText;

  public final TextView sixthText;

  public final TextView seventhText;

  protected StatsPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout firstRow, LinearLayout secondRow, LinearLayout thirdRow, ImageView firstIcon,
      CardView firstCard, CardView secondCard, CardView thirdCard, ImageView secondIcon,
      ImageView thirdIcon, LinearLayout fourthRow, LinearLayout fifthRow, LinearLayout sixthRow,
      ProgressBar progress, TextView firstText, TextView secondText, TextView thirdText,
      TextView fourthText, TextView fifthText, TextView sixthText, TextView seventhText) {
    // The base class is set up with the binding component, root and observed-slot count before the
    // fields are assigned. Each field takes its argument as passed, so a null argument leaves that
    // field null, and the subclass must pass arguments in exactly this order.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.firstIcon = firstIcon;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.thirdCard = thirdCard;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthRow = fourthRow;
    this.fifthRow = fifthRow;
    this.sixthRow = sixthRow;
    this.progress = progress;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.seventhText = seventhText;
  }
}
