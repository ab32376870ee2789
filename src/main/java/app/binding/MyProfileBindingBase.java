/*
 * Abstract data-binding base for fragment_me that stores fifty-one views of the profile page. Both
 * inflate overloads end in ViewDataBinding.inflateInternal. The views form an image header (pager,
 * thumbnail, camera and verified icons), menu rows and two rows with switches. Each menu row is a
 * ConstraintLayout item holding an icon and an arrow image beside TextViews. Version and link
 * texts complete the set. The constructor only assigns fields; nothing here reads or changes a
 * view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.innovate.HongKongSocial.R;
import com.mingle.twine.views.customviews.LockableScrollView;

/** Views of the "me" page: photos, name, verification, coins, plus account and the menu rows. */
public abstract class MyProfileBindingBase extends ViewDataBinding {
  /**
   * Row icons and arrows are separate ImageViews, so restyling a row means updating both its icon
   * and arrow fields.
   */
  @NonNull
  public final ImageView imgAccountSettingsArrow;

  @NonNull
  public final ImageView imgAccountSettingsIcon;

  @NonNull
  public final ImageView imgArrowPA;

  @NonNull
  public final ImageView imgArrowPeopleILiked;

  @NonNull
  public final ImageView imgCamera;

  @NonNull
  public final ImageView imgEarnArrow;

  @NonNull
  public final ImageView imgEarnIcon;

  @NonNull
  public final ImageView imgEditProfileArrow;

  @NonNull
  public final ImageView imgEditProfileIcon;

  @NonNull
  public final ImageView imgPeopleILikedIcon;

  @NonNull
  public final ImageView imgPlusIcon;

  @NonNull
  public final ImageView imgThumbnail;

  @NonNull
  public final ImageView imgVerified;

  @NonNull
  public final ConstraintLayout itemAccountSettings;

  @NonNull
  public final ConstraintLayout itemEarnCoins;

  @NonNull
  public final ConstraintLayout itemEditProfile;

  @NonNull
  public final ConstraintLayout itemLimitMessage;

  @NonNull
  public final ConstraintLayout itemPeopleILiked;

  @NonNull
  public final ConstraintLayout itemPlusAccount;

  @NonNull
  public final ConstraintLayout itemPublicProfile;

  /**
   * itemVerifyPhoto is a CardView while the other item fields are ConstraintLayouts, so code that
   * treats all items alike must use a supertype such as ViewGroup.
   */
  @NonNull
  public final CardView itemVerifyPhoto;

  @NonNull
  public final ConstraintLayout layoutImageProfile;

  /**
   * layoutPATime is a FrameLayout apart from the PA texts, so its visibility is set independently
   * of tvPA, tvPADescription and tvPAExpired.
   */
  @NonNull
  public final FrameLayout layoutPATime;

  @NonNull
  public final LinearLayout layoutProfileMiddleOptions;

  @NonNull
  public final LinearLayout layoutProfileTopOptions;

  /**
   * Dividers typed as plain View; only generic calls such as setVisibility apply.
   */
  @NonNull
  public final View lineEditProfile;

  @NonNull
  public final View linePlusAccount;

  @NonNull
  public final ConstraintLayout llMeRoot;

  /**
   * Typed as the app's LockableScrollView rather than a plain ScrollView, so methods that class
   * adds are reachable from this field.
   */
  @NonNull
  public final LockableScrollView scrollView;

  /**
   * A guideline draws nothing; moving it shifts every view constrained to it.
   */
  @NonNull
  public final Guideline midHeightGuideline;

  /**
   * Calling setChecked from code on either switch also fires an attached OnCheckedChangeListener,
   * so listeners have to tolerate updates that do not come from the user.
   */
  @NonNull
  public final SwitchCompat swLimitMessage;

  @NonNull
  public final SwitchCompat swPublicProfile;

  @NonNull
  public final TextView tvAppUrl;

  @NonNull
  public final TextView tvAskVerifyTitle;

  @NonNull
  public final TextView tvEarnBadge;

  @NonNull
  public final TextView tvLimitMessage;

  @NonNull
  public final TextView tvLimitMessageDesc;

  @NonNull
  public final TextView tvPA;

  @NonNull
  public final TextView tvPADescription;

  @NonNull
  public final TextView tvPAExpired;

  @NonNull
  public final TextView tvPeopleILiked;

  @NonNull
  public final TextView tvProfileAge;

  @NonNull
  public final TextView tvProfileAgeLocation;

  @NonNull
  public final TextView tvProfileName;

  @NonNull
  public final TextView tvPublicProfile;

  @NonNull
  public final TextView tvPublicProfileDescription;

  @NonNull
  public final TextView tvSaleEventCountDown;

  @NonNull
  public final TextView tvTotal;

  /**
   * Plain TextViews; the binding fills in no version or link text, so they stay as the layout
   * defines them until code sets them.
   */
  @NonNull
  public final TextView tvVersionCode;

  @NonNull
  public final TextView tvVersionName;

  /**
   * vpProfile shows no pages until an adapter is set, and this binding sets none.
   */
  @NonNull
  public final ViewPager2 vpProfile;

  /**
   * The fifty-one views are mostly in alphabetical order, but scrollView comes before
   * midHeightGuideline. Many arguments share a type, so a misordered pair compiles and binds the
   * wrong views.
   */
  protected MyProfileBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgAccountSettingsArrow, ImageView imgAccountSettingsIcon, ImageView imgArrowPA, ImageView imgArrowPeopleILiked, ImageView imgCamera, ImageView imgEarnArrow, ImageView imgEarnIcon, ImageView imgEditProfileArrow, ImageView imgEditProfileIcon, ImageView imgPeopleILikedIcon, ImageView imgPlusIcon, ImageView imgThumbnail, ImageView imgVerified, ConstraintLayout itemAccountSettings, ConstraintLayout itemEarnCoins, ConstraintLayout itemEditProfile, ConstraintLayout itemLimitMessage, ConstraintLayout itemPeopleILiked, ConstraintLayout itemPlusAccount, ConstraintLayout itemPublicProfile, CardView itemVerifyPhoto, ConstraintLayout layoutImageProfile, FrameLayout layoutPATime, LinearLayout layoutProfileMiddleOptions, LinearLayout layoutProfileTopOptions, View lineEditProfile, View linePlusAccount, ConstraintLayout llMeRoot, LockableScrollView scrollView, Guideline midHeightGuideline, SwitchCompat swLimitMessage, SwitchCompat swPublicProfile, TextView tvAppUrl, TextView tvAskVerifyTitle, TextView tvEarnBadge, TextView tvLimitMessage, TextView tvLimitMessageDesc, TextView tvPA, TextView tvPADescription, TextView tvPAExpired, TextView tvPeopleILiked, TextView tvProfileAge, TextView tvProfileAgeLocation, TextView tvProfileName, TextView tvPublicProfile, TextView tvPublicProfileDescription, TextView tvSaleEventCountDown, TextView tvTotal, TextView tvVersionCode, TextView tvVersionName, ViewPager2 vpProfile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgAccountSettingsArrow = imgAccountSettingsArrow;
    this.imgAccountSettingsIcon = imgAccountSettingsIcon;
    this.imgArrowPA = imgArrowPA;
    this.imgArrowPeopleILiked = imgArrowPeopleILiked;
    this.imgCamera = imgCamera;
    this.imgEarnArrow = imgEarnArrow;
    this.imgEarnIcon = imgEarnIcon;
    this.imgEditProfileArrow = imgEditProfileArrow;
    this.imgEditProfileIcon = imgEditProfileIcon;
    this.imgPeopleILikedIcon = imgPeopleILikedIcon;
    this.imgPlusIcon = imgPlusIcon;
    this.imgThumbnail = imgThumbnail;
    this.imgVerified = imgVerified;
    this.itemAccountSettings = itemAccountSettings;
    this.itemEarnCoins = itemEarnCoins;
    this.itemEditProfile = itemEditProfile;
    this.itemLimitMessage = itemLimitMessage;
    this.itemPeopleILiked = itemPeopleILiked;
    this.itemPlusAccount = itemPlusAccount;
    this.itemPublicProfile = itemPublicProfile;
    this.itemVerifyPhoto = itemVerifyPhoto;
    this.layoutImageProfile = layoutImageProfile;
    this.layoutPATime = layoutPATime;
    this.layoutProfileMiddleOptions = layoutProfileMiddleOptions;
    this.layoutProfileTopOptions = layoutProfileTopOptions;
    this.lineEditProfile = lineEditProfile;
    this.linePlusAccount = linePlusAccount;
    this.llMeRoot = llMeRoot;
    this.scrollView = scrollView;
    this.midHeightGuideline = midHeightGuideline;
    this.swLimitMessage = swLimitMessage;
    this.swPublicProfile = swPublicProfile;
    this.tvAppUrl = tvAppUrl;
    this.tvAskVerifyTitle = tvAskVerifyTitle;
    this.tvEarnBadge = tvEarnBadge;
    this.tvLimitMessage = tvLimitMessage;
    this.tvLimitMessageDesc = tvLimitMessageDesc;
    this.tvPA = tvPA;
    this.tvPADescription = tvPADescription;
    this.tvPAExpired = tvPAExpired;
    this.tvPeopleILiked = tvPeopleILiked;
    this.tvProfileAge = tvProfileAge;
    this.tvProfileAgeLocation = tvProfileAgeLocation;
    this.tvProfileName = tvProfileName;
    this.tvPublicProfile = tvPublicProfile;
    this.tvPublicProfileDescription = tvPublicProfileDescription;
    this.tvSaleEventCountDown = tvSaleEventCountDown;
    this.tvTotal = tvTotal;
    this.tvVersionCode = tvVersionCode;
    this.tvVersionName = tvVersionName;
    this.vpProfile = vpProfile;
  }

  @NonNull
  public static MyProfileBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MyProfileBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; the layout id decides which
    // generated binding is returned.
    return ViewDataBinding.<MyProfileBindingBase>inflateInternal(inflater, R.layout.fragment_me, root, attachToRoot, component);
  }
}
