/*
 * Binds a screen of settings rows, thirty views in all, with no data variables. mapBindings fills
 * a thirty-slot array in one pass over the inflated tree, slot 0 being the root scroll view and
 * slots 1 to 29 coming from sViewsWithIds, and the private constructor passes all thirty to the
 * base class. executeBindings only clears the dirty flag, so any change to these views is made
 * through the base-class fields by other code.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import com.innovate.HongKongSocial.R;

public class MeSettingsBinding
    extends MeSettingsBaseBinding {

    // internal cached
    private static final IncludedLayouts sIncludes = null;
    /**
     * Built once in the static block; each of slots 1 to 29 is used by exactly one id, and slot 0
     * is left for the root.
     */
    private static final SparseIntArray sViewsWithIds;

    // Bindings
    private long mDirtyFlags = -1L;

    // API
    public MeSettingsBinding(DataBindingComponent iv, View view) {
        // 30 covers slot 0 plus the 29 mapped slots; an id absent from the inflated layout leaves
        // a null slot, and casting null passes it through unchanged.
        this(iv, view,
                mapBindings(iv, view, 30, sIncludes, sViewsWithIds));
    }

    // API
    private MeSettingsBinding(DataBindingComponent iv, View view, Object[] cls) {
        // Arguments follow the base constructor's parameter order, not slot order: slot 5, mapped
        // from R.id.swEnterKeyToSend, is cast to SwitchCompat and passed as the twenty-eighth
        // view. Moving an id to another slot means changing both the map entry and this cast.
        super(iv, view, 0,
                (ImageView) cls[11], // imgChangeLanguage
                (ImageView) cls[13], // imgPrivacyPolicy
                (ImageView) cls[3], // imgPushNotification
                (ImageView) cls[7], // imgVerify
                (ConstraintLayout) cls[9], // itemChangeLanguage
                (ConstraintLayout) cls[16], // itemCodeOfConduct
                (LinearLayout) cls[22], // itemContactUs
                (LinearLayout) cls[29], // itemDeleteAccount
                (ConstraintLayout) cls[4], // itemEnterKeyToSend
                (LinearLayout) cls[24], // itemFaq
                (FrameLayout) cls[25], // itemLogOutGG
                (FrameLayout) cls[28], // itemLogout
                (ConstraintLayout) cls[12], // itemPrivacyPolicy
                (ConstraintLayout) cls[2], // itemPushNotification
                (LinearLayout) cls[20], // itemRateUs
                (FrameLayout) cls[26], // itemResetPassword
                (ConstraintLayout) cls[18], // itemSubscriptionManagement
                (ConstraintLayout) cls[14], // itemTermAndConditions
                (ConstraintLayout) cls[6], // itemVerifyAccount
                (ImageView) cls[17], // ivCodeOfConduct
                (ImageView) cls[19], // ivSubscriptionManagement
                (ImageView) cls[15], // ivTerms
                (View) cls[8], // lineChangeLanguage
                (View) cls[23], // lineContactUs
                (View) cls[21], // lineRateUs
                (ConstraintLayout) cls[1], // llMeRoot
                (NestedScrollView) cls[0], // rootScrollView
                (SwitchCompat) cls[5], // swEnterKeyToSend
                (TextView) cls[27], // textResetPassword
                (TextView) cls[10]); // tvChangeLanguage
        // Clears the root view's tag after mapping; the base class holds this view as
        // rootScrollView.
        rootScrollView.setTag((Object) null);
        // Done after all fields are set, because invalidateAll next requests a rebind.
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
        // Returns true for any id and stores nothing, since the class has no variable fields.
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
            // Only resets the flag; no view is written.
            mDirtyFlags = 0L;
        }

    }

    @Override
    protected boolean onFieldChange(int fieldId, Object obj, int v) {
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_me_root, 1);
        sViewsWithIds.put(R.id.itemPushNotification, 2);
        sViewsWithIds.put(R.id.imgPushNotification, 3);
        sViewsWithIds.put(R.id.itemEnterKeyToSend, 4);
        sViewsWithIds.put(R.id.swEnterKeyToSend, 5);
        sViewsWithIds.put(R.id.itemVerifyAccount, 6);
        sViewsWithIds.put(R.id.imgVerify, 7);
        sViewsWithIds.put(R.id.lineChangeLanguage, 8);
        sViewsWithIds.put(R.id.itemChangeLanguage, 9);
        sViewsWithIds.put(R.id.tvChangeLanguage, 10);
        sViewsWithIds.put(R.id.imgChangeLanguage, 11);
        sViewsWithIds.put(R.id.itemPrivacyPolicy, 12);
        sViewsWithIds.put(R.id.imgPrivacyPolicy, 13);
        sViewsWithIds.put(R.id.itemTermAndConditions, 14);
        sViewsWithIds.put(R.id.ivTerms, 15);
        sViewsWithIds.put(R.id.itemCodeOfConduct, 16);
        sViewsWithIds.put(R.id.ivCodeOfConduct, 17);
        sViewsWithIds.put(R.id.itemSubscriptionManagement, 18);
        sViewsWithIds.put(R.id.ivSubscriptionManagement, 19);
        sViewsWithIds.put(R.id.itemRateUs, 20);
        sViewsWithIds.put(R.id.lineRateUs, 21);
        sViewsWithIds.put(R.id.itemContactUs, 22);
        sViewsWithIds.put(R.id.lineContactUs, 23);
        sViewsWithIds.put(R.id.itemFaq, 24);
        sViewsWithIds.put(R.id.itemLogOutGG, 25);
        sViewsWithIds.put(R.id.itemResetPassword, 26);
        sViewsWithIds.put(R.id.textResetPassword, 27);
        sViewsWithIds.put(R.id.itemLogout, 28);
        sViewsWithIds.put(R.id.itemDeleteAccount, 29);
    }
}
