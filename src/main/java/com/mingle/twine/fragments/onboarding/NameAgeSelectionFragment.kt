/*
 * Collects a new user's name, age, own gender and looking-for genders during sign-up, and enables
 * Next only while all four pass validation. The host SignUpInfoActivity supplies the age bounds,
 * age error text, gender lists and any prefilled name and age, and it keeps the gender selections
 * as the adapters report them. Each edit to the name or age field cancels any pending check and
 * reposts it on a main-thread handler 300 ms later, so validation runs only once typing pauses.
 * Confirming the dialog opened from Next passes the trimmed name and the parsed age back to the
 * activity.
 */
package com.mingle.twine.fragments.onboarding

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
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.innovate.HongKongSocial.R
import com.mingle.global.extensions.withActivity
import com.mingle.global.utils.PixelUtil
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.onboarding.SignUpInfoActivity
import com.mingle.twine.databinding.FragmentNameAgeSelectionBinding
import com.mingle.twine.fragments.BaseFragment
import com.mingle.twine.models.UserProfileProperty
import app.countdown.ThrottledClickListener as DebouncedOnClickListener
import com.mingle.twine.utils.TwineDialogHelper
import com.mingle.twine.views.adapters.ProfilePropertyEditableAdapter
import com.mingle.twine.views.adapters.ProfilePropertyEditableSingleAdapter
import com.mingle.twine.views.recyclerview.CustomSpacesItemDecoration
import java.util.Objects
import kotlin.math.min

/** The sign-up's option strings as adapter options, each shown and stored as itself. */
private fun List<String>?.asProperties() = this?.map { UserProfileProperty(0, null, it, it) }

class NameAgeSelectionFragment : BaseFragment() {
    /**
     * Set in onAttach by casting the context, so attaching to any other activity type throws
     * ClassCastException.
     */
    private var activity: SignUpInfoActivity? = null
    private lateinit var binding: FragmentNameAgeSelectionBinding

    /**
     * ageErrorMessage, minAge and maxAge are copied from the activity in onAttach; the age getter
     * treats minAge and maxAge as inclusive bounds.
     */
    private var ageErrorMessage: String? = null
    private var minAge = 0
    private var maxAge = 0

    private var singleAdapter: ProfilePropertyEditableSingleAdapter? = null
    private var multiAdapter: ProfilePropertyEditableAdapter? = null
    /**
     * Shared by both text watchers to delay their checks on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * One listener serves both buttons, telling them apart by view identity.
     */
    private val debouncedOnClickListener = object : DebouncedOnClickListener() {
        override fun onThrottledClick(v: View) {
            if (v === binding.btnNext) {
                activity?.let { activity ->
                    if (isFormValid) {
                        // Age is read once, so the dialog text and the value handed to
                        // onNameAgeConfirmed are the same number.
                        val age = age
                        val property = activity.profileProperty
                        val content = getString(
                            R.string.registration_info_confirm_content,
                            property?.name,
                            age,
                        )
                        // The negative action is null, so dismissing the dialog only closes it and
                        // leaves the form as it is.
                        TwineDialogHelper.showAgeGenderConfirmDialog(
                            this@NameAgeSelectionFragment.activity,
                            getString(R.string.registration_info_confirm_title),
                            content,
                            { _ ->
                                // Hands the confirmed name and age to the sign-up flow
                                activity.onNameAgeConfirmed(binding.edtName.text.toString().trim(), age)
                            },
                            null,
                        )
                    }
                }
            }
            if (v === binding.btnBack) {
                this@NameAgeSelectionFragment.activity?.onBackPressed()
            }
        }
    }

    private val ageTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Removing before posting keeps at most one age check pending, so only the last edit
            // within 300 ms runs validateAge.
            handler.removeCallbacks(ageCheckRunnable)
            handler.postDelayed(ageCheckRunnable, 300)
        }

        override fun afterTextChanged(s: Editable) = Unit
    }
    /**
     * These runnables are kept as fields so that removeCallbacks matches the same instance that
     * was posted. The watchers above read them only when text changes, which happens after they
     * are initialised.
     */
    private val nameCheckRunnable = Runnable { validateNameCached() }
    private val ageCheckRunnable = Runnable { validateAge() }

    private val nameTextWatcher: TextWatcher = object : TextWatcher {
        // Cursor position saved before each edit, used to restore the cursor after the watcher
        // rewrites the text.
        private var selectionEnd = 0
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            selectionEnd = binding.edtName.selectionEnd
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // This runs only when exactly two characters arrive in one change. For example, if
            // "Ann" becomes "Ann. " with start 3, the ". " is replaced to give "Ann" followed by
            // two spaces and an empty suffix. The setText call re-enters this watcher with count
            // equal to the whole text length, so the branch does not loop.
            if (count == 2) {
                try {
                    if (s.subSequence(start, start + 2).toString() == ". ") {
                        val prefix = s.subSequence(0, start)
                        val suffix = s.subSequence(start + 2, s.length)
                        val inputWithDot = "$prefix  $suffix"
                        binding.edtName.setText(inputWithDot)
                        // The saved cursor is clamped to the new text length so setSelection never
                        // goes past the end.
                        binding.edtName.setSelection(
                            min(
                                selectionEnd.toDouble(),
                                Objects.requireNonNull(binding.edtName.text).toString().length.toDouble(),
                            ).toInt(),
                        )
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }

        override fun afterTextChanged(editable: Editable) {
            if (binding.edtName.text == null) {
                return
            }
            // An empty field returns here, so clearing the name schedules no name check and leaves
            // the current error and button state in place.
            if (TextUtils.isEmpty(binding.edtName.text)) {
                return
            }
            val userInput = Objects.requireNonNull(binding.edtName.text).toString()
            // For example, "Jo3n" fails the pattern and is rewritten to "Jon". That setText
            // re-enters this watcher, which now matches and posts the check. The repost below then
            // replaces that pending check rather than adding a second one.
            if (!matchesNamePattern(userInput)) {
                binding.edtName.setText(userInput.replace(REGEX_REMOVE_INVALID_CHARACTERS.toRegex(), ""))
                binding.edtName.setSelection(
                    min(
                        selectionEnd.toDouble(),
                        binding.edtName.text.toString().length.toDouble(),
                    ).toInt(),
                )
            }
            handler.removeCallbacks(nameCheckRunnable)
            handler.postDelayed(nameCheckRunnable, 300)
        }
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentNameAgeSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before onViewCreated, so the limits and the activity reference are ready
        // when the fields are populated.
        activity = context as SignUpInfoActivity
        activity?.let { activity ->
            ageErrorMessage = activity.invalidAgeMessage
            minAge = activity.minAge
            maxAge = activity.maxAge
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Content fills the screen below the status bar
        val params = binding.layoutContent.layoutParams
        // The width is the full screen width, and the height is the screen height minus the status
        // bar.
        params.width = PixelUtil.getScreenWidth(TwineApplication.getInstance())
        params.height = PixelUtil.getScreenHeight(TwineApplication.getInstance()) - PixelUtil.getStatusBarHeight(TwineApplication.getInstance())
        binding.layoutContent.layoutParams = params

        // populateFields sets any prefilled text before it attaches the watchers, so prefilled
        // values trigger no delayed validation.
        populateFields()
        setupSingleSelection()
        setupMultiSelection()

        binding.btnNext.setOnClickListener(debouncedOnClickListener)
        binding.btnBack.setOnClickListener(debouncedOnClickListener)
    }

    // Entered age, or 0 when it is empty, not a number or outside the allowed range
    private val age: Int
        get() {
            // Trims characters at or below a space from both ends by hand. Empty, non-numeric or
            // out-of-range input yields 0. For example, with bounds 18 to 99, " 25 " gives 25,
            // while "17", "abc" and "99999999999" (too large for Int) all give 0.
            val age = Objects.requireNonNull(binding.edtAge.text).toString()
            val fallbackAge = 0
            try {
                val start = age.indices
                var startIndex = start.first
                var endIndex = start.last
                var startFound = false
                // startIndex moves forward past blank characters, then endIndex moves back. For "
                // " startIndex reaches 3, so subSequence(3, 3) is empty and the getter returns 0.
                while (startIndex <= endIndex) {
                    val index = if (startFound) endIndex else startIndex
                    val match = age[index].code <= ' '.code
                    if (!startFound) {
                        if (!match) {
                            startFound = true
                        } else {
                            startIndex++
                        }
                    } else {
                        if (!match) {
                            break
                        }
                        endIndex--
                    }
                }
                val trimmedAge = age.subSequence(startIndex, endIndex + 1).toString()
                if (TextUtils.isEmpty(trimmedAge)) {
                    return 0
                }
                try {
                    val parsed = trimmedAge.toInt()
                    if (parsed < minAge) {
                        return 0
                    } else if (parsed > maxAge) {
                        return 0
                    }
                    return parsed
                } catch (ex: NumberFormatException) {
                    ex.printStackTrace()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return fallbackAge
        }

    private fun setupSingleSelection() {
        val activity = activity ?: return
        if (activity.availableGenders.isNullOrEmpty()) {
            return
        }
        binding.rvGender.addItemDecoration(CustomSpacesItemDecoration(4, 0, 8, 4))
        binding.rvGender.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        binding.rvGender.setHasFixedSize(true)
        // The callback ignores position. It stores the adapter's current selection into
        // activity.profileProperty, which hasPropertyText reads, and then refreshes the Next
        // button.
        singleAdapter = ProfilePropertyEditableSingleAdapter(
            activity.availableGenders.asProperties(),
            activity.profileProperty,
            false,
        ) { position: Int ->
            val selectionActivity = this@NameAgeSelectionFragment.activity
            if (selectionActivity != null) {
                selectionActivity.profileProperty = singleAdapter?.selectedItem
            }
            updateSubmitButton(isFormValid)
        }
        binding.rvGender.adapter = singleAdapter
    }

    private fun setupMultiSelection() {
        val activity = activity ?: return
        if (activity.availableLookingForGenders.isNullOrEmpty()) {
            return
        }
        binding.rvLookingFor.addItemDecoration(CustomSpacesItemDecoration(4, 0, 8, 4))
        binding.rvLookingFor.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        binding.rvLookingFor.setHasFixedSize(true)
        // Each change writes the adapter's selectedProperties into activity.profileList, which
        // hasMultiSelection requires to be non-empty.
        multiAdapter = ProfilePropertyEditableAdapter(
            activity.availableLookingForGenders.asProperties(),
            activity.profileList.asProperties(),
            { position: Int ->
                val selectionActivity = this@NameAgeSelectionFragment.activity
                if (selectionActivity != null) {
                    selectionActivity.profileList = multiAdapter?.selectedItems?.mapNotNullTo(ArrayList()) { it.value }
                }
                updateSubmitButton(isFormValid)
            },
            false,
        )
        binding.rvLookingFor.adapter = multiAdapter
    }

    private fun populateFields() {
        activity?.let { activity ->
            if (!TextUtils.isEmpty(activity.googleName)) {
                binding.edtName.setText(activity.googleName)
            }
            // A negative googleAge means no prefilled age; 0 or more is shown as text.
            if (activity.googleAge >= 0) {
                binding.edtAge.setText(activity.googleAge.toString())
            }
        }

        binding.edtName.addTextChangedListener(nameTextWatcher)
        binding.edtAge.addTextChangedListener(ageTextWatcher)
    }

    private fun matchesNamePattern(inputUsername: String): Boolean {
        // The whole string must consist only of letters, spaces, hyphens and apostrophes.
        val matches = inputUsername.matches(REGEX_ALLOWED_CHARACTERS.toRegex())
        return matches
    }

    private fun updateSubmitButton(isEnable: Boolean) {
        binding.btnNext.isEnabled = isEnable
        // A disabled button is drawn at half opacity.
        binding.btnNext.alpha = if (isEnable) 1f else 0.5f
    }

    private fun showAgeError(show: Boolean) {
        binding.tilAge.isErrorEnabled = show
        binding.tilAge.error = if (show) ageErrorMessage else null
    }

    private fun showNameError(show: Boolean, errorId: Int) {
        binding.tilName.isErrorEnabled = show
        withActivity { activity ->
            binding.tilName.error = if (errorId == 0) null else getString(errorId)
        }
    }

    /**
     * All four checks must pass, and && stops at the first failure. The age check depends on the
     * age getter returning 0 for every invalid case.
     */
    private val isFormValid: Boolean
        get() = validateName() == 0 &&
            isAgeValid &&
            hasPropertyText() &&
            hasMultiSelection()
    private val isAgeValid: Boolean
        get() {
            val age = age
            // 0 cannot be a valid age here, because the age getter returns 0 for empty, unparsable
            // and out-of-range input alike.
            return age != 0
        }

    private fun hasPropertyText(): Boolean {
        val property = activity?.profileProperty
        // A gender counts as chosen only when the stored property has a non-empty value.
        return !TextUtils.isEmpty(property?.value)
    }

    private fun hasMultiSelection(): Boolean {
        val list = activity?.profileList
        return !list.isNullOrEmpty()
    }

    // Returns the error message id for the entered name, or 0 when it is valid
    private fun validateName(): Int {
        // The name is trimmed the same way as the age. A trimmed length from 3 to 40 inclusive is
        // valid. For example, "  Al " trims to "Al", which has length 2 and returns the too-short
        // message.
        val name = Objects.requireNonNull(binding.edtName.text).toString()
        val start = name.indices
        var startIndex = start.first
        var endIndex = start.last
        var startFound = false
        while (startIndex <= endIndex) {
            val index = if (startFound) endIndex else startIndex
            val match = name[index].code <= ' '.code
            if (!startFound) {
                if (!match) {
                    startFound = true
                } else {
                    startIndex++
                }
            } else {
                if (!match) {
                    break
                }
                endIndex--
            }
        }
        val trimmedName = name.subSequence(startIndex, endIndex + 1).toString()
        if (TextUtils.isEmpty(trimmedName)) {
            return R.string.tw_setting_invalid_username
        }
        val length = trimmedName.length
        if (length < 3) {
            return R.string.tw_setting_username_too_short
        } else if (length > 40) {
            return R.string.tw_setting_username_too_long
        }
        return 0
    }

    private fun validateAge() {
        // The age error shows whenever the age getter returns 0, and the button state is
        // recomputed from the whole form.
        showAgeError(!isAgeValid)
        updateSubmitButton(isFormValid)
    }

    private fun validateNameCached() {
        // The specific error id from validateName is shown, and 0 hides the error.
        val nameError = validateName()
        if (nameError == 0) {
            showNameError(false, 0)
        } else {
            showNameError(true, nameError)
        }
        updateSubmitButton(isFormValid)
    }

    companion object {
        /**
         * Allows letters from any script plus space, hyphen and apostrophe, for the whole string.
         */
        private const val REGEX_ALLOWED_CHARACTERS = "^[\\p{L}\\ \\-\\']+$"
        /**
         * The complement of the allowed set. It is used to strip every other character in one
         * replace.
         */
        private const val REGEX_REMOVE_INVALID_CHARACTERS = "[^\\p{L}\\ \\-\\']"
    }
}
