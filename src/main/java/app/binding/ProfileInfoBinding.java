/*
 * Binds a profile-details layout of 26 identified views inside a NestedScrollView root, with no
 * data variables. mapBindings fills a 27-slot array by id, and the root is found by its tag in
 * slot 0. The private constructor casts slots 1 to 26 for ProfileInfoBindingBase and keeps the
 * scroll view. Dirty-flag state under the instance lock is set by the constructor through
 * invalidateAll and reported by hasPendingBindings. executeBindings clears it without touching any
 * view. Changing the layout's ids means changing both the table and the argument list together.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

public class ProfileInfoBinding extends ProfileInfoBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null: the layout maps no included layouts through a table.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 26 in layout order; a new id needs a new slot and a matching
        // increase of the array size passed to mapBindings.
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.container, 1);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvName, 2);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.imgLocation, 3);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvLocation, 4);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.imgEducation, 5);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvEducationTitle, 6);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvEducation, 7);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.imgOccupation, 8);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvOccupationTitle, 9);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvOccupation, 10);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.imgAboutMe, 11);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvAboutMeTitle, 12);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvAboutMe, 13);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.imgReligion, 14);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvReligionTitle, 15);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvReligion, 16);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.imgISpeak, 17);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvISpeakTitle, 18);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvISpeak, 19);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.imgEthnicity, 20);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvEthnicityTitle, 21);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvEthnicity, 22);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.imgTag, 23);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvTagTitle, 24);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.layoutLabels, 25);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.titleBarrier, 26);
    }
    // views
    private final NestedScrollView scrollView;
    // instance fields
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
    public ProfileInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 27 slots: 26 mapped ids plus the root in slot 0; the array must be at least one longer
        // than the highest slot in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private  ProfileInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments run in alphabetical order of the view ids, not slot order, e.g. imgAboutMe
        // from slot 11 comes second and tvName from slot 2 is the 21st view. The 8 ImageView and
        // 15 TextView casts cannot catch a swap among same-typed views, so a misordered entry
        // binds the wrong view silently.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (ImageView) bindings[11]
            , (ImageView) bindings[5]
            , (ImageView) bindings[20]
            , (ImageView) bindings[17]
            , (ImageView) bindings[3]
            , (ImageView) bindings[8]
            , (ImageView) bindings[14]
            , (ImageView) bindings[23]
            , (FlexboxLayout) bindings[25]
            , (Barrier) bindings[26]
            , (TextView) bindings[13]
            , (TextView) bindings[12]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[22]
            , (TextView) bindings[21]
            , (TextView) bindings[19]
            , (TextView) bindings[18]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (TextView) bindings[16]
            , (TextView) bindings[15]
            , (TextView) bindings[24]
            );
        this.scrollView = (NestedScrollView) bindings[0];
        // Clears the tag through which mapBindings found the root.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Runs after scrollView is assigned, because requestRebind can lead to executeBindings on
        // this instance.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
                // Resets the flags to 0, the only value for which hasPendingBindings returns
                // false.
                mDirtyFlags = 0x0L;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Every variable id is reported as set, though nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (0 local fields), so no change triggers a rebind.
        return false;
    }


}
