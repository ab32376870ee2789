/*
 * Binds a layout with a video thumbnail, a photo view, a player view, status texts and two
 * buttons, and no data variables. mapBindings fills fourteen slots, slot 0 being the root
 * ConstraintLayout kept in this class and slots 1 to 13 coming from sViewsWithIds; those thirteen
 * views go to the base class. invalidateAll and executeBindings only move mDirtyFlags between 1
 * and 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.views.customviews.SquareImageView;
import com.mingle.twine.views.customviews.photoview.PhotoView;
import com.mingle.twine.views.scalableview.CustomExoPlayerView;

public class MediaItemBinding
    extends MediaItemBaseBinding {

    // internal cached
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 13 follow the order the ids are listed; slot 0, the root, has no entry.
     */
    private static final SparseIntArray sViewsWithIds;

    // Bindings
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    // API
    public MediaItemBinding(DataBindingComponent iv, View view) {
        // Fourteen slots: the root plus thirteen mapped views, each null if its id is not in the
        // inflated tree.
        this(iv, view,
                mapBindings(iv, view, 14, sIncludes, sViewsWithIds));
    }

    // API
    private MediaItemBinding(DataBindingComponent iv, View view, Object[] cls) {
        // Positions follow the base constructor, not slot numbers: R.id.vertical_guideline_1 maps
        // to slot 11, whose view is cast to Guideline and passed as verticalGuideline1, twelfth of
        // the thirteen.
        super(iv, view, 0,
                (Button) cls[13], // btnDelete
                (Button) cls[10], // btnMakePrimary
                (CustomExoPlayerView) cls[3], // exoPlayerView
                (ImageView) cls[6], // imgNotApproved
                (PhotoView) cls[2], // imgPhoto
                (ImageView) cls[1], // imgVideoThumb
                (ConstraintLayout) cls[9], // layoutBottom
                (RelativeLayout) cls[5], // layoutNotApproved
                (SquareImageView) cls[4], // playIcon
                (TextView) cls[8], // tvDescription
                (TextView) cls[7], // tvStatus
                (Guideline) cls[11], // verticalGuideline1
                (Guideline) cls[12]); // verticalGuideline2
        rootLayout = (ConstraintLayout) cls[0];
        // The root's tag is cleared once mapping is done, before this binding is tagged onto the
        // view.
        rootLayout.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int fieldId, Object var) {
        // Accepts every id without storing anything; there are no variables to hold.
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0)
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }

    }

    @Override
    protected boolean onFieldChange(int fieldId, Object obj, int v) {
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgVideoThumb, 1);
        sViewsWithIds.put(R.id.imgPhoto, 2);
        sViewsWithIds.put(R.id.exoPlayerView, 3);
        sViewsWithIds.put(R.id.playIcon, 4);
        sViewsWithIds.put(R.id.layoutNotApproved, 5);
        sViewsWithIds.put(R.id.imgNotApproved, 6);
        sViewsWithIds.put(R.id.tvStatus, 7);
        sViewsWithIds.put(R.id.tvDescription, 8);
        sViewsWithIds.put(R.id.layoutBottom, 9);
        sViewsWithIds.put(R.id.btnMakePrimary, 10);
        sViewsWithIds.put(R.id.vertical_guideline_1, 11);
        sViewsWithIds.put(R.id.vertical_guideline_2, 12);
        sViewsWithIds.put(R.id.btnDelete, 13);
    }
}
