/*
 * Binds a card layout to the fields of MeetCardBaseBinding. The card holds a view pager, a page
 * indicator, action buttons and a profile-info ViewStub that is inflated later. The public
 * constructor maps the view tree into a 20-slot array, and the private one casts each slot to a
 * base-class field, tags the root and marks the binding dirty. There are no variables or observed
 * fields, so a rebind only clears the dirty flag and pushes pending work into the stub's binding
 * once the stub has been inflated.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.innovate.HongKongSocial.R;
import com.mingle.twine.views.customviews.MeetCardPageIndicator;

public class MeetCardBinding extends MeetCardBaseBinding {

  /**
   * No layouts are included, so mapBindings gets null as the include table.
   */
  private static final IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots 1 to 19. Slot 0 is not listed because the root ConstraintLayout is
   * placed there.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
      sViewsWithIds.put(R.id.touchView, 1);
      sViewsWithIds.put(R.id.handlerView, 2);
      sViewsWithIds.put(R.id.card_view, 3);
      sViewsWithIds.put(R.id.viewPager, 4);
      sViewsWithIds.put(R.id.pageIndicator, 5);
      sViewsWithIds.put(R.id.viewHoverBottom, 6);
      sViewsWithIds.put(R.id.leftClickView, 7);
      sViewsWithIds.put(R.id.rightClickView, 8);
      sViewsWithIds.put(R.id.layout_controls, 9);
      sViewsWithIds.put(R.id.btnMsg, 10);
      sViewsWithIds.put(R.id.btnHi, 11);
      sViewsWithIds.put(R.id.btnHeart, 12);
      sViewsWithIds.put(R.id.layoutNameAndAge, 13);
      sViewsWithIds.put(R.id.imgVerified, 14);
      sViewsWithIds.put(R.id.textNameAndAge, 15);
      sViewsWithIds.put(R.id.lottieHiAnimation, 16);
      sViewsWithIds.put(R.id.imgInfo, 17);
      sViewsWithIds.put(R.id.vsProfileInfo, 18);
      sViewsWithIds.put(R.id.view_test_mode, 19);
  }

  /**
   * -1 (all bits set) makes hasPendingBindings true from construction on. invalidateAll sets it to
   * 1 and executeBindings sets it to 0.
   */
  private long dirtyFlags = -1;

  public MeetCardBinding(DataBindingComponent bindingComponent, View root) {
    // 20 is one more than the highest slot, 19, so every mapped id fits in the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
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

      // getBinding stays null until the ViewStub is inflated, so the nested layout is rebound only
      // after that.
      if (vsProfileInfo.getBinding() != null) {
          executeBindingsOn(vsProfileInfo.getBinding());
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

  /**
   * The slot numbers follow sViewsWithIds. For example, slot 18 is the ViewStub, wrapped in a
   * ViewStubProxy so it can be inflated later, and slot 0 is the root.
   */
  private MeetCardBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
      super(bindingComponent, root_, 0
            , (ImageView) bindings[12]
            , (ImageView) bindings[11]
            , (ImageView) bindings[10]
            , (CardView) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (View) bindings[2]
            , (ImageView) bindings[17]
            , (ImageView) bindings[14]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[13]
            , (View) bindings[7]
            , (LottieAnimationView) bindings[16]
            , (MeetCardPageIndicator) bindings[5]
            , (View) bindings[8]
            , (TextView) bindings[15]
            , (View) bindings[1]
            , (View) bindings[6]
            , (ViewPager2) bindings[4]
            , (View) bindings[19]
            , new androidx.databinding.ViewStubProxy((ViewStub) bindings[18])
            );
      this.container.setTag(null);
      // Links the stub to this binding, so a layout inflated from it is bound as a child of this
      // one.
      vsProfileInfo.setContainingBinding(this);
      setRootTag(root_);
      invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }

}
