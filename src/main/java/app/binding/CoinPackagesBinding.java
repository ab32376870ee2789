/*
 * Binds a ConstraintLayout sheet with a close icon, a title, a description, a package list and a
 * progress bar, plus say-hi, watch-ads and survey items, and has no variables or observed fields.
 * mapBindings fills 21 slots: the root in slot 0 and each listed id in slots 1 to 20. The
 * constructor passes slots 1 to 20 to StatsPanelBinding, keeps the root itself and invalidates.
 * Binding does nothing but clear dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class CoinPackagesBinding extends StatsPanelBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds the root from slot 0, since the superclass call receives only slots 1 to 20.
     */
    private final ConstraintLayout rootLayout;
    private static final SparseIntArray sViewsWithIds;

    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgClose, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tvDescription, 3);
        sViewsWithIds.put(R.id.layoutCoinPackages, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
        sViewsWithIds.put(R.id.layoutOr, 6);
        sViewsWithIds.put(R.id.itemSayHiFree, 7);
        sViewsWithIds.put(R.id.ivSayHiFree, 8);
        sViewsWithIds.put(R.id.tvSayHiFree, 9);
        sViewsWithIds.put(R.id.btnSayHiFree, 10);
        sViewsWithIds.put(R.id.layoutGetFreeCoin, 11);
        sViewsWithIds.put(R.id.itemWatchAds, 12);
        sViewsWithIds.put(R.id.ivWatchAds, 13);
        sViewsWithIds.put(R.id.tvWatchAds, 14);
        sViewsWithIds.put(R.id.btnWatchAds, 15);
        sViewsWithIds.put(R.id.tvPrice, 16);
        sViewsWithIds.put(R.id.itemRewardedSurvey, 17);
        sViewsWithIds.put(R.id.tvRewardedSurvey, 18);
        sViewsWithIds.put(R.id.tvRewardedSurveyBenefit, 19);
        sViewsWithIds.put(R.id.btnCompleteSurvey, 20);
    }

    public  CoinPackagesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private CoinPackagesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not the slot order: the buttons in
        // slots 20, 10 and 15 come first, then the close icon in 1, then the cards in 17, 7 and
        // 12, and so on. A new view must therefore go in at its matching parameter position.
        super(bindingComponent, root, 0, (LinearLayout) bindings[20], (LinearLayout) bindings[10]
                , (LinearLayout) bindings[15], (ImageView) bindings[1], (CardView) bindings[17], (CardView) bindings[7]
                , (CardView) bindings[12], (ImageView) bindings[8], (ImageView) bindings[13], (LinearLayout) bindings[4]
                , (LinearLayout) bindings[11], (LinearLayout) bindings[6], (ProgressBar) bindings[5], (TextView) bindings[3]
                , (TextView) bindings[16], (TextView) bindings[18], (TextView) bindings[19], (TextView) bindings[9]
                , (TextView) bindings[2], (TextView) bindings[14]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the mapping tag that mapBindings used to find the root, once the root has been
        // mapped.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // dirtyFlags only switches between 1 after invalidateAll and 0 after executeBindings,
            // and no other bit is used.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
