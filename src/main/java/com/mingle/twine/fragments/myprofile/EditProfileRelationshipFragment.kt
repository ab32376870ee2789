package com.mingle.twine.fragments.myprofile

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.innovate.HongKongSocial.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.myprofile.EditProfileActivity
import com.mingle.twine.databinding.FragmentProfileEditRelationshipBinding
import com.mingle.twine.fragments.dialog.BaseEditProfileBottomSheetDialogFragment
import injection.FeatureComponentFactory
import modules.FragmentModule
import com.mingle.twine.models.User
import app.countdown.GuardedClickListener
import com.mingle.twine.utils.TwineDialogHelper
import com.mingle.twine.viewmodels.EditProfileRelationshipViewModel
import com.mingle.twine.views.adapters.ProfilePropertyEditableAdapter
import com.mingle.twine.views.recyclerview.CustomSpacesItemDecoration
import javax.inject.Inject

class EditProfileRelationshipFragment : BaseEditProfileBottomSheetDialogFragment() {
    /**
     * Filled only by the injection in onViewCreated, so it must not be read before that call.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider
    /**
     * Assigned by a cast in onAttach, which throws ClassCastException when the host is any other
     * activity.
     */
    private var editProfileActivity: EditProfileActivity? = null

    private lateinit var mBinding: FragmentProfileEditRelationshipBinding
    private lateinit var lookingForAdapter: ProfilePropertyEditableAdapter
    private lateinit var iAmHereForAdapter: ProfilePropertyEditableAdapter

    /**
     * Every use goes through a safe call, so while this is null, clicks and selection changes do
     * nothing.
     */
    private var viewModel: EditProfileRelationshipViewModel? = null

    /**
     * Runs on each editable-user emission and replaces both adapters, so selections are always
     * re-read from the emitted user; options are null when the user has no channel setting. Only
     * the looking-for adapter gets the extra false argument.
     */
    private fun populateAdapters(editableUser: User) {
        val channelTag = editableUser.channelSetting
        lookingForAdapter = ProfilePropertyEditableAdapter(
            channelTag?.getLookingForOptions(),
            editableUser.lookingForGenders,
            lookingForListener,
            false
        )
        mBinding.rvLookingFor.adapter = lookingForAdapter

        iAmHereForAdapter =
            ProfilePropertyEditableAdapter(channelTag?.getIAmHereForOptions(), editableUser.iAmHereFor, iAmHereForListener)
        mBinding.rvIAmHereFor.adapter = iAmHereForAdapter
    }

    /**
     * Sends the whole current selection, not the single changed item, so the view model always
     * holds the full list.
     */
    private val lookingForListener = ProfilePropertyEditableAdapter.Listener {
        viewModel?.updateLookingFor(lookingForAdapter.getSelectedItems())
    }

    private val iAmHereForListener = ProfilePropertyEditableAdapter.Listener {
        viewModel?.updateIAmHereFor(iAmHereForAdapter.getSelectedItems())
    }

    private fun bindClickListeners() {
        mBinding.btnClose.setOnClickListener(clickListener)
        mBinding.btnSave.setOnClickListener(clickListener)
    }

    /**
     * One listener serves both buttons and tells them apart by view identity; a 300 ms debounce is
     * passed so rapid repeat taps are not handled twice.
     */
    private val clickListener: GuardedClickListener = object : GuardedClickListener(300L) {
        override fun onValidClick(v: View?) {
            if (v == mBinding.btnClose) {
                dismiss()
            } else if (v == mBinding.btnSave) {
                viewModel?.save()
            }
        }
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentProfileEditRelationshipBinding.inflate(inflater, container, false)

        val decorationSmall = CustomSpacesItemDecoration(4, 0, 8, 4)

        mBinding.rvLookingFor.addItemDecoration(decorationSmall)
        // Row direction with wrapping lets chips flow onto new lines instead of scrolling
        // sideways.
        mBinding.rvLookingFor.layoutManager =
            FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        mBinding.rvLookingFor.setHasFixedSize(true)

        mBinding.rvIAmHereFor.addItemDecoration(decorationSmall)
        mBinding.rvIAmHereFor.layoutManager =
            FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        mBinding.rvIAmHereFor.setHasFixedSize(true)

        return mBinding.root
    }

    /**
     * On success the sheet closes. On failure the view model gets the result, and any error
     * message it publishes reaches showError through the observer.
     */
    override fun onSaveResult(isSuccessful: Boolean, errorMessage: String?) {
        if (isSuccessful) {
            dismiss()
        } else {
            viewModel?.handleSaveResult(isSuccessful, errorMessage)
        }
    }

    /**
     * Left empty; all result handling happens in onSaveResult.
     */
    override fun onSaveFinished(isSuccessful: Boolean, errorMessage: String?) {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        editProfileActivity = context as EditProfileActivity
    }

    /**
     * Falls back to the application context when the fragment has no activity, still using the
     * same style.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let {
            BottomSheetDialog(it, R.style.DialogProfileEditStyle)
        } ?: BottomSheetDialog(TwineApplication.instance.applicationContext, R.style.DialogProfileEditStyle)
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart so the dialog window exists and can be stretched to fill the
        // screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must run before viewModelProvider is read below; otherwise the lateinit field throws.
        FeatureComponentFactory.builder()
            .appComponent(TwineApplication.instance.appComponent)
            .build()
            .plus(FragmentModule(this))
            .inject(this)

        viewModel =
            viewModelProvider.get(EditProfileRelationshipViewModel::class.java)

        // Observers are bound to viewLifecycleOwner, so they stop when this view is destroyed
        // rather than when the fragment is.
        viewModel?.getEditableUser()?.observe(viewLifecycleOwner, { user -> onUserLoaded(this, user) })
        viewModel?.getSaveEnabled()
            ?.observe(viewLifecycleOwner, { isCompleted: Boolean -> updateSaveButton(this, isCompleted) })
        viewModel?.getUserToSave()?.observe(viewLifecycleOwner, { user -> onUserUpdated(this, user) })
        viewModel?.getErrorMessage()?.observe(viewLifecycleOwner, { errorMessage -> showError(this, errorMessage) })
        bindClickListeners()
    }

    companion object {
        private fun onUserLoaded(fragment: EditProfileRelationshipFragment, user: User?) {
            // Throws NullPointerException if the view model emits a null user.
            fragment.populateAdapters(user!!)
        }

        private fun updateSaveButton(fragment: EditProfileRelationshipFragment, isCompleted: Boolean) {
            // Enabled uses the primary colour; disabled uses gray and also blocks clicks.
            if (isCompleted) {
                fragment.mBinding.btnSave.setTextColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.tw_primaryColor
                    )
                )
                fragment.mBinding.btnSave.isEnabled = true
            } else {
                fragment.mBinding.btnSave.setTextColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.tw_gray_a4
                    )
                )
                fragment.mBinding.btnSave.isEnabled = false
            }
        }

        private fun onUserUpdated(fragment: EditProfileRelationshipFragment, user: User?) {
            fragment.saveUser(user)
        }

        private fun showError(fragment: EditProfileRelationshipFragment, errorMessage: String?) {
            // Null messages are ignored, so clearing the error shows nothing.
            if (errorMessage != null) {
                TwineDialogHelper.showCommonErrorDialog(fragment.context, errorMessage, null)
            }
        }
    }
}
