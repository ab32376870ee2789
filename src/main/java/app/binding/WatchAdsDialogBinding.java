/*
 * Binds a dialog layout to the fields of UnlockFanConfirmBinding: a close control, an icon, a
 * title, a description and two buttons. The public constructor maps seven slots. The private one
 * hands slots 1 to 6 to the base class in its parameter order and keeps the root ConstraintLayout
 * from slot 0 in its own field. There are no variables, so invalidateAll only sets the dirty flag
 * and schedules a rebind that clears it again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.innovate.HongKongSocial.R;

public class WatchAdsDialogBinding extends UnlockFanConfirmBinding {

  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
      sViewsWithIds.put(R.id.btnClose, 1);
      sViewsWithIds.put(R.id.ivIcon, 2);
      sViewsWithIds.put(R.id.tvTitle, 3);
      sViewsWithIds.put(R.id.tvDescription, 4);
      sViewsWithIds.put(R.id.btn_watch_ads, 5);
      sViewsWithIds.put(R.id.btn_get_power_account, 6);
  }

  /**
   * -1 reports pending bindings until the first executeBindings sets it to 0. invalidateAll sets
   * it back to 1.
   */
  private long dirtyFlags = -1;
  private final ConstraintLayout rootLayout;

  public WatchAdsDialogBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }


  @Override
  public void invalidateAll() {
      synchronized(this) {
          dirtyFlags = 1;
      }
      requestRebind();
  }

  @Override
  protected void executeBindings() {
      synchronized(this) {
          dirtyFlags = 0;
      }

  }

  @Override
  public boolean hasPendingBindings() {
      synchronized(this) {
          if (dirtyFlags != 0) {
              return true;
          }
      }
      return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
      return true;
  }

  private WatchAdsDialogBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
      // Slot 6 (the power-account button) is passed before slot 5 (the watch-ads button). The
      // order here has to match the base constructor's parameters, not the slot numbers.
      super(bindingComponent, root_, 0
            , (ImageView) bindings[1]
            , (Button) bindings[6]
            , (Button) bindings[5]
            , (ImageView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
      // The root layout is kept here rather than in the base class, and its tag is cleared after
      // mapping.
      this.rootLayout = (ConstraintLayout) bindings[0];
      this.rootLayout.setTag(null);
      setRootTag(root_);
      invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }

}
