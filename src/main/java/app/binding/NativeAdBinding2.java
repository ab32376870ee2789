/*
 * Binds an ad layout whose root is the ad library's NativeAdView. mapBindings fills ten slots, and
 * all ten, root included, go to NativeAdBinding, which exposes them as fields. With no variables,
 * the only state here is the dirty flag that invalidateAll sets and executeBindings clears.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.appodeal.ads.NativeIconView;
import com.innovate.HongKongSocial.R;

public class NativeAdBinding2 extends NativeAdBinding   {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Nine ids take slots 1 to 9. The root NativeAdView is slot 0.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_icon, 1);
        sViewsWithIds.put(R.id.nativeIcon, 2);
        sViewsWithIds.put(R.id.nativeRatingBar, 3);
        sViewsWithIds.put(R.id.textAd, 4);
        sViewsWithIds.put(R.id.nativeTitle, 5);
        sViewsWithIds.put(R.id.nativeCallToAction, 6);
        sViewsWithIds.put(R.id.nativeSubtitle, 7);
        sViewsWithIds.put(R.id.nativeProvider, 8);
        sViewsWithIds.put(R.id.viewTrackingHelper, 9);
    }

    public NativeAdBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 10 is the root plus the nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private NativeAdBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The card from slot 1 comes first and the root from slot 0 second, matching the parent's
        // parameters. viewTrackingHelper in slot 9 is passed as a plain View.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (com.appodeal.ads.NativeAdView) bindings[0]
            , (Button) bindings[6]
            , (NativeIconView) bindings[2]
            , (FrameLayout) bindings[8]
            , (RatingBar) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (View) bindings[9]
            );
        // nativeAdView is the parent's field for slot 0. The root's tag is cleared through it
        // before setRootTag links this binding to root.
        this.nativeAdView.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, Object variable)  {
        return true;
    }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

        @Override
        protected void executeBindings() {
            // Nothing is bound, so the rebind only resets the flag.
            synchronized(this) {
                mDirtyFlags = 0;
            }
        }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
