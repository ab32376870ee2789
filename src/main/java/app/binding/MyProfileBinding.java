/*
 * Binds the my-profile screen layout, whose root is a scrollable container, to the views its base
 * class exposes. A static table assigns fifty view ids to slots 1 through 50, and the public
 * constructor asks the data binding runtime for a 51-slot array. The private constructor then
 * casts each slot and passes the views to the base class. The binding declares no variables and
 * observes no fields; a single dirty-flag word records whether a rebind is pending, set by
 * invalidateAll and cleared by executeBindings, which updates no views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.views.customviews.LockableScrollView;

public class MyProfileBinding extends MyProfileBindingBase {

    /**
     * There are no included layouts, so mapBindings resolves every slot from the id table alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // View ids mapped to their index in the bindings array
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers must stay unique and below 51; an id not found in the inflated layout
        // leaves its slot null, and the matching cast then passes null to the base class.
        sViewsWithIds.put(R.id.ll_me_root, 1);
        sViewsWithIds.put(R.id.layoutImageProfile, 2);
        sViewsWithIds.put(R.id.vpProfile, 3);
        sViewsWithIds.put(R.id.imgThumbnail, 4);
        sViewsWithIds.put(R.id.imgCamera, 5);
        sViewsWithIds.put(R.id.tvTotal, 6);
        sViewsWithIds.put(R.id.mid_height_guideline, 7);
        sViewsWithIds.put(R.id.tv_profile_name, 8);
        sViewsWithIds.put(R.id.tv_profile_age, 9);
        sViewsWithIds.put(R.id.tv_profile_age_location, 10);
        sViewsWithIds.put(R.id.imgVerified, 11);
        sViewsWithIds.put(R.id.itemVerifyPhoto, 12);
        sViewsWithIds.put(R.id.tvAskVerifyTitle, 13);
        sViewsWithIds.put(R.id.layoutProfileTopOptions, 14);
        sViewsWithIds.put(R.id.itemEarnCoins, 15);
        sViewsWithIds.put(R.id.imgEarnIcon, 16);
        sViewsWithIds.put(R.id.tvEarnBadge, 17);
        sViewsWithIds.put(R.id.imgEarnArrow, 18);
        sViewsWithIds.put(R.id.linePlusAccount, 19);
        sViewsWithIds.put(R.id.itemPlusAccount, 20);
        sViewsWithIds.put(R.id.imgPlusIcon, 21);
        sViewsWithIds.put(R.id.tvPA, 22);
        sViewsWithIds.put(R.id.layoutPATime, 23);
        sViewsWithIds.put(R.id.tvPAExpired, 24);
        sViewsWithIds.put(R.id.tvSaleEventCountDown, 25);
        sViewsWithIds.put(R.id.tvPADescription, 26);
        sViewsWithIds.put(R.id.imgArrowPA, 27);
        sViewsWithIds.put(R.id.itemPeopleILiked, 28);
        sViewsWithIds.put(R.id.imgPeopleILikedIcon, 29);
        sViewsWithIds.put(R.id.tvPeopleILiked, 30);
        sViewsWithIds.put(R.id.imgArrowPeopleILiked, 31);
        sViewsWithIds.put(R.id.itemLimitMessage, 32);
        sViewsWithIds.put(R.id.tvLimitMessage, 33);
        sViewsWithIds.put(R.id.swLimitMessage, 34);
        sViewsWithIds.put(R.id.tvLimitMessageDesc, 35);
        sViewsWithIds.put(R.id.itemPublicProfile, 36);
        sViewsWithIds.put(R.id.tvPublicProfile, 37);
        sViewsWithIds.put(R.id.swPublicProfile, 38);
        sViewsWithIds.put(R.id.tvPublicProfileDescription, 39);
        sViewsWithIds.put(R.id.layoutProfileMiddleOptions, 40);
        sViewsWithIds.put(R.id.itemEditProfile, 41);
        sViewsWithIds.put(R.id.imgEditProfileIcon, 42);
        sViewsWithIds.put(R.id.imgEditProfileArrow, 43);
        sViewsWithIds.put(R.id.lineEditProfile, 44);
        sViewsWithIds.put(R.id.itemAccountSettings, 45);
        sViewsWithIds.put(R.id.imgAccountSettingsIcon, 46);
        sViewsWithIds.put(R.id.imgAccountSettingsArrow, 47);
        sViewsWithIds.put(R.id.tvAppUrl, 48);
        sViewsWithIds.put(R.id.tvVersionName, 49);
        sViewsWithIds.put(R.id.tvVersionCode, 50);
    }

    public MyProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 51 here is the array length: one slot for the root plus one for each of the fifty
        // ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }
    private MyProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, which does not follow slot
        // order: slot 47 (imgAccountSettingsArrow) comes first and slot 3 (vpProfile) last. A new
        // view therefore needs its cast inserted at the matching parameter position.
        super(bindingComponent, root, 0
            , (ImageView) bindings[47]
            , (ImageView) bindings[46]
            , (ImageView) bindings[27]
            , (ImageView) bindings[31]
            , (ImageView) bindings[5]
            , (ImageView) bindings[18]
            , (ImageView) bindings[16]
            , (ImageView) bindings[43]
            , (ImageView) bindings[42]
            , (ImageView) bindings[29]
            , (ImageView) bindings[21]
            , (ImageView) bindings[4]
            , (ImageView) bindings[11]
            , (ConstraintLayout) bindings[45]
            , (ConstraintLayout) bindings[15]
            , (ConstraintLayout) bindings[41]
            , (ConstraintLayout) bindings[32]
            , (ConstraintLayout) bindings[28]
            , (ConstraintLayout) bindings[20]
            , (ConstraintLayout) bindings[36]
            , (CardView) bindings[12]
            , (ConstraintLayout) bindings[2]
            , (FrameLayout) bindings[23]
            , (LinearLayout) bindings[40]
            , (LinearLayout) bindings[14]
            , (View) bindings[44]
            , (View) bindings[19]
            , (ConstraintLayout) bindings[1]
            , (LockableScrollView) bindings[0]
            , (Guideline) bindings[7]
            , (SwitchCompat) bindings[34]
            , (SwitchCompat) bindings[38]
            , (TextView) bindings[48]
            , (TextView) bindings[13]
            , (TextView) bindings[17]
            , (TextView) bindings[33]
            , (TextView) bindings[35]
            , (TextView) bindings[22]
            , (TextView) bindings[26]
            , (TextView) bindings[24]
            , (TextView) bindings[30]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[8]
            , (TextView) bindings[37]
            , (TextView) bindings[39]
            , (TextView) bindings[25]
            , (TextView) bindings[6]
            , (TextView) bindings[50]
            , (TextView) bindings[49]
            , (ViewPager2) bindings[3]
            );
        // Slot 0 is the root scroll view, which the base class keeps as scrollView; its tag is
        // cleared and setRootTag links this binding to root.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 1 is the only flag this binding uses; any nonzero value counts as pending.
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The read uses the same lock as the writes in invalidateAll and executeBindings, so a
            // call from another thread sees the latest flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as accepted without storing it; no state changes.
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing to 0 is all the work done here; no view is written, so hasPendingBindings turns
        // false after the first pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set. Field initializers run after the super call, and the
     * constructor's invalidateAll then narrows the value to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
