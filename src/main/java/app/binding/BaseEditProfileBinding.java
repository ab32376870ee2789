/*
 * Binds the fragment_edit_profile layout with plain view binding. inflate creates the view tree
 * detached, optionally adds it to the parent, and hands it to bind. bind looks up each required id
 * under the root in a fixed order and fails fast with a NullPointerException naming the first
 * missing id. It then passes the found views to the private constructor, which casts them by
 * position into typed final fields. getRoot returns the scroll view the whole layout was bound
 * from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.flexbox.FlexboxLayout;
import com.innovate.HongKongSocial.R;

/** View binding of fragment_edit_profile, the basic-info editor. */
public final class BaseEditProfileBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which meets the ViewBinding contract.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final EditText etAboutYou;

  @NonNull
  public final EditText etAge;

  @NonNull
  public final EditText etEducation;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etOccupation;

  @NonNull
  public final FlexboxLayout flexTags;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final LinearLayout layoutAboutYou;

  @NonNull
  public final LinearLayout layoutAge;

  @NonNull
  public final LinearLayout layoutEducation;

  @NonNull
  public final LinearLayout layoutEmail;

  @NonNull
  public final LinearLayout layoutEthnicity;

  @NonNull
  public final LinearLayout layoutLanguages;

  @NonNull
  public final LinearLayout layoutLocation;

  @NonNull
  public final LinearLayout layoutName;

  @NonNull
  public final LinearLayout layoutOccupation;

  @NonNull
  public final LinearLayout layoutReligion;

  @NonNull
  public final SwitchCompat switchSetting;

  @NonNull
  public final LinearLayout tagsSection;

  @NonNull
  public final TextView tvAgeError;

  @NonNull
  public final TextView tvEmailError;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLocationInfo;

  @NonNull
  public final TextView tvNameError;

  @NonNull
  public final TextView tvOccupationInfo;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvTagHint;

  /**
   * Each index must match the position of the same id in bind's ids array. Index 0 is
   * contentContainer and index 28 is tvTagHint, 29 entries in all. Reordering one list without the
   * other casts the wrong view, which either throws ClassCastException or binds the wrong widget.
   */
  private BaseEditProfileBinding(@NonNull ScrollView rootView, @NonNull View[] v) {
    this.rootView = rootView;
    this.contentContainer = (LinearLayout) v[0];
    this.etAboutYou = (EditText) v[1];
    this.etAge = (EditText) v[2];
    this.etEducation = (EditText) v[3];
    this.etEmail = (EditText) v[4];
    this.etName = (EditText) v[5];
    this.etOccupation = (EditText) v[6];
    this.flexTags = (FlexboxLayout) v[7];
    this.ivLocation = (ImageView) v[8];
    this.layoutAboutYou = (LinearLayout) v[9];
    this.layoutAge = (LinearLayout) v[10];
    this.layoutEducation = (LinearLayout) v[11];
    this.layoutEmail = (LinearLayout) v[12];
    this.layoutEthnicity = (LinearLayout) v[13];
    this.layoutLanguages = (LinearLayout) v[14];
    this.layoutLocation = (LinearLayout) v[15];
    this.layoutName = (LinearLayout) v[16];
    this.layoutOccupation = (LinearLayout) v[17];
    this.layoutReligion = (LinearLayout) v[18];
    this.switchSetting = (SwitchCompat) v[19];
    this.tagsSection = (LinearLayout) v[20];
    this.tvAgeError = (TextView) v[21];
    this.tvEmailError = (TextView) v[22];
    this.tvLocation = (TextView) v[23];
    this.tvLocationInfo = (TextView) v[24];
    this.tvNameError = (TextView) v[25];
    this.tvOccupationInfo = (TextView) v[26];
    this.tvSummary = (TextView) v[27];
    this.tvTagHint = (TextView) v[28];
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseEditProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach forced to false, so the parent only supplies layout parameters; the
    // view is added explicitly below.
    View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
    // With attachToParent true, parent is dereferenced, so callers must pass a non-null parent in
    // that case.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the same root whether or not it was attached, so both paths perform identical
    // lookups.
    return bind(root);
  }

  @NonNull
  public static BaseEditProfileBinding bind(@NonNull View rootView) {
    // The order of these ids fixes the array positions the constructor reads, and every id listed
    // is required.
    int[] ids = {R.id.contentContainer, R.id.etAboutYou, R.id.etAge, R.id.etEducation, R.id.etEmail, R.id.etName, R.id.etOccupation, R.id.flexTags, R.id.ivLocation, R.id.layoutAboutYou, R.id.layoutAge, R.id.layoutEducation, R.id.layoutEmail, R.id.layoutEthnicity, R.id.layoutLanguages, R.id.layoutLocation, R.id.layoutName, R.id.layoutOccupation, R.id.layoutReligion, R.id.switchSetting, R.id.tagsSection, R.id.tvAgeError, R.id.tvEmailError, R.id.tvLocation, R.id.tvLocationInfo, R.id.tvNameError, R.id.tvOccupationInfo, R.id.tvSummary, R.id.tvTagHint};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Searches the views under rootView for the id; a null result means the layout lacks that
      // view.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // Stops at the first missing id and reports its full resource name, for example one ending
        // in id/etAge when the age field is absent.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
      }
    }
    // Casts the root to ScrollView, so bind requires the layout's top view to be a ScrollView.
    return new BaseEditProfileBinding((ScrollView) rootView, views);
  }
}
