/*
 * Hosts one of several selection screens, chosen by an integer type extra, and turns the user's
 * choice into result extras when they go back. initContentView reads KEY_TYPE and the matching
 * KEY_CURRENT_* extra and places the matching fragment in the content container. onBackPressed
 * calls collectResult, which reads that fragment's boolean selection arrays and maps checked
 * indexes onto lists in the session user's channel settings, or onto the supported language tags.
 * The result carries KEY_TYPE plus one or two KEY_NEW_* extras.
 */
package com.mingle.twine.activities.selection;

import android.content.Intent;
import android.os.Bundle;
import android.transition.Slide;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.models.AvailableItem;
import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.models.User;

import app.binding.AppBarContentBinding;
import app.prefs.SessionManager;
import app.countdown.LocaleUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import fragments.CountriesFragment;
import fragments.DistanceFragment;
import fragments.EthnicityFragment;
import fragments.GenderFragment;
import fragments.LanguagesFragment;
import app.selection.ReligionFragment;

public class ItemsSelectionActivity extends BaseTwineActivity {

    /**
     * Each key is the fixed prefix joined directly to the class name and a suffix, so callers must
     * use these constants rather than literal strings.
     */
    public static final String KEY_TYPE = "com.innovate.HongKongSocial" + ItemsSelectionActivity.class.getName() + "KEY_TYPE";
    public static final String KEY_ALLOW_SELECT_ALL =
            "com.innovate.HongKongSocial" + ItemsSelectionActivity.class.getName() + "KEY_ALLOW_SELECT_ALL";

    // SELECTED CHANNEL SETTING KEYS
    public static final String KEY_CURRENT_RELIGION =
            "com.innovate.HongKongSocial" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_RELIGION";
    public static final String KEY_CURRENT_RELIGION_SERIOUSNESS =
            "com.innovate.HongKongSocial" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_RELIGION_SERIOUSNESS";
    public static final String KEY_CURRENT_LOOKING_FOR_GENDER =
            "com.innovate.HongKongSocial" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_LOOKING_FOR_GENDER";
    public static final String KEY_CURRENT_LOOKING_FOR_DISTANCE =
            "com.innovate.HongKongSocial" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_LOOKING_FOR_DISTANCE";
    public static final String KEY_CURRENT_LOOKING_FOR_COUNTRIES =
            "com.innovate.HongKongSocial" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_LOOKING_FOR_COUNTRIES";
    public static final String KEY_CURRENT_ETHNICITY =
            "com.innovate.HongKongSocial" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_ETHNICITY";
    public static final String KEY_CURRENT_USER_SPEAK_LANGUAGES =
            "com.innovate.HongKongSocial" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_USER_SPEAK_LANGUAGES";


    // SELECTED NEW SELECTED CHANNEL SETTING
    public static final String KEY_NEW_RELIGION =
            "com.innovate.HongKongSocial" + ItemsSelectionActivity.class.getName() + "KEY_NEW_RELIGION";
    public static final String KEY_NEW_RELIGION_SERIOUSNESS =
            "com.innovate.HongKongSocial" + ItemsSelectionActivity.class.getName() + "KEY_NEW_RELIGION_SERIOUSNESS";
    public static final String KEY_NEW_LOOKING_FOR_GENDER =
            "com.innovate.HongKongSocial" + ItemsSelectionActivity.class.getName() + "KEY_NEW_LOOKING_FOR_GENDER";
    public static final String KEY_NEW_LOOKING_FOR_DISTANCE =
            "com.innovate.HongKongSocial" + ItemsSelectionActivity.class.getName() + "KEY_NEW_LOOKING_FOR_DISTANCE";
    public static final String KEY_NEW_LOOKING_FOR_COUNTRIES =
            "com.innovate.HongKongSocial" + ItemsSelectionActivity.class.getName() + "KEY_NEW_LOOKING_FOR_COUNTRIES";
    public static final String KEY_NEW_ETHNICITY =
            "com.innovate.HongKongSocial" + ItemsSelectionActivity.class.getName() + "KEY_NEW_ETHNICITY";
    public static final String KEY_NEW_USER_SPEAK_LANGUAGES =
            "com.innovate.HongKongSocial" + ItemsSelectionActivity.class.getName() + "KEY_NEW_USER_SPEAK_LANGUAGES";

    private AppBarContentBinding binding;
    /**
     * The type code from KEY_TYPE, echoed back in the result. 1 religion, 2 gender, 4 distance, 5
     * countries, 6 ethnicity, 7 languages; any other value, including a missing extra read as 0,
     * shows no fragment.
     */
    private int selectedType;

    /**
     * Sets a result only when a fragment is in the content container and the session user has
     * channel settings. Each selection array is read by index against the matching channel-setting
     * list, so both must have the same order and enough entries.
     */
    private void collectResult() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layoutContent);
        User user = SessionManager.getInstance().getUser();
        if (fragment != null && user != null && user.getChannelSetting() != null) {
            Intent intent = new Intent();
            intent.putExtra(KEY_TYPE, selectedType);
            ChannelSettings channelSettings = user.getChannelSetting();
            if (fragment instanceof ReligionFragment) {
                // Religion and seriousness are read separately, each from its first checked index,
                // so either can set the result alone. If neither is checked, nothing is set.
                boolean[] religionSelection = ((ReligionFragment) fragment).getReligionChecked();
                for (int i = 0; i < religionSelection.length; i++) {
                    if (religionSelection[i]) {
                        intent.putExtra(KEY_NEW_RELIGION, channelSettings.getReligions().get(i).getValue());
                        setResult(RESULT_OK, intent);
                        break;
                    }
                }

                boolean[] seriousnessSelection = ((ReligionFragment) fragment).getSeriousnessChecked();
                for (int i = 0; i < seriousnessSelection.length; i++) {
                    if (seriousnessSelection[i]) {
                        intent.putExtra(KEY_NEW_RELIGION_SERIOUSNESS, channelSettings.getSeriousnesses().get(i).getValue());
                        setResult(RESULT_OK, intent);
                        break;
                    }
                }
            } else if (fragment instanceof GenderFragment) {
                // Unlike the other single-choice types, this puts the gender list entry itself
                // rather than a value taken from it.
                boolean[] genderSelection = ((GenderFragment) fragment).getSelection();
                for (int i = 0; i < genderSelection.length; i++) {
                    if (genderSelection[i] && channelSettings != null) {
                        intent.putExtra(KEY_NEW_LOOKING_FOR_GENDER, channelSettings.getGenders().get(i));
                        setResult(RESULT_OK, intent);
                        break;
                    }
                }
            } else if (fragment instanceof DistanceFragment) {
                // The selection array has one more slot than the distance list, and the last slot
                // is the no-distance option. With three distances and four slots, checking slot 1
                // returns distance 1 and checking slot 3 returns null. The array must not be
                // empty.
                boolean[] distanceSelection = ((DistanceFragment) fragment).getSelection();
                if (!distanceSelection[distanceSelection.length - 1]) {
                    for (int i = 0; i < distanceSelection.length - 1; i++) {
                        if (distanceSelection[i]) {
                            intent.putExtra(KEY_NEW_LOOKING_FOR_DISTANCE, (Serializable) channelSettings.getDistances().get(i));
                            setResult(RESULT_OK, intent);
                            break;
                        }
                    }
                } else {
                    // The last option returns no distance value
                    intent.putExtra(KEY_NEW_LOOKING_FOR_DISTANCE, (String) null);
                    // The extra is still written with a null value, so the caller can tell that no
                    // distance was chosen from the key being absent.
                    setResult(RESULT_OK, intent);
                }
            } else if (fragment instanceof CountriesFragment) {
                // Only the presence of KEY_ALLOW_SELECT_ALL is checked, not its value. With it,
                // every checked index maps to a country.
                boolean[] countriesSelection = ((CountriesFragment) fragment).getSelection();
                ArrayList<String> selectedCountries = new ArrayList<>();
                if (getIntent() == null || getIntent().hasExtra(KEY_ALLOW_SELECT_ALL)) {
                    if (countriesSelection.length > 0) {
                        for (int i = 0; i < countriesSelection.length; i++) {
                            if (countriesSelection[i]) {
                                selectedCountries.add(channelSettings.getCountries().get(i));
                            }
                        }
                    }
                } else {
                    // Without that key, the last slot acts as a gate. With countries [A,B,C],
                    // [true,false,false,true] returns [A], but [true,false,false,false] returns an
                    // empty list. The result is set even when the list is empty.
                    if (countriesSelection[countriesSelection.length - 1]) {
                        for (int i = 0; i < countriesSelection.length - 1; i++) {
                            if (countriesSelection[i]) {
                                selectedCountries.add(channelSettings.getCountries().get(i));
                            }
                        }
                    }
                }
                intent.putExtra(KEY_NEW_LOOKING_FOR_COUNTRIES, selectedCountries);

                setResult(RESULT_OK, intent);
            } else if (fragment instanceof EthnicityFragment) {
                boolean[] ethnicitySelection = ((EthnicityFragment) fragment).getSelection();
                List<AvailableItem> ethnicities = channelSettings.getEthnicities();
                for (int i = 0; i < ethnicitySelection.length; i++) {
                    if (ethnicitySelection[i]) {
                        intent.putExtra(KEY_NEW_ETHNICITY, ethnicities.get(i).getValue());
                        setResult(RESULT_OK, intent);
                        break;
                    }
                }
            } else if (fragment instanceof LanguagesFragment) {
                // Indexes map onto LocaleUtils.getSupportedLanguageTags(), not the channel
                // settings. The tag list, possibly empty, is always returned.
                boolean[] languageSelection = ((LanguagesFragment) fragment).getSelection();
                String[] langs = LocaleUtils.getSupportedLanguageTags();
                ArrayList<String> languageTags = new ArrayList<>();
                for (int i = 0 ; i < languageSelection.length; i++) {
                    if (languageSelection[i]) languageTags.add(langs[i]);
                }
                intent.putExtra(KEY_NEW_USER_SPEAK_LANGUAGES, languageTags);
                setResult(RESULT_OK, intent);
            }
        }
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbarBinding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Slides the window in over 1000 ms when the activity enters.
     */
    private void setupTransition() {
        Slide transition = new Slide();
        transition.setDuration(1000);
        getWindow().setEnterTransition(transition);
    }

    public void showEthnicityFragment(String selectedValue) {
        // Each show method replaces R.id.layoutContent, the container collectResult reads from, so
        // only the latest fragment's selection is returned.
        EthnicityFragment fragment = EthnicityFragment.newInstance(selectedValue);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.layoutContent, fragment)
                .commitAllowingStateLoss();
    }

    public void showLanguagesFragment(ArrayList<String> selectedValues) {
        LanguagesFragment fragment = LanguagesFragment.newInstance(selectedValues);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.layoutContent, fragment)
                .commitAllowingStateLoss();
    }

    public void showCountriesFragment(ArrayList<String> selectedValue) {
        CountriesFragment fragment = CountriesFragment.newInstance(selectedValue);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.layoutContent, fragment)
                .commitAllowingStateLoss();
    }

    public void showDistanceFragment(Integer selectedValue) {
        // A missing current distance reaches here as 0, because Bundle.getInt defaults to 0.
        DistanceFragment fragment = DistanceFragment.newInstance(selectedValue);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.layoutContent, fragment)
                .commitAllowingStateLoss();
    }

    public void showGenderFragment(String selectedValue) {
        GenderFragment fragment = GenderFragment.newInstance(selectedValue);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.layoutContent, fragment)
                .commitAllowingStateLoss();
    }

    public void showReligionFragment(String religion, String seriousness) {
        ReligionFragment fragment = ReligionFragment.newInstance(religion, seriousness);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.layoutContent, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_items_selection);
        setupToolbar();
        setupTransition();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            selectedType = extras.getInt(KEY_TYPE);
            if (selectedType == 1) {
                showReligionFragment(
                        extras.getString(KEY_CURRENT_RELIGION),
                        extras.getString(KEY_CURRENT_RELIGION_SERIOUSNESS));
            } else if (selectedType == 2) {
                showGenderFragment(extras.getString(KEY_CURRENT_LOOKING_FOR_GENDER));
            } else if (selectedType == 4) {
                showDistanceFragment(extras.getInt(KEY_CURRENT_LOOKING_FOR_DISTANCE));
            } else if (selectedType == 5) {
                showCountriesFragment(extras.getStringArrayList(KEY_CURRENT_LOOKING_FOR_COUNTRIES));
            } else if (selectedType == 6) {
                showEthnicityFragment(extras.getString(KEY_CURRENT_ETHNICITY));
            } else if (selectedType == 7) {
                showLanguagesFragment(extras.getStringArrayList(KEY_CURRENT_USER_SPEAK_LANGUAGES));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result must be set before the superclass call finishes the activity, or the caller
        // would not receive it.
        collectResult();
        super.onBackPressed();
    }

    public void setSearchText(String msg) {
        // Writes straight to the title view in the toolbar layout, which is shown even though
        // setupToolbar turns off the action bar's own title.
        binding.toolbarBinding.title.setText(msg);
    }

}
