/*
 * Runs a full-screen bottom sheet where the user edits their name, age, age visibility and email,
 * and refreshes their location. Text watchers and click listeners turn each edit into a call on
 * EditProfileGeneralViewModel, and LiveData observers send the view model's results back into the
 * fields, error labels, save button and location icon. Name edits are filtered to letters, spaces,
 * hyphens and apostrophes, then checked for length on a debounced main-thread runnable. The fields
 * are filled only once the user LiveData delivers, and the trigger id from the arguments picks
 * which field gets focus. Location refreshes go through the hosting EditProfileActivity, and their
 * progress comes back through a FetchingLocationEvent stream.
 */
package com.mingle.twine.fragments.myprofile

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.innovate.HongKongSocial.R
import com.mingle.global.extensions.withActivity
import com.mingle.global.utils.ToastUtil
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.myprofile.EditProfileActivity
import app.prefs.AppPrefs
import com.mingle.twine.databinding.FragmentProfileEditGeneralBinding
import com.mingle.twine.fragments.dialog.BaseEditProfileBottomSheetDialogFragment
import injection.FeatureComponentFactory
import modules.FragmentModule
import com.mingle.twine.models.TwineConstants
import com.mingle.twine.models.User
import com.mingle.twine.models.UserSetting
import com.mingle.twine.models.eventbus.FetchingLocationEvent
import app.countdown.GuardedClickListener
import com.mingle.twine.utils.TwineDialogHelper
import com.mingle.twine.viewmodels.EditProfileGeneralViewModel

import java.util.Calendar

import javax.inject.Inject

class EditProfileGeneralFragment : BaseEditProfileBottomSheetDialogFragment() {

    @Inject
    lateinit var viewModelProvider: ViewModelProvider

    private lateinit var mBinding: FragmentProfileEditGeneralBinding
    private var editProfileActivity: EditProfileActivity? = null
    private var viewModel: EditProfileGeneralViewModel? = null
    /**
     * Bound to the main looper, so the delayed name check runs on the UI thread, where it may
     * touch the views.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val nameCheckRunnable = Runnable { validateUsername() }
    /**
     * Set from the "trigger_id" argument in onCreateContentView before any observer fires; 0 when
     * absent, which matches no branch in populateFields.
     */
    private var triggerId: Int = 0

    /**
     * Cleans up the name as the user types, passes it to the view model, and schedules a length
     * check 200 ms after the last non-empty edit.
     */
    private val userNameTextWatcher = object : TextWatcher {
        // The selection end captured in beforeTextChanged, so the cursor can be put back after the
        // text is rewritten.
        private var cursorPosition: Int = 0

        override fun afterTextChanged(s: Editable?) {
            // Cancels any pending check first, so a fast typist gets one validation after they
            // pause rather than one per key.
            handler.removeCallbacks(nameCheckRunnable)
            val etName = mBinding.etName.text.toString()
            if (!TextUtils.isEmpty(etName)) {
                // To prevent infinite loop
                mBinding.etName.removeTextChangedListener(this)
                if (!etName.matches("^[\\p{L}\\ \\-\\']+$".toRegex())) { // where \p{L} means any kind of letter from any language.

                    // Strips every disallowed character, so "Jo3hn!" becomes "John"; setText would
                    // call this watcher again, which is why it is detached around this step.
                    mBinding.etName.setText(etName.replace("[^\\p{L}\\ \\-\\']".toRegex(), ""))

                    // With "Ann3" and a cursor of 3 before the edit, the stripped text "Ann" has
                    // length 3, so this test fails and the cursor goes to the end instead.
                    if (cursorPosition < mBinding.etName.text.toString().length) {
                        mBinding.etName.setSelection(cursorPosition)
                    } else if (mBinding.etName.text.toString().isNotEmpty()) {
                        mBinding.etName.setSelection(mBinding.etName.text.toString().length)
                    }
                }
                mBinding.etName.addTextChangedListener(this)
                viewModel?.setName(mBinding.etName.text.toString().trim())
                handler.postDelayed(nameCheckRunnable, 200L)
            } else {
                // Empty text schedules no check, and the pending one was cancelled above, so no
                // stale error appears for a cleared field.
                viewModel?.setName("")
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            cursorPosition = mBinding.etName.selectionEnd
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Any edit blanks the error text; validateUsername only writes its message into an
            // empty label, so this lets the message be set again on the next check.
            mBinding.tvNameError.text = ""
            // A two-character insert is the only case checked, so a ". " pasted as part of longer
            // text is left as it is.
            if (count == 2 && s != null) {
                try {
                    // Replace a freshly inserted ". " with two spaces
                    if (s.subSequence(start, start + 2).toString() == ". ") {
                        mBinding.etName.setText(s.subSequence(0, start).toString() + "  " + s.subSequence(start + 2, s.length))
                        // setText moves the cursor, so it is put back at the position saved in
                        // beforeTextChanged, or near the end when that position is past the new
                        // length.
                        if (cursorPosition <= mBinding.etName.text.toString().length) {
                            mBinding.etName.setSelection(cursorPosition)
                        } else if (mBinding.etName.text.toString().isNotEmpty()) {
                            mBinding.etName.setSelection(mBinding.etName.text.toString().length - 1)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    private val userAgeTextWatcher = object : TextWatcher {

        // Sends the raw text; range checking is left to the view model, which reports back through
        // ageValidLiveData.
        override fun afterTextChanged(s: Editable?) {
            viewModel?.setAge(mBinding.etAge.text.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }

    private val emailTextWatcher = object : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            viewModel?.setEmail(mBinding.etEmail.text.toString().lowercase().trim())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * Presses within 300 ms of one another are collapsed, so a double tap on save triggers only
     * one save; the view is matched by identity to choose the action.
     */
    private val onClickListener = object : GuardedClickListener(300L) {
        override fun onValidClick(v: View?) {
            if (v == mBinding.btnCancel) {
                dismiss()
            } else if (v == mBinding.btnSave) {
                viewModel?.save()
            } else if (v == mBinding.tvLocation || v == mBinding.ivRefreshLocation) {
                viewModel?.refreshLocation()
            }
        }
    }

    private val onCheckedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        if (buttonView == mBinding.cbShowAge) {
            viewModel?.setShowAge(isChecked)
        }
    }

    /**
     * Copies the user's values into the widgets; setText here also fires the text watchers, so the
     * same values are passed back into the view model.
     */
    private fun populateFields(editableUser: User) {

        mBinding.etName.setText(editableUser.name ?: "")

        // Age is derived from the birth year: a birth year 30 years before the current calendar
        // year shows "30", and a year of 0 or below shows an empty field.
        mBinding.etAge.setText(if (editableUser.yearOfBirth > 0) (Calendar.getInstance().get(Calendar.YEAR) - editableUser.yearOfBirth).toString() else "")
        mBinding.cbShowAge.isChecked = editableUser.userSetting?.isPublicProfileShowAge == true

        mBinding.tvLocation.text = AppPrefs.getInstance().getLocationName(context?.applicationContext)
        val lastUpdate = AppPrefs.getInstance().getUpdatedLocationTime(context)
        // The refresh icon only appears once more than locationRefreshInterval milliseconds have
        // passed since the stored location time, which animateLocationRefresh resets.
        if (System.currentTimeMillis() - lastUpdate > TwineConstants.REFRESH_LOCATION_TIME) {
            mBinding.ivRefreshLocation.visibility = View.VISIBLE
        }

        mBinding.etEmail.setText(editableUser.email ?: "")

        // Focuses the field that matches the item the editor was opened from; any other id leaves
        // focus unchanged.
        when (triggerId) {
            R.id.item_name -> mBinding.etName.requestFocus()
            R.id.item_age -> mBinding.etAge.requestFocus()
            R.id.item_email -> mBinding.etEmail.requestFocus()
        }
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentProfileEditGeneralBinding.inflate(inflater, container, false)
        val arguments = arguments
        if (arguments != null) {
            // Must run before the user LiveData delivers, because populateFields reads triggerId
            // to choose the field to focus.
            triggerId = arguments.getInt("trigger_id")
        }
        return mBinding.root
    }

    /**
     * A successful save closes the sheet; a failed one is passed to the view model, whose
     * errorLiveData may then show a dialog.
     */
    override fun onSaveResult(isSuccessful: Boolean, errorMessage: String?) {
        if (isSuccessful) {
            dismiss()
        } else {
            viewModel?.saveResult(isSuccessful, errorMessage)
        }
    }

    override fun onSaveFinished(isSuccessful: Boolean, errorMessage: String?) {
        viewModel?.saveFailure(isSuccessful, errorMessage)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be an EditProfileActivity; any other host makes this cast throw, and
        // setLoadingState depends on this reference.
        editProfileActivity = context as EditProfileActivity
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return if (activity != null) {
            // Uses the activity when attached, otherwise the application context, with the same
            // dialog style in both cases.
            BottomSheetDialog(requireActivity(), R.style.DialogProfileEditStyle)
        } else BottomSheetDialog(TwineApplication.getInstance().applicationContext, R.style.DialogProfileEditStyle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any pending name check so it cannot run against a view that has been destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to fill the screen in both directions; it is done in
        // onStart, which runs after the dialog has been created.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection has to come first: viewModelProvider is lateinit and reading it earlier
        // throws.
        FeatureComponentFactory.builder()
                .appComponent(TwineApplication.getInstance().appComponent)
                .build()
                .plus(FragmentModule(this))
                .inject(this)

        viewModel = viewModelProvider[EditProfileGeneralViewModel::class.java]

        // Observers are tied to viewLifecycleOwner, so they stop at onDestroyView; LiveData
        // delivers only once that lifecycle has started, so the first values arrive after
        // bindListeners below.
        viewModel?.userLiveData()?.observe(viewLifecycleOwner) { this.onUserChanged(it) }

        viewModel?.ageValidLiveData()?.observe(viewLifecycleOwner) { this.onAgeValidChanged(it) }

        viewModel?.emailValidLiveData()?.observe(viewLifecycleOwner) { this.onEmailValidChanged(it) }

        viewModel?.saveEnabledLiveData()?.observe(viewLifecycleOwner) { this.onSaveEnabledChanged(it) }

        viewModel?.eventTriggeredLiveData()?.observe(viewLifecycleOwner) { this.onEventTriggered(it) }

        viewModel?.locationFetchingLiveData()?.observe(viewLifecycleOwner) { this.onLocationFetching(it) }

        viewModel?.settingLiveData()?.observe(viewLifecycleOwner) { this.onSettingChanged(it) }

        viewModel?.userUpdatedLiveData()?.observe(viewLifecycleOwner) { this.onUserUpdated(it) }

        viewModel?.errorLiveData()?.observe(viewLifecycleOwner) { this.showError(it) }

        bindListeners()
    }

    private fun showError(error: String?) {
        if (error != null) {
            TwineDialogHelper.showCommonErrorDialog(context, error, null)
        }
    }

    private fun onUserChanged(user: User?) {
        // Assumes the view model never posts a null user; a null would throw here.
        populateFields(user!!)
    }

    private fun onAgeValidChanged(isValid: Boolean) {
        if (!isValid) {
            mBinding.tvAgeError.visibility = View.INVISIBLE
            mBinding.etAge.isSelected = false
        } else {
            mBinding.tvAgeError.visibility = View.VISIBLE
            mBinding.etAge.isSelected = true
            if (mBinding.tvAgeError.text?.isEmpty() != false) {
                val minAge = AppPrefs.getInstance().getMinAge(context)
                val maxAge = AppPrefs.getInstance().getMaxAge(context)
                mBinding.tvAgeError.text = getString(R.string.tw_setting_invalid_user_age, minAge, maxAge)
            }
        }
    }

    private fun onEmailValidChanged(isValid: Boolean) {
        if (!isValid) {
            mBinding.etEmail.isSelected = false
            mBinding.tvEmailError.visibility = View.INVISIBLE
            mBinding.tvEmailError.text = getString(R.string.tw_setting_invalid_email)
        } else {
            mBinding.tvEmailError.visibility = View.VISIBLE
            mBinding.etEmail.isSelected = true
        }
    }

    /**
     * The colour and the enabled flag are changed together, so a grey save button is always a
     * disabled one.
     */
    private fun onSaveEnabledChanged(isEnabled: Boolean) {
        if (isEnabled) {
            mBinding.btnSave.setTextColor(ContextCompat.getColor(requireContext(), R.color.tw_primaryColor))
            mBinding.btnSave.isEnabled = true
        } else {
            mBinding.btnSave.setTextColor(ContextCompat.getColor(requireContext(), R.color.tw_gray_a4))
            mBinding.btnSave.isEnabled = false
        }
    }

    private fun onEventTriggered(triggered: Boolean) {
        if (triggered) {
            setLoadingState()
        }
    }

    private fun onLocationFetching(event: FetchingLocationEvent?) {
        // Assumes every posted event is non-null; a null would throw here.
        animateLocationRefresh(requireContext(), mBinding.ivRefreshLocation, event!!)
    }

    private fun onSettingChanged(setting: UserSetting?) {
        applySetting(setting)
    }

    /** Shows the setting's show-age choice; a null setting leaves the box as it is. */
    private fun applySetting(setting: UserSetting?) {
        setting ?: return
        mBinding.cbShowAge.isChecked = setting.isPublicProfileShowAge
    }

    private fun onUserUpdated(user: User?) {
        saveUser(user)
    }

    /**
     * Starts a location request through the activity and asks it to force its location prompt.
     */
    private fun setLoadingState() {
        editProfileActivity?.setForceLocationPrompt(true)
        editProfileActivity?.requestLocation(true, true)
    }

    /**
     * While the icon is visible and a refresh is running, it spins; any other event ends the spin
     * and, if it carries a name or a too-frequent flag, records the time and shows the result.
     */
    private fun animateLocationRefresh(context: Context, ivRefreshLocation: View, event: FetchingLocationEvent) {
        if (ivRefreshLocation.visibility != View.VISIBLE || !event.isRefreshing) {
            ivRefreshLocation.clearAnimation()
            // An event with no name and no too-frequent flag stops the spin but leaves the icon
            // showing and the stored time unchanged, so another refresh can be tried.
            if (event.locationName.isNullOrEmpty() && !event.isTooFrequent) return
            ivRefreshLocation.visibility = View.GONE
            // Recording now hides the icon on later opens until locationRefreshInterval has passed
            // again.
            AppPrefs.getInstance().setUpdatedLocationTime(context, System.currentTimeMillis())
            if (!event.locationName.isNullOrEmpty()) {
                mBinding.tvLocation.text = event.locationName
            } else if (event.isTooFrequent) {
                withActivity { activity: FragmentActivity ->
                    showLocationTooFrequentToast(activity)
                }
            }
            return
        }
        if (ivRefreshLocation.animation == null || ivRefreshLocation.animation.hasEnded()) {
            ivRefreshLocation.clearAnimation()
            ivRefreshLocation.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate))
        }
    }

    private fun showLocationTooFrequentToast(context: FragmentActivity) {
        ToastUtil.show(context, context.getString(R.string.profile_location_update_too_frequently), Toast.LENGTH_LONG)
    }

    /**
     * Called after the observers are registered; from then on, programmatic setText calls go
     * through these watchers as well.
     */
    private fun bindListeners() {
        mBinding.etName.addTextChangedListener(userNameTextWatcher)
        mBinding.etAge.addTextChangedListener(userAgeTextWatcher)
        mBinding.etEmail.addTextChangedListener(emailTextWatcher)
        mBinding.cbShowAge.setOnCheckedChangeListener(onCheckedChangeListener)
        mBinding.btnCancel.setOnClickListener(onClickListener)
        mBinding.btnSave.setOnClickListener(onClickListener)
        mBinding.tvLocation.setOnClickListener(onClickListener)
        mBinding.ivRefreshLocation.setOnClickListener(onClickListener)
    }

    /**
     * Returns early when the fragment is leaving or has no activity, because the runnable can fire
     * 200 ms after a dismiss.
     */
    private fun validateUsername() {
        try {
            if (activity == null || requireActivity().isFinishing || !isAdded || isDetached || isRemoving) {
                return
            }
            val name = mBinding.etName.text.toString().trim()
            if (TextUtils.isEmpty(name)) {
                mBinding.tvNameError.text = ""
                return
            }
            // Counts the trimmed name, so "Al " is too short at 2 characters while "Ali" passes.
            if (name.length < 3) {
                mBinding.etName.isSelected = true
                // Only fills an empty label, which keeps any message already shown; onTextChanged
                // blanks it on each edit.
                if (mBinding.tvNameError.text.isNullOrEmpty()) {
                    mBinding.tvNameError.setText(R.string.tw_setting_username_too_short)
                }
                mBinding.tvNameError.visibility = View.VISIBLE
            } else {
                mBinding.tvNameError.visibility = View.INVISIBLE
                mBinding.etName.isSelected = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * The "trigger_id" key has to match the one read in onCreateContentView, and the id should
         * be one of the item ids handled in populateFields.
         */
        fun newInstance(triggerId: Int): EditProfileGeneralFragment {
            val fragment = EditProfileGeneralFragment()
            val args = Bundle()
            args.putInt("trigger_id", triggerId)
            fragment.arguments = args
            return fragment
        }
    }
}
