/*
 * Binds a profile screen: it maps twenty-six view slots, embeds the binding of an included
 * blurry-profile layout and shows the credits text from a view model's LiveData. setViewModel, or
 * a change in that LiveData, sets dirty bits and requests a rebind. executeBindings then reads the
 * credits, re-registers the observer and sets the text before running the included binding.
 * Invalidation, pending checks and the lifecycle owner are also passed on to the included binding.
 * The bits are 0x1 for credits changed, 0x2 for included binding changed, 0x4 for a new view model
 * and 0x8 for a full invalidate.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import viewmodels.VideoFeedViewModel;

public class ProfileFragmentBinding extends ProfileFragmentBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include sits inside the view at slot 1, and its binding is placed in slot 3 of the
        // same 26-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(1
            , new String[] {"layout_blurry_unpublic_profile"}
            , new int[] {3}
            , new int[] {com.innovate.HongKongSocial.R.layout.layout_blurry_unpublic_profile});
        // Slots 4 to 25 come from view ids. Slots 0 to 3 hold the root, the include's parent, a
        // TextView not listed by id and the included binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.viewpager, 4);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.layoutContent, 5);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.viewHoverBottom, 6);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.layoutInfoContent, 7);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvName, 8);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvLocation, 9);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.layoutControls, 10);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.fabMessage, 11);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.fabHi, 12);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.fabLike, 13);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.imageViewProfile, 14);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.imgVerified, 15);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.fabUpload, 16);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.text_tutorial_upload, 17);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.btnMoreAction, 18);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.layoutCoins, 19);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.lottieHiAnimation, 20);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.hi_animation_parent, 21);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.ic_hi_animation, 22);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.layoutEmpty, 23);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.btnUpload, 24);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.progress, 25);
    }
    // views
    private final FrameLayout rootLayout;

    public ProfileFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ProfileFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed slots: slot 0 for the credits LiveData and slot 1 for the
        // included binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (ImageView) bindings[18]
            , (Button) bindings[24]
            , (FloatingActionButton) bindings[12]
            , (FloatingActionButton) bindings[13]
            , (FloatingActionButton) bindings[11]
            , (ImageButton) bindings[16]
            , (FrameLayout) bindings[21]
            , (ImageView) bindings[22]
            , (CircleImageView) bindings[14]
            , (ImageView) bindings[15]
            , (BlurryProfileBinding) bindings[3]
            , (LinearLayout) bindings[19]
            , (ConstraintLayout) bindings[5]
            , (ConstraintLayout) bindings[10]
            , (LinearLayout) bindings[23]
            , (LinearLayout) bindings[7]
            , (LottieAnimationView) bindings[20]
            , (ProgressBar) bindings[25]
            , (SwipeRefreshLayout) bindings[0]
            , (TextView) bindings[17]
            , (TextView) bindings[2]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (View) bindings[6]
            , (ViewPager2) bindings[4]
            );
        // Makes this binding the container of the included one, so the included binding's rebind
        // requests go through this binding, which runs it from executeBindings.
        setContainedBinding(this.blurryProfile);
        this.rootLayout = (FrameLayout) bindings[1];
        // Tags of the mapped views are cleared, and setRootTag then links the root view to this
        // binding; the closing invalidateAll replaces the all-ones initial flags.
        this.rootLayout.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        this.creditsText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidate bit. It falls inside the 0xd mask, so the next pass
                // re-reads the credits.
                mDirtyFlags = 0x8L;
        }
        blurryProfile.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, because this binding
        // executes it.
        if (blurryProfile.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 4 is the only variable id accepted. Any other id returns false and leaves the state
        // unchanged.
        if (4 == variableId) {
            setViewModel((VideoFeedViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the credits LiveData registered in executeBindings; fieldId 0 means its
            // value changed, which sets bit 0x1.
            case 0 :
                return onDataChanged((LiveData<String>) object, fieldId);
            // A change in the included binding sets bit 0x2. That bit is outside the 0xd mask, so
            // only the included binding is run again.
            case 1 :
                return onBlurryProfileChanged((BlurryProfileBinding) object, fieldId);
        }
        return false;
    }
    private boolean onDataChanged(LiveData<String> Data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onBlurryProfileChanged(BlurryProfileBinding BlurryProfile, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is also passed to the included binding, so any LiveData it observes follows
        // the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.blurryProfile.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public void setViewModel(VideoFeedViewModel ViewModel) {
        // Stores the model, sets bit 0x4 and notifies property id 4 before requesting a rebind.
        // The LiveData itself is only read later, in executeBindings.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that arrives during this pass
        // sets new bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VideoFeedViewModel viewModel = this.viewModel;
        java.lang.String viewModelDataGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelData = null;

        // 0xd combines bits 0x1, 0x4 and 0x8. Example: after only setViewModel the flags are 0x4,
        // and 0x4 & 0xd is 4, so the credits are re-read. After only an included-binding change
        // the flags are 0x2, and 0x2 & 0xd is 0, so this block and the text update are skipped.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    viewModelData = viewModel.getCredits();
                }
                // Re-registers slot 0 on the current LiveData, moving the observer when the model
                // returns a different one. With a null model the slot is cleared and the text is
                // later set to null.
                updateLiveDataRegistration(0, viewModelData);

                if (viewModelData != null) {
                    viewModelDataGetValue = viewModelData.getValue();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creditsText, viewModelDataGetValue);
        }
        executeBindingsOn(blurryProfile);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
