/*
 * Binds a thumbnail layout to VideoThumbnailBaseBinding: a play button, a CustomExoPlayerView
 * surface container, a download-progress text and an image. mapBindings fills five slots. The
 * private constructor passes slots 1 to 4 to the base class and keeps the root ConstraintLayout
 * from slot 0 in its own field. There are no variables, so a rebind only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.views.scalableview.CustomExoPlayerView;

public class VideoThumbnailBinding extends VideoThumbnailBaseBinding {

  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
      sViewsWithIds.put(R.id.video_thumbnail, 1);
      sViewsWithIds.put(R.id.surfaceContainer, 2);
      sViewsWithIds.put(R.id.btnPlayVideo, 3);
      sViewsWithIds.put(R.id.tvDownloadingProgress, 4);
  }

  /**
   * -1 reports pending bindings until the first executeBindings sets it to 0.
   */
  private long dirtyFlags = -1;
  /**
   * This class holds the root layout itself, outside the base class, and clears its tag once
   * mapping is done.
   */
  private final ConstraintLayout rootLayout;

  public VideoThumbnailBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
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

  private VideoThumbnailBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
      // The arguments follow the base constructor's order. Slot 3 (the button) comes first and
      // slot 1 (the image) comes last.
      super(bindingComponent, root_, 0
            , (ImageButton) bindings[3]
            , (CustomExoPlayerView) bindings[2]
            , (TextView) bindings[4]
            , (ImageView) bindings[1]
            );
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
