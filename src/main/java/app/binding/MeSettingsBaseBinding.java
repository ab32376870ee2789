/*
 * Abstract data-binding base for fragment_account_settings that stores thirty views of the
 * settings screen, from the scroll container down to each row, its icon and its dividers. Two
 * inflate overloads build the concrete binding through ViewDataBinding.inflateInternal, the
 * shorter one supplying DataBindingUtil's default component. The constructor only assigns fields;
 * nothing here reads or changes a view. Rows are declared as ConstraintLayout, LinearLayout or
 * FrameLayout, so code that handles all rows together has to use a shared supertype such as
 * ViewGroup.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the settings list. */
public abstract class MeSettingsBaseBinding extends ViewDataBinding {
  /**
   * Row icons with the img prefix; three more row icons further down use the iv prefix, so both
   * groups need checking when row icons change.
   */
  @NonNull
  public final ImageView imgChangeLanguage;

  @NonNull
  public final ImageView imgPrivacyPolicy;

  @NonNull
  public final ImageView imgPushNotification;

  @NonNull
  public final ImageView imgVerify;

  /**
   * The declared type of each row follows its root tag in the layout; changing that tag changes
   * the field type here and every use of it.
   */
  @NonNull
  public final ConstraintLayout languageButton;

  @NonNull
  public final ConstraintLayout codeOfConductButton;

  @NonNull
  public final LinearLayout contactUsButton;

  @NonNull
  public final LinearLayout deleteAccountButton;

  /**
   * itemEnterKeyToSend is a row like the others but named with the item prefix, so a search for
   * the Button suffix misses it.
   */
  @NonNull
  public final ConstraintLayout itemEnterKeyToSend;

  @NonNull
  public final LinearLayout faqButton;

  /**
   * addPasswordButton and passwordButton are separate FrameLayouts, so showing one of them does
   * not hide the other.
   */
  @NonNull
  public final FrameLayout addPasswordButton;

  @NonNull
  public final FrameLayout logoutGoogleButton;

  @NonNull
  public final ConstraintLayout privacyPolicyButton;

  @NonNull
  public final ConstraintLayout pushNotificationButton;

  @NonNull
  public final LinearLayout appActionButton;

  @NonNull
  public final FrameLayout passwordButton;

  @NonNull
  public final ConstraintLayout subscriptionButton;

  @NonNull
  public final ConstraintLayout termsButton;

  @NonNull
  public final ConstraintLayout verifyAccountButton;

  @NonNull
  public final ImageView ivCodeOfConduct;

  @NonNull
  public final ImageView ivSubscriptionManagement;

  @NonNull
  public final ImageView ivTerms;

  /**
   * Dividers are typed as plain View, so only generic calls such as setVisibility apply to them.
   */
  @NonNull
  public final View lineChangeLanguage;

  @NonNull
  public final View lineContactUs;

  @NonNull
  public final View lineRateUs;

  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * rootScrollView is a NestedScrollView, so it can take part in nested scrolling with a parent
   * that supports it.
   */
  @NonNull
  public final NestedScrollView rootScrollView;

  /**
   * Calling setChecked from code also fires any OnCheckedChangeListener already attached, so a
   * listener has to tolerate updates that do not come from the user.
   */
  @NonNull
  public final SwitchCompat notificationSwitch;

  @NonNull
  public final TextView passwordLabel;

  @NonNull
  public final TextView tvChangeLanguage;

  /**
   * The thirty views come in a fixed order that is not alphabetical (languageButton precedes
   * codeOfConductButton). Many share a type, so a misordered pair would compile and bind the wrong
   * views.
   */
  protected MeSettingsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgChangeLanguage, ImageView imgPrivacyPolicy, ImageView imgPushNotification, ImageView imgVerify, ConstraintLayout languageButton, ConstraintLayout codeOfConductButton, LinearLayout contactUsButton, LinearLayout deleteAccountButton, ConstraintLayout itemEnterKeyToSend, LinearLayout faqButton, FrameLayout addPasswordButton, FrameLayout logoutGoogleButton, ConstraintLayout privacyPolicyButton, ConstraintLayout pushNotificationButton, LinearLayout appActionButton, FrameLayout passwordButton, ConstraintLayout subscriptionButton, ConstraintLayout termsButton, ConstraintLayout verifyAccountButton, ImageView ivCodeOfConduct, ImageView ivSubscriptionManagement, ImageView ivTerms, View lineChangeLanguage, View lineContactUs, View lineRateUs, ConstraintLayout contentContainer, NestedScrollView rootScrollView, SwitchCompat notificationSwitch, TextView passwordLabel, TextView tvChangeLanguage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgChangeLanguage = imgChangeLanguage;
    this.imgPrivacyPolicy = imgPrivacyPolicy;
    this.imgPushNotification = imgPushNotification;
    this.imgVerify = imgVerify;
    this.languageButton = languageButton;
    this.codeOfConductButton = codeOfConductButton;
    this.contactUsButton = contactUsButton;
    this.deleteAccountButton = deleteAccountButton;
    this.itemEnterKeyToSend = itemEnterKeyToSend;
    this.faqButton = faqButton;
    this.addPasswordButton = addPasswordButton;
    this.logoutGoogleButton = logoutGoogleButton;
    this.privacyPolicyButton = privacyPolicyButton;
    this.pushNotificationButton = pushNotificationButton;
    this.appActionButton = appActionButton;
    this.passwordButton = passwordButton;
    this.subscriptionButton = subscriptionButton;
    this.termsButton = termsButton;
    this.verifyAccountButton = verifyAccountButton;
    this.ivCodeOfConduct = ivCodeOfConduct;
    this.ivSubscriptionManagement = ivSubscriptionManagement;
    this.ivTerms = ivTerms;
    this.lineChangeLanguage = lineChangeLanguage;
    this.lineContactUs = lineContactUs;
    this.lineRateUs = lineRateUs;
    this.contentContainer = contentContainer;
    this.rootScrollView = rootScrollView;
    this.notificationSwitch = notificationSwitch;
    this.passwordLabel = passwordLabel;
    this.tvChangeLanguage = tvChangeLanguage;
  }

  @NonNull
  public static MeSettingsBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MeSettingsBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root. Either way the returned binding
    // describes the fragment_account_settings views.
    return ViewDataBinding.<MeSettingsBaseBinding>inflateInternal(inflater, R.layout.fragment_account_settings, root, attachToRoot, component);
  }
}
