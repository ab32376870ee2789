/*
 * Edits discovery filters (gender, distance, age range, countries and profile visibility) through
 * a LookingForViewModel. createContentView inflates the views and attaches listeners.
 * onViewCreated then injects the provider, obtains the view model, registers observers tied to the
 * view lifecycle and loads the user. Observed values reach the widgets through the update methods,
 * and user input goes back through setter calls on the view model, so most widgets are both
 * written by an observer and read by a listener. Country choices come back from a separate picker
 * activity as a serialized list.
 */
package app.feed;

import app.dialog.ChoiceDialogFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.selection.CountrySelectionActivity;
import com.mingle.twine.models.User;
import com.mingle.twine.views.customviews.AgeRangeSeekBar;

import androidx.activity.result.contract.ActivityResultContracts;

import app.countdown.EmailValidator;
import app.countdown.GuardedClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import viewmodels.LookingForViewModel;

import app.binding.BaseSearchFilterBinding;

import injection.FeatureComponentFactory;

import modules.FragmentModule;

import home.AdFragment;

import app.prefs.SessionManager;

/**
 * The fragment also listens to its own age range bar and receives its callbacks in onRangeChanged.
 */
public class DiscoveryFilterFragment extends AdFragment implements AgeRangeSeekBar.OnRangeChangedListener {

    /**
     * Set in createContentView; the update methods use it without a null check, so they must run
     * only after the view exists.
     */
    private BaseSearchFilterBinding binding;
    /**
     * Stays null until onViewCreated, which is why the callbacks check it before writing back.
     */
    private LookingForViewModel viewModel;

    /**
     * Filled by the component injection in onViewCreated or directly by ViewModelInjector; it is
     * package-private so that helper can assign it.
     */
    @Inject
    ViewModelProvider viewModelProvider;

    public DiscoveryFilterFragment() {
    }

    /**
     * Registered in a field initializer so that registration happens while the fragment is being
     * constructed, as the activity result API requires; results go to onCountriesPicked.
     */
    private final ActivityResultLauncher<Intent> countryPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onCountriesPicked
    );

    private void onCountriesPicked(ActivityResult result) {
        Intent data = result.getData();

        // A cancelled pick or a result without data leaves the filter unchanged.
        if (result.getResultCode() == Activity.RESULT_OK && data != null) {
            // Raw cast: the list is passed on as it is, without checking its element type.
            List countries = (List) data.getSerializableExtra("countries_result");

            // A null or empty selection is dropped, so the previous countries stay in place rather
            // than being cleared.
            if (viewModel != null && !EmailValidator.isEmpty(countries)) {
                viewModel.setLookingForCountries(countries);
            }
        }
    }

    private void onAgeRangeChanged(LookingForViewModel.AgeRange ageRange) {
        // Compares the bar's current values, cast to int, with the observed range; an update that
        // already matches, such as 18 to 30 against a bar at 18 and 30, leaves the bar untouched.
        if ((int) binding.ageRangeBar.getCurrentMin() != ageRange.getMinAge() ||
                (int) binding.ageRangeBar.getCurrentMax() != ageRange.getMaxAge()) {
            binding.ageRangeBar.setSelectedMinValue(ageRange.getMinAge());
            binding.ageRangeBar.setSelectedMaxValue(ageRange.getMaxAge());
            // Reads the values back from the bar after setting them, so the applied range is
            // whatever the bar accepted.
            binding.ageRangeBar.setSelectedRange((int) binding.ageRangeBar.getCurrentMin(), (int) binding.ageRangeBar.getCurrentMax(), false);
        }
    }

    /**
     * Listener of the distance bar: it updates the label first, then stores the chosen distance;
     * nothing happens before the view model exists.
     */
    private void onDistanceChanged(int distance) {
        if (viewModel != null) {
            updateDistanceText(distance);
            viewModel.setDistance(distance);
        }
    }

    /**
     * Built when the fragment is constructed, but it reads binding only inside a click, by which
     * time the view exists.
     */
    private final GuardedClickListener clickListener = new GuardedClickListener(300L) {
        @Override
        public void onValidClick(@Nullable View v) {
            if (v == binding.countryButton) {
                // A missing view model takes the same path as a hidden profile and shows the
                // dialog.
                if (viewModel != null && !viewModel.isProfileHidden()) {
                    openCountryPicker();
                } else {
                    runWithActivity(this::showProfileHiddenDialog);
                }
            }
        }

        // The activity argument is not used; the dialog is attached to the child fragment manager.
        private void showProfileHiddenDialog(FragmentActivity activity) {
            ChoiceDialogFragment.create().show(getChildFragmentManager(), null);
        }
    };

    /**
     * Acts only on the button becoming checked; the button losing its check in the same radio
     * switch is ignored, so each switch writes once.
     */
    private void onSegmentChecked(LookingForViewModel.Gender item, CompoundButton buttonView, boolean isChecked) {
        if (isChecked && viewModel != null) {
            viewModel.setLookingForGender(item.getGender());
        }
    }

    private void openCountryPicker() {
        // Without stored countries the picker is not opened at all.
        if (viewModel != null && viewModel.hasLookingForCountries()) {
            Intent i = new Intent(getContext(), CountrySelectionActivity.class);
            // Passes the current codes so the picker starts from them, with multiple selection
            // enabled and show_country_code off.
            i.putStringArrayListExtra("countries_code", viewModel.getLookingForCountries());
            i.putExtra("multiple_selection", true);
            i.putExtra("show_country_code", false);
            countryPickerLauncher.launch(i);
        }
    }

    /**
     * Fills the distance bar from the observed list and moves its thumb to the selected entry; a
     * null item or an empty list leaves the bar as it is.
     */
    private void updateDistanceOptions(LookingForViewModel.DisplayableDistance item) {
        if (item != null) {
            final List<LookingForViewModel.Distance> distanceList = item.getDistances();

            if (!EmailValidator.isEmpty(distanceList)) {
                // The bar's data is rebuilt only when the view model forces it or the bar is still
                // empty, so repeated emissions just move the selection.
                if (item.getForceRefresh() || binding.distanceBar.getDataCount() == 0) {
                    // Unwraps each Distance to its integer in the same order, so bar positions
                    // match list indexes.
                    ArrayList<Integer> distanceListWrapper = new ArrayList<>(distanceList.size());

                    for (LookingForViewModel.Distance distance : distanceList) {
                        distanceListWrapper.add(distance.getDistance());
                    }

                    binding.distanceBar.setData(distanceListWrapper);
                    // The listener is attached together with the data, so it is present whenever
                    // the bar has entries.
                    binding.distanceBar.setListener(this::onDistanceChanged);
                }

                // Starts at -1 and is incremented before the check, so it equals the index of the
                // current item; with values 10, 25 and 50 and 25 selected, position becomes 1 and
                // the label is built from 25.
                int position = -1;
                for (LookingForViewModel.Distance distance : distanceList) {
                    position++;

                    // Only the first selected entry counts; with none selected, the thumb and the
                    // label stay where they were.
                    if (distance.isSelected()) {
                        binding.distanceBar.setSelectedPosition(position);
                        updateDistanceText(distanceList.get(position).getDistance());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Builds one radio button per gender option and syncs their text and checked state; an empty
     * list hides the whole segment container.
     */
    private void updateSegments(LookingForViewModel.DisplayableGender item) {
        if (item != null) {
            final List<LookingForViewModel.Gender> lookingList = item.getGenders();

            if (!EmailValidator.isEmpty(lookingList)) {
                final int size = lookingList.size();

                // Buttons are recreated only on a forced refresh or when the group is empty;
                // otherwise the existing children are reused, so the group must already hold at
                // least as many buttons as the list has entries.
                if (item.getForceRefresh() || binding.segmentGroup.getChildCount() == 0) {
                    binding.segmentGroup.removeAllViews();

                    for (int i = 0; i < size; i++) {
                        RadioButton radioButton = (RadioButton) View.inflate(getContext(),
                                R.layout.view_segment_radio, null);
                        // Zero width with weight 1 gives every button an equal share of the row.
                        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0,
                                ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                        radioButton.setLayoutParams(params);
                        radioButton.setSingleLine(true);
                        radioButton.setEllipsize(TextUtils.TruncateAt.END);
                        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_x_small));
                        binding.segmentGroup.addView(radioButton);
                    }
                }

                for (int i = 0; i < size; i++) {
                    LookingForViewModel.Gender gender = lookingList.get(i);
                    RadioButton radioButton = (RadioButton) binding.segmentGroup.getChildAt(i);
                    // Clears the listener before setChecked so that this programmatic check does
                    // not call onSegmentChecked and write the same gender back to the view model.
                    radioButton.setOnCheckedChangeListener(null);
                    radioButton.setText(gender.getDisplayGenderResId());
                    radioButton.setChecked(gender.isSelected());
                    // The lambda captures this pass's gender, so each button reports its own
                    // option.
                    radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> onSegmentChecked(gender, buttonView, isChecked));
                }

                binding.segmentGroup.refreshSegments();
                binding.segmentContainer.setVisibility(View.VISIBLE);
            } else {
                binding.segmentContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the distance label in kilometres, or in miles when the signed-in user's country code
     * is US in any letter case.
     */
    private void updateDistanceText(int actualDistance) {
        SessionManager sessionManager = SessionManager.getInstance();
        User user = sessionManager.getUser();

        boolean imperial = false;
        String stepper = getString(R.string.tw_meet_filter_distance_km);

        // A missing user falls back to kilometres.
        if (user != null && "US".equalsIgnoreCase(user.getCountryCode())) {
            imperial = true;
            stepper = getString(R.string.tw_miles);
        }

        // 9999 stands for the whole country instead of a distance
        if (actualDistance == 9999) {
            binding.distanceText.setText(getString(R.string.tw_my_country));
        } else {
            if (imperial && viewModel != null) {
                // In miles mode the value is converted through getAgeForDistance before display;
                // in kilometres it is shown unchanged.
                actualDistance = viewModel.getAgeForDistance(actualDistance);
            }

            // Number and unit are joined with no separator in the device locale, so the unit
            // string must carry any spacing it needs.
            binding.distanceText.setText(String.format(Locale.getDefault(), "%d%s", actualDistance, stepper));
        }
    }

    private void updateDescription() {
        if (viewModel != null) {
            binding.descriptionText.setText(viewModel.getLookingForText());
        }
    }

    private void updateSegmentSelection(boolean visibility) {
        if (viewModel != null) {
            // RadioGroup.check also fires radioListener, which stores the same choice back into
            // the view model.
            binding.visibilityGroup.check(visibility ? binding.visibleRadio.getId() : binding.hiddenRadio.getId());
        }
    }

    private void setDistanceEnabled(boolean enabled) {
        binding.distanceBar.setEnabledState(!enabled);

        binding.distanceText.setTextColor(enabled ? ContextCompat.getColor(TwineApplication.getInstance(),
                R.color.tw_distance_seekbar_disable) : ContextCompat.getColor(TwineApplication.getInstance(),
                R.color.tw_distance_seekbar_value));
    }

    private void updateAgeRange() {
        if (viewModel != null) {
            // Sets only the bar's outer limits from the view model's defaults; the selected range
            // comes from the ages observer.
            binding.ageRangeBar.setAgeLimits(viewModel.getMinAgeDefault(), viewModel.getMaxAgeDefault());
        }
    }

    private void updateVisibility() {
        if (viewModel != null) {
            // The country row is shown only while hasBlockedUsers is true.
            binding.countryContainer.setVisibility(viewModel.hasBlockedUsers() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before onViewCreated, so the view model is still null when these listeners are
        // attached.
        binding = BaseSearchFilterBinding.inflate(inflater, container, false);
        // Forces left-to-right order on the segment row so the options keep their list order under
        // right-to-left locales.
        ViewCompat.setLayoutDirection(binding.segmentGroup, ViewCompat.LAYOUT_DIRECTION_LTR);
        binding.ageRangeBar.setListener(this);
        binding.countryButton.setOnClickListener(clickListener);
        binding.visibilityGroup.setOnCheckedChangeListener(radioListener);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must finish before viewModelProvider is read on the next statement.
        FeatureComponentFactory.builder()
                .appComponent(TwineApplication.getInstance().getAppComponent())
                .build()
                .plus(new FragmentModule(this))
                .inject(this);

        viewModel = viewModelProvider.get(LookingForViewModel.class);

        // Observers use the view lifecycle so they stop when the view is destroyed and rebind when
        // it is recreated, never writing into a stale binding.
        viewModel.getGenders().observe(getViewLifecycleOwner(), this::updateSegments);
        viewModel.getDistances().observe(getViewLifecycleOwner(), this::updateDistanceOptions);
        viewModel.getAges().observe(getViewLifecycleOwner(), this::onAgeRangeChanged);
        viewModel.getCountryFilterCustom().observe(getViewLifecycleOwner(), this::setDistanceEnabled);
        viewModel.getRefreshSignal().observe(getViewLifecycleOwner(), aVoid -> updateDescription());
        viewModel.getVisibility().observe(getViewLifecycleOwner(), this::updateSegmentSelection);

        // Loads the user, then applies the age limits and country row visibility, which both read
        // from the view model.
        viewModel.loadUser();
        updateAgeRange();
        updateVisibility();
    }

    private final RadioGroup.OnCheckedChangeListener radioListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Maps the checked button to a boolean: true only for the visible radio, false for any
            // other id.
            viewModel.setVisibility(checkedId == binding.visibleRadio.getId());
        }
    };

    @Override
    public void onRangeChanged(@NotNull AgeRangeSeekBar seekBar, int min, int max) {
        if (seekBar == binding.ageRangeBar && viewModel != null) {
            // Locale.US keeps ASCII digits whatever the device locale; min 18 and max 30 show as
            // "18 - 30". Callbacks from any other bar, or from before the view model exists, are
            // ignored.
            binding.ageRangeText.setText(String.format(Locale.US, "%d - %d", min, max));
            viewModel.setAgeRange(min, max);
        }
    }
}
