/*
 * Binds a FrameLayout-rooted layout with sample and taken photo cards, status texts and a verify
 * button. It also has an approved panel with a continue button. mapBindings fills 19 slots; 18
 * views go to VerifyPhotoBinding2, and the root is kept here. No variables are bound, so after
 * construction only a dirty bit changes, set by invalidateAll and cleared by executeBindings.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

public class VerifyPhotoBinding3 extends VerifyPhotoBinding2   {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Eighteen ids fill slots 1 to 18, from layoutVerify to btnContinue. Slot 0 is the root
     * FrameLayout.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.layoutVerify, 1);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.cvSamplePhoto, 2);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.imgSamplePhoto, 3);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.cvTakenPhoto, 4);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.imgTakenPhoto, 5);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.cvSamplePhoto2, 6);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.imgSamplePhoto2, 7);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.guideline, 8);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvMessage, 9);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvImportant, 10);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvVerifyStatus, 11);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.btnVerify, 12);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvNotice, 13);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.layoutApproved, 14);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.ivApproved, 15);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvCongratulations, 16);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvVerified, 17);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.btnContinue, 18);
    }
    // views
    private final android.widget.FrameLayout mboundView0;

    public VerifyPhotoBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 19 is the root plus the eighteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private VerifyPhotoBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's order. btnContinue (slot 18) comes before btnVerify (slot
        // 12), and the three cards arrive as slots 2, 6 and 4. The sample images in slots 3 and 7
        // are cast to RoundedImageView, while slots 5 and 15 are plain ImageViews. Each slot's
        // widget must match its cast.
        super(bindingComponent, root, 0
            , (Button) bindings[18]
            , (Button) bindings[12]
            , (CardView) bindings[2]
            , (CardView) bindings[6]
            , (CardView) bindings[4]
            , (Guideline) bindings[8]
            , (RoundedImageView) bindings[3]
            , (RoundedImageView) bindings[7]
            , (ImageView) bindings[5]
            , (ImageView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (TextView) bindings[16]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (TextView) bindings[13]
            , (TextView) bindings[17]
            , (TextView) bindings[11]
            );
        // The root is the only slot not handed to the parent. It is cast here, and its tag is
        // cleared before setRootTag links this binding to root.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any value other than 0 makes hasPendingBindings return true until
                // executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return true;
    }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Returns false because no observed fields were registered; localFieldCount was passed
            // as 0.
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
