/*
 * Shows and edits the feed filter settings: looking-for genders, age range, distance, countries
 * and an ignore option. The values live in a FeedFilterViewModel obtained after Dagger injection
 * in onViewCreated. The fragment observes that model's LiveData to fill the widgets. Widget
 * listeners write the user's edits back through the model's setters. Country picking runs through
 * CountrySelectionActivity, and the chosen list comes back through an activity-result callback.
 */
package com.mingle.twine.fragments.feedusers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.innovate.HongKongSocial.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.selection.CountrySelectionActivity
import com.mingle.twine.data.UserDataManager
import com.mingle.twine.databinding.FragmentFeedFilterBinding
import com.mingle.twine.fragments.BaseFragment
import com.mingle.twine.fragments.dialog.UpgradePowerAccountDialog
import com.mingle.twine.injection.component.DaggerConfigPersistentComponent
import com.mingle.twine.injection.module.FragmentModule
import com.mingle.twine.models.Country
import com.mingle.twine.models.User
import com.mingle.twine.utils.SingleDebounceClickListener
import com.mingle.twine.utils.TwineUtils
import com.mingle.twine.viewmodels.FeedFilterViewModel
import com.mingle.twine.views.adapters.ProfilePropertyEditableAdapter
import com.mingle.twine.views.customviews.AgeRangeSeekBar
import com.mingle.twine.views.recyclerview.CustomSpacesItemDecoration
import java.util.Locale
import javax.inject.Inject

/**
 * Acts as the age seek bar's range listener, so slider moves reach onRangeChanged.
 */
class FeedFilterFragment : BaseFragment(), AgeRangeSeekBar.OnRangeSeekBarChangeListener {

    private lateinit var binding: FragmentFeedFilterBinding

    @Inject
    lateinit var viewModelProvider: ViewModelProvider
    private var viewModel: FeedFilterViewModel? = null

    private lateinit var lookingForGenderAdapter: ProfilePropertyEditableAdapter

    /**
     * Builds the views and listeners only; widgets that need the view model are filled later, once
     * onViewCreated has injected it.
     */
    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFeedFilterBinding.inflate(inflater, container, false)
        val itemDecoration = CustomSpacesItemDecoration(4, 0, 8, 4, 0)
        binding.rvLookingForGender.addItemDecoration(itemDecoration)
        // Flexbox rows that wrap let the gender chips flow onto extra lines instead of scrolling.
        val layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        binding.rvLookingForGender.layoutManager = layoutManager
        binding.rvLookingForGender.setHasFixedSize(true)

        binding.ageRangeSeekBar.setListener(this)

        binding.countryContainer.setOnClickListener(debounceClickListener)
        binding.rgIgnore.setOnCheckedChangeListener(checkedChangeListener)
        return binding.root
    }

    /**
     * Injection must run before viewModelProvider is read, or the lateinit property throws.
     * Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed, and they
     * are attached before loadData is called.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        DaggerConfigPersistentComponent.builder()
            .appComponent(TwineApplication.instance.appComponent)
            .build()
            .fragmentComponent(FragmentModule(this))
            .inject(this)
        viewModel = viewModelProvider.get(FeedFilterViewModel::class.java)
        viewModel?.let {
            it.getEditableUser()?.observe(viewLifecycleOwner, this::onUserChanged)
            it.getDisplayableDistance()?.observe(viewLifecycleOwner, this::onDistanceChanged)
            it.getAge()?.observe(viewLifecycleOwner, this::onAgeChanged)
            it.getDifferentFromUserCountry()?.observe(viewLifecycleOwner, this::onDifferentCountryChanged)
            it.getLocationChanged()?.observe(viewLifecycleOwner, this::onLocationChanged)
            it.getIgnore()?.observe(viewLifecycleOwner, this::onIgnoreChanged)
            it.loadData()
        }

        updateAgeRange()
        updateDistanceVisibility()
    }

    /**
     * Registering as a property initializer happens while the fragment is constructed, which the
     * Activity Result API requires.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::onCountriesResult)

    /**
     * Ignores callbacks from any other bar and does nothing until the view model exists. The label
     * is formatted with Locale.US, so digits stay ASCII, for example "18 - 35".
     */
    override fun onRangeChanged(bar: AgeRangeSeekBar, minValue: Int, maxValue: Int) {
        viewModel?.let { viewModel ->
            if (bar == binding.ageRangeSeekBar) {
                binding.tvAgeRange.text = String.format(Locale.US, "%d - %d", minValue, maxValue)
                viewModel.setAgeRange(minValue, maxValue)
            }
        } ?: Unit
    }

    /**
     * Clicks closer than 300 ms are dropped, so a double tap cannot open two selection screens.
     */
    private val debounceClickListener = object : SingleDebounceClickListener(300L) {
        override fun onSingleClick(v: View?) {
            when (v) {
                binding.countryContainer -> {
                    // Only an explicit false opens the picker; true, or a null view model, shows
                    // the upgrade dialog instead.
                    if (viewModel?.requiresUpgrade() == false) {
                        openCountrySelection()
                    } else {
                        withActivityContext { activity ->
                            UpgradePowerAccountDialog.newInstance().show(childFragmentManager, null)
                        }
                    }
                }
            }
        }
    }

    /**
     * Any checked id other than rbIgnore, including rbNotIgnore, sends false to the model.
     */
    private val checkedChangeListener = RadioGroup.OnCheckedChangeListener { group, checkedId ->
        viewModel?.let { it.setIgnore(checkedId == binding.rbIgnore.id) } ?: Unit
    }

    /**
     * The current selection is passed in so the picker opens with those countries marked; nothing
     * opens when the model refuses selection.
     */
    private fun openCountrySelection() {
        viewModel?.let { viewModel ->
            if (viewModel.canSelectCountries()) {
                val intent = Intent(context, CountrySelectionActivity::class.java)
                intent.putStringArrayListExtra("countries_code", viewModel.getSelectedCountryCodes())
                intent.putExtra("multiple_selection", true)
                intent.putExtra("show_country_code", false)
                activityResultLauncher.launch(intent)
            }
        } ?: Unit
    }

    private fun updateDistanceVisibility() {
        viewModel?.let { viewModel ->
            binding.distanceContainer.visibility = if (viewModel.isDistanceVisible()) View.VISIBLE else View.GONE
        } ?: Unit
    }

    /**
     * A user whose country code is "US" in any case gets the miles unit and a converted value.
     * Everyone else gets kilometres; for example, 50 becomes "50" followed by the km string.
     */
    private fun updateDistanceText(distance: Int) {
        val currentUser = UserDataManager.getCurrentUser()
        var unit = getString(R.string.tw_meet_filter_distance_km)
        var isCountryUS = false
        if (currentUser != null && "US".equals(currentUser.getCountryCode(), ignoreCase = true)) {
            unit = getString(R.string.tw_miles)
            isCountryUS = true
        }

        // 9999 is the "my country" option
        if (distance == 9999) {
            binding.tvDistance.text = getString(R.string.tw_my_country)
        } else {
            // A null view model falls back to the raw distance, without conversion.
            val distanceText = viewModel?.let { viewModel ->
                if (isCountryUS) viewModel.convertToMiles(distance) else distance
            } ?: distance
            binding.tvDistance.text = String.format(Locale.getDefault(), "%d%s", distanceText, unit)
        }
    }

    private fun updateLocationText() {
        viewModel?.let { binding.tvLocation.text = it.getLocationText() } ?: Unit
    }

    /**
     * The seek bar's data and listener are rebuilt only when the model signals a reset or the bar
     * is still empty. Later emissions only move the selection, so an unchanged list is not
     * reloaded.
     */
    private fun updateDistanceOptions(displayableDistance: FeedFilterViewModel.DisplayableDistance?) {
        displayableDistance?.let { displayableDistance ->
            val distances = displayableDistance.getDistances()
            if (!TwineUtils.isNullOrEmpty(distances)) {
                if (displayableDistance.isReset() || binding.distanceSeekBar.dataCount == 0) {
                    binding.distanceSeekBar.setData(distances.map { it.getValue() })
                    binding.distanceSeekBar.setListener { distance ->
                        viewModel?.let { viewModel ->
                            updateDistanceText(distance)
                            viewModel.setDistance(distance)
                        }
                    }
                }
                // When no option is flagged selected, the function returns early and leaves the
                // bar's position and text unchanged.
                val selectedIndex = distances.indexOfFirst { it.isSelected() }
                if (selectedIndex == -1) return

                binding.distanceSeekBar.setSelectedPosition(selectedIndex)
                updateDistanceText(distances[selectedIndex].getDistance())
            }
        } ?: Unit
    }

    /**
     * A country filter that differs from the user's own country disables distance seeking and
     * greys out its label.
     */
    private fun updateDistanceEnabled(isDifferentFromUserCountry: Boolean) {
        binding.distanceSeekBar.setSeekEnabled(!isDifferentFromUserCountry)
        binding.tvDistance.setTextColor(if (isDifferentFromUserCountry)
            ContextCompat.getColor(TwineApplication.instance, R.color.tw_distance_seekbar_disable)
        else ContextCompat.getColor(TwineApplication.instance, R.color.tw_distance_seekbar_value)
        )
    }

    private fun updateAgeRange() {
        viewModel?.let { viewModel -> binding.ageRangeSeekBar.setRangeValues(viewModel.getMinAge(), viewModel.getMaxAge()) }
    }

    private fun onUserChanged(user: User) {
        setupLookingForGenderAdapter(user)
    }

    /**
     * Each user emission replaces the adapter. The change lambda reads the lookingForGenderAdapter
     * field, which is already assigned by the time a chip is tapped, and sends the full selected
     * set on every change.
     */
    private fun setupLookingForGenderAdapter(editableUser: User) {
        lookingForGenderAdapter = ProfilePropertyEditableAdapter(editableUser.channelSetting?.getLookingForGenderOptions(), editableUser.lookingForGenders,
            { gender -> viewModel?.setLookingForGenders(lookingForGenderAdapter.getSelectedItems()) }, false)
        binding.rvLookingForGender.adapter = lookingForGenderAdapter
    }

    private fun onDistanceChanged(distance: FeedFilterViewModel.DisplayableDistance?) {
        updateDistanceOptions(distance)
    }

    /**
     * The bar is only moved when its values differ from the model's, so an echo of the user's own
     * drag does not reset it. After moving, the new bounds are passed to notifyRangeChanged.
     */
    private fun onAgeChanged(age: FeedFilterViewModel.Age) {
        if (binding.ageRangeSeekBar.getCurrentMin().toInt() != age.getMin() || binding.ageRangeSeekBar.getCurrentMax().toInt() != age.getMax()) {
            binding.ageRangeSeekBar.setSelectedMinValue(age.getMin())
            binding.ageRangeSeekBar.setSelectedMaxValue(age.getMax())
            binding.ageRangeSeekBar.notifyRangeChanged(binding.ageRangeSeekBar.getCurrentMin().toInt(), binding.ageRangeSeekBar.getCurrentMax().toInt(), false)
        }
    }

    private fun onDifferentCountryChanged(changed: Boolean) {
        updateDistanceEnabled(changed)
    }

    /**
     * The event carries no value; it only signals that the location text should be reread.
     */
    private fun onLocationChanged(ignore: Void?) {
        updateLocationText()
    }

    private fun onIgnoreChanged(ignore: Boolean) {
        updateCheckedOption(ignore)
    }

    private fun updateCheckedOption(ignore: Boolean) {
        viewModel?.let { binding.rgIgnore.check(if (ignore) binding.rbIgnore.id else binding.rbNotIgnore.id) }
    }

    /**
     * Cancelled results, missing data and an empty list all leave the current country selection as
     * it was.
     */
    private fun onCountriesResult(activityResult: ActivityResult) {
        val intent = activityResult.data
        if (activityResult.resultCode == Activity.RESULT_OK && intent != null) {
            val result = intent.getSerializableExtra("countries_result") as List<Country>
            viewModel?.let { viewModel ->
                if (!TwineUtils.isNullOrEmpty(result)) {
                    viewModel.setSelectedCountries(result)
                }
            }
        }
    }

    companion object
}
