/*
 * Binds the profile detail layout, a coordinator layout holding a nested scroll view, to the views
 * of its base class. These are icons and texts for attributes such as location, education,
 * occupation, religion and languages, plus a name, a menu icon and a flexible label container. A
 * static table places twenty-seven ids in slots 1 to 27, and the public constructor requests a
 * 28-slot array. The private constructor casts the slots into the base constructor. Pending work
 * is a single dirty-flag word, which executeBindings clears without writing to any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.innovate.HongKongSocial.R;

public class ProfileDetailBinding extends ProfileDetailBindingBase2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // View ids mapped to their index in the bindings array
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is not listed because mapBindings reserves it for the root, which here is the
        // coordinator layout.
        sViewsWithIds.put(R.id.nestScrollView, 1);
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.tvName, 3);
        sViewsWithIds.put(R.id.ivMenu, 4);
        sViewsWithIds.put(R.id.imgLocation, 5);
        sViewsWithIds.put(R.id.tvLocation, 6);
        sViewsWithIds.put(R.id.imgEducation, 7);
        sViewsWithIds.put(R.id.tvEducationTitle, 8);
        sViewsWithIds.put(R.id.tvEducation, 9);
        sViewsWithIds.put(R.id.imgOccupation, 10);
        sViewsWithIds.put(R.id.tvOccupationTitle, 11);
        sViewsWithIds.put(R.id.tvOccupation, 12);
        sViewsWithIds.put(R.id.imgAboutMe, 13);
        sViewsWithIds.put(R.id.tvAboutMeTitle, 14);
        sViewsWithIds.put(R.id.tvAboutMe, 15);
        sViewsWithIds.put(R.id.imgReligion, 16);
        sViewsWithIds.put(R.id.tvReligionTitle, 17);
        sViewsWithIds.put(R.id.tvReligion, 18);
        sViewsWithIds.put(R.id.imgISpeak, 19);
        sViewsWithIds.put(R.id.tvISpeakTitle, 20);
        sViewsWithIds.put(R.id.tvISpeak, 21);
        sViewsWithIds.put(R.id.imgEthnicity, 22);
        sViewsWithIds.put(R.id.tvEthnicityTitle, 23);
        sViewsWithIds.put(R.id.tvEthnicity, 24);
        sViewsWithIds.put(R.id.imgTag, 25);
        sViewsWithIds.put(R.id.tvTagTitle, 26);
        sViewsWithIds.put(R.id.layoutLabels, 27);
    }

    public ProfileDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 28 is one root slot plus the twenty-seven ids mapped above, so a new id needs this
        // count raised.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ProfileDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unlike the other slots, the root slot 0 goes to the base class as the second argument,
        // right after the container in slot 2.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[2]
            , (CoordinatorLayout) bindings[0]
            , (ImageView) bindings[13]
            , (ImageView) bindings[7]
            , (ImageView) bindings[22]
            , (ImageView) bindings[19]
            , (ImageView) bindings[5]
            , (ImageView) bindings[10]
            , (ImageView) bindings[16]
            , (ImageView) bindings[25]
            , (ImageView) bindings[4]
            , (FlexboxLayout) bindings[27]
            , (NestedScrollView) bindings[1]
            , (TextView) bindings[15]
            , (TextView) bindings[14]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[24]
            , (TextView) bindings[23]
            , (TextView) bindings[21]
            , (TextView) bindings[20]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            , (TextView) bindings[18]
            , (TextView) bindings[17]
            , (TextView) bindings[26]
            );
        // The base class stores slot 0 as coordinatorLayout, so its tag can be cleared here before
        // setRootTag links the binding to root.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag, such as the 1 set by invalidateAll, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id while storing nothing.
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flag; no view is updated.
            mDirtyFlags = 0;
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
}
