/*
 * Maps the app's layout resource ids to data-binding classes for views that are already inflated.
 * getDataBinder turns an R.layout id into a dense internal number from 1 to 218 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then picks one of five helper switches by (number - 1) / 50, and
 * that helper checks the root view's tag string before it builds the matching BindingImpl.
 * getLayoutId works the other way, from a tag string to an R.layout id, and convertBrIdToString
 * turns a binding property id into its name. collectDependencies lists the other mappers that this
 * one sits beside. Every table is static, is filled once when its class initialises, and is only
 * read after that.
 */
package com.mingle.twine;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.databinding.ActivityAccountSettingsBindingImpl;
import com.mingle.twine.databinding.ActivityBannedBindingImpl;
import com.mingle.twine.databinding.ActivityCodeOfConductBindingImpl;
import com.mingle.twine.databinding.ActivityCountrySelectionBindingImpl;
import com.mingle.twine.databinding.ActivityDailySetOfLikesBindingImpl;
import com.mingle.twine.databinding.ActivityFeedFilterBindingImpl;
import com.mingle.twine.databinding.ActivityFeedProfileBindingImpl;
import com.mingle.twine.databinding.ActivityFeedProfileMediasBindingImpl;
import com.mingle.twine.databinding.ActivityForgotPasswordBindingImpl;
import app.binding.AppBarBinding3;
import app.binding.AppBarContentBinding;
import app.binding.CoinStoreBindingImpl;
import com.mingle.twine.databinding.ActivityInboxBlockedUsersBindingImpl;
import com.mingle.twine.databinding.ActivityInboxConversationBindingImpl;
import com.mingle.twine.databinding.ActivityInboxConversationsRequestBindingImpl;
import com.mingle.twine.databinding.ActivityInputLocationBindingImpl;
import com.mingle.twine.databinding.ActivityInviteFriendBindingImpl;
import com.mingle.twine.databinding.ActivityLanguageSettingBindingImpl;
import com.mingle.twine.databinding.ActivityLoginBindingImpl;
import com.mingle.twine.databinding.ActivityMainBindingImpl;
import com.mingle.twine.databinding.ActivityMediaViewerBindingImpl;
import com.mingle.twine.databinding.ActivityMediasGuidelinesBindingImpl;
import com.mingle.twine.databinding.ActivityMyFansBindingImpl;
import com.mingle.twine.databinding.ActivityNewUserTipsBindingImpl;
import app.binding.ToolbarContentBinding3;
import com.mingle.twine.databinding.ActivityPeopleILikedBindingImpl;
import com.mingle.twine.databinding.ActivityPlaceSearchBindingImpl;
import com.mingle.twine.databinding.ActivityPowerAccountBindingImpl;
import app.binding.WebContentBinding;
import com.mingle.twine.databinding.ActivityPreviewMediaBindingImpl;
import com.mingle.twine.databinding.ActivityPrivacyPolicyBindingImpl;
import com.mingle.twine.databinding.ActivityProfileEditBindingImpl;
import com.mingle.twine.databinding.ActivityPushNotificationConfigBindingImpl;
import com.mingle.twine.databinding.ActivityRandomRewardBindingImpl;
import com.mingle.twine.databinding.ActivityResetPasswordBindingImpl;
import com.mingle.twine.databinding.ActivitySafetyHubBindingImpl;
import app.binding.WelcomeBinding;
import com.mingle.twine.databinding.ActivitySignupInfoBindingImpl;
import app.binding.SplashScreenBindingImpl;
import app.binding.FeedbackDialogBinding;
import app.binding.AppBarScreenBinding;
import com.mingle.twine.databinding.ActivityVerifyAccountBindingImpl;
import com.mingle.twine.databinding.ActivityVerifyPhotoBindingImpl;
import app.binding.LogoAppBarBinding;
import com.mingle.twine.databinding.ActivityWhoViewedMeBindingImpl;
import com.mingle.twine.databinding.DialogChangePasswordSuccessBindingImpl;
import com.mingle.twine.databinding.DialogCommonErrorLayoutBindingImpl;
import app.binding.MessageDialogBinding;
import com.mingle.twine.databinding.DialogDeleteAccountBindingImpl;
import com.mingle.twine.databinding.DialogEncounteredBindingImpl;
import com.mingle.twine.databinding.DialogFeedUserStatusBindingImpl;
import app.binding.VideoMessageBindingImpl;
import com.mingle.twine.databinding.DialogFreeChatConfirmBindingImpl;
import app.binding.LoginBonusDialogBinding;
import com.mingle.twine.databinding.DialogMatchingBindingImpl;
import com.mingle.twine.databinding.DialogMultiSayHiBindingImpl;
import app.binding.CoinPackagesBinding;
import com.mingle.twine.databinding.DialogPhotosViewpagerBindingImpl;
import com.mingle.twine.databinding.DialogPreventUploadMediaBindingImpl;
import com.mingle.twine.databinding.DialogQuestionAndAnswerBindingImpl;
import com.mingle.twine.databinding.DialogQuestionSelectBindingImpl;
import com.mingle.twine.databinding.DialogRandomOfferDiscountExpiredBindingImpl;
import com.mingle.twine.databinding.DialogRemindInfoBindingImpl;
import com.mingle.twine.databinding.DialogRequireAboutBindingImpl;
import com.mingle.twine.databinding.DialogRequireEducationBindingImpl;
import com.mingle.twine.databinding.DialogRequireMediaBindingImpl;
import com.mingle.twine.databinding.DialogRequirePersonalityBindingImpl;
import com.mingle.twine.databinding.DialogRequireProfessionBindingImpl;
import com.mingle.twine.databinding.DialogRequireZodiacBindingImpl;
import com.mingle.twine.databinding.DialogRetryBindingImpl;
import com.mingle.twine.databinding.DialogRewardedVideoOutofcoinsBindingImpl;
import com.mingle.twine.databinding.DialogSaleEventCampaignBindingImpl;
import app.binding.ItemUserInfoBinding;
import com.mingle.twine.databinding.DialogSayHiRewardBindingImpl;
import app.binding.TwoButtonDialogBinding;
import com.mingle.twine.databinding.DialogTestModeBindingImpl;
import com.mingle.twine.databinding.DialogUnderMaintenanceBindingImpl;
import app.binding.WatchAdsDialogBinding;
import com.mingle.twine.databinding.DialogUnlockViewedMeConfirmBindingImpl;
import com.mingle.twine.databinding.DialogUnmatchExplanationBindingImpl;
import app.binding.WarningDialogBinding2;
import com.mingle.twine.databinding.ForgotEmailSentDialogBindingImpl;
import app.binding.MeSettingsBinding;
import com.mingle.twine.databinding.FragmentAdOverlayDialogBindingImpl;
import com.mingle.twine.databinding.FragmentAiAboutMeGeneratorBindingImpl;
import com.mingle.twine.databinding.FragmentAiIcebreakerGeneratorBindingImpl;
import com.mingle.twine.databinding.FragmentCameraBindingImpl;
import com.mingle.twine.databinding.FragmentCameraVerifyPhotoBindingImpl;
import app.binding.ChangePasswordBinding;
import com.mingle.twine.databinding.FragmentCsBadFeedbackBindingImpl;
import com.mingle.twine.databinding.FragmentCsFeedbackBindingImpl;
import com.mingle.twine.databinding.FragmentCsHappyFeedbackBindingImpl;
import com.mingle.twine.databinding.FragmentFeedFilterBindingImpl;
import com.mingle.twine.databinding.FragmentFeedProfileBindingImpl;
import com.mingle.twine.databinding.FragmentFeedProfileMediaItemBindingImpl;
import com.mingle.twine.databinding.FragmentForgotPasswordBindingImpl;
import app.binding.TabRedesignBinding;
import app.binding.BlockedUsersBinding;
import com.mingle.twine.databinding.FragmentInboxCharmBindingImpl;
import com.mingle.twine.databinding.FragmentInboxConversationBindingImpl;
import app.binding.InboxBinding2;
import com.mingle.twine.databinding.FragmentInboxConversationsRequestBindingImpl;
import app.binding.LocationSettingsBinding;
import com.mingle.twine.databinding.FragmentLocationEnableDialogBindingImpl;
import com.mingle.twine.databinding.FragmentLoginBindingImpl;
import app.binding.MyProfileBinding;
import app.binding.ProfileTabsBinding;
import app.binding.ProfilePublicBinding;
import com.mingle.twine.databinding.FragmentMeetCardsBindingImpl;
import com.mingle.twine.databinding.FragmentNameAgeSelectionBindingImpl;
import com.mingle.twine.databinding.FragmentNotificationBindingImpl;
import com.mingle.twine.databinding.FragmentNotificationsBindingImpl;
import com.mingle.twine.databinding.FragmentPhotoReviewBindingImpl;
import app.binding.PlaceSearchBinding;
import com.mingle.twine.databinding.FragmentProfileEditBasicsBindingImpl;
import com.mingle.twine.databinding.FragmentProfileEditBindingImpl;
import com.mingle.twine.databinding.FragmentProfileEditGeneralBindingImpl;
import com.mingle.twine.databinding.FragmentProfileEditInterestBindingImpl;
import com.mingle.twine.databinding.FragmentProfileEditLanguagesIKnowBindingImpl;
import com.mingle.twine.databinding.FragmentProfileEditLifestyleBindingImpl;
import com.mingle.twine.databinding.FragmentProfileEditRelationshipBindingImpl;
import app.binding.ReligionSeriousnessBinding;
import com.mingle.twine.databinding.FragmentProfileEditTagBindingImpl;
import app.binding.MediaItemBinding;
import app.binding.ImagePickerBinding;
import com.mingle.twine.databinding.FragmentPushNotificationConfigBindingImpl;
import com.mingle.twine.databinding.FragmentRandomRewardBindingImpl;
import app.binding.EditEmailPasswordBinding;
import com.mingle.twine.databinding.FragmentSignupInfoBindingImpl;
import com.mingle.twine.databinding.FragmentUnlockSuccessBindingImpl;
import app.binding.UploadPhotoDialogBinding;
import com.mingle.twine.databinding.FragmentVerifyPhotoBindingImpl;
import com.mingle.twine.databinding.FragmentVideoReviewBindingImpl;
import com.mingle.twine.databinding.FragmentWebviewBindingImpl;
import com.mingle.twine.databinding.FragmentWhoOnlineBindingImpl;
import com.mingle.twine.databinding.LayoutEncounterFragmentBindingImpl;
import com.mingle.twine.databinding.LayoutIceBreakItemBindingImpl;
import com.mingle.twine.databinding.LayoutInboxEncounterBindingImpl;
import com.mingle.twine.databinding.LayoutInboxEncounterCollapsedBindingImpl;
import com.mingle.twine.databinding.LayoutInboxRemindedBindingImpl;
import com.mingle.twine.databinding.LayoutInboxSourceBindingImpl;
import com.mingle.twine.databinding.LayoutLogoutConfirmBindingImpl;
import app.binding.VideoPlayerBinding;
import com.mingle.twine.databinding.LayoutMeetCardTutorialBindingImpl;
import com.mingle.twine.databinding.LayoutModeItemBindingImpl;
import app.binding.NativeAdBinding2;
import com.mingle.twine.databinding.LayoutNativeAdProfileFullBindingImpl;
import com.mingle.twine.databinding.LayoutNewfaceItemBindingImpl;
import com.mingle.twine.databinding.LayoutPowerAccountExpiredBindingImpl;
import com.mingle.twine.databinding.LayoutPowerAccountPackageBindingImpl;
import com.mingle.twine.databinding.LayoutPowerAccountRetryBindingImpl;
import com.mingle.twine.databinding.LayoutPublicProfileRequiredBindingImpl;
import com.mingle.twine.databinding.LayoutSaleEventCampaignCardBindingImpl;
import com.mingle.twine.databinding.LayoutSetPasswordConfirmBindingImpl;
import app.binding.LogoutDialogBinding;
import com.mingle.twine.databinding.LayoutUpgradeAccountLookingForCountriesBindingImpl;
import com.mingle.twine.databinding.LayoutVerifyPhotoExplanationBindingImpl;
import com.mingle.twine.databinding.MeetSkeletonViewBindingImpl;
import com.mingle.twine.databinding.PhotoFragmentBindingImpl;
import com.mingle.twine.databinding.TopSheetDialogBindingImpl;
import com.mingle.twine.databinding.TwCheckableCountryItemBindingImpl;
import app.binding.ItemTagBinding;
import com.mingle.twine.databinding.ViewAiSuggestionActiveItemBindingImpl;
import app.binding.SingleTextBinding;
import com.mingle.twine.databinding.ViewAppBarLayoutBindingImpl;
import com.mingle.twine.databinding.ViewBlockedUserItemBindingImpl;
import com.mingle.twine.databinding.ViewCharmItemBindingImpl;
import com.mingle.twine.databinding.ViewCoinItemBindingImpl;
import com.mingle.twine.databinding.ViewCoinItemDialogBindingImpl;
import com.mingle.twine.databinding.ViewConversationItemBindingImpl;
import com.mingle.twine.databinding.ViewConversationMediaPromptItemBindingImpl;
import app.binding.ItemUserMediaBinding;
import com.mingle.twine.databinding.ViewFeedFooterBindingImpl;
import com.mingle.twine.databinding.ViewFeedHeaderBindingImpl;
import com.mingle.twine.databinding.ViewFeedHotPickNoVideoBindingImpl;
import com.mingle.twine.databinding.ViewFeedHotPickPhotoBindingImpl;
import com.mingle.twine.databinding.ViewFeedHotPickVideoBindingImpl;
import com.mingle.twine.databinding.ViewFeedMyFanNoVideoBindingImpl;
import com.mingle.twine.databinding.ViewFeedMyFanPhotoBindingImpl;
import com.mingle.twine.databinding.ViewFeedMyFanVideoBindingImpl;
import com.mingle.twine.databinding.ViewFeedNoVideoBindingImpl;
import com.mingle.twine.databinding.ViewFeedOnlineNoVideoBindingImpl;
import com.mingle.twine.databinding.ViewFeedOnlinePhotoBindingImpl;
import com.mingle.twine.databinding.ViewFeedOnlineVideoBindingImpl;
import com.mingle.twine.databinding.ViewFeedPeopleILikedNoVideoBindingImpl;
import com.mingle.twine.databinding.ViewFeedPeopleILikedPhotoBindingImpl;
import com.mingle.twine.databinding.ViewFeedPeopleILikedVideoBindingImpl;
import com.mingle.twine.databinding.ViewFeedPhotoBindingImpl;
import app.binding.VideoCardBinding;
import com.mingle.twine.databinding.ViewGdprBindingImpl;
import com.mingle.twine.databinding.ViewGetCoinsBindingImpl;
import com.mingle.twine.databinding.ViewInboxNativeAdBindingImpl;
import com.mingle.twine.databinding.ViewInboxPowerAccountAdItemBindingImpl;
import com.mingle.twine.databinding.ViewInboxTabHisBindingImpl;
import com.mingle.twine.databinding.ViewInboxTabMessagesBindingImpl;
import com.mingle.twine.databinding.ViewIntroduceDescriptionBindingImpl;
import com.mingle.twine.databinding.ViewLinkAccountPagerItemBindingImpl;
import com.mingle.twine.databinding.ViewMediaPopupMenuWindowBindingImpl;
import com.mingle.twine.databinding.ViewNewUserTipItemBindingImpl;
import com.mingle.twine.databinding.ViewNotificationItemBindingImpl;
import app.binding.SaleEventBinding;
import com.mingle.twine.databinding.ViewPlaceDetailBindingImpl;
import com.mingle.twine.databinding.ViewPowerAccountBindingImpl;
import app.binding.ItemContentBinding;
import app.binding.PowerAccountDescBinding;
import app.binding.PackageItemBinding;
import com.mingle.twine.databinding.ViewProfilePropertyItemBindingImpl;
import com.mingle.twine.databinding.ViewProfilePropertySelectableItemBindingImpl;
import com.mingle.twine.databinding.ViewProfilePropertySelectedItemBindingImpl;
import com.mingle.twine.databinding.ViewProfileQuestionAnswerItemBindingImpl;
import com.mingle.twine.databinding.ViewProfileQuestionItemBindingImpl;
import com.mingle.twine.databinding.ViewReportUserListItemBindingImpl;
import com.mingle.twine.databinding.ViewSafetyTipBindingImpl;
import com.mingle.twine.databinding.ViewSaleEventCampaignFeatureItemBindingImpl;
import com.mingle.twine.databinding.ViewSayhiItemBindingImpl;
import com.mingle.twine.databinding.ViewSystemMessageItemBindingImpl;
import app.binding.VideoThumbnailBinding2;
import com.mingle.twine.databinding.ViewUserMediaPlaceholderItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * For each layout, four things must agree: a LAYOUT_ constant, a put in the static block, a case
 * in the helper that the constant's block number selects, and a key in InnerLayoutIdLookup that
 * equals the case's tag literal. Adding or renaming a layout without all four makes binding for it
 * return null or throw.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder reads 0 as not handled. Value 1: (1 - 1) / 50 = 0, so its case sits in
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTSETTINGS = 1;

  /**
   * Value 2: (2 - 1) / 50 = 0, so its case must sit in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYBANNED = 2;

  /**
   * (3 - 1) / 50 = 0 routes this id to internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYCODEOFCONDUCT = 3;

  /**
   * Internal number 4; getDataBinder computes (4 - 1) / 50 = 0 and calls helper 0.
   */
  private static final int LAYOUT_ACTIVITYCOUNTRYSELECTION = 4;

  /**
   * Value 5: (5 - 1) / 50 = 0, so its case must sit in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYDAILYSETOFLIKES = 5;

  /**
   * (6 - 1) / 50 = 0 routes this id to internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYFEEDFILTER = 6;

  /**
   * Internal number 7; (7 - 1) / 50 = 0 selects helper 0.
   */
  private static final int LAYOUT_ACTIVITYFEEDPROFILE = 7;

  /**
   * Value 8: (8 - 1) / 50 = 0, so internalGetViewDataBinding0 holds its case.
   */
  private static final int LAYOUT_ACTIVITYFEEDPROFILEMEDIAS = 8;

  /**
   * (9 - 1) / 50 = 0 routes this id to internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 9;

  /**
   * Internal number 10; (10 - 1) / 50 = 0 selects helper 0.
   */
  private static final int LAYOUT_ACTIVITYGETCOINS = 10;

  /**
   * Value 11: (11 - 1) / 50 = 0, so its case must sit in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYINBOXBLOCKEDUSERS = 11;

  /**
   * (12 - 1) / 50 = 0 routes this id to internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYINBOXCONVERSATION = 12;

  /**
   * Internal number 13; (13 - 1) / 50 = 0 selects helper 0.
   */
  private static final int LAYOUT_ACTIVITYINBOXCONVERSATIONSREQUEST = 13;

  /**
   * Value 14: (14 - 1) / 50 = 0, so internalGetViewDataBinding0 holds its case.
   */
  private static final int LAYOUT_ACTIVITYINPUTLOCATION = 14;

  /**
   * (15 - 1) / 50 = 0 routes this id to internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYINVITEFRIEND = 15;

  /**
   * Internal number 16; (16 - 1) / 50 = 0 selects helper 0.
   */
  private static final int LAYOUT_ACTIVITYLANGUAGESETTING = 16;

  /**
   * Value 17: (17 - 1) / 50 = 0, so its case must sit in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 17;

  /**
   * Value 18: (18 - 1) / 50 = 0. A view inflated from activity_main therefore passes
   * getDataBinder's lookup as 18 and ends in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 18;

  /**
   * (19 - 1) / 50 = 0 routes this id to internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYMEDIAVIEWER = 19;

  /**
   * Internal number 20; (20 - 1) / 50 = 0 selects helper 0.
   */
  private static final int LAYOUT_ACTIVITYMEDIASGUIDELINES = 20;

  /**
   * Value 21: (21 - 1) / 50 = 0, so its case must sit in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYMYFANS = 21;

  /**
   * (22 - 1) / 50 = 0 routes this id to internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYNEWUSERTIPS = 22;

  /**
   * Internal number 23; (23 - 1) / 50 = 0 selects helper 0.
   */
  private static final int LAYOUT_ACTIVITYNOTIFICATIONS = 23;

  /**
   * Value 24: (24 - 1) / 50 = 0, so internalGetViewDataBinding0 holds its case.
   */
  private static final int LAYOUT_ACTIVITYPEOPLEILIKED = 24;

  /**
   * (25 - 1) / 50 = 0 routes this id to internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYPLACESEARCH = 25;

  /**
   * Internal number 26; (26 - 1) / 50 = 0 selects helper 0.
   */
  private static final int LAYOUT_ACTIVITYPOWERACCOUNT = 26;

  /**
   * Value 27: (27 - 1) / 50 = 0, so its case must sit in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYPOWERACCOUNTPOLICY = 27;

  /**
   * (28 - 1) / 50 = 0 routes this id to internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYPREVIEWMEDIA = 28;

  /**
   * Internal number 29; (29 - 1) / 50 = 0 selects helper 0.
   */
  private static final int LAYOUT_ACTIVITYPRIVACYPOLICY = 29;

  /**
   * Value 30: (30 - 1) / 50 = 0, so internalGetViewDataBinding0 holds its case.
   */
  private static final int LAYOUT_ACTIVITYPROFILEEDIT = 30;

  /**
   * (31 - 1) / 50 = 0 routes this id to internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYPUSHNOTIFICATIONCONFIG = 31;

  /**
   * Internal number 32; (32 - 1) / 50 = 0 selects helper 0.
   */
  private static final int LAYOUT_ACTIVITYRANDOMREWARD = 32;

  /**
   * Value 33: (33 - 1) / 50 = 0, so its case must sit in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYRESETPASSWORD = 33;

  /**
   * (34 - 1) / 50 = 0 routes this id to internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYSAFETYHUB = 34;

  /**
   * Value 35: (35 - 1) / 50 = 0. It belongs to activity_sign_up, which is a separate layout from
   * activity_signup_info at 36, even though the names are close.
   */
  private static final int LAYOUT_ACTIVITYSIGNUP = 35;

  /**
   * Value 36: (36 - 1) / 50 = 0, so internalGetViewDataBinding0 holds its case as well.
   */
  private static final int LAYOUT_ACTIVITYSIGNUPINFO = 36;

  /**
   * Internal number 37; (37 - 1) / 50 = 0 selects helper 0.
   */
  private static final int LAYOUT_ACTIVITYSPLASHSCREEN = 37;

  /**
   * (38 - 1) / 50 = 0 routes this id to internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYTERMCONDITIONS = 38;

  /**
   * Value 39: (39 - 1) / 50 = 0, so its case must sit in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYTUTORIAL = 39;

  /**
   * Internal number 40; (40 - 1) / 50 = 0 selects helper 0.
   */
  private static final int LAYOUT_ACTIVITYVERIFYACCOUNT = 40;

  /**
   * (41 - 1) / 50 = 0 routes this id to internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYVERIFYPHOTO = 41;

  /**
   * Value 42: (42 - 1) / 50 = 0, so internalGetViewDataBinding0 holds its case.
   */
  private static final int LAYOUT_ACTIVITYWEBVIEW = 42;

  /**
   * Value 43 is the last activity layout: (43 - 1) / 50 = 0. The dialog layouts continue the same
   * numbering from 44.
   */
  private static final int LAYOUT_ACTIVITYWHOVIEWEDME = 43;

  /**
   * Internal number 44; (44 - 1) / 50 = 0 selects helper 0.
   */
  private static final int LAYOUT_DIALOGCHANGEPASSWORDSUCCESS = 44;

  /**
   * (45 - 1) / 50 = 0 routes this id to internalGetViewDataBinding0.
   */
  private static final int LAYOUT_DIALOGCOMMONERRORLAYOUT = 45;

  /**
   * Value 46: (46 - 1) / 50 = 0, so its case must sit in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_DIALOGCONFIRM = 46;

  /**
   * Internal number 47; (47 - 1) / 50 = 0 selects helper 0.
   */
  private static final int LAYOUT_DIALOGDELETEACCOUNT = 47;

  /**
   * (48 - 1) / 50 = 0 routes this id to internalGetViewDataBinding0.
   */
  private static final int LAYOUT_DIALOGENCOUNTERED = 48;

  /**
   * Value 49: (49 - 1) / 50 = 0, so internalGetViewDataBinding0 holds its case.
   */
  private static final int LAYOUT_DIALOGFEEDUSERSTATUS = 49;

  /**
   * Value 50 is the last one in block 0: (50 - 1) / 50 = 0. If inserting a layout earlier in the
   * list pushed this to 51, its case would have to move to internalGetViewDataBinding1.
   */
  private static final int LAYOUT_DIALOGFLASHMESSAGEPREVIEW = 50;

  /**
   * Value 51 is the first one in block 1: (51 - 1) / 50 = 1, so internalGetViewDataBinding1 holds
   * its case. The minus one keeps 50 in block 0 and starts block 1 here.
   */
  private static final int LAYOUT_DIALOGFREECHATCONFIRM = 51;

  /**
   * (52 - 1) / 50 = 1 routes this id to internalGetViewDataBinding1.
   */
  private static final int LAYOUT_DIALOGLOGINBONUS = 52;

  /**
   * Internal number 53; (53 - 1) / 50 = 1 selects helper 1.
   */
  private static final int LAYOUT_DIALOGMATCHING = 53;

  /**
   * Value 54: (54 - 1) / 50 = 1, so its case must sit in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_DIALOGMULTISAYHI = 54;

  /**
   * (55 - 1) / 50 = 1 routes this id to internalGetViewDataBinding1.
   */
  private static final int LAYOUT_DIALOGOUTOFCOIN = 55;

  /**
   * Internal number 56; (56 - 1) / 50 = 1 selects helper 1.
   */
  private static final int LAYOUT_DIALOGPHOTOSVIEWPAGER = 56;

  /**
   * Value 57: (57 - 1) / 50 = 1, so internalGetViewDataBinding1 holds its case.
   */
  private static final int LAYOUT_DIALOGPREVENTUPLOADMEDIA = 57;

  /**
   * (58 - 1) / 50 = 1 routes this id to internalGetViewDataBinding1.
   */
  private static final int LAYOUT_DIALOGQUESTIONANDANSWER = 58;

  /**
   * Internal number 59; (59 - 1) / 50 = 1 selects helper 1.
   */
  private static final int LAYOUT_DIALOGQUESTIONSELECT = 59;

  /**
   * Value 60: (60 - 1) / 50 = 1, so its case must sit in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_DIALOGRANDOMOFFERDISCOUNTEXPIRED = 60;

  /**
   * (61 - 1) / 50 = 1 routes this id to internalGetViewDataBinding1.
   */
  private static final int LAYOUT_DIALOGREMINDINFO = 61;

  /**
   * Internal number 62; (62 - 1) / 50 = 1 selects helper 1.
   */
  private static final int LAYOUT_DIALOGREQUIREABOUT = 62;

  /**
   * Value 63: (63 - 1) / 50 = 1, so internalGetViewDataBinding1 holds its case.
   */
  private static final int LAYOUT_DIALOGREQUIREEDUCATION = 63;

  /**
   * (64 - 1) / 50 = 1 routes this id to internalGetViewDataBinding1.
   */
  private static final int LAYOUT_DIALOGREQUIREMEDIA = 64;

  /**
   * Internal number 65; (65 - 1) / 50 = 1 selects helper 1.
   */
  private static final int LAYOUT_DIALOGREQUIREPERSONALITY = 65;

  /**
   * Value 66: (66 - 1) / 50 = 1, so its case must sit in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_DIALOGREQUIREPROFESSION = 66;

  /**
   * (67 - 1) / 50 = 1 routes this id to internalGetViewDataBinding1.
   */
  private static final int LAYOUT_DIALOGREQUIREZODIAC = 67;

  /**
   * Internal number 68; (68 - 1) / 50 = 1 selects helper 1.
   */
  private static final int LAYOUT_DIALOGRETRY = 68;

  /**
   * Value 69: (69 - 1) / 50 = 1, so internalGetViewDataBinding1 holds its case.
   */
  private static final int LAYOUT_DIALOGREWARDEDVIDEOOUTOFCOINS = 69;

  /**
   * (70 - 1) / 50 = 1 routes this id to internalGetViewDataBinding1.
   */
  private static final int LAYOUT_DIALOGSALEEVENTCAMPAIGN = 70;

  /**
   * Internal number 71; (71 - 1) / 50 = 1 selects helper 1.
   */
  private static final int LAYOUT_DIALOGSAYHICONFIRM = 71;

  /**
   * Value 72: (72 - 1) / 50 = 1, so its case must sit in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_DIALOGSAYHIREWARD = 72;

  /**
   * (73 - 1) / 50 = 1 routes this id to internalGetViewDataBinding1.
   */
  private static final int LAYOUT_DIALOGSIMPLE = 73;

  /**
   * Internal number 74; (74 - 1) / 50 = 1 selects helper 1.
   */
  private static final int LAYOUT_DIALOGTESTMODE = 74;

  /**
   * Value 75: (75 - 1) / 50 = 1, so internalGetViewDataBinding1 holds its case.
   */
  private static final int LAYOUT_DIALOGUNDERMAINTENANCE = 75;

  /**
   * (76 - 1) / 50 = 1 routes this id to internalGetViewDataBinding1.
   */
  private static final int LAYOUT_DIALOGUNLOCKFANCONFIRM = 76;

  /**
   * Internal number 77; (77 - 1) / 50 = 1 selects helper 1.
   */
  private static final int LAYOUT_DIALOGUNLOCKVIEWEDMECONFIRM = 77;

  /**
   * Value 78: (78 - 1) / 50 = 1, so its case must sit in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_DIALOGUNMATCHEXPLANATION = 78;

  /**
   * (79 - 1) / 50 = 1 routes this id to internalGetViewDataBinding1.
   */
  private static final int LAYOUT_DIALOGWARNINGINFO = 79;

  /**
   * Value 80: (80 - 1) / 50 = 1. The layout name starts with forgot_, so it is numbered between
   * the dialog_ and fragment_ layouts, which keeps the numbers in name order.
   */
  private static final int LAYOUT_FORGOTEMAILSENTDIALOG = 80;

  /**
   * Internal number 81; (81 - 1) / 50 = 1 selects helper 1.
   */
  private static final int LAYOUT_FRAGMENTACCOUNTSETTINGS = 81;

  /**
   * (82 - 1) / 50 = 1 routes this id to internalGetViewDataBinding1.
   */
  private static final int LAYOUT_FRAGMENTADOVERLAYDIALOG = 82;

  /**
   * Value 83: (83 - 1) / 50 = 1, so internalGetViewDataBinding1 holds its case.
   */
  private static final int LAYOUT_FRAGMENTAIABOUTMEGENERATOR = 83;

  /**
   * Internal number 84; (84 - 1) / 50 = 1 selects helper 1.
   */
  private static final int LAYOUT_FRAGMENTAIICEBREAKERGENERATOR = 84;

  /**
   * (85 - 1) / 50 = 1 routes this id to internalGetViewDataBinding1.
   */
  private static final int LAYOUT_FRAGMENTCAMERA = 85;

  /**
   * Value 86: (86 - 1) / 50 = 1, so its case must sit in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_FRAGMENTCAMERAVERIFYPHOTO = 86;

  /**
   * Internal number 87; (87 - 1) / 50 = 1 selects helper 1.
   */
  private static final int LAYOUT_FRAGMENTCHANGEPASSWORD = 87;

  /**
   * (88 - 1) / 50 = 1 routes this id to internalGetViewDataBinding1.
   */
  private static final int LAYOUT_FRAGMENTCSBADFEEDBACK = 88;

  /**
   * Value 89: (89 - 1) / 50 = 1, so internalGetViewDataBinding1 holds its case.
   */
  private static final int LAYOUT_FRAGMENTCSFEEDBACK = 89;

  /**
   * Internal number 90; (90 - 1) / 50 = 1 selects helper 1.
   */
  private static final int LAYOUT_FRAGMENTCSHAPPYFEEDBACK = 90;

  /**
   * (91 - 1) / 50 = 1 routes this id to internalGetViewDataBinding1.
   */
  private static final int LAYOUT_FRAGMENTFEEDFILTER = 91;

  /**
   * Value 92: (92 - 1) / 50 = 1, so its case must sit in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_FRAGMENTFEEDPROFILE = 92;

  /**
   * Internal number 93; (93 - 1) / 50 = 1 selects helper 1.
   */
  private static final int LAYOUT_FRAGMENTFEEDPROFILEMEDIAITEM = 93;

  /**
   * (94 - 1) / 50 = 1 routes this id to internalGetViewDataBinding1.
   */
  private static final int LAYOUT_FRAGMENTFORGOTPASSWORD = 94;

  /**
   * Value 95: (95 - 1) / 50 = 1, so internalGetViewDataBinding1 holds its case.
   */
  private static final int LAYOUT_FRAGMENTINBOX = 95;

  /**
   * Internal number 96; (96 - 1) / 50 = 1 selects helper 1.
   */
  private static final int LAYOUT_FRAGMENTINBOXBLOCKEDUSERS = 96;

  /**
   * (97 - 1) / 50 = 1 routes this id to internalGetViewDataBinding1.
   */
  private static final int LAYOUT_FRAGMENTINBOXCHARM = 97;

  /**
   * Value 98: (98 - 1) / 50 = 1, so its case must sit in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_FRAGMENTINBOXCONVERSATION = 98;

  /**
   * Internal number 99; (99 - 1) / 50 = 1 selects helper 1.
   */
  private static final int LAYOUT_FRAGMENTINBOXCONVERSATIONS = 99;

  /**
   * Value 100 is the last one in block 1: (100 - 1) / 50 = 1, while 101 would give 2.
   */
  private static final int LAYOUT_FRAGMENTINBOXCONVERSATIONSREQUEST = 100;

  /**
   * Value 101 is the first one in block 2: (101 - 1) / 50 = 2, so internalGetViewDataBinding2
   * holds its case.
   */
  private static final int LAYOUT_FRAGMENTINPUTLOCATION = 101;

  /**
   * (102 - 1) / 50 = 2 routes this id to internalGetViewDataBinding2.
   */
  private static final int LAYOUT_FRAGMENTLOCATIONENABLEDIALOG = 102;

  /**
   * Internal number 103; (103 - 1) / 50 = 2 selects helper 2.
   */
  private static final int LAYOUT_FRAGMENTLOGIN = 103;

  /**
   * Value 104: (104 - 1) / 50 = 2, so its case must sit in internalGetViewDataBinding2.
   */
  private static final int LAYOUT_FRAGMENTME = 104;

  /**
   * (105 - 1) / 50 = 2 routes this id to internalGetViewDataBinding2.
   */
  private static final int LAYOUT_FRAGMENTMEET = 105;

  /**
   * Internal number 106; (106 - 1) / 50 = 2 selects helper 2.
   */
  private static final int LAYOUT_FRAGMENTMEETCARDS = 106;

  /**
   * Value 107: (107 - 1) / 50 = 2, so internalGetViewDataBinding2 holds its case.
   */
  private static final int LAYOUT_FRAGMENTNAMEAGESELECTION = 107;

  /**
   * Value 108 belongs to fragment_notification, and 109 to fragment_notifications. (108 - 1) / 50
   * = 2, so both sit in helper 2, where only the exact tag tells them apart.
   */
  private static final int LAYOUT_FRAGMENTNOTIFICATION = 108;

  /**
   * Internal number 109; (109 - 1) / 50 = 2 selects helper 2.
   */
  private static final int LAYOUT_FRAGMENTNOTIFICATIONS = 109;

  /**
   * (110 - 1) / 50 = 2 routes this id to internalGetViewDataBinding2.
   */
  private static final int LAYOUT_FRAGMENTPHOTOREVIEW = 110;

  /**
   * Value 111: (111 - 1) / 50 = 2, so its case must sit in internalGetViewDataBinding2.
   */
  private static final int LAYOUT_FRAGMENTPLACESEARCH = 111;

  /**
   * Internal number 112; (112 - 1) / 50 = 2 selects helper 2.
   */
  private static final int LAYOUT_FRAGMENTPROFILEEDIT = 112;

  /**
   * (113 - 1) / 50 = 2 routes this id to internalGetViewDataBinding2.
   */
  private static final int LAYOUT_FRAGMENTPROFILEEDITBASICS = 113;

  /**
   * Value 114: (114 - 1) / 50 = 2, so internalGetViewDataBinding2 holds its case.
   */
  private static final int LAYOUT_FRAGMENTPROFILEEDITGENERAL = 114;

  /**
   * Internal number 115; (115 - 1) / 50 = 2 selects helper 2.
   */
  private static final int LAYOUT_FRAGMENTPROFILEEDITINTEREST = 115;

  /**
   * (116 - 1) / 50 = 2 routes this id to internalGetViewDataBinding2.
   */
  private static final int LAYOUT_FRAGMENTPROFILEEDITLANGUAGESIKNOW = 116;

  /**
   * Value 117: (117 - 1) / 50 = 2, so its case must sit in internalGetViewDataBinding2.
   */
  private static final int LAYOUT_FRAGMENTPROFILEEDITLIFESTYLE = 117;

  /**
   * Internal number 118; (118 - 1) / 50 = 2 selects helper 2.
   */
  private static final int LAYOUT_FRAGMENTPROFILEEDITRELATIONSHIP = 118;

  /**
   * (119 - 1) / 50 = 2 routes this id to internalGetViewDataBinding2.
   */
  private static final int LAYOUT_FRAGMENTPROFILEEDITRELIGION = 119;

  /**
   * Value 120: (120 - 1) / 50 = 2, so internalGetViewDataBinding2 holds its case.
   */
  private static final int LAYOUT_FRAGMENTPROFILEEDITTAG = 120;

  /**
   * Internal number 121; (121 - 1) / 50 = 2 selects helper 2.
   */
  private static final int LAYOUT_FRAGMENTPROFILEMEDIA = 121;

  /**
   * (122 - 1) / 50 = 2 routes this id to internalGetViewDataBinding2.
   */
  private static final int LAYOUT_FRAGMENTPROFILEMEDIASACTION = 122;

  /**
   * Value 123: (123 - 1) / 50 = 2, so its case must sit in internalGetViewDataBinding2.
   */
  private static final int LAYOUT_FRAGMENTPUSHNOTIFICATIONCONFIG = 123;

  /**
   * Internal number 124; (124 - 1) / 50 = 2 selects helper 2.
   */
  private static final int LAYOUT_FRAGMENTRANDOMREWARD = 124;

  /**
   * (125 - 1) / 50 = 2 routes this id to internalGetViewDataBinding2.
   */
  private static final int LAYOUT_FRAGMENTSETPASSWORD = 125;

  /**
   * Value 126: (126 - 1) / 50 = 2, so internalGetViewDataBinding2 holds its case.
   */
  private static final int LAYOUT_FRAGMENTSIGNUPINFO = 126;

  /**
   * Internal number 127; (127 - 1) / 50 = 2 selects helper 2.
   */
  private static final int LAYOUT_FRAGMENTUNLOCKSUCCESS = 127;

  /**
   * (128 - 1) / 50 = 2 routes this id to internalGetViewDataBinding2.
   */
  private static final int LAYOUT_FRAGMENTUPLOADPHOTODIALOG = 128;

  /**
   * Value 129: (129 - 1) / 50 = 2, so its case must sit in internalGetViewDataBinding2.
   */
  private static final int LAYOUT_FRAGMENTVERIFYPHOTO = 129;

  /**
   * Internal number 130; (130 - 1) / 50 = 2 selects helper 2.
   */
  private static final int LAYOUT_FRAGMENTVIDEOREVIEW = 130;

  /**
   * (131 - 1) / 50 = 2 routes this id to internalGetViewDataBinding2.
   */
  private static final int LAYOUT_FRAGMENTWEBVIEW = 131;

  /**
   * Value 132: (132 - 1) / 50 = 2, so internalGetViewDataBinding2 holds its case.
   */
  private static final int LAYOUT_FRAGMENTWHOONLINE = 132;

  /**
   * Internal number 133; (133 - 1) / 50 = 2 selects helper 2.
   */
  private static final int LAYOUT_LAYOUTENCOUNTERFRAGMENT = 133;

  /**
   * (134 - 1) / 50 = 2 routes this id to internalGetViewDataBinding2.
   */
  private static final int LAYOUT_LAYOUTICEBREAKITEM = 134;

  /**
   * Value 135: (135 - 1) / 50 = 2, so its case must sit in internalGetViewDataBinding2.
   */
  private static final int LAYOUT_LAYOUTINBOXENCOUNTER = 135;

  /**
   * Internal number 136; (136 - 1) / 50 = 2 selects helper 2.
   */
  private static final int LAYOUT_LAYOUTINBOXENCOUNTERCOLLAPSED = 136;

  /**
   * (137 - 1) / 50 = 2 routes this id to internalGetViewDataBinding2.
   */
  private static final int LAYOUT_LAYOUTINBOXREMINDED = 137;

  /**
   * Value 138: (138 - 1) / 50 = 2, so internalGetViewDataBinding2 holds its case.
   */
  private static final int LAYOUT_LAYOUTINBOXSOURCE = 138;

  /**
   * Internal number 139; (139 - 1) / 50 = 2 selects helper 2.
   */
  private static final int LAYOUT_LAYOUTLOGOUTCONFIRM = 139;

  /**
   * (140 - 1) / 50 = 2 routes this id to internalGetViewDataBinding2.
   */
  private static final int LAYOUT_LAYOUTMEDIAITEM = 140;

  /**
   * Value 141: (141 - 1) / 50 = 2, so its case must sit in internalGetViewDataBinding2.
   */
  private static final int LAYOUT_LAYOUTMEETCARDTUTORIAL = 141;

  /**
   * Internal number 142; (142 - 1) / 50 = 2 selects helper 2.
   */
  private static final int LAYOUT_LAYOUTMODEITEM = 142;

  /**
   * (143 - 1) / 50 = 2 routes this id to internalGetViewDataBinding2.
   */
  private static final int LAYOUT_LAYOUTNATIVEADGRID = 143;

  /**
   * Value 144: (144 - 1) / 50 = 2, so internalGetViewDataBinding2 holds its case.
   */
  private static final int LAYOUT_LAYOUTNATIVEADPROFILEFULL = 144;

  /**
   * Internal number 145; (145 - 1) / 50 = 2 selects helper 2.
   */
  private static final int LAYOUT_LAYOUTNEWFACEITEM = 145;

  /**
   * (146 - 1) / 50 = 2 routes this id to internalGetViewDataBinding2.
   */
  private static final int LAYOUT_LAYOUTPOWERACCOUNTEXPIRED = 146;

  /**
   * Value 147: (147 - 1) / 50 = 2, so its case must sit in internalGetViewDataBinding2.
   */
  private static final int LAYOUT_LAYOUTPOWERACCOUNTPACKAGE = 147;

  /**
   * Internal number 148; (148 - 1) / 50 = 2 selects helper 2.
   */
  private static final int LAYOUT_LAYOUTPOWERACCOUNTRETRY = 148;

  /**
   * (149 - 1) / 50 = 2 routes this id to internalGetViewDataBinding2.
   */
  private static final int LAYOUT_LAYOUTPUBLICPROFILEREQUIRED = 149;

  /**
   * Value 150 is the last one in block 2: (150 - 1) / 50 = 2, while 151 would give 3.
   */
  private static final int LAYOUT_LAYOUTSALEEVENTCAMPAIGNCARD = 150;

  /**
   * Value 151 is the first one in block 3: (151 - 1) / 50 = 3, so internalGetViewDataBinding3
   * holds its case.
   */
  private static final int LAYOUT_LAYOUTSETPASSWORDCONFIRM = 151;

  /**
   * (152 - 1) / 50 = 3 routes this id to internalGetViewDataBinding3.
   */
  private static final int LAYOUT_LAYOUTSUCCESSFULLYPURCHASEPADIALOG = 152;

  /**
   * Internal number 153; (153 - 1) / 50 = 3 selects helper 3.
   */
  private static final int LAYOUT_LAYOUTUPGRADEACCOUNTLOOKINGFORCOUNTRIES = 153;

  /**
   * Value 154: (154 - 1) / 50 = 3, so its case must sit in internalGetViewDataBinding3.
   */
  private static final int LAYOUT_LAYOUTVERIFYPHOTOEXPLANATION = 154;

  /**
   * (155 - 1) / 50 = 3 routes this id to internalGetViewDataBinding3.
   */
  private static final int LAYOUT_MEETSKELETONVIEW = 155;

  /**
   * Internal number 156; (156 - 1) / 50 = 3 selects helper 3.
   */
  private static final int LAYOUT_PHOTOFRAGMENT = 156;

  /**
   * Value 157: (157 - 1) / 50 = 3, so internalGetViewDataBinding3 holds its case.
   */
  private static final int LAYOUT_TOPSHEETDIALOG = 157;

  /**
   * (158 - 1) / 50 = 3 routes this id to internalGetViewDataBinding3.
   */
  private static final int LAYOUT_TWCHECKABLECOUNTRYITEM = 158;

  /**
   * Internal number 159; (159 - 1) / 50 = 3 selects helper 3.
   */
  private static final int LAYOUT_VIEWAIKEYWORDITEM = 159;

  /**
   * Value 160: (160 - 1) / 50 = 3, so its case must sit in internalGetViewDataBinding3.
   */
  private static final int LAYOUT_VIEWAISUGGESTIONACTIVEITEM = 160;

  /**
   * (161 - 1) / 50 = 3 routes this id to internalGetViewDataBinding3.
   */
  private static final int LAYOUT_VIEWAISUGGESTIONITEM = 161;

  /**
   * Internal number 162; (162 - 1) / 50 = 3 selects helper 3.
   */
  private static final int LAYOUT_VIEWAPPBARLAYOUT = 162;

  /**
   * Value 163: (163 - 1) / 50 = 3, so internalGetViewDataBinding3 holds its case.
   */
  private static final int LAYOUT_VIEWBLOCKEDUSERITEM = 163;

  /**
   * (164 - 1) / 50 = 3 routes this id to internalGetViewDataBinding3.
   */
  private static final int LAYOUT_VIEWCHARMITEM = 164;

  /**
   * Value 165 belongs to view_coin_item, and 166 to view_coin_item_dialog. (165 - 1) / 50 = 3 puts
   * both in helper 3.
   */
  private static final int LAYOUT_VIEWCOINITEM = 165;

  /**
   * Internal number 166; (166 - 1) / 50 = 3 selects helper 3.
   */
  private static final int LAYOUT_VIEWCOINITEMDIALOG = 166;

  /**
   * (167 - 1) / 50 = 3 routes this id to internalGetViewDataBinding3.
   */
  private static final int LAYOUT_VIEWCONVERSATIONITEM = 167;

  /**
   * Value 168: (168 - 1) / 50 = 3, so its case must sit in internalGetViewDataBinding3.
   */
  private static final int LAYOUT_VIEWCONVERSATIONMEDIAPROMPTITEM = 168;

  /**
   * Internal number 169; (169 - 1) / 50 = 3 selects helper 3.
   */
  private static final int LAYOUT_VIEWDAILYSETOFLIKEITEM = 169;

  /**
   * (170 - 1) / 50 = 3 routes this id to internalGetViewDataBinding3.
   */
  private static final int LAYOUT_VIEWFEEDFOOTER = 170;

  /**
   * Value 171: (171 - 1) / 50 = 3, so internalGetViewDataBinding3 holds its case.
   */
  private static final int LAYOUT_VIEWFEEDHEADER = 171;

  /**
   * Internal number 172; (172 - 1) / 50 = 3 selects helper 3.
   */
  private static final int LAYOUT_VIEWFEEDHOTPICKNOVIDEO = 172;

  /**
   * (173 - 1) / 50 = 3 routes this id to internalGetViewDataBinding3.
   */
  private static final int LAYOUT_VIEWFEEDHOTPICKPHOTO = 173;

  /**
   * Value 174: (174 - 1) / 50 = 3, so its case must sit in internalGetViewDataBinding3.
   */
  private static final int LAYOUT_VIEWFEEDHOTPICKVIDEO = 174;

  /**
   * Internal number 175; (175 - 1) / 50 = 3 selects helper 3.
   */
  private static final int LAYOUT_VIEWFEEDMYFANNOVIDEO = 175;

  /**
   * (176 - 1) / 50 = 3 routes this id to internalGetViewDataBinding3.
   */
  private static final int LAYOUT_VIEWFEEDMYFANPHOTO = 176;

  /**
   * Value 177: (177 - 1) / 50 = 3, so internalGetViewDataBinding3 holds its case.
   */
  private static final int LAYOUT_VIEWFEEDMYFANVIDEO = 177;

  /**
   * Internal number 178; (178 - 1) / 50 = 3 selects helper 3.
   */
  private static final int LAYOUT_VIEWFEEDNOVIDEO = 178;

  /**
   * (179 - 1) / 50 = 3 routes this id to internalGetViewDataBinding3.
   */
  private static final int LAYOUT_VIEWFEEDONLINENOVIDEO = 179;

  /**
   * Value 180: (180 - 1) / 50 = 3, so its case must sit in internalGetViewDataBinding3.
   */
  private static final int LAYOUT_VIEWFEEDONLINEPHOTO = 180;

  /**
   * Internal number 181; (181 - 1) / 50 = 3 selects helper 3.
   */
  private static final int LAYOUT_VIEWFEEDONLINEVIDEO = 181;

  /**
   * (182 - 1) / 50 = 3 routes this id to internalGetViewDataBinding3.
   */
  private static final int LAYOUT_VIEWFEEDPEOPLEILIKEDNOVIDEO = 182;

  /**
   * Value 183: (183 - 1) / 50 = 3, so internalGetViewDataBinding3 holds its case.
   */
  private static final int LAYOUT_VIEWFEEDPEOPLEILIKEDPHOTO = 183;

  /**
   * Internal number 184; (184 - 1) / 50 = 3 selects helper 3.
   */
  private static final int LAYOUT_VIEWFEEDPEOPLEILIKEDVIDEO = 184;

  /**
   * (185 - 1) / 50 = 3 routes this id to internalGetViewDataBinding3.
   */
  private static final int LAYOUT_VIEWFEEDPHOTO = 185;

  /**
   * Value 186: (186 - 1) / 50 = 3, so its case must sit in internalGetViewDataBinding3.
   */
  private static final int LAYOUT_VIEWFEEDVIDEO = 186;

  /**
   * Internal number 187; (187 - 1) / 50 = 3 selects helper 3.
   */
  private static final int LAYOUT_VIEWGDPR = 187;

  /**
   * (188 - 1) / 50 = 3 routes this id to internalGetViewDataBinding3.
   */
  private static final int LAYOUT_VIEWGETCOINS = 188;

  /**
   * Value 189: (189 - 1) / 50 = 3, so internalGetViewDataBinding3 holds its case.
   */
  private static final int LAYOUT_VIEWINBOXNATIVEAD = 189;

  /**
   * Internal number 190; (190 - 1) / 50 = 3 selects helper 3.
   */
  private static final int LAYOUT_VIEWINBOXPOWERACCOUNTADITEM = 190;

  /**
   * (191 - 1) / 50 = 3 routes this id to internalGetViewDataBinding3.
   */
  private static final int LAYOUT_VIEWINBOXTABHIS = 191;

  /**
   * Value 192: (192 - 1) / 50 = 3, so its case must sit in internalGetViewDataBinding3.
   */
  private static final int LAYOUT_VIEWINBOXTABMESSAGES = 192;

  /**
   * Internal number 193; (193 - 1) / 50 = 3 selects helper 3.
   */
  private static final int LAYOUT_VIEWINTRODUCEDESCRIPTION = 193;

  /**
   * (194 - 1) / 50 = 3 routes this id to internalGetViewDataBinding3.
   */
  private static final int LAYOUT_VIEWLINKACCOUNTPAGERITEM = 194;

  /**
   * Value 195: (195 - 1) / 50 = 3, so internalGetViewDataBinding3 holds its case.
   */
  private static final int LAYOUT_VIEWMEDIAPOPUPMENUWINDOW = 195;

  /**
   * Internal number 196; (196 - 1) / 50 = 3 selects helper 3.
   */
  private static final int LAYOUT_VIEWNEWUSERTIPITEM = 196;

  /**
   * (197 - 1) / 50 = 3 routes this id to internalGetViewDataBinding3.
   */
  private static final int LAYOUT_VIEWNOTIFICATIONITEM = 197;

  /**
   * Value 198: (198 - 1) / 50 = 3, so its case must sit in internalGetViewDataBinding3.
   */
  private static final int LAYOUT_VIEWNOTIFICATIONSALEEVENTITEM = 198;

  /**
   * Internal number 199; (199 - 1) / 50 = 3 selects helper 3.
   */
  private static final int LAYOUT_VIEWPLACEDETAIL = 199;

  /**
   * Value 200 is the last one in block 3: (200 - 1) / 50 = 3. The related power-account item
   * layouts that follow start block 4.
   */
  private static final int LAYOUT_VIEWPOWERACCOUNT = 200;

  /**
   * Value 201 is the first one in block 4: (201 - 1) / 50 = 4, so internalGetViewDataBinding4
   * holds its case.
   */
  private static final int LAYOUT_VIEWPOWERACCOUNTFEATUREITEM = 201;

  /**
   * (202 - 1) / 50 = 4 routes this id to internalGetViewDataBinding4.
   */
  private static final int LAYOUT_VIEWPOWERACCOUNTFEATURETEXTITEM = 202;

  /**
   * Internal number 203; (203 - 1) / 50 = 4 selects helper 4.
   */
  private static final int LAYOUT_VIEWPOWERACCOUNTSUBSCRIPTIONITEM = 203;

  /**
   * Value 204: (204 - 1) / 50 = 4, so its case must sit in internalGetViewDataBinding4.
   */
  private static final int LAYOUT_VIEWPROFILEPROPERTYITEM = 204;

  /**
   * (205 - 1) / 50 = 4 routes this id to internalGetViewDataBinding4.
   */
  private static final int LAYOUT_VIEWPROFILEPROPERTYSELECTABLEITEM = 205;

  /**
   * Internal number 206; (206 - 1) / 50 = 4 selects helper 4.
   */
  private static final int LAYOUT_VIEWPROFILEPROPERTYSELECTEDITEM = 206;

  /**
   * Value 207: (207 - 1) / 50 = 4, so internalGetViewDataBinding4 holds its case.
   */
  private static final int LAYOUT_VIEWPROFILEQUESTIONANSWERITEM = 207;

  /**
   * (208 - 1) / 50 = 4 routes this id to internalGetViewDataBinding4.
   */
  private static final int LAYOUT_VIEWPROFILEQUESTIONITEM = 208;

  /**
   * Internal number 209; (209 - 1) / 50 = 4 selects helper 4.
   */
  private static final int LAYOUT_VIEWREPORTUSERLISTITEM = 209;

  /**
   * Value 210: (210 - 1) / 50 = 4, so its case must sit in internalGetViewDataBinding4.
   */
  private static final int LAYOUT_VIEWSAFETYTIP = 210;

  /**
   * (211 - 1) / 50 = 4 routes this id to internalGetViewDataBinding4.
   */
  private static final int LAYOUT_VIEWSALEEVENTCAMPAIGNFEATUREITEM = 211;

  /**
   * Internal number 212; (212 - 1) / 50 = 4 selects helper 4.
   */
  private static final int LAYOUT_VIEWSAYHIITEM = 212;

  /**
   * Value 213: (213 - 1) / 50 = 4, so internalGetViewDataBinding4 holds its case.
   */
  private static final int LAYOUT_VIEWSYSTEMMESSAGEITEM = 213;

  /**
   * (214 - 1) / 50 = 4 routes this id to internalGetViewDataBinding4.
   */
  private static final int LAYOUT_VIEWUSERMEDIAITEM = 214;

  /**
   * Value 215: (215 - 1) / 50 = 4, so internalGetViewDataBinding4 holds its case.
   */
  private static final int LAYOUT_VIEWUSERMEDIAPLACEHOLDERITEM = 215;

  /**
   * Value 216, out of alphabetical order: the hidden-profile overlay that fragment_meet includes.
   * (216 - 1) / 50 = 4. Block 4 has room up to 250. A number of 251
   * would compute to 5, which no switch in getDataBinder handles, so that lookup would return null.
   */
  private static final int LAYOUT_LAYOUTBLURRYUNPUBLICPROFILE = 216;

  /** Value 217: the item pickers' screen, whose binding is AppBarContentBinding. */
  private static final int LAYOUT_ACTIVITYITEMSSELECTION = 217;

  /** Value 218, the highest in use: the own-profile editor's screen, whose binding is AppBarBinding3. */
  private static final int LAYOUT_ACTIVITYMYPROFILE = 218;

  /**
   * Maps each R.layout id to its internal number, sized for the 218 entries put below. It is
   * filled in the static initialiser and only read afterwards, so every caller sees the finished
   * table.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(218);

  static {
    // Each put pairs an R.layout id, whose value comes from the app's R class, with its internal
    // number. A layout left out here makes getDataBinder return null for it even if a helper has
    // its case. A repeated key would keep only the later value, because put replaces.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_settings, LAYOUT_ACTIVITYACCOUNTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_banned, LAYOUT_ACTIVITYBANNED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_code_of_conduct, LAYOUT_ACTIVITYCODEOFCONDUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_country_selection, LAYOUT_ACTIVITYCOUNTRYSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_daily_set_of_likes, LAYOUT_ACTIVITYDAILYSETOFLIKES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feed_filter, LAYOUT_ACTIVITYFEEDFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feed_profile, LAYOUT_ACTIVITYFEEDPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feed_profile_medias, LAYOUT_ACTIVITYFEEDPROFILEMEDIAS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_get_coins, LAYOUT_ACTIVITYGETCOINS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inbox_blocked_users, LAYOUT_ACTIVITYINBOXBLOCKEDUSERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inbox_conversation, LAYOUT_ACTIVITYINBOXCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inbox_conversations_request, LAYOUT_ACTIVITYINBOXCONVERSATIONSREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_input_location, LAYOUT_ACTIVITYINPUTLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invite_friend, LAYOUT_ACTIVITYINVITEFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_language_setting, LAYOUT_ACTIVITYLANGUAGESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    // activity_main resolves to 18, so a view inflated from it reaches the LAYOUT_ACTIVITYMAIN
    // case in internalGetViewDataBinding0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_media_viewer, LAYOUT_ACTIVITYMEDIAVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_medias_guidelines, LAYOUT_ACTIVITYMEDIASGUIDELINES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_fans, LAYOUT_ACTIVITYMYFANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_user_tips, LAYOUT_ACTIVITYNEWUSERTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notifications, LAYOUT_ACTIVITYNOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_people_i_liked, LAYOUT_ACTIVITYPEOPLEILIKED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_place_search, LAYOUT_ACTIVITYPLACESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_power_account, LAYOUT_ACTIVITYPOWERACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_power_account_policy, LAYOUT_ACTIVITYPOWERACCOUNTPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview_media, LAYOUT_ACTIVITYPREVIEWMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy_policy, LAYOUT_ACTIVITYPRIVACYPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile_edit, LAYOUT_ACTIVITYPROFILEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_push_notification_config, LAYOUT_ACTIVITYPUSHNOTIFICATIONCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_random_reward, LAYOUT_ACTIVITYRANDOMREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reset_password, LAYOUT_ACTIVITYRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_safety_hub, LAYOUT_ACTIVITYSAFETYHUB);
    // activity_sign_up and activity_signup_info are distinct resources with distinct ids 35 and
    // 36, so swapping these two constants would build the wrong binding class.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sign_up, LAYOUT_ACTIVITYSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_signup_info, LAYOUT_ACTIVITYSIGNUPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash_screen, LAYOUT_ACTIVITYSPLASHSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_term_conditions, LAYOUT_ACTIVITYTERMCONDITIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tutorial, LAYOUT_ACTIVITYTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_verify_account, LAYOUT_ACTIVITYVERIFYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_verify_photo, LAYOUT_ACTIVITYVERIFYPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_who_viewed_me, LAYOUT_ACTIVITYWHOVIEWEDME);
    // The first dialog layout continues the count at 44. The numbering follows the order of the
    // layout names, not their kind.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_change_password_success, LAYOUT_DIALOGCHANGEPASSWORDSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common_error_layout, LAYOUT_DIALOGCOMMONERRORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_confirm, LAYOUT_DIALOGCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete_account, LAYOUT_DIALOGDELETEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_encountered, LAYOUT_DIALOGENCOUNTERED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_feed_user_status, LAYOUT_DIALOGFEEDUSERSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_flash_message_preview, LAYOUT_DIALOGFLASHMESSAGEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_free_chat_confirm, LAYOUT_DIALOGFREECHATCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login_bonus, LAYOUT_DIALOGLOGINBONUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_matching, LAYOUT_DIALOGMATCHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_multi_say_hi, LAYOUT_DIALOGMULTISAYHI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_out_of_coin, LAYOUT_DIALOGOUTOFCOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_photos_viewpager, LAYOUT_DIALOGPHOTOSVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_prevent_upload_media, LAYOUT_DIALOGPREVENTUPLOADMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_question_and_answer, LAYOUT_DIALOGQUESTIONANDANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_question_select, LAYOUT_DIALOGQUESTIONSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_random_offer_discount_expired, LAYOUT_DIALOGRANDOMOFFERDISCOUNTEXPIRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_remind_info, LAYOUT_DIALOGREMINDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_require_about, LAYOUT_DIALOGREQUIREABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_require_education, LAYOUT_DIALOGREQUIREEDUCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_require_media, LAYOUT_DIALOGREQUIREMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_require_personality, LAYOUT_DIALOGREQUIREPERSONALITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_require_profession, LAYOUT_DIALOGREQUIREPROFESSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_require_zodiac, LAYOUT_DIALOGREQUIREZODIAC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_retry, LAYOUT_DIALOGRETRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rewarded_video_outofcoins, LAYOUT_DIALOGREWARDEDVIDEOOUTOFCOINS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_sale_event_campaign, LAYOUT_DIALOGSALEEVENTCAMPAIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_say_hi_confirm, LAYOUT_DIALOGSAYHICONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_say_hi_reward, LAYOUT_DIALOGSAYHIREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_simple, LAYOUT_DIALOGSIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_test_mode, LAYOUT_DIALOGTESTMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_under_maintenance, LAYOUT_DIALOGUNDERMAINTENANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_unlock_fan_confirm, LAYOUT_DIALOGUNLOCKFANCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_unlock_viewed_me_confirm, LAYOUT_DIALOGUNLOCKVIEWEDMECONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_unmatch_explanation, LAYOUT_DIALOGUNMATCHEXPLANATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_warning_info, LAYOUT_DIALOGWARNINGINFO);
    // forgot_email_sent_dialog maps to 80, which lands in block 1 through (80 - 1) / 50.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forgot_email_sent_dialog, LAYOUT_FORGOTEMAILSENTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_settings, LAYOUT_FRAGMENTACCOUNTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ad_overlay_dialog, LAYOUT_FRAGMENTADOVERLAYDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ai_about_me_generator, LAYOUT_FRAGMENTAIABOUTMEGENERATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ai_icebreaker_generator, LAYOUT_FRAGMENTAIICEBREAKERGENERATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera, LAYOUT_FRAGMENTCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera_verify_photo, LAYOUT_FRAGMENTCAMERAVERIFYPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_password, LAYOUT_FRAGMENTCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cs_bad_feedback, LAYOUT_FRAGMENTCSBADFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cs_feedback, LAYOUT_FRAGMENTCSFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cs_happy_feedback, LAYOUT_FRAGMENTCSHAPPYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed_filter, LAYOUT_FRAGMENTFEEDFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed_profile, LAYOUT_FRAGMENTFEEDPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed_profile_media_item, LAYOUT_FRAGMENTFEEDPROFILEMEDIAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forgot_password, LAYOUT_FRAGMENTFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inbox, LAYOUT_FRAGMENTINBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inbox_blocked_users, LAYOUT_FRAGMENTINBOXBLOCKEDUSERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inbox_charm, LAYOUT_FRAGMENTINBOXCHARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inbox_conversation, LAYOUT_FRAGMENTINBOXCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inbox_conversations, LAYOUT_FRAGMENTINBOXCONVERSATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inbox_conversations_request, LAYOUT_FRAGMENTINBOXCONVERSATIONSREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_input_location, LAYOUT_FRAGMENTINPUTLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_location_enable_dialog, LAYOUT_FRAGMENTLOCATIONENABLEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_me, LAYOUT_FRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_meet, LAYOUT_FRAGMENTMEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_meet_cards, LAYOUT_FRAGMENTMEETCARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_name_age_selection, LAYOUT_FRAGMENTNAMEAGESELECTION);
    // fragment_notification and fragment_notifications are two resources, mapped to 108 and 109.
    // Each value must match the case whose tag literal names that same layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification, LAYOUT_FRAGMENTNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notifications, LAYOUT_FRAGMENTNOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_photo_review, LAYOUT_FRAGMENTPHOTOREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_place_search, LAYOUT_FRAGMENTPLACESEARCH);
    // fragment_profile_edit (112) comes before its _basics, _general and similar variants (113 to
    // 120), and all of them fall in block 2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_edit, LAYOUT_FRAGMENTPROFILEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_edit_basics, LAYOUT_FRAGMENTPROFILEEDITBASICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_edit_general, LAYOUT_FRAGMENTPROFILEEDITGENERAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_edit_interest, LAYOUT_FRAGMENTPROFILEEDITINTEREST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_edit_languages_i_know, LAYOUT_FRAGMENTPROFILEEDITLANGUAGESIKNOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_edit_lifestyle, LAYOUT_FRAGMENTPROFILEEDITLIFESTYLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_edit_relationship, LAYOUT_FRAGMENTPROFILEEDITRELATIONSHIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_edit_religion, LAYOUT_FRAGMENTPROFILEEDITRELIGION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_edit_tag, LAYOUT_FRAGMENTPROFILEEDITTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_media, LAYOUT_FRAGMENTPROFILEMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_medias_action, LAYOUT_FRAGMENTPROFILEMEDIASACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_push_notification_config, LAYOUT_FRAGMENTPUSHNOTIFICATIONCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_random_reward, LAYOUT_FRAGMENTRANDOMREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_password, LAYOUT_FRAGMENTSETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_signup_info, LAYOUT_FRAGMENTSIGNUPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_unlock_success, LAYOUT_FRAGMENTUNLOCKSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_upload_photo_dialog, LAYOUT_FRAGMENTUPLOADPHOTODIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_verify_photo, LAYOUT_FRAGMENTVERIFYPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_review, LAYOUT_FRAGMENTVIDEOREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_webview, LAYOUT_FRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_who_online, LAYOUT_FRAGMENTWHOONLINE);
    // From here the layout_ family starts at 133, still in block 2 until 150.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_encounter_fragment, LAYOUT_LAYOUTENCOUNTERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ice_break_item, LAYOUT_LAYOUTICEBREAKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_inbox_encounter, LAYOUT_LAYOUTINBOXENCOUNTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_inbox_encounter_collapsed, LAYOUT_LAYOUTINBOXENCOUNTERCOLLAPSED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_inbox_reminded, LAYOUT_LAYOUTINBOXREMINDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_inbox_source, LAYOUT_LAYOUTINBOXSOURCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_logout_confirm, LAYOUT_LAYOUTLOGOUTCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_media_item, LAYOUT_LAYOUTMEDIAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_meet_card_tutorial, LAYOUT_LAYOUTMEETCARDTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_mode_item, LAYOUT_LAYOUTMODEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_native_ad_grid, LAYOUT_LAYOUTNATIVEADGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_native_ad_profile_full, LAYOUT_LAYOUTNATIVEADPROFILEFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_newface_item, LAYOUT_LAYOUTNEWFACEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_power_account_expired, LAYOUT_LAYOUTPOWERACCOUNTEXPIRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_power_account_package, LAYOUT_LAYOUTPOWERACCOUNTPACKAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_power_account_retry, LAYOUT_LAYOUTPOWERACCOUNTRETRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_public_profile_required, LAYOUT_LAYOUTPUBLICPROFILEREQUIRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sale_event_campaign_card, LAYOUT_LAYOUTSALEEVENTCAMPAIGNCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_set_password_confirm, LAYOUT_LAYOUTSETPASSWORDCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_successfully_purchase_pa_dialog, LAYOUT_LAYOUTSUCCESSFULLYPURCHASEPADIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_upgrade_account_looking_for_countries, LAYOUT_LAYOUTUPGRADEACCOUNTLOOKINGFORCOUNTRIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_verify_photo_explanation, LAYOUT_LAYOUTVERIFYPHOTOEXPLANATION);
    // meet_skeleton_view maps to 155, so (155 - 1) / 50 = 3 sends it to
    // internalGetViewDataBinding3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.meet_skeleton_view, LAYOUT_MEETSKELETONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.photo_fragment, LAYOUT_PHOTOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.top_sheet_dialog, LAYOUT_TOPSHEETDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tw_checkable_country_item, LAYOUT_TWCHECKABLECOUNTRYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_ai_keyword_item, LAYOUT_VIEWAIKEYWORDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_ai_suggestion_active_item, LAYOUT_VIEWAISUGGESTIONACTIVEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_ai_suggestion_item, LAYOUT_VIEWAISUGGESTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_app_bar_layout, LAYOUT_VIEWAPPBARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_blocked_user_item, LAYOUT_VIEWBLOCKEDUSERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_charm_item, LAYOUT_VIEWCHARMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_coin_item, LAYOUT_VIEWCOINITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_coin_item_dialog, LAYOUT_VIEWCOINITEMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_conversation_item, LAYOUT_VIEWCONVERSATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_conversation_media_prompt_item, LAYOUT_VIEWCONVERSATIONMEDIAPROMPTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_daily_set_of_like_item, LAYOUT_VIEWDAILYSETOFLIKEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_feed_footer, LAYOUT_VIEWFEEDFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_feed_header, LAYOUT_VIEWFEEDHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_feed_hot_pick_no_video, LAYOUT_VIEWFEEDHOTPICKNOVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_feed_hot_pick_photo, LAYOUT_VIEWFEEDHOTPICKPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_feed_hot_pick_video, LAYOUT_VIEWFEEDHOTPICKVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_feed_my_fan_no_video, LAYOUT_VIEWFEEDMYFANNOVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_feed_my_fan_photo, LAYOUT_VIEWFEEDMYFANPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_feed_my_fan_video, LAYOUT_VIEWFEEDMYFANVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_feed_no_video, LAYOUT_VIEWFEEDNOVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_feed_online_no_video, LAYOUT_VIEWFEEDONLINENOVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_feed_online_photo, LAYOUT_VIEWFEEDONLINEPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_feed_online_video, LAYOUT_VIEWFEEDONLINEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_feed_people_i_liked_no_video, LAYOUT_VIEWFEEDPEOPLEILIKEDNOVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_feed_people_i_liked_photo, LAYOUT_VIEWFEEDPEOPLEILIKEDPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_feed_people_i_liked_video, LAYOUT_VIEWFEEDPEOPLEILIKEDVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_feed_photo, LAYOUT_VIEWFEEDPHOTO);
    // view_feed_video maps to 186. The view_feed_ entries from 170 to 186 all fall in block 3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_feed_video, LAYOUT_VIEWFEEDVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_gdpr, LAYOUT_VIEWGDPR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_get_coins, LAYOUT_VIEWGETCOINS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_inbox_native_ad, LAYOUT_VIEWINBOXNATIVEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_inbox_power_account_ad_item, LAYOUT_VIEWINBOXPOWERACCOUNTADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_inbox_tab_his, LAYOUT_VIEWINBOXTABHIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_inbox_tab_messages, LAYOUT_VIEWINBOXTABMESSAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_introduce_description, LAYOUT_VIEWINTRODUCEDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_link_account_pager_item, LAYOUT_VIEWLINKACCOUNTPAGERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_media_popup_menu_window, LAYOUT_VIEWMEDIAPOPUPMENUWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_new_user_tip_item, LAYOUT_VIEWNEWUSERTIPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_notification_item, LAYOUT_VIEWNOTIFICATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_notification_sale_event_item, LAYOUT_VIEWNOTIFICATIONSALEEVENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_place_detail, LAYOUT_VIEWPLACEDETAIL);
    // view_power_account is 200, the last entry that reaches internalGetViewDataBinding3. Its
    // _feature_item sibling below is 201 and goes to helper 4.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_power_account, LAYOUT_VIEWPOWERACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_power_account_feature_item, LAYOUT_VIEWPOWERACCOUNTFEATUREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_power_account_feature_text_item, LAYOUT_VIEWPOWERACCOUNTFEATURETEXTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_power_account_subscription_item, LAYOUT_VIEWPOWERACCOUNTSUBSCRIPTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_profile_property_item, LAYOUT_VIEWPROFILEPROPERTYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_profile_property_selectable_item, LAYOUT_VIEWPROFILEPROPERTYSELECTABLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_profile_property_selected_item, LAYOUT_VIEWPROFILEPROPERTYSELECTEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_profile_question_answer_item, LAYOUT_VIEWPROFILEQUESTIONANSWERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_profile_question_item, LAYOUT_VIEWPROFILEQUESTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_report_user_list_item, LAYOUT_VIEWREPORTUSERLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_safety_tip, LAYOUT_VIEWSAFETYTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_sale_event_campaign_feature_item, LAYOUT_VIEWSALEEVENTCAMPAIGNFEATUREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_sayhi_item, LAYOUT_VIEWSAYHIITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_system_message_item, LAYOUT_VIEWSYSTEMMESSAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_user_media_item, LAYOUT_VIEWUSERMEDIAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_user_media_placeholder_item, LAYOUT_VIEWUSERMEDIAPLACEHOLDERITEM);
    // The count of puts, 218, equals the capacity passed to the SparseIntArray
    // constructor.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_blurry_unpublic_profile, LAYOUT_LAYOUTBLURRYUNPUBLICPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_items_selection, LAYOUT_ACTIVITYITEMSSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_profile, LAYOUT_ACTIVITYMYPROFILE);
  }

  /**
   * Builds bindings for internal numbers 1 to 50. Each case returns a new binding only when the
   * root view's tag equals the exact layout/<name>_0 string. Any other tag throws
   * IllegalArgumentException naming the layout and quoting the tag. A number outside 1 to 50
   * matches no case and falls through to null, so a case placed in the wrong helper would never
   * run.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // internalId is the value from INTERNAL_LAYOUT_ID_LOOKUP, not an R.layout id, and the case
    // labels are the LAYOUT_ constants.
    switch(internalId) {
      case  LAYOUT_ACTIVITYACCOUNTSETTINGS: {
        // The literal comes first, so a null tag makes equals return false instead of throwing
        // NullPointerException. getDataBinder already rejects null tags before calling here.
        if ("layout/activity_account_settings_0".equals(tag)) {
          // Nothing is kept between calls. Each matching call constructs a new binding around the
          // given view and component.
          return new ActivityAccountSettingsBindingImpl(component, view);
        }
        // Reached when the layout id matched but the tag did not, for example
        // layout/activity_account_settings_1 or a tag that is not a String at all. String
        // concatenation prints the tag through its toString.
        throw new IllegalArgumentException("The tag for activity_account_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBANNED: {
        if ("layout/activity_banned_0".equals(tag)) {
          return new ActivityBannedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_banned is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCODEOFCONDUCT: {
        if ("layout/activity_code_of_conduct_0".equals(tag)) {
          return new ActivityCodeOfConductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_code_of_conduct is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOUNTRYSELECTION: {
        if ("layout/activity_country_selection_0".equals(tag)) {
          return new ActivityCountrySelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_country_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDAILYSETOFLIKES: {
        if ("layout/activity_daily_set_of_likes_0".equals(tag)) {
          return new ActivityDailySetOfLikesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_daily_set_of_likes is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDFILTER: {
        if ("layout/activity_feed_filter_0".equals(tag)) {
          return new ActivityFeedFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feed_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDPROFILE: {
        if ("layout/activity_feed_profile_0".equals(tag)) {
          return new ActivityFeedProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feed_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDPROFILEMEDIAS: {
        if ("layout/activity_feed_profile_medias_0".equals(tag)) {
          return new ActivityFeedProfileMediasBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feed_profile_medias is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFORGOTPASSWORD: {
        if ("layout/activity_forgot_password_0".equals(tag)) {
          return new ActivityForgotPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGETCOINS: {
        if ("layout/activity_get_coins_0".equals(tag)) {
          return new CoinStoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_get_coins is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINBOXBLOCKEDUSERS: {
        if ("layout/activity_inbox_blocked_users_0".equals(tag)) {
          return new ActivityInboxBlockedUsersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_inbox_blocked_users is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINBOXCONVERSATION: {
        if ("layout/activity_inbox_conversation_0".equals(tag)) {
          return new ActivityInboxConversationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_inbox_conversation is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINBOXCONVERSATIONSREQUEST: {
        if ("layout/activity_inbox_conversations_request_0".equals(tag)) {
          return new ActivityInboxConversationsRequestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_inbox_conversations_request is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINPUTLOCATION: {
        if ("layout/activity_input_location_0".equals(tag)) {
          return new ActivityInputLocationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_input_location is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINVITEFRIEND: {
        if ("layout/activity_invite_friend_0".equals(tag)) {
          return new ActivityInviteFriendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_invite_friend is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLANGUAGESETTING: {
        if ("layout/activity_language_setting_0".equals(tag)) {
          return new ActivityLanguageSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_language_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMEDIAVIEWER: {
        if ("layout/activity_media_viewer_0".equals(tag)) {
          return new ActivityMediaViewerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_media_viewer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMEDIASGUIDELINES: {
        if ("layout/activity_medias_guidelines_0".equals(tag)) {
          return new ActivityMediasGuidelinesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_medias_guidelines is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYFANS: {
        if ("layout/activity_my_fans_0".equals(tag)) {
          return new ActivityMyFansBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_fans is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEWUSERTIPS: {
        if ("layout/activity_new_user_tips_0".equals(tag)) {
          return new ActivityNewUserTipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_user_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTIFICATIONS: {
        if ("layout/activity_notifications_0".equals(tag)) {
          return new ToolbarContentBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notifications is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPEOPLEILIKED: {
        if ("layout/activity_people_i_liked_0".equals(tag)) {
          return new ActivityPeopleILikedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_people_i_liked is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPLACESEARCH: {
        if ("layout/activity_place_search_0".equals(tag)) {
          return new ActivityPlaceSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_place_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPOWERACCOUNT: {
        if ("layout/activity_power_account_0".equals(tag)) {
          return new ActivityPowerAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_power_account is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPOWERACCOUNTPOLICY: {
        if ("layout/activity_power_account_policy_0".equals(tag)) {
          return new WebContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_power_account_policy is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPREVIEWMEDIA: {
        if ("layout/activity_preview_media_0".equals(tag)) {
          return new ActivityPreviewMediaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_preview_media is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRIVACYPOLICY: {
        if ("layout/activity_privacy_policy_0".equals(tag)) {
          return new ActivityPrivacyPolicyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_privacy_policy is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPROFILEEDIT: {
        if ("layout/activity_profile_edit_0".equals(tag)) {
          return new ActivityProfileEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_profile_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUSHNOTIFICATIONCONFIG: {
        if ("layout/activity_push_notification_config_0".equals(tag)) {
          return new ActivityPushNotificationConfigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_push_notification_config is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRANDOMREWARD: {
        if ("layout/activity_random_reward_0".equals(tag)) {
          return new ActivityRandomRewardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_random_reward is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRESETPASSWORD: {
        if ("layout/activity_reset_password_0".equals(tag)) {
          return new ActivityResetPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSAFETYHUB: {
        if ("layout/activity_safety_hub_0".equals(tag)) {
          return new ActivitySafetyHubBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_safety_hub is invalid. Received: " + tag);
      }
      // Equality is exact, not a prefix match, so a view tagged layout/activity_signup_info_0
      // fails here. Only the LAYOUT_ACTIVITYSIGNUPINFO case accepts that tag.
      case  LAYOUT_ACTIVITYSIGNUP: {
        if ("layout/activity_sign_up_0".equals(tag)) {
          return new WelcomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sign_up is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSIGNUPINFO: {
        if ("layout/activity_signup_info_0".equals(tag)) {
          return new ActivitySignupInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_signup_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASHSCREEN: {
        if ("layout/activity_splash_screen_0".equals(tag)) {
          return new SplashScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTERMCONDITIONS: {
        if ("layout/activity_term_conditions_0".equals(tag)) {
          return new FeedbackDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_term_conditions is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTUTORIAL: {
        if ("layout/activity_tutorial_0".equals(tag)) {
          return new AppBarScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tutorial is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVERIFYACCOUNT: {
        if ("layout/activity_verify_account_0".equals(tag)) {
          return new ActivityVerifyAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_verify_account is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVERIFYPHOTO: {
        if ("layout/activity_verify_photo_0".equals(tag)) {
          return new ActivityVerifyPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_verify_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEBVIEW: {
        if ("layout/activity_web_view_0".equals(tag)) {
          return new LogoAppBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWHOVIEWEDME: {
        if ("layout/activity_who_viewed_me_0".equals(tag)) {
          return new ActivityWhoViewedMeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_who_viewed_me is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCHANGEPASSWORDSUCCESS: {
        if ("layout/dialog_change_password_success_0".equals(tag)) {
          return new DialogChangePasswordSuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_change_password_success is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCOMMONERRORLAYOUT: {
        if ("layout/dialog_common_error_layout_0".equals(tag)) {
          return new DialogCommonErrorLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_common_error_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCONFIRM: {
        if ("layout/dialog_confirm_0".equals(tag)) {
          return new MessageDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDELETEACCOUNT: {
        if ("layout/dialog_delete_account_0".equals(tag)) {
          return new DialogDeleteAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_delete_account is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGENCOUNTERED: {
        if ("layout/dialog_encountered_0".equals(tag)) {
          return new DialogEncounteredBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_encountered is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFEEDUSERSTATUS: {
        if ("layout/dialog_feed_user_status_0".equals(tag)) {
          return new DialogFeedUserStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_feed_user_status is invalid. Received: " + tag);
      }
      // LAYOUT_DIALOGFLASHMESSAGEPREVIEW is 50, the highest number this helper handles. Its
      // neighbour dialog_free_chat_confirm is 51 and lives in internalGetViewDataBinding1.
      case  LAYOUT_DIALOGFLASHMESSAGEPREVIEW: {
        if ("layout/dialog_flash_message_preview_0".equals(tag)) {
          return new VideoMessageBindingImpl(component, view);
        }
        // The last throw in block 0. Like every throw here, it only runs after getDataBinder has
        // confirmed that the tag is not null.
        throw new IllegalArgumentException("The tag for dialog_flash_message_preview is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId with no case from 1 to 50. getDataBinder routes only that
    // range here.
    return null;
  }

  /**
   * Builds bindings for internal numbers 51 to 100, from dialog_free_chat_confirm to
   * fragment_inbox_conversations_request. The tag check and the throw work as in
   * internalGetViewDataBinding0, and any other number returns null.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Reached only when (internalId - 1) / 50 is 1, that is, for internal numbers 51 to 100.
    switch(internalId) {
      // 51 is the lowest label in this switch, because (51 - 1) / 50 = 1.
      case  LAYOUT_DIALOGFREECHATCONFIRM: {
        if ("layout/dialog_free_chat_confirm_0".equals(tag)) {
          return new DialogFreeChatConfirmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_free_chat_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLOGINBONUS: {
        if ("layout/dialog_login_bonus_0".equals(tag)) {
          return new LoginBonusDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_login_bonus is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGMATCHING: {
        if ("layout/dialog_matching_0".equals(tag)) {
          return new DialogMatchingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_matching is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGMULTISAYHI: {
        if ("layout/dialog_multi_say_hi_0".equals(tag)) {
          return new DialogMultiSayHiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_multi_say_hi is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGOUTOFCOIN: {
        if ("layout/dialog_out_of_coin_0".equals(tag)) {
          return new CoinPackagesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_out_of_coin is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPHOTOSVIEWPAGER: {
        if ("layout/dialog_photos_viewpager_0".equals(tag)) {
          return new DialogPhotosViewpagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_photos_viewpager is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPREVENTUPLOADMEDIA: {
        if ("layout/dialog_prevent_upload_media_0".equals(tag)) {
          return new DialogPreventUploadMediaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_prevent_upload_media is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGQUESTIONANDANSWER: {
        if ("layout/dialog_question_and_answer_0".equals(tag)) {
          return new DialogQuestionAndAnswerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_question_and_answer is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGQUESTIONSELECT: {
        if ("layout/dialog_question_select_0".equals(tag)) {
          return new DialogQuestionSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_question_select is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGRANDOMOFFERDISCOUNTEXPIRED: {
        if ("layout/dialog_random_offer_discount_expired_0".equals(tag)) {
          return new DialogRandomOfferDiscountExpiredBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_random_offer_discount_expired is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREMINDINFO: {
        if ("layout/dialog_remind_info_0".equals(tag)) {
          return new DialogRemindInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_remind_info is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREQUIREABOUT: {
        if ("layout/dialog_require_about_0".equals(tag)) {
          return new DialogRequireAboutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_require_about is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREQUIREEDUCATION: {
        if ("layout/dialog_require_education_0".equals(tag)) {
          return new DialogRequireEducationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_require_education is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREQUIREMEDIA: {
        if ("layout/dialog_require_media_0".equals(tag)) {
          return new DialogRequireMediaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_require_media is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREQUIREPERSONALITY: {
        if ("layout/dialog_require_personality_0".equals(tag)) {
          return new DialogRequirePersonalityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_require_personality is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREQUIREPROFESSION: {
        if ("layout/dialog_require_profession_0".equals(tag)) {
          return new DialogRequireProfessionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_require_profession is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREQUIREZODIAC: {
        if ("layout/dialog_require_zodiac_0".equals(tag)) {
          return new DialogRequireZodiacBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_require_zodiac is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGRETRY: {
        if ("layout/dialog_retry_0".equals(tag)) {
          return new DialogRetryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_retry is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREWARDEDVIDEOOUTOFCOINS: {
        if ("layout/dialog_rewarded_video_outofcoins_0".equals(tag)) {
          return new DialogRewardedVideoOutofcoinsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_rewarded_video_outofcoins is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSALEEVENTCAMPAIGN: {
        if ("layout/dialog_sale_event_campaign_0".equals(tag)) {
          return new DialogSaleEventCampaignBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_sale_event_campaign is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSAYHICONFIRM: {
        if ("layout/dialog_say_hi_confirm_0".equals(tag)) {
          return new ItemUserInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_say_hi_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSAYHIREWARD: {
        if ("layout/dialog_say_hi_reward_0".equals(tag)) {
          return new DialogSayHiRewardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_say_hi_reward is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSIMPLE: {
        if ("layout/dialog_simple_0".equals(tag)) {
          return new TwoButtonDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_simple is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTESTMODE: {
        if ("layout/dialog_test_mode_0".equals(tag)) {
          return new DialogTestModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_test_mode is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGUNDERMAINTENANCE: {
        if ("layout/dialog_under_maintenance_0".equals(tag)) {
          return new DialogUnderMaintenanceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_under_maintenance is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGUNLOCKFANCONFIRM: {
        if ("layout/dialog_unlock_fan_confirm_0".equals(tag)) {
          return new WatchAdsDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_unlock_fan_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGUNLOCKVIEWEDMECONFIRM: {
        if ("layout/dialog_unlock_viewed_me_confirm_0".equals(tag)) {
          return new DialogUnlockViewedMeConfirmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_unlock_viewed_me_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGUNMATCHEXPLANATION: {
        if ("layout/dialog_unmatch_explanation_0".equals(tag)) {
          return new DialogUnmatchExplanationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_unmatch_explanation is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGWARNINGINFO: {
        if ("layout/dialog_warning_info_0".equals(tag)) {
          return new WarningDialogBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_warning_info is invalid. Received: " + tag);
      }
      // This layout name has no dialog_ prefix, but the tag still follows the layout/<name>_0 form
      // used everywhere else.
      case  LAYOUT_FORGOTEMAILSENTDIALOG: {
        if ("layout/forgot_email_sent_dialog_0".equals(tag)) {
          return new ForgotEmailSentDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for forgot_email_sent_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACCOUNTSETTINGS: {
        if ("layout/fragment_account_settings_0".equals(tag)) {
          return new MeSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADOVERLAYDIALOG: {
        if ("layout/fragment_ad_overlay_dialog_0".equals(tag)) {
          return new FragmentAdOverlayDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ad_overlay_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAIABOUTMEGENERATOR: {
        if ("layout/fragment_ai_about_me_generator_0".equals(tag)) {
          return new FragmentAiAboutMeGeneratorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ai_about_me_generator is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAIICEBREAKERGENERATOR: {
        if ("layout/fragment_ai_icebreaker_generator_0".equals(tag)) {
          return new FragmentAiIcebreakerGeneratorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ai_icebreaker_generator is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCAMERA: {
        if ("layout/fragment_camera_0".equals(tag)) {
          return new FragmentCameraBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_camera is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCAMERAVERIFYPHOTO: {
        if ("layout/fragment_camera_verify_photo_0".equals(tag)) {
          return new FragmentCameraVerifyPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_camera_verify_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHANGEPASSWORD: {
        if ("layout/fragment_change_password_0".equals(tag)) {
          return new ChangePasswordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCSBADFEEDBACK: {
        if ("layout/fragment_cs_bad_feedback_0".equals(tag)) {
          return new FragmentCsBadFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cs_bad_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCSFEEDBACK: {
        if ("layout/fragment_cs_feedback_0".equals(tag)) {
          return new FragmentCsFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cs_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCSHAPPYFEEDBACK: {
        if ("layout/fragment_cs_happy_feedback_0".equals(tag)) {
          return new FragmentCsHappyFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cs_happy_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFEEDFILTER: {
        if ("layout/fragment_feed_filter_0".equals(tag)) {
          return new FragmentFeedFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feed_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFEEDPROFILE: {
        if ("layout/fragment_feed_profile_0".equals(tag)) {
          return new FragmentFeedProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feed_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFEEDPROFILEMEDIAITEM: {
        if ("layout/fragment_feed_profile_media_item_0".equals(tag)) {
          return new FragmentFeedProfileMediaItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feed_profile_media_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFORGOTPASSWORD: {
        if ("layout/fragment_forgot_password_0".equals(tag)) {
          return new FragmentForgotPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_forgot_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINBOX: {
        if ("layout/fragment_inbox_0".equals(tag)) {
          return new TabRedesignBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_inbox is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINBOXBLOCKEDUSERS: {
        if ("layout/fragment_inbox_blocked_users_0".equals(tag)) {
          return new BlockedUsersBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_inbox_blocked_users is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINBOXCHARM: {
        if ("layout/fragment_inbox_charm_0".equals(tag)) {
          return new FragmentInboxCharmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_inbox_charm is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINBOXCONVERSATION: {
        if ("layout/fragment_inbox_conversation_0".equals(tag)) {
          return new FragmentInboxConversationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_inbox_conversation is invalid. Received: " + tag);
      }
      // fragment_inbox_conversations (99) and fragment_inbox_conversation (98) sit side by side.
      // The exact tag string decides which binding class is built.
      case  LAYOUT_FRAGMENTINBOXCONVERSATIONS: {
        if ("layout/fragment_inbox_conversations_0".equals(tag)) {
          return new InboxBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_inbox_conversations is invalid. Received: " + tag);
      }
      // 100 is the top of this block. The next number, 101, computes to block 2.
      case  LAYOUT_FRAGMENTINBOXCONVERSATIONSREQUEST: {
        if ("layout/fragment_inbox_conversations_request_0".equals(tag)) {
          return new FragmentInboxConversationsRequestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_inbox_conversations_request is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId with no case from 51 to 100.
    return null;
  }

  /**
   * Builds bindings for internal numbers 101 to 150, from fragment_input_location to
   * layout_sale_event_campaign_card. It applies the same tag rule and throw as the other helpers,
   * and any other number returns null.
   */
  private ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Reached only when (internalId - 1) / 50 is 2, that is, for internal numbers 101 to 150.
    switch(internalId) {
      // 101 is the lowest label here, because (101 - 1) / 50 = 2.
      case  LAYOUT_FRAGMENTINPUTLOCATION: {
        if ("layout/fragment_input_location_0".equals(tag)) {
          return new LocationSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_input_location is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOCATIONENABLEDIALOG: {
        if ("layout/fragment_location_enable_dialog_0".equals(tag)) {
          return new FragmentLocationEnableDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_location_enable_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGIN: {
        if ("layout/fragment_login_0".equals(tag)) {
          return new FragmentLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTME: {
        if ("layout/fragment_me_0".equals(tag)) {
          return new MyProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMEET: {
        if ("layout/fragment_meet_0".equals(tag)) {
          return new ProfileTabsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_meet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMEETCARDS: {
        if ("layout/fragment_meet_cards_0".equals(tag)) {
          return new FragmentMeetCardsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_meet_cards is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNAMEAGESELECTION: {
        if ("layout/fragment_name_age_selection_0".equals(tag)) {
          return new FragmentNameAgeSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_name_age_selection is invalid. Received: " + tag);
      }
      // Singular fragment_notification is 108. The tag layout/fragment_notifications_0 fails this
      // equality and is accepted only by the next case.
      case  LAYOUT_FRAGMENTNOTIFICATION: {
        if ("layout/fragment_notification_0".equals(tag)) {
          return new FragmentNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNOTIFICATIONS: {
        if ("layout/fragment_notifications_0".equals(tag)) {
          return new FragmentNotificationsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notifications is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPHOTOREVIEW: {
        if ("layout/fragment_photo_review_0".equals(tag)) {
          return new FragmentPhotoReviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_photo_review is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPLACESEARCH: {
        if ("layout/fragment_place_search_0".equals(tag)) {
          return new PlaceSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_place_search is invalid. Received: " + tag);
      }
      // fragment_profile_edit (112) accepts only its own tag, so views from the _basics through
      // _tag variants never match here, even though their names start the same.
      case  LAYOUT_FRAGMENTPROFILEEDIT: {
        if ("layout/fragment_profile_edit_0".equals(tag)) {
          return new FragmentProfileEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEEDITBASICS: {
        if ("layout/fragment_profile_edit_basics_0".equals(tag)) {
          return new FragmentProfileEditBasicsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_edit_basics is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEEDITGENERAL: {
        if ("layout/fragment_profile_edit_general_0".equals(tag)) {
          return new FragmentProfileEditGeneralBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_edit_general is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEEDITINTEREST: {
        if ("layout/fragment_profile_edit_interest_0".equals(tag)) {
          return new FragmentProfileEditInterestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_edit_interest is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEEDITLANGUAGESIKNOW: {
        if ("layout/fragment_profile_edit_languages_i_know_0".equals(tag)) {
          return new FragmentProfileEditLanguagesIKnowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_edit_languages_i_know is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEEDITLIFESTYLE: {
        if ("layout/fragment_profile_edit_lifestyle_0".equals(tag)) {
          return new FragmentProfileEditLifestyleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_edit_lifestyle is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEEDITRELATIONSHIP: {
        if ("layout/fragment_profile_edit_relationship_0".equals(tag)) {
          return new FragmentProfileEditRelationshipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_edit_relationship is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEEDITRELIGION: {
        if ("layout/fragment_profile_edit_religion_0".equals(tag)) {
          return new ReligionSeriousnessBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_edit_religion is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEEDITTAG: {
        if ("layout/fragment_profile_edit_tag_0".equals(tag)) {
          return new FragmentProfileEditTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_edit_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEMEDIA: {
        if ("layout/fragment_profile_media_0".equals(tag)) {
          return new MediaItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_media is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEMEDIASACTION: {
        if ("layout/fragment_profile_medias_action_0".equals(tag)) {
          return new ImagePickerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_medias_action is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPUSHNOTIFICATIONCONFIG: {
        if ("layout/fragment_push_notification_config_0".equals(tag)) {
          return new FragmentPushNotificationConfigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_push_notification_config is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRANDOMREWARD: {
        if ("layout/fragment_random_reward_0".equals(tag)) {
          return new FragmentRandomRewardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_random_reward is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETPASSWORD: {
        if ("layout/fragment_set_password_0".equals(tag)) {
          return new EditEmailPasswordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_set_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIGNUPINFO: {
        if ("layout/fragment_signup_info_0".equals(tag)) {
          return new FragmentSignupInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_signup_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUNLOCKSUCCESS: {
        if ("layout/fragment_unlock_success_0".equals(tag)) {
          return new FragmentUnlockSuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_unlock_success is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUPLOADPHOTODIALOG: {
        if ("layout/fragment_upload_photo_dialog_0".equals(tag)) {
          return new UploadPhotoDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_upload_photo_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVERIFYPHOTO: {
        if ("layout/fragment_verify_photo_0".equals(tag)) {
          return new FragmentVerifyPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_verify_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIDEOREVIEW: {
        if ("layout/fragment_video_review_0".equals(tag)) {
          return new FragmentVideoReviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_review is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEBVIEW: {
        if ("layout/fragment_webview_0".equals(tag)) {
          return new FragmentWebviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWHOONLINE: {
        if ("layout/fragment_who_online_0".equals(tag)) {
          return new FragmentWhoOnlineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_who_online is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTENCOUNTERFRAGMENT: {
        if ("layout/layout_encounter_fragment_0".equals(tag)) {
          return new LayoutEncounterFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_encounter_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTICEBREAKITEM: {
        if ("layout/layout_ice_break_item_0".equals(tag)) {
          return new LayoutIceBreakItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_ice_break_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTINBOXENCOUNTER: {
        if ("layout/layout_inbox_encounter_0".equals(tag)) {
          return new LayoutInboxEncounterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_inbox_encounter is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTINBOXENCOUNTERCOLLAPSED: {
        if ("layout/layout_inbox_encounter_collapsed_0".equals(tag)) {
          return new LayoutInboxEncounterCollapsedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_inbox_encounter_collapsed is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTINBOXREMINDED: {
        if ("layout/layout_inbox_reminded_0".equals(tag)) {
          return new LayoutInboxRemindedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_inbox_reminded is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTINBOXSOURCE: {
        if ("layout/layout_inbox_source_0".equals(tag)) {
          return new LayoutInboxSourceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_inbox_source is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLOGOUTCONFIRM: {
        if ("layout/layout_logout_confirm_0".equals(tag)) {
          return new LayoutLogoutConfirmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_logout_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMEDIAITEM: {
        if ("layout/layout_media_item_0".equals(tag)) {
          return new VideoPlayerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_media_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMEETCARDTUTORIAL: {
        if ("layout/layout_meet_card_tutorial_0".equals(tag)) {
          return new LayoutMeetCardTutorialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_meet_card_tutorial is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMODEITEM: {
        if ("layout/layout_mode_item_0".equals(tag)) {
          return new LayoutModeItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_mode_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNATIVEADGRID: {
        if ("layout/layout_native_ad_grid_0".equals(tag)) {
          return new NativeAdBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_native_ad_grid is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNATIVEADPROFILEFULL: {
        if ("layout/layout_native_ad_profile_full_0".equals(tag)) {
          return new LayoutNativeAdProfileFullBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_native_ad_profile_full is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNEWFACEITEM: {
        if ("layout/layout_newface_item_0".equals(tag)) {
          return new LayoutNewfaceItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_newface_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPOWERACCOUNTEXPIRED: {
        if ("layout/layout_power_account_expired_0".equals(tag)) {
          return new LayoutPowerAccountExpiredBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_power_account_expired is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPOWERACCOUNTPACKAGE: {
        if ("layout/layout_power_account_package_0".equals(tag)) {
          return new LayoutPowerAccountPackageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_power_account_package is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPOWERACCOUNTRETRY: {
        if ("layout/layout_power_account_retry_0".equals(tag)) {
          return new LayoutPowerAccountRetryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_power_account_retry is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPUBLICPROFILEREQUIRED: {
        if ("layout/layout_public_profile_required_0".equals(tag)) {
          return new LayoutPublicProfileRequiredBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_public_profile_required is invalid. Received: " + tag);
      }
      // 150 is the top of block 2.
      case  LAYOUT_LAYOUTSALEEVENTCAMPAIGNCARD: {
        if ("layout/layout_sale_event_campaign_card_0".equals(tag)) {
          return new LayoutSaleEventCampaignCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_sale_event_campaign_card is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId with no case from 101 to 150.
    return null;
  }

  /**
   * Builds bindings for internal numbers 151 to 200, from layout_set_password_confirm to
   * view_power_account. It applies the same tag rule and throw, and any other number returns null.
   */
  private ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Reached only when (internalId - 1) / 50 is 3, that is, for internal numbers 151 to 200.
    switch(internalId) {
      // 151 is the lowest label here, because (151 - 1) / 50 = 3.
      case  LAYOUT_LAYOUTSETPASSWORDCONFIRM: {
        if ("layout/layout_set_password_confirm_0".equals(tag)) {
          return new LayoutSetPasswordConfirmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_set_password_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSUCCESSFULLYPURCHASEPADIALOG: {
        if ("layout/layout_successfully_purchase_pa_dialog_0".equals(tag)) {
          return new LogoutDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_successfully_purchase_pa_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTUPGRADEACCOUNTLOOKINGFORCOUNTRIES: {
        if ("layout/layout_upgrade_account_looking_for_countries_0".equals(tag)) {
          return new LayoutUpgradeAccountLookingForCountriesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_upgrade_account_looking_for_countries is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVERIFYPHOTOEXPLANATION: {
        if ("layout/layout_verify_photo_explanation_0".equals(tag)) {
          return new LayoutVerifyPhotoExplanationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_verify_photo_explanation is invalid. Received: " + tag);
      }
      case  LAYOUT_MEETSKELETONVIEW: {
        if ("layout/meet_skeleton_view_0".equals(tag)) {
          return new MeetSkeletonViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for meet_skeleton_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PHOTOFRAGMENT: {
        if ("layout/photo_fragment_0".equals(tag)) {
          return new PhotoFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for photo_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TOPSHEETDIALOG: {
        if ("layout/top_sheet_dialog_0".equals(tag)) {
          return new TopSheetDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for top_sheet_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_TWCHECKABLECOUNTRYITEM: {
        if ("layout/tw_checkable_country_item_0".equals(tag)) {
          return new TwCheckableCountryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tw_checkable_country_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWAIKEYWORDITEM: {
        if ("layout/view_ai_keyword_item_0".equals(tag)) {
          return new ItemTagBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_ai_keyword_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWAISUGGESTIONACTIVEITEM: {
        if ("layout/view_ai_suggestion_active_item_0".equals(tag)) {
          return new ViewAiSuggestionActiveItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_ai_suggestion_active_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWAISUGGESTIONITEM: {
        if ("layout/view_ai_suggestion_item_0".equals(tag)) {
          return new SingleTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_ai_suggestion_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWAPPBARLAYOUT: {
        if ("layout/view_app_bar_layout_0".equals(tag)) {
          return new ViewAppBarLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_app_bar_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWBLOCKEDUSERITEM: {
        if ("layout/view_blocked_user_item_0".equals(tag)) {
          return new ViewBlockedUserItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_blocked_user_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCHARMITEM: {
        if ("layout/view_charm_item_0".equals(tag)) {
          return new ViewCharmItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_charm_item is invalid. Received: " + tag);
      }
      // view_coin_item (165) and view_coin_item_dialog (166) need different tags, so a dialog-row
      // view passed with the wrong layout id throws here.
      case  LAYOUT_VIEWCOINITEM: {
        if ("layout/view_coin_item_0".equals(tag)) {
          return new ViewCoinItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_coin_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCOINITEMDIALOG: {
        if ("layout/view_coin_item_dialog_0".equals(tag)) {
          return new ViewCoinItemDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_coin_item_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCONVERSATIONITEM: {
        if ("layout/view_conversation_item_0".equals(tag)) {
          return new ViewConversationItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_conversation_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCONVERSATIONMEDIAPROMPTITEM: {
        if ("layout/view_conversation_media_prompt_item_0".equals(tag)) {
          return new ViewConversationMediaPromptItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_conversation_media_prompt_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWDAILYSETOFLIKEITEM: {
        if ("layout/view_daily_set_of_like_item_0".equals(tag)) {
          return new ItemUserMediaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_daily_set_of_like_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFEEDFOOTER: {
        if ("layout/view_feed_footer_0".equals(tag)) {
          return new ViewFeedFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_feed_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFEEDHEADER: {
        if ("layout/view_feed_header_0".equals(tag)) {
          return new ViewFeedHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_feed_header is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFEEDHOTPICKNOVIDEO: {
        if ("layout/view_feed_hot_pick_no_video_0".equals(tag)) {
          return new ViewFeedHotPickNoVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_feed_hot_pick_no_video is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFEEDHOTPICKPHOTO: {
        if ("layout/view_feed_hot_pick_photo_0".equals(tag)) {
          return new ViewFeedHotPickPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_feed_hot_pick_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFEEDHOTPICKVIDEO: {
        if ("layout/view_feed_hot_pick_video_0".equals(tag)) {
          return new ViewFeedHotPickVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_feed_hot_pick_video is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFEEDMYFANNOVIDEO: {
        if ("layout/view_feed_my_fan_no_video_0".equals(tag)) {
          return new ViewFeedMyFanNoVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_feed_my_fan_no_video is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFEEDMYFANPHOTO: {
        if ("layout/view_feed_my_fan_photo_0".equals(tag)) {
          return new ViewFeedMyFanPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_feed_my_fan_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFEEDMYFANVIDEO: {
        if ("layout/view_feed_my_fan_video_0".equals(tag)) {
          return new ViewFeedMyFanVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_feed_my_fan_video is invalid. Received: " + tag);
      }
      // view_feed_no_video is distinct from the hot_pick, my_fan, online and people_i_liked
      // no_video layouts. Each of those has its own number and case.
      case  LAYOUT_VIEWFEEDNOVIDEO: {
        if ("layout/view_feed_no_video_0".equals(tag)) {
          return new ViewFeedNoVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_feed_no_video is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFEEDONLINENOVIDEO: {
        if ("layout/view_feed_online_no_video_0".equals(tag)) {
          return new ViewFeedOnlineNoVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_feed_online_no_video is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFEEDONLINEPHOTO: {
        if ("layout/view_feed_online_photo_0".equals(tag)) {
          return new ViewFeedOnlinePhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_feed_online_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFEEDONLINEVIDEO: {
        if ("layout/view_feed_online_video_0".equals(tag)) {
          return new ViewFeedOnlineVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_feed_online_video is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFEEDPEOPLEILIKEDNOVIDEO: {
        if ("layout/view_feed_people_i_liked_no_video_0".equals(tag)) {
          return new ViewFeedPeopleILikedNoVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_feed_people_i_liked_no_video is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFEEDPEOPLEILIKEDPHOTO: {
        if ("layout/view_feed_people_i_liked_photo_0".equals(tag)) {
          return new ViewFeedPeopleILikedPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_feed_people_i_liked_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFEEDPEOPLEILIKEDVIDEO: {
        if ("layout/view_feed_people_i_liked_video_0".equals(tag)) {
          return new ViewFeedPeopleILikedVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_feed_people_i_liked_video is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFEEDPHOTO: {
        if ("layout/view_feed_photo_0".equals(tag)) {
          return new ViewFeedPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_feed_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFEEDVIDEO: {
        if ("layout/view_feed_video_0".equals(tag)) {
          return new VideoCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_feed_video is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWGDPR: {
        if ("layout/view_gdpr_0".equals(tag)) {
          return new ViewGdprBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_gdpr is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWGETCOINS: {
        if ("layout/view_get_coins_0".equals(tag)) {
          return new ViewGetCoinsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_get_coins is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWINBOXNATIVEAD: {
        if ("layout/view_inbox_native_ad_0".equals(tag)) {
          return new ViewInboxNativeAdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_inbox_native_ad is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWINBOXPOWERACCOUNTADITEM: {
        if ("layout/view_inbox_power_account_ad_item_0".equals(tag)) {
          return new ViewInboxPowerAccountAdItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_inbox_power_account_ad_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWINBOXTABHIS: {
        if ("layout/view_inbox_tab_his_0".equals(tag)) {
          return new ViewInboxTabHisBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_inbox_tab_his is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWINBOXTABMESSAGES: {
        if ("layout/view_inbox_tab_messages_0".equals(tag)) {
          return new ViewInboxTabMessagesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_inbox_tab_messages is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWINTRODUCEDESCRIPTION: {
        if ("layout/view_introduce_description_0".equals(tag)) {
          return new ViewIntroduceDescriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_introduce_description is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLINKACCOUNTPAGERITEM: {
        if ("layout/view_link_account_pager_item_0".equals(tag)) {
          return new ViewLinkAccountPagerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_link_account_pager_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMEDIAPOPUPMENUWINDOW: {
        if ("layout/view_media_popup_menu_window_0".equals(tag)) {
          return new ViewMediaPopupMenuWindowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_media_popup_menu_window is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWNEWUSERTIPITEM: {
        if ("layout/view_new_user_tip_item_0".equals(tag)) {
          return new ViewNewUserTipItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_new_user_tip_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWNOTIFICATIONITEM: {
        if ("layout/view_notification_item_0".equals(tag)) {
          return new ViewNotificationItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_notification_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWNOTIFICATIONSALEEVENTITEM: {
        if ("layout/view_notification_sale_event_item_0".equals(tag)) {
          return new SaleEventBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_notification_sale_event_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPLACEDETAIL: {
        if ("layout/view_place_detail_0".equals(tag)) {
          return new ViewPlaceDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_place_detail is invalid. Received: " + tag);
      }
      // 200 is the top of block 3. view_power_account_feature_item is 201 and goes to the next
      // helper.
      case  LAYOUT_VIEWPOWERACCOUNT: {
        if ("layout/view_power_account_0".equals(tag)) {
          return new ViewPowerAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_power_account is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId with no case from 151 to 200.
    return null;
  }

  /**
   * Builds bindings for internal numbers 201 to 218, the last block, which has room up to 250. It
   * applies the same tag rule and throw as the other helpers.
   */
  private ViewDataBinding internalGetViewDataBinding4(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Reached only when (internalId - 1) / 50 is 4, that is, for internal numbers 201 to 250.
    switch(internalId) {
      // 201 is the lowest label here, because (201 - 1) / 50 = 4.
      case  LAYOUT_VIEWPOWERACCOUNTFEATUREITEM: {
        if ("layout/view_power_account_feature_item_0".equals(tag)) {
          return new ItemContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_power_account_feature_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPOWERACCOUNTFEATURETEXTITEM: {
        if ("layout/view_power_account_feature_text_item_0".equals(tag)) {
          return new PowerAccountDescBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_power_account_feature_text_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPOWERACCOUNTSUBSCRIPTIONITEM: {
        if ("layout/view_power_account_subscription_item_0".equals(tag)) {
          return new PackageItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_power_account_subscription_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPROFILEPROPERTYITEM: {
        if ("layout/view_profile_property_item_0".equals(tag)) {
          return new ViewProfilePropertyItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_profile_property_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPROFILEPROPERTYSELECTABLEITEM: {
        if ("layout/view_profile_property_selectable_item_0".equals(tag)) {
          return new ViewProfilePropertySelectableItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_profile_property_selectable_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPROFILEPROPERTYSELECTEDITEM: {
        if ("layout/view_profile_property_selected_item_0".equals(tag)) {
          return new ViewProfilePropertySelectedItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_profile_property_selected_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPROFILEQUESTIONANSWERITEM: {
        if ("layout/view_profile_question_answer_item_0".equals(tag)) {
          return new ViewProfileQuestionAnswerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_profile_question_answer_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPROFILEQUESTIONITEM: {
        if ("layout/view_profile_question_item_0".equals(tag)) {
          return new ViewProfileQuestionItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_profile_question_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWREPORTUSERLISTITEM: {
        if ("layout/view_report_user_list_item_0".equals(tag)) {
          return new ViewReportUserListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_report_user_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSAFETYTIP: {
        if ("layout/view_safety_tip_0".equals(tag)) {
          return new ViewSafetyTipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_safety_tip is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSALEEVENTCAMPAIGNFEATUREITEM: {
        if ("layout/view_sale_event_campaign_feature_item_0".equals(tag)) {
          return new ViewSaleEventCampaignFeatureItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_sale_event_campaign_feature_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSAYHIITEM: {
        if ("layout/view_sayhi_item_0".equals(tag)) {
          return new ViewSayhiItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_sayhi_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSYSTEMMESSAGEITEM: {
        if ("layout/view_system_message_item_0".equals(tag)) {
          return new ViewSystemMessageItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_system_message_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWUSERMEDIAITEM: {
        if ("layout/view_user_media_item_0".equals(tag)) {
          return new VideoThumbnailBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_user_media_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWUSERMEDIAPLACEHOLDERITEM: {
        if ("layout/view_user_media_placeholder_item_0".equals(tag)) {
          return new ViewUserMediaPlaceholderItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_user_media_placeholder_item is invalid. Received: " + tag);
      }
      // 216's tag check works the same as the rest.
      case  LAYOUT_LAYOUTBLURRYUNPUBLICPROFILE: {
        if ("layout/layout_blurry_unpublic_profile_0".equals(tag)) {
          return new ProfilePublicBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_blurry_unpublic_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYITEMSSELECTION: {
        if ("layout/activity_items_selection_0".equals(tag)) {
          return new AppBarContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_items_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYPROFILE: {
        if ("layout/activity_my_profile_0".equals(tag)) {
          return new AppBarBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_profile is invalid. Received: " + tag);
      }
    }
    // Reached for 219 to 250, which have no layout, or for any number not listed.
    return null;
  }

  /**
   * Resolves one inflated root view to its binding. It maps the layout id, requires a tag on the
   * view, picks a helper by block and lets that helper check the tag. It returns null when the
   * layout id is not in this table. It throws RuntimeException for a missing tag and
   * IllegalArgumentException for a wrong one.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for any id not put in the static block, such as a layout from
    // another module. That 0 skips everything below and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Every real internal number is between 1 and 218, so only 0 is excluded.
    if(localizedLayoutId > 0) {
      // Only the root view's tag is read, and the helpers compare it with the layout/<name>_0
      // strings.
      final Object tag = view.getTag();
      // The tag is checked before any helper runs, so a view without a tag fails here with
      // RuntimeException rather than with a helper's IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division splits the numbers into blocks of 50. For example, LAYOUT_FRAGMENTME is
      // 104, and (104 - 1) / 50 = 2 selects internalGetViewDataBinding2. Subtracting 1 keeps 50 in
      // block 0 and 100 in block 1.
      switch((localizedLayoutId - 1) / 50) {
        // Block 0 covers internal numbers 1 to 50.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Block 1 covers internal numbers 51 to 100.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        // Block 2 covers internal numbers 101 to 150.
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        // Block 3 covers internal numbers 151 to 200.
        case 3: {
          return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
        }
        // Block 4 covers internal numbers 201 to 250, of which only 201 to 218 are used.
        case 4: {
          return internalGetViewDataBinding4(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for an unknown layout id, or for a block of 5 or more. A block that high would need
    // an internal number above 250, which this table never produces.
    return null;
  }

  /**
   * Overload for a layout that inflates into several root views. It returns null for a null or
   * empty array and for an unknown layout id. It throws RuntimeException when the first view has
   * no tag, and in every block it returns null, so this mapper builds no binding from a view array
   * for any of its 218 layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This check runs before views[0] is read, so an empty array cannot cause
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view overload, so 0 again means not handled.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and the other views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Same block split as the single-view overload, but no block hands off to a helper.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          // Block 0, internal numbers 1 to 50, has no multi-view binding.
          return null;
        }
        case 1: {
          // Block 1, internal numbers 51 to 100, likewise returns null.
          return null;
        }
        case 2: {
          // Block 2, internal numbers 101 to 150, likewise returns null.
          return null;
        }
        case 3: {
          // Block 3, internal numbers 151 to 200, likewise returns null.
          return null;
        }
        case 4: {
          // Block 4, internal numbers 201 to 250, likewise returns null.
          return null;
        }
      }
    }
    // Reached for an unknown layout id, or when the block switch matches nothing.
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to its R.layout id through InnerLayoutIdLookup. A
   * result of 0 means there is no match.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning before the map is touched means a null tag never forces InnerLayoutIdLookup to
    // initialise.
    if (tag == null) {
      return 0;
    }
    // The first read of sKeys runs the nested class's static initialiser, which builds the
    // 218-entry map once. Keys are exact tag strings, so layout/activity_main_1 or a tag from
    // another module gives null here.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A found Integer is unboxed, and a miss becomes 0. For example, layout/activity_main_0 gives
    // R.layout.activity_main, which INTERNAL_LAYOUT_ID_LOOKUP then maps to 18.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding property id into its name through InnerBrLookup. Only ids 0 to 9 have names.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, such as 10 or -1, and that null is
    // passed on unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers for the data-binding base adapters, the Epoxy data-binding library and three
   * sibling packages. It builds a new list of new mapper instances on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 5 matches the five adds below, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // The data-binding library's own base-adapter mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The mapper shipped with Epoxy's data-binding support.
    result.add(new com.airbnb.epoxy.databinding.DataBinderMapperImpl());
    // The remaining three are mappers from the global, inbox and sticker packages. Each one
    // handles layouts whose ids this class's table does not hold.
    result.add(new com.mingle.global.DataBinderMapperImpl());
    result.add(new com.mingle.inbox.DataBinderMapperImpl());
    result.add(new com.mingle.sticker.DataBinderMapperImpl());
    // The caller receives a mutable ArrayList, and changes to it do not affect later calls.
    return result;
  }

  /**
   * Holder class, so the property-name table is built only when convertBrIdToString first reads
   * it, following Java's rule that a class initialises on first use.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 10 fits the ten entries put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Id 0 is the slot the data-binding library reserves for a change to all properties, which
      // is why _all takes it.
      sKeys.put(0, "_all");
      // Ids 1 to 9 follow the alphabetical order of the property names, as this list shows.
      sKeys.put(1, "buttonVisible");
      sKeys.put(2, "description");
      sKeys.put(3, "iconVisible");
      sKeys.put(4, "onAllowButtonClick");
      sKeys.put(5, "onNoButtonClick");
      sKeys.put(6, "onPromptOnClickListener");
      sKeys.put(7, "onclickListener");
      sKeys.put(8, "promptText");
      // viewModel has the last id, 9, and any id above 9 has no name here.
      sKeys.put(9, "viewModel");
    }
  }

  /**
   * Holder class for the tag-to-layout map used by getLayoutId. It initialises on its first
   * access, independently of INTERNAL_LAYOUT_ID_LOOKUP, which the outer static block fills when
   * DataBinderMapperImpl itself loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 218 equals the number of keys put below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(218);

    static {
      // Every key must equal the literal that the matching helper case compares the tag with, and
      // every value is the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP uses as its key. This ties a
      // tag string to its internal number.
      sKeys.put("layout/activity_account_settings_0", com.innovate.HongKongSocial.R.layout.activity_account_settings);
      sKeys.put("layout/activity_banned_0", com.innovate.HongKongSocial.R.layout.activity_banned);
      sKeys.put("layout/activity_code_of_conduct_0", com.innovate.HongKongSocial.R.layout.activity_code_of_conduct);
      sKeys.put("layout/activity_country_selection_0", com.innovate.HongKongSocial.R.layout.activity_country_selection);
      sKeys.put("layout/activity_daily_set_of_likes_0", com.innovate.HongKongSocial.R.layout.activity_daily_set_of_likes);
      sKeys.put("layout/activity_feed_filter_0", com.innovate.HongKongSocial.R.layout.activity_feed_filter);
      sKeys.put("layout/activity_feed_profile_0", com.innovate.HongKongSocial.R.layout.activity_feed_profile);
      sKeys.put("layout/activity_feed_profile_medias_0", com.innovate.HongKongSocial.R.layout.activity_feed_profile_medias);
      sKeys.put("layout/activity_forgot_password_0", com.innovate.HongKongSocial.R.layout.activity_forgot_password);
      sKeys.put("layout/activity_get_coins_0", com.innovate.HongKongSocial.R.layout.activity_get_coins);
      sKeys.put("layout/activity_inbox_blocked_users_0", com.innovate.HongKongSocial.R.layout.activity_inbox_blocked_users);
      sKeys.put("layout/activity_inbox_conversation_0", com.innovate.HongKongSocial.R.layout.activity_inbox_conversation);
      sKeys.put("layout/activity_inbox_conversations_request_0", com.innovate.HongKongSocial.R.layout.activity_inbox_conversations_request);
      sKeys.put("layout/activity_input_location_0", com.innovate.HongKongSocial.R.layout.activity_input_location);
      sKeys.put("layout/activity_invite_friend_0", com.innovate.HongKongSocial.R.layout.activity_invite_friend);
      sKeys.put("layout/activity_language_setting_0", com.innovate.HongKongSocial.R.layout.activity_language_setting);
      sKeys.put("layout/activity_login_0", com.innovate.HongKongSocial.R.layout.activity_login);
      // Feeding this key's value to getDataBinder's lookup yields 18, so getLayoutId and
      // getDataBinder agree on activity_main.
      sKeys.put("layout/activity_main_0", com.innovate.HongKongSocial.R.layout.activity_main);
      sKeys.put("layout/activity_media_viewer_0", com.innovate.HongKongSocial.R.layout.activity_media_viewer);
      sKeys.put("layout/activity_medias_guidelines_0", com.innovate.HongKongSocial.R.layout.activity_medias_guidelines);
      sKeys.put("layout/activity_my_fans_0", com.innovate.HongKongSocial.R.layout.activity_my_fans);
      sKeys.put("layout/activity_new_user_tips_0", com.innovate.HongKongSocial.R.layout.activity_new_user_tips);
      sKeys.put("layout/activity_notifications_0", com.innovate.HongKongSocial.R.layout.activity_notifications);
      sKeys.put("layout/activity_people_i_liked_0", com.innovate.HongKongSocial.R.layout.activity_people_i_liked);
      sKeys.put("layout/activity_place_search_0", com.innovate.HongKongSocial.R.layout.activity_place_search);
      sKeys.put("layout/activity_power_account_0", com.innovate.HongKongSocial.R.layout.activity_power_account);
      sKeys.put("layout/activity_power_account_policy_0", com.innovate.HongKongSocial.R.layout.activity_power_account_policy);
      sKeys.put("layout/activity_preview_media_0", com.innovate.HongKongSocial.R.layout.activity_preview_media);
      sKeys.put("layout/activity_privacy_policy_0", com.innovate.HongKongSocial.R.layout.activity_privacy_policy);
      sKeys.put("layout/activity_profile_edit_0", com.innovate.HongKongSocial.R.layout.activity_profile_edit);
      sKeys.put("layout/activity_push_notification_config_0", com.innovate.HongKongSocial.R.layout.activity_push_notification_config);
      sKeys.put("layout/activity_random_reward_0", com.innovate.HongKongSocial.R.layout.activity_random_reward);
      sKeys.put("layout/activity_reset_password_0", com.innovate.HongKongSocial.R.layout.activity_reset_password);
      sKeys.put("layout/activity_safety_hub_0", com.innovate.HongKongSocial.R.layout.activity_safety_hub);
      // The keys for activity_sign_up and activity_signup_info differ in more than an underscore,
      // and each points to its own layout id.
      sKeys.put("layout/activity_sign_up_0", com.innovate.HongKongSocial.R.layout.activity_sign_up);
      sKeys.put("layout/activity_signup_info_0", com.innovate.HongKongSocial.R.layout.activity_signup_info);
      sKeys.put("layout/activity_splash_screen_0", com.innovate.HongKongSocial.R.layout.activity_splash_screen);
      sKeys.put("layout/activity_term_conditions_0", com.innovate.HongKongSocial.R.layout.activity_term_conditions);
      sKeys.put("layout/activity_tutorial_0", com.innovate.HongKongSocial.R.layout.activity_tutorial);
      sKeys.put("layout/activity_verify_account_0", com.innovate.HongKongSocial.R.layout.activity_verify_account);
      sKeys.put("layout/activity_verify_photo_0", com.innovate.HongKongSocial.R.layout.activity_verify_photo);
      sKeys.put("layout/activity_web_view_0", com.innovate.HongKongSocial.R.layout.activity_web_view);
      sKeys.put("layout/activity_who_viewed_me_0", com.innovate.HongKongSocial.R.layout.activity_who_viewed_me);
      sKeys.put("layout/dialog_change_password_success_0", com.innovate.HongKongSocial.R.layout.dialog_change_password_success);
      sKeys.put("layout/dialog_common_error_layout_0", com.innovate.HongKongSocial.R.layout.dialog_common_error_layout);
      sKeys.put("layout/dialog_confirm_0", com.innovate.HongKongSocial.R.layout.dialog_confirm);
      sKeys.put("layout/dialog_delete_account_0", com.innovate.HongKongSocial.R.layout.dialog_delete_account);
      sKeys.put("layout/dialog_encountered_0", com.innovate.HongKongSocial.R.layout.dialog_encountered);
      sKeys.put("layout/dialog_feed_user_status_0", com.innovate.HongKongSocial.R.layout.dialog_feed_user_status);
      // dialog_flash_message_preview is the last layout with internal number 50 or lower. Its
      // R.layout value maps to 50 in the outer table.
      sKeys.put("layout/dialog_flash_message_preview_0", com.innovate.HongKongSocial.R.layout.dialog_flash_message_preview);
      // dialog_free_chat_confirm maps through the outer table to 51, the first number in block 1.
      sKeys.put("layout/dialog_free_chat_confirm_0", com.innovate.HongKongSocial.R.layout.dialog_free_chat_confirm);
      sKeys.put("layout/dialog_login_bonus_0", com.innovate.HongKongSocial.R.layout.dialog_login_bonus);
      sKeys.put("layout/dialog_matching_0", com.innovate.HongKongSocial.R.layout.dialog_matching);
      sKeys.put("layout/dialog_multi_say_hi_0", com.innovate.HongKongSocial.R.layout.dialog_multi_say_hi);
      sKeys.put("layout/dialog_out_of_coin_0", com.innovate.HongKongSocial.R.layout.dialog_out_of_coin);
      sKeys.put("layout/dialog_photos_viewpager_0", com.innovate.HongKongSocial.R.layout.dialog_photos_viewpager);
      sKeys.put("layout/dialog_prevent_upload_media_0", com.innovate.HongKongSocial.R.layout.dialog_prevent_upload_media);
      sKeys.put("layout/dialog_question_and_answer_0", com.innovate.HongKongSocial.R.layout.dialog_question_and_answer);
      sKeys.put("layout/dialog_question_select_0", com.innovate.HongKongSocial.R.layout.dialog_question_select);
      sKeys.put("layout/dialog_random_offer_discount_expired_0", com.innovate.HongKongSocial.R.layout.dialog_random_offer_discount_expired);
      sKeys.put("layout/dialog_remind_info_0", com.innovate.HongKongSocial.R.layout.dialog_remind_info);
      sKeys.put("layout/dialog_require_about_0", com.innovate.HongKongSocial.R.layout.dialog_require_about);
      sKeys.put("layout/dialog_require_education_0", com.innovate.HongKongSocial.R.layout.dialog_require_education);
      sKeys.put("layout/dialog_require_media_0", com.innovate.HongKongSocial.R.layout.dialog_require_media);
      sKeys.put("layout/dialog_require_personality_0", com.innovate.HongKongSocial.R.layout.dialog_require_personality);
      sKeys.put("layout/dialog_require_profession_0", com.innovate.HongKongSocial.R.layout.dialog_require_profession);
      sKeys.put("layout/dialog_require_zodiac_0", com.innovate.HongKongSocial.R.layout.dialog_require_zodiac);
      sKeys.put("layout/dialog_retry_0", com.innovate.HongKongSocial.R.layout.dialog_retry);
      sKeys.put("layout/dialog_rewarded_video_outofcoins_0", com.innovate.HongKongSocial.R.layout.dialog_rewarded_video_outofcoins);
      sKeys.put("layout/dialog_sale_event_campaign_0", com.innovate.HongKongSocial.R.layout.dialog_sale_event_campaign);
      sKeys.put("layout/dialog_say_hi_confirm_0", com.innovate.HongKongSocial.R.layout.dialog_say_hi_confirm);
      sKeys.put("layout/dialog_say_hi_reward_0", com.innovate.HongKongSocial.R.layout.dialog_say_hi_reward);
      sKeys.put("layout/dialog_simple_0", com.innovate.HongKongSocial.R.layout.dialog_simple);
      sKeys.put("layout/dialog_test_mode_0", com.innovate.HongKongSocial.R.layout.dialog_test_mode);
      sKeys.put("layout/dialog_under_maintenance_0", com.innovate.HongKongSocial.R.layout.dialog_under_maintenance);
      sKeys.put("layout/dialog_unlock_fan_confirm_0", com.innovate.HongKongSocial.R.layout.dialog_unlock_fan_confirm);
      sKeys.put("layout/dialog_unlock_viewed_me_confirm_0", com.innovate.HongKongSocial.R.layout.dialog_unlock_viewed_me_confirm);
      sKeys.put("layout/dialog_unmatch_explanation_0", com.innovate.HongKongSocial.R.layout.dialog_unmatch_explanation);
      sKeys.put("layout/dialog_warning_info_0", com.innovate.HongKongSocial.R.layout.dialog_warning_info);
      sKeys.put("layout/forgot_email_sent_dialog_0", com.innovate.HongKongSocial.R.layout.forgot_email_sent_dialog);
      sKeys.put("layout/fragment_account_settings_0", com.innovate.HongKongSocial.R.layout.fragment_account_settings);
      sKeys.put("layout/fragment_ad_overlay_dialog_0", com.innovate.HongKongSocial.R.layout.fragment_ad_overlay_dialog);
      sKeys.put("layout/fragment_ai_about_me_generator_0", com.innovate.HongKongSocial.R.layout.fragment_ai_about_me_generator);
      sKeys.put("layout/fragment_ai_icebreaker_generator_0", com.innovate.HongKongSocial.R.layout.fragment_ai_icebreaker_generator);
      sKeys.put("layout/fragment_camera_0", com.innovate.HongKongSocial.R.layout.fragment_camera);
      sKeys.put("layout/fragment_camera_verify_photo_0", com.innovate.HongKongSocial.R.layout.fragment_camera_verify_photo);
      sKeys.put("layout/fragment_change_password_0", com.innovate.HongKongSocial.R.layout.fragment_change_password);
      sKeys.put("layout/fragment_cs_bad_feedback_0", com.innovate.HongKongSocial.R.layout.fragment_cs_bad_feedback);
      sKeys.put("layout/fragment_cs_feedback_0", com.innovate.HongKongSocial.R.layout.fragment_cs_feedback);
      sKeys.put("layout/fragment_cs_happy_feedback_0", com.innovate.HongKongSocial.R.layout.fragment_cs_happy_feedback);
      sKeys.put("layout/fragment_feed_filter_0", com.innovate.HongKongSocial.R.layout.fragment_feed_filter);
      sKeys.put("layout/fragment_feed_profile_0", com.innovate.HongKongSocial.R.layout.fragment_feed_profile);
      sKeys.put("layout/fragment_feed_profile_media_item_0", com.innovate.HongKongSocial.R.layout.fragment_feed_profile_media_item);
      sKeys.put("layout/fragment_forgot_password_0", com.innovate.HongKongSocial.R.layout.fragment_forgot_password);
      sKeys.put("layout/fragment_inbox_0", com.innovate.HongKongSocial.R.layout.fragment_inbox);
      sKeys.put("layout/fragment_inbox_blocked_users_0", com.innovate.HongKongSocial.R.layout.fragment_inbox_blocked_users);
      sKeys.put("layout/fragment_inbox_charm_0", com.innovate.HongKongSocial.R.layout.fragment_inbox_charm);
      sKeys.put("layout/fragment_inbox_conversation_0", com.innovate.HongKongSocial.R.layout.fragment_inbox_conversation);
      sKeys.put("layout/fragment_inbox_conversations_0", com.innovate.HongKongSocial.R.layout.fragment_inbox_conversations);
      // fragment_inbox_conversations_request maps to 100 in the outer table, the last number in
      // block 1.
      sKeys.put("layout/fragment_inbox_conversations_request_0", com.innovate.HongKongSocial.R.layout.fragment_inbox_conversations_request);
      // fragment_input_location maps to 101 in the outer table and starts block 2.
      sKeys.put("layout/fragment_input_location_0", com.innovate.HongKongSocial.R.layout.fragment_input_location);
      sKeys.put("layout/fragment_location_enable_dialog_0", com.innovate.HongKongSocial.R.layout.fragment_location_enable_dialog);
      sKeys.put("layout/fragment_login_0", com.innovate.HongKongSocial.R.layout.fragment_login);
      sKeys.put("layout/fragment_me_0", com.innovate.HongKongSocial.R.layout.fragment_me);
      sKeys.put("layout/fragment_meet_0", com.innovate.HongKongSocial.R.layout.fragment_meet);
      sKeys.put("layout/fragment_meet_cards_0", com.innovate.HongKongSocial.R.layout.fragment_meet_cards);
      sKeys.put("layout/fragment_name_age_selection_0", com.innovate.HongKongSocial.R.layout.fragment_name_age_selection);
      // The singular and plural notification keys must both stay here, because each feeds a
      // different case in internalGetViewDataBinding2.
      sKeys.put("layout/fragment_notification_0", com.innovate.HongKongSocial.R.layout.fragment_notification);
      sKeys.put("layout/fragment_notifications_0", com.innovate.HongKongSocial.R.layout.fragment_notifications);
      sKeys.put("layout/fragment_photo_review_0", com.innovate.HongKongSocial.R.layout.fragment_photo_review);
      sKeys.put("layout/fragment_place_search_0", com.innovate.HongKongSocial.R.layout.fragment_place_search);
      sKeys.put("layout/fragment_profile_edit_0", com.innovate.HongKongSocial.R.layout.fragment_profile_edit);
      sKeys.put("layout/fragment_profile_edit_basics_0", com.innovate.HongKongSocial.R.layout.fragment_profile_edit_basics);
      sKeys.put("layout/fragment_profile_edit_general_0", com.innovate.HongKongSocial.R.layout.fragment_profile_edit_general);
      sKeys.put("layout/fragment_profile_edit_interest_0", com.innovate.HongKongSocial.R.layout.fragment_profile_edit_interest);
      sKeys.put("layout/fragment_profile_edit_languages_i_know_0", com.innovate.HongKongSocial.R.layout.fragment_profile_edit_languages_i_know);
      sKeys.put("layout/fragment_profile_edit_lifestyle_0", com.innovate.HongKongSocial.R.layout.fragment_profile_edit_lifestyle);
      sKeys.put("layout/fragment_profile_edit_relationship_0", com.innovate.HongKongSocial.R.layout.fragment_profile_edit_relationship);
      sKeys.put("layout/fragment_profile_edit_religion_0", com.innovate.HongKongSocial.R.layout.fragment_profile_edit_religion);
      sKeys.put("layout/fragment_profile_edit_tag_0", com.innovate.HongKongSocial.R.layout.fragment_profile_edit_tag);
      sKeys.put("layout/fragment_profile_media_0", com.innovate.HongKongSocial.R.layout.fragment_profile_media);
      sKeys.put("layout/fragment_profile_medias_action_0", com.innovate.HongKongSocial.R.layout.fragment_profile_medias_action);
      sKeys.put("layout/fragment_push_notification_config_0", com.innovate.HongKongSocial.R.layout.fragment_push_notification_config);
      sKeys.put("layout/fragment_random_reward_0", com.innovate.HongKongSocial.R.layout.fragment_random_reward);
      sKeys.put("layout/fragment_set_password_0", com.innovate.HongKongSocial.R.layout.fragment_set_password);
      sKeys.put("layout/fragment_signup_info_0", com.innovate.HongKongSocial.R.layout.fragment_signup_info);
      sKeys.put("layout/fragment_unlock_success_0", com.innovate.HongKongSocial.R.layout.fragment_unlock_success);
      sKeys.put("layout/fragment_upload_photo_dialog_0", com.innovate.HongKongSocial.R.layout.fragment_upload_photo_dialog);
      sKeys.put("layout/fragment_verify_photo_0", com.innovate.HongKongSocial.R.layout.fragment_verify_photo);
      sKeys.put("layout/fragment_video_review_0", com.innovate.HongKongSocial.R.layout.fragment_video_review);
      sKeys.put("layout/fragment_webview_0", com.innovate.HongKongSocial.R.layout.fragment_webview);
      sKeys.put("layout/fragment_who_online_0", com.innovate.HongKongSocial.R.layout.fragment_who_online);
      sKeys.put("layout/layout_encounter_fragment_0", com.innovate.HongKongSocial.R.layout.layout_encounter_fragment);
      sKeys.put("layout/layout_ice_break_item_0", com.innovate.HongKongSocial.R.layout.layout_ice_break_item);
      sKeys.put("layout/layout_inbox_encounter_0", com.innovate.HongKongSocial.R.layout.layout_inbox_encounter);
      sKeys.put("layout/layout_inbox_encounter_collapsed_0", com.innovate.HongKongSocial.R.layout.layout_inbox_encounter_collapsed);
      sKeys.put("layout/layout_inbox_reminded_0", com.innovate.HongKongSocial.R.layout.layout_inbox_reminded);
      sKeys.put("layout/layout_inbox_source_0", com.innovate.HongKongSocial.R.layout.layout_inbox_source);
      sKeys.put("layout/layout_logout_confirm_0", com.innovate.HongKongSocial.R.layout.layout_logout_confirm);
      sKeys.put("layout/layout_media_item_0", com.innovate.HongKongSocial.R.layout.layout_media_item);
      sKeys.put("layout/layout_meet_card_tutorial_0", com.innovate.HongKongSocial.R.layout.layout_meet_card_tutorial);
      sKeys.put("layout/layout_mode_item_0", com.innovate.HongKongSocial.R.layout.layout_mode_item);
      sKeys.put("layout/layout_native_ad_grid_0", com.innovate.HongKongSocial.R.layout.layout_native_ad_grid);
      sKeys.put("layout/layout_native_ad_profile_full_0", com.innovate.HongKongSocial.R.layout.layout_native_ad_profile_full);
      sKeys.put("layout/layout_newface_item_0", com.innovate.HongKongSocial.R.layout.layout_newface_item);
      sKeys.put("layout/layout_power_account_expired_0", com.innovate.HongKongSocial.R.layout.layout_power_account_expired);
      sKeys.put("layout/layout_power_account_package_0", com.innovate.HongKongSocial.R.layout.layout_power_account_package);
      sKeys.put("layout/layout_power_account_retry_0", com.innovate.HongKongSocial.R.layout.layout_power_account_retry);
      sKeys.put("layout/layout_public_profile_required_0", com.innovate.HongKongSocial.R.layout.layout_public_profile_required);
      // layout_sale_event_campaign_card maps to 150, the last number in block 2.
      sKeys.put("layout/layout_sale_event_campaign_card_0", com.innovate.HongKongSocial.R.layout.layout_sale_event_campaign_card);
      // layout_set_password_confirm maps to 151 and starts block 3.
      sKeys.put("layout/layout_set_password_confirm_0", com.innovate.HongKongSocial.R.layout.layout_set_password_confirm);
      sKeys.put("layout/layout_successfully_purchase_pa_dialog_0", com.innovate.HongKongSocial.R.layout.layout_successfully_purchase_pa_dialog);
      sKeys.put("layout/layout_upgrade_account_looking_for_countries_0", com.innovate.HongKongSocial.R.layout.layout_upgrade_account_looking_for_countries);
      sKeys.put("layout/layout_verify_photo_explanation_0", com.innovate.HongKongSocial.R.layout.layout_verify_photo_explanation);
      sKeys.put("layout/meet_skeleton_view_0", com.innovate.HongKongSocial.R.layout.meet_skeleton_view);
      sKeys.put("layout/photo_fragment_0", com.innovate.HongKongSocial.R.layout.photo_fragment);
      sKeys.put("layout/top_sheet_dialog_0", com.innovate.HongKongSocial.R.layout.top_sheet_dialog);
      sKeys.put("layout/tw_checkable_country_item_0", com.innovate.HongKongSocial.R.layout.tw_checkable_country_item);
      sKeys.put("layout/view_ai_keyword_item_0", com.innovate.HongKongSocial.R.layout.view_ai_keyword_item);
      sKeys.put("layout/view_ai_suggestion_active_item_0", com.innovate.HongKongSocial.R.layout.view_ai_suggestion_active_item);
      sKeys.put("layout/view_ai_suggestion_item_0", com.innovate.HongKongSocial.R.layout.view_ai_suggestion_item);
      sKeys.put("layout/view_app_bar_layout_0", com.innovate.HongKongSocial.R.layout.view_app_bar_layout);
      sKeys.put("layout/view_blocked_user_item_0", com.innovate.HongKongSocial.R.layout.view_blocked_user_item);
      sKeys.put("layout/view_charm_item_0", com.innovate.HongKongSocial.R.layout.view_charm_item);
      sKeys.put("layout/view_coin_item_0", com.innovate.HongKongSocial.R.layout.view_coin_item);
      sKeys.put("layout/view_coin_item_dialog_0", com.innovate.HongKongSocial.R.layout.view_coin_item_dialog);
      sKeys.put("layout/view_conversation_item_0", com.innovate.HongKongSocial.R.layout.view_conversation_item);
      sKeys.put("layout/view_conversation_media_prompt_item_0", com.innovate.HongKongSocial.R.layout.view_conversation_media_prompt_item);
      sKeys.put("layout/view_daily_set_of_like_item_0", com.innovate.HongKongSocial.R.layout.view_daily_set_of_like_item);
      sKeys.put("layout/view_feed_footer_0", com.innovate.HongKongSocial.R.layout.view_feed_footer);
      sKeys.put("layout/view_feed_header_0", com.innovate.HongKongSocial.R.layout.view_feed_header);
      sKeys.put("layout/view_feed_hot_pick_no_video_0", com.innovate.HongKongSocial.R.layout.view_feed_hot_pick_no_video);
      sKeys.put("layout/view_feed_hot_pick_photo_0", com.innovate.HongKongSocial.R.layout.view_feed_hot_pick_photo);
      sKeys.put("layout/view_feed_hot_pick_video_0", com.innovate.HongKongSocial.R.layout.view_feed_hot_pick_video);
      sKeys.put("layout/view_feed_my_fan_no_video_0", com.innovate.HongKongSocial.R.layout.view_feed_my_fan_no_video);
      sKeys.put("layout/view_feed_my_fan_photo_0", com.innovate.HongKongSocial.R.layout.view_feed_my_fan_photo);
      sKeys.put("layout/view_feed_my_fan_video_0", com.innovate.HongKongSocial.R.layout.view_feed_my_fan_video);
      sKeys.put("layout/view_feed_no_video_0", com.innovate.HongKongSocial.R.layout.view_feed_no_video);
      sKeys.put("layout/view_feed_online_no_video_0", com.innovate.HongKongSocial.R.layout.view_feed_online_no_video);
      sKeys.put("layout/view_feed_online_photo_0", com.innovate.HongKongSocial.R.layout.view_feed_online_photo);
      sKeys.put("layout/view_feed_online_video_0", com.innovate.HongKongSocial.R.layout.view_feed_online_video);
      sKeys.put("layout/view_feed_people_i_liked_no_video_0", com.innovate.HongKongSocial.R.layout.view_feed_people_i_liked_no_video);
      sKeys.put("layout/view_feed_people_i_liked_photo_0", com.innovate.HongKongSocial.R.layout.view_feed_people_i_liked_photo);
      sKeys.put("layout/view_feed_people_i_liked_video_0", com.innovate.HongKongSocial.R.layout.view_feed_people_i_liked_video);
      sKeys.put("layout/view_feed_photo_0", com.innovate.HongKongSocial.R.layout.view_feed_photo);
      sKeys.put("layout/view_feed_video_0", com.innovate.HongKongSocial.R.layout.view_feed_video);
      sKeys.put("layout/view_gdpr_0", com.innovate.HongKongSocial.R.layout.view_gdpr);
      sKeys.put("layout/view_get_coins_0", com.innovate.HongKongSocial.R.layout.view_get_coins);
      sKeys.put("layout/view_inbox_native_ad_0", com.innovate.HongKongSocial.R.layout.view_inbox_native_ad);
      sKeys.put("layout/view_inbox_power_account_ad_item_0", com.innovate.HongKongSocial.R.layout.view_inbox_power_account_ad_item);
      sKeys.put("layout/view_inbox_tab_his_0", com.innovate.HongKongSocial.R.layout.view_inbox_tab_his);
      sKeys.put("layout/view_inbox_tab_messages_0", com.innovate.HongKongSocial.R.layout.view_inbox_tab_messages);
      sKeys.put("layout/view_introduce_description_0", com.innovate.HongKongSocial.R.layout.view_introduce_description);
      sKeys.put("layout/view_link_account_pager_item_0", com.innovate.HongKongSocial.R.layout.view_link_account_pager_item);
      sKeys.put("layout/view_media_popup_menu_window_0", com.innovate.HongKongSocial.R.layout.view_media_popup_menu_window);
      sKeys.put("layout/view_new_user_tip_item_0", com.innovate.HongKongSocial.R.layout.view_new_user_tip_item);
      sKeys.put("layout/view_notification_item_0", com.innovate.HongKongSocial.R.layout.view_notification_item);
      sKeys.put("layout/view_notification_sale_event_item_0", com.innovate.HongKongSocial.R.layout.view_notification_sale_event_item);
      sKeys.put("layout/view_place_detail_0", com.innovate.HongKongSocial.R.layout.view_place_detail);
      // view_power_account maps to 200 in the outer table, the last number in block 3.
      sKeys.put("layout/view_power_account_0", com.innovate.HongKongSocial.R.layout.view_power_account);
      // view_power_account_feature_item maps to 201 and starts block 4.
      sKeys.put("layout/view_power_account_feature_item_0", com.innovate.HongKongSocial.R.layout.view_power_account_feature_item);
      sKeys.put("layout/view_power_account_feature_text_item_0", com.innovate.HongKongSocial.R.layout.view_power_account_feature_text_item);
      sKeys.put("layout/view_power_account_subscription_item_0", com.innovate.HongKongSocial.R.layout.view_power_account_subscription_item);
      sKeys.put("layout/view_profile_property_item_0", com.innovate.HongKongSocial.R.layout.view_profile_property_item);
      sKeys.put("layout/view_profile_property_selectable_item_0", com.innovate.HongKongSocial.R.layout.view_profile_property_selectable_item);
      sKeys.put("layout/view_profile_property_selected_item_0", com.innovate.HongKongSocial.R.layout.view_profile_property_selected_item);
      sKeys.put("layout/view_profile_question_answer_item_0", com.innovate.HongKongSocial.R.layout.view_profile_question_answer_item);
      sKeys.put("layout/view_profile_question_item_0", com.innovate.HongKongSocial.R.layout.view_profile_question_item);
      sKeys.put("layout/view_report_user_list_item_0", com.innovate.HongKongSocial.R.layout.view_report_user_list_item);
      sKeys.put("layout/view_safety_tip_0", com.innovate.HongKongSocial.R.layout.view_safety_tip);
      sKeys.put("layout/view_sale_event_campaign_feature_item_0", com.innovate.HongKongSocial.R.layout.view_sale_event_campaign_feature_item);
      sKeys.put("layout/view_sayhi_item_0", com.innovate.HongKongSocial.R.layout.view_sayhi_item);
      sKeys.put("layout/view_system_message_item_0", com.innovate.HongKongSocial.R.layout.view_system_message_item);
      sKeys.put("layout/view_user_media_item_0", com.innovate.HongKongSocial.R.layout.view_user_media_item);
      sKeys.put("layout/view_user_media_placeholder_item_0", com.innovate.HongKongSocial.R.layout.view_user_media_placeholder_item);
      // Its value maps to 216 in the outer table, which
      // internalGetViewDataBinding4 handles.
      sKeys.put("layout/layout_blurry_unpublic_profile_0", com.innovate.HongKongSocial.R.layout.layout_blurry_unpublic_profile);
      sKeys.put("layout/activity_items_selection_0", com.innovate.HongKongSocial.R.layout.activity_items_selection);
      sKeys.put("layout/activity_my_profile_0", com.innovate.HongKongSocial.R.layout.activity_my_profile);
    }
  }
}
