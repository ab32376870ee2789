/*
 * Holds typed, final references to the views of a coin store screen, so callers reach each view as
 * a field instead of looking it up by id. A subclass finds the views in an inflated tree and hands
 * them to the protected constructor, which stores each one once; nothing in this class changes
 * them afterwards. The fields form a header (toolbar, title, close control, coin count), a section
 * built around cvPowerAccount with a feature RecyclerView and two buttons, and four parallel rows
 * that each have their own set of views.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract, with only fields and a protected constructor, so a concrete subclass such as
 * CoinStoreBindingImpl must find the views and construct it.
 */
public abstract class CoinStoreBinding extends ViewDataBinding {

  /**
   * The close control is typed AppCompatImageView, not Button like the other btn fields, so code
   * that needs Button methods on it will not compile against this field.
   */
  @NonNull
  public final AppCompatImageView btnClose;

  /**
   * Each of the four rows (InviteFriend, RewardVideo, RewardedSurvey, UploadVideo) has a button
   * and a matching Inactive button as separate fields. Both exist side by side, so callers decide
   * which one shows by setting visibility or state; this class never switches them.
   */
  @NonNull
  public final Button btnInviteFriend;

  @NonNull
  public final Button btnInviteFriendInactive;

  @NonNull
  public final Button btnPurchase;

  @NonNull
  public final Button btnRewardVideo;

  @NonNull
  public final Button btnRewardVideoInactive;

  @NonNull
  public final Button btnRewardedSurvey;

  @NonNull
  public final Button btnRewardedSurveyInactive;

  @NonNull
  public final Button btnUploadVideo;

  @NonNull
  public final Button btnUploadVideoInactive;

  @NonNull
  public final Button btnViewOtherPlans;

  @NonNull
  public final CardView cvPowerAccount;

  @NonNull
  public final ImageView imgInviteFriend;

  @NonNull
  public final ImageView imgRewardVideo;

  @NonNull
  public final ImageView imgRewardedSurvey;

  @NonNull
  public final ImageView imgUploadVideo;

  /**
   * Fields that share a row suffix belong together: item* fields are RelativeLayouts, img* fields
   * are ImageViews, and line* and viewActive* fields are plain Views. Only three rows have a tv*
   * text field; UploadVideo has none.
   */
  @NonNull
  public final RelativeLayout itemInviteFriend;

  @NonNull
  public final RelativeLayout itemRewardVideo;

  @NonNull
  public final RelativeLayout itemRewardedSurvey;

  @NonNull
  public final RelativeLayout itemUploadVideo;

  @NonNull
  public final ImageView ivPowerAccount;

  @NonNull
  public final LinearLayout layoutBuyCoins;

  @NonNull
  public final LinearLayout layoutCoinPackages;

  @NonNull
  public final LinearLayout layoutCoins;

  @NonNull
  public final LinearLayout layoutFreeCoins;

  /**
   * Typed CoordinatorLayout; the subclass fills it from slot 0 of its mapped views, which is the
   * layout root.
   */
  @NonNull
  public final CoordinatorLayout coordinatorRoot;

  @NonNull
  public final View lineInviteFriend;

  @NonNull
  public final View lineRewardVideo;

  @NonNull
  public final View lineRewardedSurvey;

  @NonNull
  public final View lineUploadVideo;

  /**
   * Only the RecyclerView itself is held here. This class sets no adapter or layout manager, so
   * callers must attach those.
   */
  @NonNull
  public final RecyclerView rvPowerAccountFeatures;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBuyCoins;

  @NonNull
  public final TextView tvCoinNumber;

  @NonNull
  public final TextView tvGetFreeCoins;

  @NonNull
  public final TextView tvInviteFriend;

  @NonNull
  public final TextView tvPowerAccount;

  @NonNull
  public final TextView tvPowerAccountDuration;

  @NonNull
  public final TextView tvRewardVideo;

  /**
   * Of the four rows, only RewardVideo and RewardedSurvey have a second text view (the countdown
   * and the note) besides their title text.
   */
  @NonNull
  public final TextView tvRewardVideoCountDown;

  @NonNull
  public final TextView tvRewardedSurvey;

  @NonNull
  public final TextView tvRewardedSurveyNote;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewActiveInviteFriend;

  @NonNull
  public final View viewActiveRewardVideo;

  @NonNull
  public final View viewActiveRewardedSurvey;

  @NonNull
  public final View viewActiveUploadVideo;

  /**
   * The three base-class arguments come first, then one view per field. The subclass must pass
   * views in exactly this parameter order: many parameters share a type, such as the ten Buttons,
   * so swapping two would still compile but wire the wrong views.
   */
  protected CoinStoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnClose, Button btnInviteFriend, Button btnInviteFriendInactive,
      Button btnPurchase, Button btnRewardVideo, Button btnRewardVideoInactive,
      Button btnRewardedSurvey, Button btnRewardedSurveyInactive, Button btnUploadVideo,
      Button btnUploadVideoInactive, Button btnViewOtherPlans, CardView cvPowerAccount,
      ImageView imgInviteFriend, ImageView imgRewardVideo, ImageView imgRewardedSurvey,
      ImageView imgUploadVideo, RelativeLayout itemInviteFriend, RelativeLayout itemRewardVideo,
      RelativeLayout itemRewardedSurvey, RelativeLayout itemUploadVideo, ImageView ivPowerAccount,
      LinearLayout layoutBuyCoins, LinearLayout layoutCoinPackages, LinearLayout layoutCoins,
      LinearLayout layoutFreeCoins, CoordinatorLayout coordinatorRoot, View lineInviteFriend,
      View lineRewardVideo, View lineRewardedSurvey, View lineUploadVideo,
      RecyclerView rvPowerAccountFeatures, Toolbar toolbar, TextView tvBuyCoins,
      TextView tvCoinNumber, TextView tvGetFreeCoins, TextView tvInviteFriend,
      TextView tvPowerAccount, TextView tvPowerAccountDuration, TextView tvRewardVideo,
      TextView tvRewardVideoCountDown, TextView tvRewardedSurvey, TextView tvRewardedSurveyNote,
      TextView tvTitle, View viewActiveInviteFriend, View viewActiveRewardVideo,
      View viewActiveRewardedSurvey, View viewActiveUploadVideo) {
    // Java requires the base class to be set up before any field is assigned. _localFieldCount
    // tells ViewDataBinding how many observable slots to track; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // Plain assignments with no null checks, so the @NonNull annotations hold only if the caller
    // passes views that were found.
    this.btnClose = btnClose;
    this.btnInviteFriend = btnInviteFriend;
    this.btnInviteFriendInactive = btnInviteFriendInactive;
    this.btnPurchase = btnPurchase;
    this.btnRewardVideo = btnRewardVideo;
    this.btnRewardVideoInactive = btnRewardVideoInactive;
    this.btnRewardedSurvey = btnRewardedSurvey;
    this.btnRewardedSurveyInactive = btnRewardedSurveyInactive;
    this.btnUploadVideo = btnUploadVideo;
    this.btnUploadVideoInactive = btnUploadVideoInactive;
    this.btnViewOtherPlans = btnViewOtherPlans;
    this.cvPowerAccount = cvPowerAccount;
    this.imgInviteFriend = imgInviteFriend;
    this.imgRewardVideo = imgRewardVideo;
    this.imgRewardedSurvey = imgRewardedSurvey;
    this.imgUploadVideo = imgUploadVideo;
    this.itemInviteFriend = itemInviteFriend;
    this.itemRewardVideo = itemRewardVideo;
    this.itemRewardedSurvey = itemRewardedSurvey;
    this.itemUploadVideo = itemUploadVideo;
    this.ivPowerAccount = ivPowerAccount;
    this.layoutBuyCoins = layoutBuyCoins;
    this.layoutCoinPackages = layoutCoinPackages;
    this.layoutCoins = layoutCoins;
    this.layoutFreeCoins = layoutFreeCoins;
    this.coordinatorRoot = coordinatorRoot;
    this.lineInviteFriend = lineInviteFriend;
    this.lineRewardVideo = lineRewardVideo;
    this.lineRewardedSurvey = lineRewardedSurvey;
    this.lineUploadVideo = lineUploadVideo;
    this.rvPowerAccountFeatures = rvPowerAccountFeatures;
    this.toolbar = toolbar;
    this.tvBuyCoins = tvBuyCoins;
    this.tvCoinNumber = tvCoinNumber;
    this.tvGetFreeCoins = tvGetFreeCoins;
    this.tvInviteFriend = tvInviteFriend;
    this.tvPowerAccount = tvPowerAccount;
    this.tvPowerAccountDuration = tvPowerAccountDuration;
    this.tvRewardVideo = tvRewardVideo;
    this.tvRewardVideoCountDown = tvRewardVideoCountDown;
    this.tvRewardedSurvey = tvRewardedSurvey;
    this.tvRewardedSurveyNote = tvRewardedSurveyNote;
    this.tvTitle = tvTitle;
    this.viewActiveInviteFriend = viewActiveInviteFriend;
    this.viewActiveRewardVideo = viewActiveRewardVideo;
    this.viewActiveRewardedSurvey = viewActiveRewardedSurvey;
    this.viewActiveUploadVideo = viewActiveUploadVideo;
  }
}
