/*
 * Lets the signed-in user edit their profile. Values flow in from a SessionStore view model
 * through LiveData observers and go back out through text watchers, the settings switch, click
 * handlers and two activity-result launchers. Launchers are registered in onCreate, the binding is
 * inflated in createContentView, and onViewCreated injects the provider, subscribes to the model,
 * calls loadData and only then attaches listeners. Saving happens only from the options menu. The
 * name field is filtered and then checked 200 ms after the last keystroke, and location-fetch
 * events spin or hide a refresh icon.
 */
package app.mediaviewer

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.innovate.HongKongSocial.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.BaseTwineActivity
import com.mingle.twine.activities.myprofile.AddTagActivity
import com.mingle.twine.activities.selection.ItemsSelectionActivity
import com.mingle.twine.models.Label
import com.mingle.twine.models.TwineConstants
import com.mingle.twine.models.User
import com.mingle.twine.models.eventbus.FetchingLocationEvent
import app.countdown.DialogUtils
import app.countdown.EditTextUtils
import app.countdown.GuardedClickListener
import com.mingle.global.utils.ThemeUtil
import app.prefs.AppPrefs
import app.prefs.SessionManager
import app.binding.BaseEditProfileBinding
import viewmodels.SessionStore
import home.RequestFragment
import com.mingle.global.utils.KeyboardUtil
import injection.FeatureComponentFactory
import modules.FragmentModule
import inputfilters.RefreshHelper
import labelviews.LabelViewFactory
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import javax.inject.Inject

/**
 * Also acts as the checked-change listener for the single settings switch it binds.
 */
class EditProfileFragment : RequestFragment(), CompoundButton.OnCheckedChangeListener {

    /**
     * Assigned in createContentView; every watcher and handler reads it, so none of them may run
     * before inflation.
     */
    private lateinit var binding: BaseEditProfileBinding
    /**
     * Stays null until onCreateOptionsMenu runs, so save-visibility updates that arrive earlier
     * are dropped.
     */
    private var saveMenuItem: MenuItem? = null
    /**
     * Both launchers are created in onCreate, so they exist before any click can launch them.
     */
    private lateinit var addTagResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var selectItemResultLauncher: ActivityResultLauncher<Intent>

    /**
     * Filled by the injection in onViewCreated; reading it before that throws, because it is a
     * lateinit property.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider
    /**
     * Null until onViewCreated, so every ?. call made earlier is a silent no-op.
     */
    private var viewModel: SessionStore? = null

    /**
     * Main-looper handler that runs the delayed username check on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single shared Runnable instance, so removeCallbacks can cancel the pending check on each
     * new edit.
     */
    private val usernameCheckTask = Runnable {
        validateUsername()
    }
    /**
     * Rewrites an inserted ". " into two spaces, strips characters outside the allowed set,
     * forwards the trimmed name to the model and schedules validation.
     */
    private val usernameWatcher = object : TextWatcher {
        // Captured before each edit, so the cursor can be restored after the watcher replaces the
        // text itself.
        private var cursorPosition = 0

        override fun beforeTextChanged(
            charSequence: CharSequence?, start: Int, count: Int, after: Int,
        ) {
            cursorPosition = binding.etName.selectionEnd
        }

        override fun onTextChanged(
            charSequence: CharSequence?, start: Int, before: Int, count: Int,
        ) {
            // Any edit clears the previous name error text. validateUsername then refills it if it
            // is still needed.
            binding.tvNameError.setText("")
            // Only a change that inserts exactly two characters is inspected. For example, "ab"
            // becoming "ab. " with start 2 gives subSequence(2, 4) = ". ", so the field is reset
            // to "ab" followed by two spaces.
            if (count == 2 && charSequence != null) {
                try {
                    // Replace an inserted ". " with two spaces
                    if (charSequence.subSequence(start, start + 2).toString() == ". ") {
                        // This setText re-enters the watcher. The re-entry cannot loop, because
                        // the inserted text is now two spaces, which never equals ". ".
                        binding.etName.setText(
                            charSequence.subSequence(
                                0,
                                start,
                            ).toString() + "  " + charSequence.subSequence(start + 2, charSequence.length),
                        )
                        // Puts the cursor back at its pre-edit position when that still fits the
                        // new text; otherwise it goes just before the last character.
                        if (cursorPosition <= binding.etName.text.toString().length) binding.etName.setSelection(
                            cursorPosition,
                        ) else if (binding.etName.text.toString().length > 0) binding.etName.setSelection(binding.etName.text.toString().length - 1)
                    }
                } catch (e: Exception) {
                    // Any failure in this rewrite, such as an out-of-range subSequence, is only
                    // printed and the text is left as it was.
                    e.printStackTrace()
                }
            }
        }

        override fun afterTextChanged(editable: Editable?) {
            // Cancelling first restarts the delay, so the check runs only 200 ms after the last
            // keystroke.
            handler.removeCallbacks(usernameCheckTask)
            val usernameText = binding.etName.text.toString()
            if (!TextUtils.isEmpty(usernameText)) {
                // Detached so that its own setText below does not recurse back into
                // afterTextChanged.
                binding.etName.removeTextChangedListener(this)
                // Only letters, spaces, hyphens and apostrophes are kept. For example, "Ann3e!"
                // becomes "Anne".
                if (!isValidName(usernameText)) {
                    binding.etName.setText(
                        Regex("[^\\p{L}\\ \\-\\']").replace(
                            usernameText,
                            "",
                        ),
                    )
                    // Restores the saved cursor when it lies inside the shortened text; otherwise
                    // the cursor goes to the end.
                    if (cursorPosition < binding.etName.text.toString().length) {
                        binding.etName.setSelection(cursorPosition)
                    } else if (binding.etName.text.toString().length > 0) {
                        binding.etName.setSelection(binding.etName.text.toString().length)
                    }
                }
                // Reattached before the model update, so later keystrokes are tracked again.
                binding.etName.addTextChangedListener(this)
                // The model gets the trimmed name, while an emptied field sends null in the else
                // branch.
                viewModel?.setUsername(binding.etName.text.toString().trim())
                handler.postDelayed(usernameCheckTask, 200)
            } else {
                viewModel?.setUsername(null)
            }
        }
    }

    /**
     * Forwards the raw, untrimmed age text. The fragment itself does no parsing or range check on
     * it.
     */
    private val ageWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            viewModel?.setAge(binding.etAge.text.toString())
        }
    }

    /**
     * Forwards the about-you field, trimmed.
     */
    private val birthplaceWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            viewModel?.setAboutYou(binding.etAboutYou.text.toString().trim())
        }
    }

    /**
     * Forwards the education field, trimmed.
     */
    private val occupationWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            viewModel?.setEducation(binding.etEducation.text.toString().trim())
        }
    }

    /**
     * Forwards the occupation field, trimmed.
     */
    private val headlineWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            viewModel?.setOccupation(binding.etOccupation.text.toString().trim())
        }
    }

    private val nicknameWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            viewModel?.setEmail(binding.etEmail.text.toString().lowercase().trim())
        }
    }

    /**
     * One instance is shared by every clickable row. The when matches the clicked view against
     * each bound view, and a view that matches nothing does nothing.
     */
    private val debouncedClickListener = object : GuardedClickListener(300) {
        override fun onValidClick(view: View?) {
            when (view) {
                // The religion row opens the type-1 selection screen, which carries the current
                // religion and seriousness.
                binding.layoutReligion -> openLocationSelection()

                // The location row and its icon both ask the hosting activity for a fresh
                // location.
                binding.layoutLocation, binding.ivLocation -> notifyParentActivity()

                binding.layoutLanguages -> openMultiItemSelection()

                binding.layoutEthnicity -> openSingleItemSelection()

                // Each text row focuses its own field with the cursor placed at the end.
                binding.layoutAge -> EditTextUtils.placeCursorAtEnd(context, binding.etAge)

                binding.layoutAboutYou -> EditTextUtils.placeCursorAtEnd(context, binding.etAboutYou)

                binding.layoutEducation -> EditTextUtils.placeCursorAtEnd(context, binding.etEducation)

                binding.layoutOccupation -> EditTextUtils.placeCursorAtEnd(context, binding.etOccupation)

                binding.layoutName -> EditTextUtils.placeCursorAtEnd(context, binding.etName)

                binding.layoutEmail -> EditTextUtils.placeCursorAtEnd(context, binding.etEmail)
            }
        }
    }

    /**
     * Tints the location icon and the settings switch with the primary color. It needs the
     * binding, so it runs in onViewCreated.
     */
    private fun setupIcons() {
        ThemeUtil.setRotatingIcon(binding.ivLocation, R.drawable.tw_rotate_ic, R.color.tw_primaryColor, true)
        ThemeUtil.tintSwitch(context, binding.switchSetting, R.color.tw_primaryColor)
    }

    /**
     * The label comes from the stored location name in preferences, not from the User object.
     */
    private fun updateLocationLabel() {
        val locationName = AppPrefs.getInstance().getLocationName(context?.applicationContext)
        binding.tvLocation.text = locationName
    }

    /**
     * Returns early when there is no session user, which leaves the touch and tag handlers unset.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupViews() {
        val user = SessionManager.getInstance().user ?: return

        binding.contentContainer.setOnTouchListener(::onTouchHideKeyboard)
        binding.tagsSection.setOnClickListener(::onOpenTagClick)
        // The tags section is shown only when the user's channel settings are enabled.
        if (user.channelSettings.isEnabled) binding.tagsSection.visibility = VISIBLE else binding.tagsSection.visibility =
            GONE
        val lastUpdatedTime = AppPrefs.getInstance().getUpdatedLocationTime(context)
        // The refresh icon is shown only when the stored location update is older than
        // REFRESH_LOCATION_TIME; otherwise it keeps its layout visibility.
        if (System.currentTimeMillis() - lastUpdatedTime > TwineConstants.REFRESH_LOCATION_TIME) binding.ivLocation.visibility =
            VISIBLE
    }

    /**
     * Returns false, so the touch is not consumed and still reaches the views below.
     */
    private fun onTouchHideKeyboard(v: View?, event: MotionEvent?): Boolean {
        runWithActivity(::hideKeyboard)
        return false
    }

    private fun hideKeyboard(activity: FragmentActivity) {
        KeyboardUtil.hideKeyboard(activity)
    }


    private fun onOpenTagClick(v: View?) {
        runWithActivity(::openAddTagScreen)
    }

    /**
     * Opens the tag editor with the model's current labels. Nothing is launched when the model is
     * null.
     */
    private fun openAddTagScreen(activity: FragmentActivity) {
        viewModel?.let {
            val intent = Intent(activity, AddTagActivity::class.java)
            intent.putExtra("EXTRA_LABELS", it.labels)
            addTagResultLauncher.launch(intent)
        }
    }

    /**
     * Acts only on RESULT_OK with data. The cast is unchecked, and a missing extra passes null to
     * setLabels.
     */
    private fun handleAddTagResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val intent = result.data
            val labels = intent?.getSerializableExtra("EXTRA_LABELS") as ArrayList<Label>?
            viewModel?.setLabels(labels)
        }
    }

    /**
     * The type codes must match the ones set by the open methods below: 1 is religion, 6 is
     * ethnicity and 7 is languages. Any other code, or the default -1, is ignored.
     */
    private fun handleSelectItemResult(result: ActivityResult) {
        val data = result.data
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            val type = data.getIntExtra(ItemsSelectionActivity.KEY_TYPE, -1)
            when (type) {
                1 -> {
                    val newReligion = data.getStringExtra(ItemsSelectionActivity.KEY_NEW_RELIGION)
                    val newSeriousness =
                        data.getStringExtra(ItemsSelectionActivity.KEY_NEW_RELIGION_SERIOUSNESS)
                    // Religion is applied only when it is present; the seriousness value may still
                    // be null.
                    if (newReligion != null) {
                        viewModel?.setReligion(newReligion, newSeriousness)
                    }
                }

                6 -> {
                    val newEthnicity =
                        data.getStringExtra(ItemsSelectionActivity.KEY_NEW_ETHNICITY)
                    newEthnicity?.let { viewModel?.setEthnicity(it) }
                }

                7 -> {
                    val speakLanguages =
                        data.getStringArrayListExtra(ItemsSelectionActivity.KEY_NEW_USER_SPEAK_LANGUAGES)
                    speakLanguages?.let { viewModel?.setSpeakLanguages(it) }
                }
            }
        }
    }

    /**
     * An empty message shows no dialog, so an observer emitting "" produces no dialog.
     */
    private fun showError(message: String) {
        if (message.isNotEmpty()) {
            DialogUtils.showSupportDialog(context, message, null)
        }
    }

    /**
     * Passing true shows the age error and marks the field selected. The min–max message from
     * preferences is filled in only when the error text is empty, so a message set elsewhere is
     * kept.
     */
    private fun updateAgeVisibility(visible: Boolean) {
        if (!visible) {
            binding.tvAgeError.visibility = INVISIBLE
            binding.etAge.isSelected = false
        } else {
            binding.tvAgeError.visibility = VISIBLE
            binding.etAge.isSelected = true
            if (binding.tvAgeError.text == null || binding.tvAgeError.text.isEmpty()) {
                binding.tvAgeError.text = getString(
                    R.string.tw_setting_invalid_user_age,
                    AppPrefs.getInstance().getMinAge(context),
                    AppPrefs.getInstance().getMaxAge(context),
                )
            }
        }
    }

    /**
     * Same show-or-hide pattern for the email error, but its text is never set here.
     */
    private fun updateOptionalFieldVisibility(visible: Boolean) {
        if (!visible) {
            binding.etEmail.isSelected = false
            binding.tvEmailError.visibility = INVISIBLE
        } else {
            binding.tvEmailError.visibility = VISIBLE
            binding.etEmail.isSelected = true
        }
    }

    /**
     * Launches type 6 with the current ethnicity, so the picker can start from it.
     */
    private fun openSingleItemSelection() {
        viewModel?.let {
            val intent = Intent(context, ItemsSelectionActivity::class.java)
            val bundle = Bundle()
            bundle.putInt(ItemsSelectionActivity.KEY_TYPE, 6)
            bundle.putString(
                ItemsSelectionActivity.KEY_CURRENT_ETHNICITY,
                it.ethnicity,
            )
            intent.putExtras(bundle)
            selectItemResultLauncher.launch(intent)
        }
    }

    /**
     * Launches type 7 with the current spoken-language list. The lambda parameter is the view
     * model, not a User.
     */
    private fun openMultiItemSelection() {
        viewModel?.let { user ->
            val intent = Intent(context, ItemsSelectionActivity::class.java)
            val bundle = Bundle()
            bundle.putInt(ItemsSelectionActivity.KEY_TYPE, 7)
            bundle.putStringArrayList(
                ItemsSelectionActivity.KEY_CURRENT_USER_SPEAK_LANGUAGES,
                user.speakLanguages,
            )
            intent.putExtras(bundle)
            selectItemResultLauncher.launch(intent)
        }
    }

    /**
     * Launches type 1 with the current religion and religion seriousness.
     */
    private fun openLocationSelection() {
        viewModel?.let {
            val intent = Intent(context, ItemsSelectionActivity::class.java)
            val bundle = Bundle()
            bundle.putInt(ItemsSelectionActivity.KEY_TYPE, 1)
            bundle.putString(
                ItemsSelectionActivity.KEY_CURRENT_RELIGION,
                it.religion,
            )
            bundle.putString(
                ItemsSelectionActivity.KEY_CURRENT_RELIGION_SERIOUSNESS,
                it.religionSeriousness,
            )
            intent.putExtras(bundle)
            selectItemResultLauncher.launch(intent)
        }
    }

    /**
     * Works only when the host is the base activity type; any other host makes the click a no-op.
     * The forced prompt is set before the request.
     */
    private fun notifyParentActivity() {
        val activity = activity
        if (activity is BaseTwineActivity) {
            activity.setForceLocationPrompt(true)
            activity.requestLocation(true, true)
        }
    }

    private fun animateLocationIcon(context: Context, view: View, isStart: Boolean) {
        // Rotation starts only when the icon is visible and a fetch is running. It is restarted
        // when no animation is set or the current one has ended, so a running spin goes on.
        if (view.visibility == VISIBLE && isStart) {
            if (view.animation == null || view.animation.hasEnded()) {
                view.clearAnimation()
                val rotateAnimation =
                    AnimationUtils.loadAnimation(context, R.anim.rotate)
                view.startAnimation(rotateAnimation)
            }
        } else {
            // Reached when the fetch has ended or the icon is hidden. Storing the current time as
            // the update time makes setupViews keep the icon hidden until REFRESH_LOCATION_TIME
            // passes again.
            view.clearAnimation()
            view.visibility = GONE
            AppPrefs.getInstance().setUpdatedLocationTime(context, System.currentTimeMillis())
        }
        // The label is refreshed on every event, whether the fetch is starting or finishing.
        updateLocationLabel()
    }

    /**
     * Attaches listeners exactly once. A second call would register duplicate watchers, so every
     * edit would be forwarded twice.
     */
    private fun setupListeners() {
        binding.etName.addTextChangedListener(usernameWatcher)
        // Turns off suggestions on the name field, leaving plain text input.
        binding.etName.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        binding.etAge.addTextChangedListener(ageWatcher)
        binding.etAboutYou.addTextChangedListener(birthplaceWatcher)
        binding.etEducation.addTextChangedListener(occupationWatcher)
        binding.etOccupation.addTextChangedListener(headlineWatcher)
        binding.etEmail.addTextChangedListener(nicknameWatcher)

        binding.layoutReligion.setOnClickListener(debouncedClickListener)
        binding.switchSetting.setOnCheckedChangeListener(this)
        binding.layoutLocation.setOnClickListener(debouncedClickListener)
        binding.ivLocation.setOnClickListener(debouncedClickListener)
        binding.layoutLanguages.setOnClickListener(debouncedClickListener)
        binding.layoutEthnicity.setOnClickListener(debouncedClickListener)
        binding.layoutName.setOnClickListener(debouncedClickListener)
        binding.layoutEmail.setOnClickListener(debouncedClickListener)
        binding.layoutAge.setOnClickListener(debouncedClickListener)
        binding.layoutAboutYou.setOnClickListener(debouncedClickListener)
        binding.layoutEducation.setOnClickListener(debouncedClickListener)
        binding.layoutOccupation.setOnClickListener(debouncedClickListener)
    }

    /**
     * Does nothing once the activity is gone or finishing. When listeners are attached, each
     * setText here also runs the matching watcher, which pushes the value back to the model.
     */
    private fun bindUserBasics(user: User) {
        val activity = activity
        if (activity == null || activity.isFinishing) {
            return
        }

        binding.etName.setText(user.name)
        val email = user.email
        binding.etEmail.setText(if (TextUtils.isEmpty(email)) "" else email)
        // Age is the current year minus the birth year; for example, a birth year 25 years back
        // shows "25". A year of 0 or less leaves the field unchanged.
        if (user.yearOfBirth > 0) {
            val year = Calendar.getInstance()[Calendar.YEAR]
            val age = year - user.yearOfBirth
            binding.etAge.setText(age.toString())
        }

        val aboutYou = user.aboutYou
        if (!TextUtils.isEmpty(aboutYou)) {
            binding.etAboutYou.setText(aboutYou)
        } else {
            binding.etAboutYou.setText("")
        }

        val education = user.education
        if (!TextUtils.isEmpty(education)) {
            binding.etEducation.setText(education)
        } else {
            binding.etEducation.setText("")
        }

        val occupation = user.occupation
        if (!TextUtils.isEmpty(occupation)) {
            binding.etOccupation.setText(occupation)
        } else {
            binding.etOccupation.setText("")
        }

        // The switch is updated only when a setting exists. Changing isChecked fires
        // onCheckedChanged if the listener is attached.
        val setting = user.userSetting
        if (setting != null) {
            binding.switchSetting.isChecked = setting.isEnabled
        }
        // The location label is refreshed only while a session user exists.
        val currentUser = SessionManager.getInstance().user
        if (currentUser != null) {
            updateLocationLabel()
        }
    }

    /**
     * Binds the plain fields first, then the occupation, location and summary texts formatted by
     * the model.
     */
    private fun bindUser(user: User) {
        bindUserBasics(user)
        bindOccupation(user)
        bindLocation(user)
        bindSummary(user)
    }

    private fun bindSummary(user: User) {
        // Skipped when the fragment is not added or has no activity.
        if (!isAdded || activity == null) {
            return
        }
        val summary = viewModel?.formatSummary(user)
        binding.tvSummary.text = summary
    }

    private fun bindOccupation(user: User) {
        val text = viewModel?.formatOccupation(user)
        binding.tvOccupationInfo.text = text
    }

    private fun bindLocation(user: User) {
        runWithActivity { activity -> bindLocationView(user, activity) }
    }

    private fun bindLocationView(user: User, activity: FragmentActivity) {
        val location = viewModel?.formatLocation(user)
        binding.tvLocationInfo.text = location
    }

    /**
     * Rebuilds the tag row from the user's labels and resets the channel labels to unselected.
     */
    private fun bindLabels(user: User) {
        val systemLabels = user.channelSettings?.labels
        // Returns without touching the views when there is no activity or no channel label list.
        if (activity == null || systemLabels == null) {
            return
        }

        // Removes every child except the last one, before which the new label views are inserted.
        while (binding.flexTags.childCount > 1) {
            binding.flexTags.removeViewAt(0)
        }

        var userLabelsSize = 0
        user.labels?.let {
            userLabelsSize = it.size
            // Display the user's labels
            for (label in it) {
                // Each label is marked selected and stored as its view's tag before being
                // inserted.
                label.isSelected = true
                val labelView = LabelViewFactory.create(context, label)
                labelView.tag = label
                binding.flexTags.addView(
                    labelView,
                    binding.flexTags.childCount - 1,
                    labelView.layoutParams,
                )
            }
        }

        // Clear the selection on the available labels
        for (label in systemLabels) {
            label.isSelected = false
        }

        // Update the tag hint
        if (userLabelsSize in 1..5) {
            binding.tvTagHint.visibility = VISIBLE
            binding.tvTagHint.setText(R.string.tw_edit_profile_enter_tag)
        } else {
            if (userLabelsSize > 0) {
                binding.tvTagHint.visibility = GONE
                binding.tvTagHint.setText(R.string.tw_edit_profile_enter_tag)
                return
            }
            binding.tvTagHint.visibility = VISIBLE
            binding.tvTagHint.setText(R.string.add_tag)
        }
    }

    /**
     * The emitted user drives the field binding, but the labels are taken from the session's user.
     */
    private fun onUserChanged(user: User) {
        bindUser(user)
        val user1 = SessionManager.getInstance().user
        bindLabels(user1)
    }

    /**
     * Runs from the delayed handler task, so it first returns if the fragment has been detached,
     * is being removed or its activity is finishing.
     */
    private fun validateUsername() {
        try {
            if (activity == null || requireActivity().isFinishing || !isAdded || isDetached || isRemoving) {
                return
            }

            val username = binding.etName.text.toString().trim()
            when {
                TextUtils.isEmpty(username) -> {
                    binding.tvNameError.text = ""
                }

                // Fewer than 3 trimmed characters is too short. For example, "Al" shows the error,
                // while "Ali" hides it.
                username.length < 3 -> {
                    binding.etName.isSelected = true
                    // The too-short text is set only when no other message is present.
                    // onTextChanged clears the text on each edit.
                    if (binding.tvNameError.text.isEmpty()) {
                        binding.tvNameError.setText(R.string.tw_setting_username_too_short)
                    }
                    binding.tvNameError.visibility = VISIBLE
                }

                else -> {
                    binding.tvNameError.visibility = INVISIBLE
                    binding.etName.isSelected = false
                }
            }
            // The model is asked to revalidate after each check, including when the field is
            // empty.
            refreshValidation()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun refreshValidation() {
        viewModel?.validate()
    }

    /**
     * The whole string must be letters, spaces, hyphens or apostrophes. For example, "O'Neil-Ann"
     * matches and "Ann3" does not.
     */
    private fun isValidName(text: String): Boolean {
        return Regex("^[\\p{L}\\ \\-\\']+\$").matches(text)
    }

    private fun handleLocationEvent(event: FetchingLocationEvent, activity: FragmentActivity) {
        animateLocationIcon(activity, binding.ivLocation, event.isFetching)
    }

    /**
     * Passes the model's status event to the inherited sendStatus.
     */
    private fun handleStatusEvent(event: SessionStore.StatusEvent) {
        sendStatus(event.status, event.success)
    }

    /**
     * A null value is treated as hidden.
     */
    private fun updateSaveMenuVisibility(visible: Boolean?) {
        saveMenuItem?.let { it.isVisible = visible == true }
    }

    /**
     * Runs before onViewCreated, so the model is still null here. setupViews does not touch the
     * model.
     */
    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = BaseEditProfileBinding.inflate(inflater, container, false)
        setHasOptionsMenu(true)
        setupViews()
        return binding.root
    }

    /**
     * Only the settings switch is handled, and changes made before the model exists are ignored.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (viewModel == null) {
            return
        }

        when (buttonView) {
            binding.switchSetting -> viewModel?.setSettingEnabled(isChecked)
        }
    }


    /**
     * Launchers are registered in onCreate, which comes before the fragment starts, as the
     * activity-result API requires.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Launchers for the tag editor and the item selection screens
        addTagResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                handleAddTagResult(result)
            }
        // Both selection screens share this launcher, and the result's type code tells them apart.
        selectItemResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                handleSelectItemResult(result)
            }
    }

    /**
     * The save item starts hidden and is shown only through the saveMenuVisibility observer.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.tw_activity_edit_profile, menu)
        val saveItem = menu.findItem(R.id.action_save)
        saveItem?.let {
            saveMenuItem = it
            it.isVisible = false
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The keyboard is hidden and focus is cleared before save, so that save runs with the text as
     * it stands once editing has stopped.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save) {
            KeyboardUtil.hideKeyboard(activity)
            val focusedView = activity?.currentFocus
            focusedView?.clearFocus()
            viewModel?.save()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Injection must come before the provider is read. Observers are tied to the view lifecycle,
     * so they stop when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupIcons()

        FeatureComponentFactory.builder()
            .appComponent(TwineApplication.getInstance().appComponent)
            .build()
            .plus(FragmentModule(this))
            .inject(this)

        viewModel = viewModelProvider.get(SessionStore::class.java)
        viewModel?.saveMenuVisibility?.observe(viewLifecycleOwner) { visible ->
            updateSaveMenuVisibility(visible)
        }
        viewModel?.fetchIds?.observe(viewLifecycleOwner) { ids ->
            fetchByIds(ids)
        }
        viewModel?.statusEvents?.observe(viewLifecycleOwner) { event ->
            handleStatusEvent(event)
        }
        viewModel?.userChanges?.observe(viewLifecycleOwner) { user ->
            onUserChanged(user)
        }
        viewModel?.settings?.observe(viewLifecycleOwner) { setting ->
            saveSettings(setting)
        }
        viewModel?.editableUser?.observe(viewLifecycleOwner) { user ->
            saveUser(user)
        }
        viewModel?.errorMessage?.observe(viewLifecycleOwner) { message ->
            showError(message)
        }
        viewModel?.ageVisible?.observe(viewLifecycleOwner) { visible ->
            updateAgeVisibility(visible)
        }
        viewModel?.optionalFieldsVisible?.observe(viewLifecycleOwner) { visible ->
            updateOptionalFieldVisibility(visible)
        }
        viewModel?.user?.observe(viewLifecycleOwner) { user ->
            bindUser(user)
        }
        viewModel?.labelsUser?.observe(viewLifecycleOwner) { user ->
            bindLabels(user)
        }
        // Data is requested after all observers are registered, so that every emission has a
        // receiver.
        viewModel?.loadData()

        setupListeners()
        // Caps the name field at 40 characters.
        RefreshHelper.setMaxLength(binding.etName, 40)
    }

    /**
     * Reports false when the model does not exist yet.
     */
    fun hasUnsavedChanges(): Boolean {
        return viewModel?.hasChanges() ?: false
    }

    /**
     * The request callbacks from the base fragment are forwarded to the model, which owns the
     * follow-up.
     */
    override fun onFeedResult(success: Boolean, errorMessage: String) {
        viewModel?.handleFeedResult(success, errorMessage)
    }

    override fun onStatusResult(success: Boolean, errorMessage: String) {
        viewModel?.handleStatusResult(success, errorMessage)
    }

    override fun onUserResult(success: Boolean, errorMessage: String) {
        viewModel?.handleUserResult(success, errorMessage)
    }

    override fun onSettingsResult(success: Boolean, errorMessage: String) {
        viewModel?.handleSettingsResult(success, errorMessage)
    }

    /**
     * Delivered on the main thread. runWithActivity limits the icon update to times when an
     * activity is present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FetchingLocationEvent) {
        runWithActivity { activity -> handleLocationEvent(event, activity) }
    }

    companion object
}
