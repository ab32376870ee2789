/*
 * Abstract data-binding base that stores the seven views of the maintenance notice. The
 * constructor assigns each field once and hands the first three arguments to ViewDataBinding; it
 * declares no inflate method.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/** Views of the maintenance notice that MaintenanceBinding maps. */
public abstract class MaintenanceBindingBase extends ViewDataBinding {
  public final TextView btnCancel;

  public final TextView btnOk;

  public final TextView endTime;

  public final TextView errorMessage;

  public final ImageView maintenanceIcon;

  public final TextView maintenanceTitle;

  public final TextView startTime;

  /**
   * Arguments follow the alphabetical order of the field names, and six of them are TextViews, so
   * two swapped arguments would still compile but point fields at the wrong views.
   */
  protected MaintenanceBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView btnCancel, TextView btnOk, TextView endTime, TextView errorMessage, ImageView maintenanceIcon, TextView maintenanceTitle, TextView startTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.endTime = endTime;
    this.errorMessage = errorMessage;
    this.maintenanceIcon = maintenanceIcon;
    this.maintenanceTitle = maintenanceTitle;
    this.startTime = startTime;
  }
}
