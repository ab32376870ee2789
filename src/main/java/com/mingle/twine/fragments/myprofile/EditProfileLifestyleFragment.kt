/*
 * Shows a full-screen bottom sheet where the user edits six lifestyle answers: drinks, smokes,
 * favourite pets, exercise, dietary preference and sleeping habits. When the view is created, the
 * fragment injects its ViewModelProvider, gets EditProfileLifestyleViewModel and observes that
 * view model's LiveData. Each emission of the editable user rebuilds the six option adapters from
 * the user's channel-setting option lists and current values. Every tap in an adapter reads that
 * adapter's current selection and passes it to the view model, which controls whether the save
 * button is enabled. Save goes through the view model, and onSaveResult either dismisses the sheet
 * or hands the failure back to the view model.
 */
package com.mingle.twine.fragments.myprofile

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.innovate.HongKongSocial.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.myprofile.EditProfileActivity
import com.mingle.twine.databinding.FragmentProfileEditLifestyleBinding
import com.mingle.twine.fragments.dialog.BaseEditProfileBottomSheetDialogFragment
import injection.FeatureComponentFactory
import modules.FragmentModule
import com.mingle.twine.models.User
import app.countdown.GuardedClickListener
import com.mingle.twine.utils.TwineDialogHelper
import com.mingle.twine.viewmodels.EditProfileLifestyleViewModel
import com.mingle.twine.views.adapters.ProfilePropertyEditableAdapter
import com.mingle.twine.views.adapters.ProfilePropertyEditableSingleAdapter
import com.mingle.twine.views.recyclerview.CustomSpacesItemDecoration

class EditProfileLifestyleFragment : BaseEditProfileBottomSheetDialogFragment() {

    /**
     * Set by the Dagger injection at the start of onViewCreated. Because it is lateinit, reading
     * it before that point throws.
     */
    lateinit var viewModelProvider: ViewModelProvider
    private lateinit var mBinding: FragmentProfileEditLifestyleBinding
    private var activity: EditProfileActivity? = null
    private var viewModel: EditProfileLifestyleViewModel? = null

    private lateinit var drinksAdapter: ProfilePropertyEditableSingleAdapter
    private lateinit var smokesAdapter: ProfilePropertyEditableSingleAdapter
    private lateinit var favoritePetsAdapter: ProfilePropertyEditableAdapter
    private lateinit var exerciseAdapter: ProfilePropertyEditableSingleAdapter
    private lateinit var dietaryPreferencesAdapter: ProfilePropertyEditableSingleAdapter
    private lateinit var sleepingHabitsAdapter: ProfilePropertyEditableSingleAdapter

    /**
     * Holds the id of the profile item that opened this sheet. It stays 0 when no argument was
     * given, and 0 matches none of the branches in setupAdapters, so no section is scrolled to.
     */
    private var triggerId = 0

    companion object {
        /**
         * The trigger id is stored under "trigger_id" so that createContentView can read it back
         * after the fragment is recreated from its arguments.
         */
        fun newInstance(triggerId: Int): EditProfileLifestyleFragment {
            val bundle = Bundle()
            bundle.putInt("trigger_id", triggerId)

            val updateProfileFragment = EditProfileLifestyleFragment()
            updateProfileFragment.arguments = bundle
            return updateProfileFragment
        }
    }

    /**
     * Every adapter listener ignores the position it receives. It re-reads the whole selection
     * from its adapter, so the view model always gets the adapter's current state and never a
     * delta.
     */
    private val drinksListener: ProfilePropertyEditableSingleAdapter.Listener =
        ProfilePropertyEditableSingleAdapter.Listener { _: Int -> onDrinksChanged() }

    private val smokesListener: ProfilePropertyEditableSingleAdapter.Listener =
        ProfilePropertyEditableSingleAdapter.Listener { _: Int -> onSmokesChanged() }

    private val favoritePetsListener: ProfilePropertyEditableAdapter.Listener =
        ProfilePropertyEditableAdapter.Listener { _: Int -> onFavoritePetsChanged() }

    private val exerciseListener: ProfilePropertyEditableSingleAdapter.Listener =
        ProfilePropertyEditableSingleAdapter.Listener { _: Int -> onExerciseChanged() }

    private val dietaryPreferencesListener: ProfilePropertyEditableSingleAdapter.Listener =
        ProfilePropertyEditableSingleAdapter.Listener { _: Int -> onDietaryPreferencesChanged() }

    private val sleepingHabitsListener: ProfilePropertyEditableSingleAdapter.Listener =
        ProfilePropertyEditableSingleAdapter.Listener { _: Int -> onSleepingHabitsChanged() }

    /**
     * One listener serves both buttons and picks the action by the identity of the clicked view.
     * Save only asks the view model to save; the outcome comes back later through onSaveResult.
     */
    private val onClickListener: GuardedClickListener =
        object : GuardedClickListener(300L) {
            override fun onValidClick(v: View?) {
                when (v) {
                    mBinding.btnClose -> dismiss()
                    mBinding.btnSave -> viewModel?.save()
                }
            }
        }

    /**
     * Runs on every emission of editableUser, so the adapters are replaced each time. Any
     * selection not yet pushed to the view model is lost on a re-emission. Option lists come from
     * channelSetting and are null when channelSetting is null.
     */
    private fun setupAdapters(editableUser: User) {
        drinksAdapter = ProfilePropertyEditableSingleAdapter(
            editableUser.channelSetting?.drinkOptions(),
            editableUser.drink,
            drinksListener
        )

        mBinding.rvDrinks.adapter = drinksAdapter

        smokesAdapter = ProfilePropertyEditableSingleAdapter(
            editableUser.channelSetting?.smokeOptions(),
            editableUser.smoke,
            smokesListener
        )

        mBinding.rvSmokes.adapter = smokesAdapter

        // Favourite pets is the only multi-select section. It uses ProfilePropertyEditableAdapter
        // and reports a list through selectedItems, while the other five sections report one value
        // through selectedItem.
        favoritePetsAdapter = ProfilePropertyEditableAdapter(
            editableUser.channelSetting?.favoritePetOptions(),
            editableUser.favoritePets,
            favoritePetsListener
        )

        mBinding.rvFavouritePets.adapter = favoritePetsAdapter

        exerciseAdapter = ProfilePropertyEditableSingleAdapter(
            editableUser.channelSetting?.exerciseOptions(),
            editableUser.exercise,
            exerciseListener
        )

        mBinding.rvExercise.adapter = exerciseAdapter

        dietaryPreferencesAdapter = ProfilePropertyEditableSingleAdapter(
            editableUser.channelSetting?.dietaryPreferenceOptions(),
            editableUser.dietaryPreference,
            dietaryPreferencesListener
        )

        mBinding.rvDietaryPreferences.adapter = dietaryPreferencesAdapter

        sleepingHabitsAdapter = ProfilePropertyEditableSingleAdapter(
            editableUser.channelSetting?.sleepingHabitOptions(),
            editableUser.sleepingHabit,
            sleepingHabitsListener
        )

        mBinding.rvSleepingHabits.adapter = sleepingHabitsAdapter

        // Runs after the adapters are set, so the chosen section has its content. For example,
        // opening with R.id.item_exercise targets ivExercise.
        when (triggerId) {
            R.id.item_drinks -> scrollToView(mBinding.ivDrinks)
            R.id.item_smokes -> scrollToView(mBinding.ivSmokes)
            R.id.item_favourite_pets -> scrollToView(mBinding.ivFavouritePets)
            R.id.item_exercise -> scrollToView(mBinding.ivExercise)
            R.id.item_dietary_preferences -> scrollToView(mBinding.ivDietaryPreferences)
            R.id.item_sleeping_habits -> scrollToView(mBinding.ivSleepingHabits)
        }
    }

    /**
     * Passes 0 and the target's top offset to the scroll view's P call. The top offset is read
     * when this runs, not when the scroll was requested.
     */
    private fun scrollToViewTop(targetView: View) {
        mBinding.scrollView.smoothScrollTo(0, targetView.top)
    }

    private fun scrollToView(targetView: View) {
        // The 500 ms delay runs the call later on the view's message queue, after the current
        // setup returns. This means targetView.top is read after the views have had a chance to
        // lay out.
        targetView.postDelayed({
            scrollToViewTop(targetView)
        }, 500L)
    }

    private fun setClickListeners() {
        mBinding.btnClose.setOnClickListener(onClickListener)
        mBinding.btnSave.setOnClickListener(onClickListener)
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false, so the root is returned to the caller instead of being added to
        // container here.
        mBinding = FragmentProfileEditLifestyleBinding.inflate(inflater, container, false)

        // Read here so that triggerId is set before setupAdapters uses it once the user arrives.
        arguments?.let {
            triggerId = it.getInt("trigger_id")
        }

        // A single decoration instance is shared by all six lists. Each list wraps its option
        // chips into rows through FlexboxLayoutManager with ROW and WRAP.
        val margin = CustomSpacesItemDecoration(4, 0, 8, 4)

        mBinding.rvDrinks.addItemDecoration(margin)
        mBinding.rvDrinks.layoutManager = FlexboxLayoutManager(context,
            FlexDirection.ROW,
            FlexWrap.WRAP)
        mBinding.rvDrinks.setHasFixedSize(true)

        mBinding.rvSmokes.addItemDecoration(margin)
        mBinding.rvSmokes.layoutManager = FlexboxLayoutManager(context,
            FlexDirection.ROW,
            FlexWrap.WRAP)
        mBinding.rvSmokes.setHasFixedSize(true)

        mBinding.rvFavouritePets.addItemDecoration(margin)
        mBinding.rvFavouritePets.layoutManager = FlexboxLayoutManager(context,
            FlexDirection.ROW,
            FlexWrap.WRAP)
        mBinding.rvFavouritePets.setHasFixedSize(true)

        mBinding.rvExercise.addItemDecoration(margin)
        mBinding.rvExercise.layoutManager = FlexboxLayoutManager(context,
            FlexDirection.ROW,
            FlexWrap.WRAP)
        mBinding.rvExercise.setHasFixedSize(true)

        mBinding.rvDietaryPreferences.addItemDecoration(margin)
        mBinding.rvDietaryPreferences.layoutManager = FlexboxLayoutManager(context,
            FlexDirection.ROW,
            FlexWrap.WRAP)
        mBinding.rvDietaryPreferences.setHasFixedSize(true)

        mBinding.rvSleepingHabits.addItemDecoration(margin)
        mBinding.rvSleepingHabits.layoutManager = FlexboxLayoutManager(context,
            FlexDirection.ROW,
            FlexWrap.WRAP)
        mBinding.rvSleepingHabits.setHasFixedSize(true)

        // The header takes 28% of the screen height
        val metrics = resources.displayMetrics
        // For example, on a 2000 px tall screen, 2000 × 0.28 = 560, so the header is 560 px high.
        // The params are set again so the view applies the new height.
        val layoutParams: ViewGroup.LayoutParams = mBinding.header.layoutParams
        layoutParams.height = (metrics.heightPixels * 0.28).toInt()
        mBinding.header.layoutParams = layoutParams

        return mBinding.root
    }

    /**
     * A successful save dismisses the sheet. A failure goes back to the view model with its
     * message, and errorMessage is observed in onViewCreated to show the dialog.
     */
    override fun onSaveResult(isSuccessful: Boolean, errorMessage: String?) {
        if (isSuccessful) {
            dismiss()
        } else {
            viewModel?.handleSaveResult(isSuccessful, errorMessage)
        }
    }

    override fun onSaveFinished(isSuccessful: Boolean, errorMessage: String?) {

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be an EditProfileActivity; any other context makes this cast throw.
        activity = context as EditProfileActivity
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses a BottomSheetDialog with this fragment's own style in place of the default dialog.
        return BottomSheetDialog(requireContext(), R.style.DialogProfileEditStyle)
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart because the dialog and its window exist by then. The window is stretched
        // to fill the screen in both directions.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection must run before viewModelProvider is read two steps below.
        FeatureComponentFactory.builder()
            .appComponent(TwineApplication.getInstance().appComponent)
            .build()
            .plus(FragmentModule(this))
            .inject(this)

        viewModel =
            viewModelProvider[EditProfileLifestyleViewModel::class.java]

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed. A
        // null user makes the !! throw.
        viewModel?.editableUser()?.observe(viewLifecycleOwner, Observer { user: User? ->
            onUserLoaded(user!!)
        })

        // The view model decides when saving is allowed, and this fragment only reflects that
        // state on the button.
        viewModel?.saveEnabled()?.observe(viewLifecycleOwner, Observer { state: Boolean ->
            updateSaveButton(state)
        })

        // Each updated user is forwarded to saveUser, which is inherited from the base
        // class.
        viewModel?.updatedUser()?.observe(viewLifecycleOwner, Observer { user: User ->
            onUserUpdated(user)
        })

        viewModel?.errorMessage()?.observe(viewLifecycleOwner, Observer { errorMessage: String? ->
            showError(errorMessage)
        })

        setClickListeners()
    }

    /**
     * Enabled uses the primary colour and disabled uses grey, so the look of the button always
     * matches isEnabled.
     */
    private fun updateSaveButton(state: Boolean) {
        if (state) {
            mBinding.btnSave.setTextColor(ContextCompat.getColor(requireContext(),
                R.color.tw_primaryColor))
            mBinding.btnSave.isEnabled = true
        } else {
            mBinding.btnSave.setTextColor(ContextCompat.getColor(requireContext(), R.color.tw_gray_a4))
            mBinding.btnSave.isEnabled = false
        }
    }

    private fun showError(errorMessage: String?) {
        if (errorMessage != null) {
            // A null message means there is nothing to show, so no dialog appears.
            TwineDialogHelper.showCommonErrorDialog(context, errorMessage, null)
        }
    }

    private fun onUserUpdated(_user: User) {
        saveUser(_user)
    }

    private fun onUserLoaded(editableUser: User) {
        setupAdapters(editableUser)
    }

    /**
     * drinksAdapter is lateinit, but this listener only fires from that adapter, so the adapter is
     * already set when this runs.
     */
    private fun onDrinksChanged() {
        viewModel?.updateDrink(drinksAdapter.getSelectedItem())
    }

    private fun onSmokesChanged() {
        viewModel?.updateSmoke(smokesAdapter.getSelectedItem())
    }

    /**
     * Sends the full current list of chosen pets, which may be empty when every option is cleared.
     */
    private fun onFavoritePetsChanged() {
        viewModel?.updateFavoritePets(favoritePetsAdapter.getSelectedItems())
    }

    private fun onExerciseChanged() {
        viewModel?.updateExercise(exerciseAdapter.getSelectedItem())
    }

    private fun onDietaryPreferencesChanged() {
        viewModel?.updateDietaryPreference(dietaryPreferencesAdapter.getSelectedItem())
    }

    private fun onSleepingHabitsChanged() {
        viewModel?.updateSleepingHabit(sleepingHabitsAdapter.getSelectedItem())
    }
}
