/*
 * Binds a home screen layout to the fields of FragmentHomeBinding: an included blurred-profile
 * layout, a tab indicator, a badge text and a view pager. mapBindings fills seven slots, and slot
 * 3 becomes a nested BlurryProfileBinding through the include table. The nested binding is
 * registered as contained. Invalidation, pending checks and rebinds are passed on to it, and a
 * change it reports under field id 0 sets this binding's dirty bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.innovate.HongKongSocial.R;
import com.mingle.global.widgets.AnimatedTabBarIndicator;

public class ProfileTabsBinding extends FragmentHomeBinding {

  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
      // 7 is the slot count. setIncludes puts the included layout's binding in slot 3, under the
      // view in slot 0.
      sIncludes = new IncludedLayouts(7);
      sIncludes.setIncludes(0, new String[] {"layout_blurry_unpublic_profile"}, new int[] {3}, new int[] {com.innovate.HongKongSocial.R.layout.layout_blurry_unpublic_profile});
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.tabRedesign, 4);
      sViewsWithIds.put(R.id.text_viewed_me_badge, 5);
      sViewsWithIds.put(R.id.viewpager, 6);
  }

  /**
   * Bit 0x1 records a change in the included layout and bit 0x2 a full invalidation. -1 sets every
   * bit until the first rebind.
   */
  private long dirtyFlags = -1;
  private final CoordinatorLayout coordinator;
  private final LinearLayout contentLayout;
  private final AdViewBinding adViewBinding;

  public ProfileTabsBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ProfileTabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // 1 reserves a single observed-field slot, id 0, which onFieldChange handles.
      super(bindingComponent, root, 1
            , (BlurryProfileBinding) bindings[3]
            , (AnimatedTabBarIndicator) bindings[4]
            , (TextView) bindings[5]
            , (ViewPager2) bindings[6]
            );
      this.setContainedBinding(searchHeader);
      this.coordinator = (CoordinatorLayout) bindings[0];
      this.coordinator.setTag(null);
      this.contentLayout = (LinearLayout) bindings[1];
      this.contentLayout.setTag(null);
      // Slot 2 can be missing from the layout. When it is present, AdViewBinding binds its banner
      // and throws if the banner id is not found.
      AdViewBinding boundAdView = (bindings[2] != null) ? AdViewBinding.bind((View) bindings[2]) : null;
      this.adViewBinding = boundAdView;
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
          dirtyFlags = 0x2L;
      }
      // The included binding is invalidated along with this one, so both are rebound on the same
      // pass.
      searchHeader.invalidateAll();
      requestRebind();
  }

  @Override
  protected void executeBindings() {
      synchronized(this) {
          dirtyFlags = 0;
      }
      executeBindingsOn(searchHeader);
  }

  @Override
  public boolean hasPendingBindings() {
      synchronized(this) {
          if (dirtyFlags != 0) {
              return true;
          }
      }
      if (searchHeader.hasPendingBindings()) {
          return true;
      }
      return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
          case 0 :
              return onChangeBlurryLayout((BlurryProfileBinding) object, fieldId);
      }
      return false;
  }
  private boolean onChangeBlurryLayout(BlurryProfileBinding BlurryLayout, int fieldId) {
      // field id 0 means every property of the included layout changed
      if (fieldId == 0) {
          synchronized(this) {
                  dirtyFlags |= 0x1L;
          }
          return true;
      }
      return false;
  }

}
