/*
 * Binds a LinearLayout root holding one TextView to the fields of PowerAccountDescBaseBinding. The
 * public constructor collects both views into a two-slot array with mapBindings. The private one
 * casts slot 0 to the container and slot 1 to the text view, tags the root and calls
 * invalidateAll. There are no variables, so a rebind only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.innovate.HongKongSocial.R;

public class PowerAccountDescBinding extends PowerAccountDescBaseBinding {

  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
      sViewsWithIds.put(R.id.tvPowerAccountDesc, 1);
  }

  /**
   * -1 keeps hasPendingBindings true until the first executeBindings sets it to 0. invalidateAll
   * sets it back to 1.
   */
  private long dirtyFlags = -1;

  public PowerAccountDescBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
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

  private PowerAccountDescBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
      super(bindingComponent, root_, 0
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            );
      this.container.setTag(null);
      setRootTag(root_);
      invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }

}
