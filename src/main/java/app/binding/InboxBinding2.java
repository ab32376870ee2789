/*
 * Binds an inbox screen layout that has no bound expressions, turning its thirteen views into
 * typed fields of the base class. The public constructor has mapBindings fill a thirteen-slot
 * array from the root tree. The private one casts each slot to its view type, passes it on and
 * ends by marking the binding dirty. After that, invalidateAll and executeBindings only set and
 * clear one flag, which hasPendingBindings reports.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.global.widgets.swipelayout.view.SupportSwipeLayoutRecyclerView;
import com.mingle.twine.views.customviews.OnlyVerticalSwipeRefreshLayout;

public class InboxBinding2 extends InboxBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 1 to 12 to view ids, and slot 0 is the root. For example, the btnExplore id
     * maps to slot 12, which becomes the first constructor argument, cast to Button.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.layoutContent, 1);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.layoutNewMembers, 2);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvNewMembersTitle, 3);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.rcNewMembers, 4);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvMessagesTitle, 5);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.rv_inbox_conversations, 6);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.progressLoading, 7);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.ll_empty_messages, 8);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.imgEmpty, 9);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvEmptyTitle, 10);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvEmptySubTitle, 11);
        sViewsWithIds.put(com.innovate.HongKongSocial.R.id.btnExplore, 12);
    }

    public InboxBinding2(DataBindingComponent bindingComponent, View root) {
        // 13 is the slot array length: the top slot, 12, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private InboxBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. If a slot number or the
        // argument order changes, a cast can throw ClassCastException or put the wrong view of the
        // same type into a field.
        super(bindingComponent, root, 0
            , (Button) bindings[12]
            , (ImageView) bindings[9]
            , (ConstraintLayout) bindings[1]
            , (LinearLayout) bindings[2]
            , (ConstraintLayout) bindings[8]
            , (ProgressBar) bindings[7]
            , (RecyclerView) bindings[4]
            , (SupportSwipeLayoutRecyclerView) bindings[6]
            , (OnlyVerticalSwipeRefreshLayout) bindings[0]
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        // refreshLayout is the root, taken from slot 0.
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and requests a rebind; this replaces the all-ones starting value of
        // mDirtyFlags.
        invalidateAll();
    }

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
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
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
