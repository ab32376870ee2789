/*
 * Binds the coin store layout's inflated view tree to the typed fields of CoinStoreBinding. The
 * static block maps each view id to a slot index. The public constructor has mapBindings fill a
 * 49-slot array from the tree, and the private constructor casts each slot to its field type and
 * passes it to the parent. No variables or fields are observed, so the dirty flag only records
 * whether an empty bind pass is pending: invalidateAll sets it and executeBindings clears it.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CoinStoreBindingImpl extends CoinStoreBinding {

  /**
   * Null, so mapBindings receives no include table.
   */
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps a view id to its slot in the bindings array. Slots 0, 1 and 2 have no id entry; slot 0 is
   * the root.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Ids fill slots 3 to 48 without gaps, which is why the slot count passed to mapBindings is
    // 49. Adding a view needs a new slot here, a larger count and a matching cast in the private
    // constructor.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.toolbar, 3);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.layoutCoins, 4);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvCoinNumber, 5);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvTitle, 6);
    // Example: R.id.btnClose goes to slot 7, and the private constructor passes bindings[7], cast
    // to AppCompatImageView, as the first view argument.
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.btnClose, 7);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.layoutBuyCoins, 8);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvBuyCoins, 9);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.layoutCoinPackages, 10);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvPowerAccount, 11);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.cvPowerAccount, 12);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.ivPowerAccount, 13);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvPowerAccountDuration, 14);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.rvPowerAccountFeatures, 15);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.btnPurchase, 16);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.btnViewOtherPlans, 17);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvGetFreeCoins, 18);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.layoutFreeCoins, 19);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.lineUploadVideo, 20);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.itemUploadVideo, 21);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.imgUploadVideo, 22);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.viewActiveUploadVideo, 23);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.btnUploadVideo, 24);
    // Ids are used as spelled in the resources, here InActive with a capital A, while the field is
    // btnUploadVideoInactive. Slot 25 is the only link between the two.
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.btnUploadVideoInActive, 25);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.lineInviteFriend, 26);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.itemInviteFriend, 27);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.imgInviteFriend, 28);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.viewActiveInviteFriend, 29);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvInviteFriend, 30);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.btnInviteFriend, 31);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.btnInviteFriendInActive, 32);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.lineRewardVideo, 33);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.itemRewardVideo, 34);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.imgRewardVideo, 35);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.viewActiveRewardVideo, 36);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvRewardVideo, 37);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvRewardVideoCountDown, 38);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.btnRewardVideo, 39);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.btnRewardVideoInactive, 40);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.lineRewardedSurvey, 41);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.itemRewardedSurvey, 42);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.imgRewardedSurvey, 43);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.viewActiveRewardedSurvey, 44);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvRewardedSurvey, 45);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvRewardedSurveyNote, 46);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.btnRewardedSurvey, 47);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.btnRewardedSurveyInactive, 48);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  /**
   * Built from slot 2 only when that slot holds a view; otherwise it stays null, so any use must
   * check for null.
   */
  private final app.binding.ToolbarIncludeBinding includedBinding;

  /**
   * Entry point for a view tree already inflated from the layout. 49 is the slot count, one more
   * than the highest index (48) in sViewsWithIds.
   */
  public CoinStoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
  }

  /**
   * Receives the filled slot array. Each cast must match the real view class at that slot, or
   * construction throws ClassCastException.
   */
  private CoinStoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order: btnClose comes from slot 7,
    // btnInviteFriend from slot 31, and so on. Slot 0, the root, becomes coordinatorRoot.
    super(bindingComponent, root, 0,
        (androidx.appcompat.widget.AppCompatImageView) bindings[7] ,
        (android.widget.Button) bindings[31] ,
        (android.widget.Button) bindings[32] ,
        (android.widget.Button) bindings[16] ,
        (android.widget.Button) bindings[39] ,
        (android.widget.Button) bindings[40] ,
        (android.widget.Button) bindings[47] ,
        (android.widget.Button) bindings[48] ,
        (android.widget.Button) bindings[24] ,
        (android.widget.Button) bindings[25] ,
        (android.widget.Button) bindings[17] ,
        (androidx.cardview.widget.CardView) bindings[12] ,
        (android.widget.ImageView) bindings[28] ,
        (android.widget.ImageView) bindings[35] ,
        (android.widget.ImageView) bindings[43] ,
        (android.widget.ImageView) bindings[22] ,
        (android.widget.RelativeLayout) bindings[27] ,
        (android.widget.RelativeLayout) bindings[34] ,
        (android.widget.RelativeLayout) bindings[42] ,
        (android.widget.RelativeLayout) bindings[21] ,
        (android.widget.ImageView) bindings[13] ,
        (android.widget.LinearLayout) bindings[8] ,
        (android.widget.LinearLayout) bindings[10] ,
        (android.widget.LinearLayout) bindings[4] ,
        (android.widget.LinearLayout) bindings[19] ,
        (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0] ,
        (android.view.View) bindings[26] ,
        (android.view.View) bindings[33] ,
        (android.view.View) bindings[41] ,
        (android.view.View) bindings[20] ,
        (androidx.recyclerview.widget.RecyclerView) bindings[15] ,
        (androidx.appcompat.widget.Toolbar) bindings[3] ,
        (android.widget.TextView) bindings[9] ,
        (android.widget.TextView) bindings[5] ,
        (android.widget.TextView) bindings[18] ,
        (android.widget.TextView) bindings[30] ,
        (android.widget.TextView) bindings[11] ,
        (android.widget.TextView) bindings[14] ,
        (android.widget.TextView) bindings[37] ,
        (android.widget.TextView) bindings[38] ,
        (android.widget.TextView) bindings[45] ,
        (android.widget.TextView) bindings[46] ,
        (android.widget.TextView) bindings[6] ,
        (android.view.View) bindings[29] ,
        (android.view.View) bindings[36] ,
        (android.view.View) bindings[44] ,
        (android.view.View) bindings[23] );
    // Slots 0 and 1 have no id entry and were found through their tags. Those tags are cleared
    // once the views are held in fields.
    this.coordinatorRoot.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[1];
    this.rootLayout.setTag(null);
    // Slot 2 gets its own ToolbarIncludeBinding through bind, which attaches a separate binding to
    // that subtree.
    this.includedBinding = (bindings[2] != null) ? app.binding.ToolbarIncludeBinding.bind((View) bindings[2]) : null;
    // Stores this binding on the root so the same instance can be fetched from the view later. It
    // runs after every field is set.
    setRootTag(root);
    // Schedules the first bind pass right away, so hasPendingBindings returns true until
    // executeBindings runs.
    invalidateAll();
  }

  /**
   * Sets the single dirty bit under the lock before requesting a rebind, so the pass that
   * requestRebind triggers sees pending work.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * Reads the flag under the same lock the writers use. The flag starts with every bit set, the
   * constructor's invalidateAll narrows it to 0x1, and it stays non-zero until executeBindings.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  /**
   * Stores nothing and returns true for every id, so callers cannot use the result to detect an
   * unknown variable.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  /**
   * Returns false for every change because no fields are observed (the local field count passed up
   * is 0). A field change therefore never marks this binding dirty.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Sets no view values; the pass only clears the flag, marking the binding as up to date.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
