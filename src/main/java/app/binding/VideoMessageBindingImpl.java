/*
 * Binds a message preview layout to the fields of FlashMessagePreviewDialogBinding. Slots 1 to 9
 * hold text, photo, audio and video message views, a player view, a thumbnail, a progress bar, a
 * progress text and a close image, all under a FrameLayout root at slot 0. The constructors map
 * the tree, cast each slot to its parent field type, clear the root tag and register the binding,
 * then schedule one bind pass. No variables or fields are observed, so that pass only clears the
 * dirty flag.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.innovate.HongKongSocial.R;

public class VideoMessageBindingImpl extends FlashMessagePreviewDialogBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.text_message, 1);
    sViewsWithIds.put(R.id.photo_message, 2);
    sViewsWithIds.put(R.id.audio_message, 3);
    sViewsWithIds.put(R.id.video_message, 4);
    sViewsWithIds.put(R.id.exoPlayerView, 5);
    sViewsWithIds.put(R.id.video_thumbnail, 6);
    sViewsWithIds.put(R.id.pb_loading, 7);
    sViewsWithIds.put(R.id.tv_downloading_progress, 8);
    sViewsWithIds.put(R.id.ivClose, 9);
  }

  // views
  @NonNull
  private final android.widget.FrameLayout rootLayout;

  public VideoMessageBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots: the root at 0 and nine ids at 1 to 9.
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private VideoMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order: audio_message at slot 3 comes
    // first, cast to StreamingMediaAllowOnePlayer, and text_message at slot 1 is sixth.
    super(bindingComponent, root, 0,
        (com.mingle.global.widgets.StreamingMediaAllowOnePlayer) bindings[3] ,
        (com.mingle.twine.views.scalableview.CustomExoPlayerView) bindings[5] ,
        (android.widget.ImageView) bindings[9] ,
        (android.widget.ProgressBar) bindings[7] ,
        (android.widget.ImageView) bindings[2] ,
        (androidx.emoji.widget.EmojiAppCompatTextView) bindings[1] ,
        (android.widget.TextView) bindings[8] ,
        (android.widget.FrameLayout) bindings[4] ,
        (android.widget.ImageView) bindings[6] );
    // Slot 0 is the root FrameLayout, held privately and not passed to the parent.
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Uses the same lock as hasPendingBindings and sets the flag before the rebind request, so the
   * pass sees pending work.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
