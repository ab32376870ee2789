/*
 * Binds a welcome screen of a logo, language switch, three sign-in options with logos, a progress
 * bar and a terms line, with no data variables. mapBindings fills a 16-slot array: fifteen slots
 * by id, and slot 0 is found by its tag. The private constructor casts all sixteen slots,
 * including the CoordinatorLayout in slot 0, and passes them to ProfileDetailBinding2, keeping no
 * view field of its own. A dirty-flag word under the instance lock is set at construction through
 * invalidateAll and cleared by executeBindings, which touches no view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public class WelcomeBinding extends ProfileDetailBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 15; slot 0 is not listed because it is found by its tag.
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.layout_content, 1);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.imgLogo, 2);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.layoutChangeLanguage, 3);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvLanguage, 4);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.layoutBottom, 5);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.btnGoogle, 6);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.btnSignUpEmail, 7);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.btnEmail, 8);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.barrierIco, 9);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.signUpEmailLogo, 10);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.emailLogo, 11);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.googleLogo, 12);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.layoutOr, 13);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.progress, 14);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvTermsAndPrivacy, 15);
    }

    /**
     * -1L, all bits set, counts as pending until executeBindings zeroes it.
     */
    private long mDirtyFlags = -1L;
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
            if (mDirtyFlags != 0) {
                return true;
            }    return false;
        }
    }
    public WelcomeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 16 slots: fifteen mapped ids plus slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private  WelcomeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order does not follow slot numbers, e.g. the Barrier from slot 9 comes first.
        // btnEmail, btnGoogle and btnSignUpEmail are all TextView, and the logos are all
        // ImageView, so a misplaced slot among them compiles and binds the wrong view.
        super(bindingComponent, root, 0
            , (Barrier) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (ImageView) bindings[11]
            , (ImageView) bindings[12]
            , (ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (LinearLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (LinearLayout) bindings[13]
            , (CoordinatorLayout) bindings[0]
            , (ProgressBar) bindings[14]
            , (ImageView) bindings[10]
            , (TextView) bindings[4]
            , (TextView) bindings[15]
            );
        // coordinator is a superclass field; its tag is cleared once the superclass constructor
        // has assigned it.
        this.coordinator.setTag(null);
        setRootTag(root);
        // Runs after the superclass has stored every view, so a rebind it causes sees a complete
        // object.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
                // Zeroing the flags is all the rebind does; hasPendingBindings then returns false.
                mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Reports any variable id as set; nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 local fields were given to the superclass, so no field change can need a rebind.
        return false;
    }


}
