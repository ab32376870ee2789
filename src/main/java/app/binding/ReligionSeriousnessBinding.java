/*
 * Binds a layout with a guideline, two list views and a text label, and no data variables.
 * mapBindings fills five slots: slot 0 is the root ConstraintLayout kept here, and slots 1 to 4
 * come from sViewsWithIds and go to the base class. The dirty flag only moves between 1 after
 * invalidateAll and 0 after executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.innovate.HongKongSocial.R;

public class ReligionSeriousnessBinding
    extends ReligionSeriousnessBaseBinding {

    // internal cached
    private static final IncludedLayouts sIncludes = null;
    /**
     * R.id.tvSeriousness takes slot 3 and R.id.lvSerious slot 4, following the order the ids are
     * listed.
     */
    private static final SparseIntArray sViewsWithIds;

    // Bindings
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    // API
    public ReligionSeriousnessBinding(DataBindingComponent iv, View view) {
        this(iv, view,
                mapBindings(iv, view, 5, sIncludes, sViewsWithIds));
    }

    // API
    private ReligionSeriousnessBinding(DataBindingComponent iv, View view, Object[] cls) {
        // Arguments follow the base constructor, not slot order: slot 4 goes third as lvSerious
        // and slot 3 goes fourth as tvSeriousness. Swapping these two casts would throw
        // ClassCastException, since a TextView is not a ListView.
        super(iv, view, 0,
                (Guideline) cls[1], // guideline
                (ListView) cls[2], // lvReligion
                (ListView) cls[4], // lvSerious
                (TextView) cls[3]); // tvSeriousness
        rootLayout = (ConstraintLayout) cls[0];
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
        sViewsWithIds.put(R.id.guideline, 1);
        sViewsWithIds.put(R.id.lvReligion, 2);
        sViewsWithIds.put(R.id.tvSeriousness, 3);
        sViewsWithIds.put(R.id.lvSerious, 4);
    }
}
