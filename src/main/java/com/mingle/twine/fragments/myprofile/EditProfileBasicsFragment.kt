/*
 * Shows a full-screen bottom-sheet dialog for editing a user's basic profile details: a height
 * slider and ten chip-style option lists. newInstance stores the view id of the item that opened
 * the dialog, and onCreateContentView reads it back while it sets up the lists and header.
 * onViewCreated injects the view model and observes it; each user it emits goes through bindUser,
 * which sets the slider range and rebuilds every adapter, then scrolls to the section that was
 * tapped. Chip and slider changes are forwarded to the view model straight away, and Save hands
 * control to viewModel.save. onUpdateProfileFinished closes the dialog on success and otherwise
 * passes the failure back to the view model.
 */
package com.mingle.twine.fragments.myprofile

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.innovate.HongKongSocial.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.myprofile.EditProfileActivity
import com.mingle.twine.databinding.FragmentProfileEditBasicsBinding
import com.mingle.twine.fragments.dialog.BaseEditProfileBottomSheetDialogFragment
import injection.FeatureComponentFactory
import modules.FragmentModule
import com.mingle.twine.models.User
import app.countdown.GuardedClickListener
import com.mingle.twine.utils.TwineDialogHelper
import com.mingle.twine.viewmodels.EditProfileBasicsViewModel
import com.mingle.twine.views.adapters.ProfilePropertyEditableAdapter
import com.mingle.twine.views.adapters.ProfilePropertyEditableSingleAdapter
import com.mingle.twine.views.recyclerview.CustomSpacesItemDecoration
import java.util.Locale
import javax.inject.Inject

class EditProfileBasicsFragment : BaseEditProfileBottomSheetDialogFragment() {
    companion object {
        /**
         * The id is stored under "trigger_id" and read back in onCreateContentView. If it is
         * missing, Bundle.getInt yields 0, and since resource ids are never 0, no scroll branch in
         * bindUser matches.
         */
        fun newInstance(triggerId: Int): EditProfileBasicsFragment {
            val fragment = EditProfileBasicsFragment()
            val bundle = Bundle()
            bundle.putInt("trigger_id", triggerId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned in onCreateContentView, so everything that touches the views has to run after the
     * content view is created.
     */
    private lateinit var mBinding: FragmentProfileEditBasicsBinding
    /**
     * Set in onAttach by a hard cast, so the host must be an EditProfileActivity or attaching
     * throws ClassCastException.
     */
    private lateinit var activity: EditProfileActivity
    /**
     * minHeight and maxHeight are in inches for US users and centimetres otherwise, and are
     * rewritten on every bindUser. The seek bar stores the offset from minHeight, so the listener
     * adds minHeight back to get a real height.
     */
    private var minHeight = 0
    private var maxHeight = 0
    /**
     * Holds the view id passed to newInstance; bindUser compares it against the item ids to choose
     * a scroll target.
     */
    private var triggerId = 0


    @Inject
    lateinit var viewModelProvider: ViewModelProvider
    /**
     * Stays null until onViewCreated, so every use goes through ?. and calls made before then do
     * nothing.
     */
    private var viewModel: EditProfileBasicsViewModel? = null

    /**
     * The adapters are lateinit and are replaced on each bindUser. The listeners below read them
     * only when a chip callback fires, and by then bindUser has assigned them.
     */
    private lateinit var bodyTypeAdapter: ProfilePropertyEditableSingleAdapter
    private lateinit var ethnicityAdapter: ProfilePropertyEditableAdapter
    private lateinit var maritalStatusAdapter: ProfilePropertyEditableSingleAdapter
    private lateinit var haveChildrenAdapter: ProfilePropertyEditableSingleAdapter
    private lateinit var wantChildrenAdapter: ProfilePropertyEditableSingleAdapter
    private lateinit var professionAdapter: ProfilePropertyEditableSingleAdapter
    private lateinit var educationAdapter: ProfilePropertyEditableSingleAdapter
    private lateinit var zodiacAdapter: ProfilePropertyEditableSingleAdapter
    private lateinit var personalityTypeAdapter: ProfilePropertyEditableSingleAdapter
    private lateinit var loveLanguagesAdapter: ProfilePropertyEditableAdapter

    override fun onCreateContentView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentProfileEditBasicsBinding.inflate(inflater, container, false)
        arguments?.let {
            triggerId = it.getInt("trigger_id")
        }

        // A single decoration instance is shared by all ten lists, so they all get the same
        // spacing.
        val decoration = CustomSpacesItemDecoration(4, 0, 8, 4)

        mBinding.rvBodyType.addItemDecoration(decoration)
        // ROW with WRAP lays the chips out left to right and starts a new line when a row fills.
        // setHasFixedSize(true) tells RecyclerView that adapter changes will not resize the list
        // itself.
        mBinding.rvBodyType.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        mBinding.rvBodyType.setHasFixedSize(true)

        mBinding.rvEthnicity.addItemDecoration(decoration)
        mBinding.rvEthnicity.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        mBinding.rvEthnicity.setHasFixedSize(true)

        mBinding.rvMaritalStatus.addItemDecoration(decoration)
        mBinding.rvMaritalStatus.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        mBinding.rvMaritalStatus.setHasFixedSize(true)

        mBinding.rvHaveChildren.addItemDecoration(decoration)
        mBinding.rvHaveChildren.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        mBinding.rvHaveChildren.setHasFixedSize(true)

        mBinding.rvWantChildren.addItemDecoration(decoration)
        mBinding.rvWantChildren.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        mBinding.rvWantChildren.setHasFixedSize(true)

        mBinding.rvProfession.addItemDecoration(decoration)
        mBinding.rvProfession.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        mBinding.rvProfession.setHasFixedSize(true)

        mBinding.rvEducation.addItemDecoration(decoration)
        mBinding.rvEducation.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        mBinding.rvEducation.setHasFixedSize(true)

        mBinding.rvZodiac.addItemDecoration(decoration)
        mBinding.rvZodiac.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        mBinding.rvZodiac.setHasFixedSize(true)

        mBinding.rvPersonalityType.addItemDecoration(decoration)
        mBinding.rvPersonalityType.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        mBinding.rvPersonalityType.setHasFixedSize(true)

        mBinding.rvLoveLanguages.addItemDecoration(decoration)
        mBinding.rvLoveLanguages.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        mBinding.rvLoveLanguages.setHasFixedSize(true)

        // The header takes 28% of the screen height
        val height = resources.displayMetrics.heightPixels
        val headerLayoutParams = mBinding.headerContainer.layoutParams
        // For example, a 2000 px tall screen gives a header 560 px high.
        headerLayoutParams.height = (height * 0.28).toInt()
        mBinding.headerContainer.layoutParams = headerLayoutParams

        return mBinding.root
    }

    private fun scrollToView(view: View) {
        // view.top is read inside the delayed block, 500 ms after posting, so it reflects the
        // layout at that point rather than at the moment scrollToView was called.
        view.postDelayed({ mBinding.scrollView.smoothScrollTo(0, view.top) }, 500)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as EditProfileActivity
    }

    /**
     * Builds the dialog with the profile-edit style from the host activity, or from the
     * application context when there is no activity.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val hostActivity: FragmentActivity? = getActivity()
        return if (hostActivity != null) {
            BottomSheetDialog(hostActivity, R.style.DialogProfileEditStyle)
        } else BottomSheetDialog(TwineApplication.instance.applicationContext, R.style.DialogProfileEditStyle)

    }

    /**
     * On success the dialog closes and the view model is not told. Only failures reach
     * onSaveResult, together with the error message.
     */
    override fun onSaveResult(isSuccessful: Boolean, errorMessage: String?) {
        if (isSuccessful) {
            dismiss()
            return
        }
        viewModel?.onSaveResult(isSuccessful, errorMessage)
    }

    override fun onSaveFinished(isSuccessful: Boolean, message: String?) {
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart, once the dialog has a window, and widens it to fill the screen
        // in both directions. dialog and window can be null, and in that case the call is skipped.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * A single debounced listener serves both buttons, and when compares the clicked view with the
     * bound views. Cancel dismisses without saving; Save only calls viewModel.save, and the result
     * arrives separately.
     */
    private val onClickListener = object : GuardedClickListener(300) {
        override fun onValidClick(v: View?) {
            when (v) {
                mBinding.tvCancel -> dismiss()
                mBinding.tvSave -> viewModel?.save()
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection has to finish before the next line, because viewModelProvider is lateinit and
        // reading it first would throw.
        FeatureComponentFactory.builder()
                .appComponent(TwineApplication.instance.appComponent)
                .build()
                .plus(FragmentModule(this))
                .inject(this)
        viewModel = viewModelProvider.get(EditProfileBasicsViewModel::class.java)
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed. Every
        // user emission rebuilds all adapters and resets the slider through bindUser.
        viewModel?.userLiveData?.observe(viewLifecycleOwner) { user ->
            bindUser(user!!)
        }
        // Switches the Save text between the primary and grey colours and enables or disables it
        // to match, so a disabled Save cannot be tapped.
        viewModel?.saveEnabled?.observe(viewLifecycleOwner) { isEnabled ->
            if (isEnabled) {
                mBinding.tvSave.setTextColor(ContextCompat.getColor(requireContext(), R.color.tw_primaryColor))
                mBinding.tvSave.isEnabled = true
            } else {
                mBinding.tvSave.setTextColor(ContextCompat.getColor(requireContext(), R.color.tw_gray_a4))
                mBinding.tvSave.isEnabled = false
            }
        }
        viewModel?.userUpdated?.observe(viewLifecycleOwner) { user ->
            saveUser(user)
        }
        // A null message is ignored, and only non-null messages open the common error dialog.
        viewModel?.errorMessage?.observe(viewLifecycleOwner) { message ->
            message?.let { TwineDialogHelper.showCommonErrorDialog(context, it, null) }
        }
        setClickListeners()
    }

    private fun setClickListeners() {
        mBinding.tvCancel.setOnClickListener(onClickListener)
        mBinding.tvSave.setOnClickListener(onClickListener)
    }

    private val heightSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        // Converts the slider offset back into a real height, e.g. minHeight 48 and progress 30
        // give 78. The unit label comes from the country code of the view model's current user,
        // the same test bindUser uses. fromUser is not checked, so progress that is set in code
        // while the listener is attached is also sent to setHeight.
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            val text: String
            val height = progress + minHeight
            text = if ("US" == viewModel?.userLiveData?.value?.countryCode) {
                String.format(Locale.US, "%d %s", height, getString(R.string.profile_height_inches))
            } else {
                String.format(Locale.US, "%d %s", height, getString(R.string.profile_height_cm))
            }
            mBinding.tvHeightValue.text = text

            viewModel?.setHeight(height)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            // empty
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            // empty
        }
    }

    private val bodyTypeListener = ProfilePropertyEditableSingleAdapter.Listener {
        // A single-choice list passes its one selectedValue, while the multi-choice lists
        // (ethnicity, love languages) pass selectedValues.
        viewModel?.updateBodyType(bodyTypeAdapter.selectedItem)
    }


    private val ethnicityListener = ProfilePropertyEditableAdapter.Listener {
        viewModel?.updateEthnicity(ethnicityAdapter.getSelectedItems())
    }

    private val maritalStatusListener = ProfilePropertyEditableSingleAdapter.Listener {
        viewModel?.updateMaritalStatus(maritalStatusAdapter.selectedItem)
    }

    private val haveChildrenListener = ProfilePropertyEditableSingleAdapter.Listener {
        viewModel?.updateHaveChildren(haveChildrenAdapter.selectedItem)
    }

    private val wantChildrenListener = ProfilePropertyEditableSingleAdapter.Listener {
        viewModel?.updateWantChildren(wantChildrenAdapter.selectedItem)
    }

    private val professionListener = ProfilePropertyEditableSingleAdapter.Listener {
        viewModel?.updateProfession(professionAdapter.selectedItem)
    }

    private val educationListener = ProfilePropertyEditableSingleAdapter.Listener {
        viewModel?.updateEducation(educationAdapter.selectedItem)
    }

    private val zodiacListener = ProfilePropertyEditableSingleAdapter.Listener {
        viewModel?.updateZodiac(zodiacAdapter.selectedItem)
    }

    private val personalityTypeListener = ProfilePropertyEditableSingleAdapter.Listener {
        viewModel?.updatePersonalityType(personalityTypeAdapter.selectedItem)
    }

    private val loveLanguagesListener = ProfilePropertyEditableAdapter.Listener {
        viewModel?.updateLoveLanguages(loveLanguagesAdapter.getSelectedItems())
    }

    private fun bindUser(editableUser: User) {
        // US users get inches and everyone else gets centimetres, for the title, the range and the
        // value label alike.
        if ("US" == editableUser.countryCode) {
            mBinding.tvHeightTitle.text = getString(R.string.profile_height, getString(R.string.profile_height_inches))

            // If channelSetting is null, both limits fall back to 0, which gives a slider with max
            // 0.
            minHeight = editableUser.channelSetting?.minHeightInches ?: 0
            maxHeight = editableUser.channelSetting?.maxHeightInches ?: 0
            mBinding.sbHeight.max = maxHeight - minHeight
            // The stored height becomes an offset from the minimum, e.g. min 48, max 84 and 70
            // inches give max 36 and progress 22. SeekBar clamps progress to 0..max, so a height
            // below the minimum shows at the left end.
            mBinding.sbHeight.progress = (editableUser.heightInches - minHeight).toInt()

            var height: Int = editableUser.heightInches.toInt()
            // Clamping the label to minHeight keeps the text in step with the clamped slider
            // position.
            if (height < minHeight) {
                height = minHeight
            }

            mBinding.tvHeightValue.text = String.format(Locale.US, "%d %s", height, getString(R.string.profile_height_inches))
            // The listener is attached after max and progress are set, so the starting value on
            // the first bind does not reach setHeight. On later binds the listener from the
            // earlier call is still attached.
            mBinding.sbHeight.setOnSeekBarChangeListener(heightSeekBarChangeListener)
        } else {
            mBinding.tvHeightTitle.text = getString(R.string.profile_height, getString(R.string.profile_height_cm))

            minHeight = editableUser.channelSetting?.minHeightCm ?: 0
            maxHeight = editableUser.channelSetting?.maxHeightCm ?: 0
            mBinding.sbHeight.max = maxHeight - minHeight
            // Same offset calculation in centimetres, e.g. min 140 and 172 cm give progress 32.
            mBinding.sbHeight.progress = (editableUser.heightCm - minHeight).toInt()

            var height: Int = editableUser.heightCm.toInt()
            if (height < minHeight) {
                height = minHeight
            }

            mBinding.tvHeightValue.text = String.format(Locale.US, "%d %s", height, getString(R.string.profile_height_cm))
            mBinding.sbHeight.setOnSeekBarChangeListener(heightSeekBarChangeListener)
        }


        // Each adapter gets the channel's option list, the user's current value and its listener.
        // Because they are rebuilt on every user emission, any selection state inside the old
        // adapter is discarded.
        bodyTypeAdapter = ProfilePropertyEditableSingleAdapter(
                editableUser.channelSetting?.bodyTypeOptions,
                editableUser.bodyType,
                bodyTypeListener
        )
        mBinding.rvBodyType.adapter = bodyTypeAdapter

        // Ethnicity is multi-choice, so it gets the user's ethnicity info through
        // ProfilePropertyEditableAdapter instead of a single value.
        ethnicityAdapter = ProfilePropertyEditableAdapter(
                editableUser.channelSetting?.ethnicityOptions,
                editableUser.ethnicitiesInfo,
                ethnicityListener
        )
        mBinding.rvEthnicity.adapter = ethnicityAdapter

        maritalStatusAdapter = ProfilePropertyEditableSingleAdapter(
                editableUser.channelSetting?.maritalStatusOptions,
                editableUser.maritalStatus,
                maritalStatusListener
        )
        mBinding.rvMaritalStatus.adapter = maritalStatusAdapter

        haveChildrenAdapter = ProfilePropertyEditableSingleAdapter(
                editableUser.channelSetting?.haveChildrenOptions,
                editableUser.haveChildren,
                haveChildrenListener
        )
        mBinding.rvHaveChildren.adapter = haveChildrenAdapter

        wantChildrenAdapter = ProfilePropertyEditableSingleAdapter(
                editableUser.channelSetting?.wantChildrenOptions,
                editableUser.wantChildren,
                wantChildrenListener
        )
        mBinding.rvWantChildren.adapter = wantChildrenAdapter

        professionAdapter = ProfilePropertyEditableSingleAdapter(
                editableUser.channelSetting?.professionOptions,
                editableUser.profession,
                professionListener
        )
        mBinding.rvProfession.adapter = professionAdapter

        educationAdapter = ProfilePropertyEditableSingleAdapter(
                editableUser.channelSetting?.educationDegreeOptions,
                editableUser.educationDegree,
                educationListener
        )
        mBinding.rvEducation.adapter = educationAdapter

        zodiacAdapter = ProfilePropertyEditableSingleAdapter(
                editableUser.channelSetting?.zodiacOptions,
                editableUser.zodiac,
                zodiacListener
        )
        mBinding.rvZodiac.adapter = zodiacAdapter

        personalityTypeAdapter = ProfilePropertyEditableSingleAdapter(
                editableUser.channelSetting?.personalityTypeOptions,
                editableUser.personalityType,
                personalityTypeListener
        )
        mBinding.rvPersonalityType.adapter = personalityTypeAdapter

        // Love languages is the second multi-choice list and reports all its selected values.
        loveLanguagesAdapter = ProfilePropertyEditableAdapter(
                editableUser.channelSetting?.loveLanguagesOptions,
                editableUser.loveLanguages,
                loveLanguagesListener
        )
        mBinding.rvLoveLanguages.adapter = loveLanguagesAdapter

        // Scroll to the section whose item opened this dialog
        when (triggerId) {
            // The scroll targets the section's icon view; item_children goes to the have-children
            // section. Any id not listed here leaves the scroll position unchanged.
            R.id.item_body_type -> scrollToView(mBinding.ivBodyType)
            R.id.item_children -> scrollToView(mBinding.ivHaveChildren)
            R.id.item_education -> scrollToView(mBinding.ivEducation)
            R.id.item_ethnicity -> scrollToView(mBinding.ivEthnicity)
            R.id.item_height -> scrollToView(mBinding.ivHeight)
            R.id.item_love_languages -> scrollToView(mBinding.ivLoveLanguages)
            R.id.item_marital_status -> scrollToView(mBinding.ivMaritalStatus)
            R.id.item_personality_type -> scrollToView(mBinding.ivPersonalityType)
            R.id.item_profession -> scrollToView(mBinding.ivProfession)
            R.id.item_want_children -> scrollToView(mBinding.ivWantChildren)
            R.id.item_zodiac -> scrollToView(mBinding.ivZodiac)
        }
    }
}
