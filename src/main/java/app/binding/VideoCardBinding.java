/*
 * Binds a video card layout to the fields of VideoCardBaseBinding. The layout holds a player,
 * thumbnail, name, location, status, action buttons and animation holders. The public constructor
 * maps the view tree into a 22-slot array using the id table. The private one casts each slot to a
 * base-class field in the base constructor's parameter order, clears the root card's tag, tags the
 * root view with this binding and marks it dirty. There are no variables or observed fields, so
 * executeBindings only resets the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.innovate.HongKongSocial.R;

public class VideoCardBinding extends VideoCardBaseBinding {

  /**
   * No layouts are included, so null is passed as the include table.
   */
  private static final IncludedLayouts sIncludes = null;

  /**
   * Ids map to slots 1 to 21. Slot 0 is not listed because the root CardView is placed there.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
      sViewsWithIds.put(R.id.video_card, 1);
      sViewsWithIds.put(R.id.videoPlayer, 2);
      sViewsWithIds.put(R.id.thumbnail, 3);
      sViewsWithIds.put(R.id.tvMeetScore, 4);
      sViewsWithIds.put(R.id.imgPlay, 5);
      sViewsWithIds.put(R.id.imgVerified, 6);
      sViewsWithIds.put(R.id.tvName, 7);
      sViewsWithIds.put(R.id.online_view, 8);
      sViewsWithIds.put(R.id.tvLocation, 9);
      sViewsWithIds.put(R.id.barrierActionButtons, 10);
      sViewsWithIds.put(R.id.layoutActionButtons, 11);
      sViewsWithIds.put(R.id.imgMessage, 12);
      sViewsWithIds.put(R.id.imgSayHi, 13);
      sViewsWithIds.put(R.id.imgLike, 14);
      sViewsWithIds.put(R.id.layoutActionRemind, 15);
      sViewsWithIds.put(R.id.imgRemind, 16);
      sViewsWithIds.put(R.id.tvStatus, 17);
      sViewsWithIds.put(R.id.lottieHiAnimation, 18);
      sViewsWithIds.put(R.id.hi_animation_parent, 19);
      sViewsWithIds.put(R.id.ic_hi_animation, 20);
      sViewsWithIds.put(R.id.matched_animation_parent, 21);
  }

  /**
   * -1 marks the card dirty from construction on. invalidateAll sets it to 1 and executeBindings
   * resets it to 0.
   */
  private long dirtyFlags = -1;

  public VideoCardBinding(DataBindingComponent bindingComponent, View root) {
    // 22 covers the root slot plus the 21 mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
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

  /**
   * Returns true for any variable id and stores nothing.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
      return true;
  }

  private VideoCardBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
      // The arguments follow the base constructor's order, not the slot numbers. For example, slot
      // 10 (the barrier) comes first and slot 2 (the player view) comes last.
      super(bindingComponent, root_, 0
            , (Barrier) bindings[10]
            , (CardView) bindings[0]
            , (FrameLayout) bindings[19]
            , (ImageView) bindings[20]
            , (ImageView) bindings[14]
            , (ImageView) bindings[12]
            , (ImageView) bindings[5]
            , (ImageView) bindings[16]
            , (ImageView) bindings[13]
            , (ImageView) bindings[6]
            , (ConstraintLayout) bindings[11]
            , (CardView) bindings[15]
            , (LottieAnimationView) bindings[18]
            , (FrameLayout) bindings[21]
            , (View) bindings[8]
            , (ImageView) bindings[3]
            , (TextView) bindings[9]
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[17]
            , (CardView) bindings[1]
            , (StyledPlayerView) bindings[2]
            );
      this.cardView.setTag(null);
      setRootTag(root_);
      invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }

}
