/*
 * Lets the user pick a single personality type from a wrapping chip list and saves it straight to
 * the server profile. The adapter is built from the current user's channel-setting options, with
 * the user's existing type preselected. Its data-set callback keeps the save button enabled only
 * while a non-empty value is selected. Saving sends the updated user through ApiService, stores
 * the server's reply in Room and records a tracking event. Close and skip only dismiss, and
 * nothing is reported through a callback.
 */
package com.mingle.twine.fragments.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.innovate.HongKongSocial.R
import app.prefs.AppPrefs
import app.prefs.SessionManager
import com.mingle.twine.databinding.DialogRequirePersonalityBinding
import com.mingle.twine.models.User
import analytics.Analytics
import app.user.ApiService
import com.mingle.twine.views.adapters.ProfilePropertyEditableSingleAdapter
import com.mingle.twine.views.recyclerview.CustomSpacesItemDecoration
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import io.reactivex.functions.Consumer

class RequirePersonalityDialogFragment : BaseDialogFragment(), View.OnClickListener {

    private lateinit var binding: DialogRequirePersonalityBinding
    /**
     * This is assigned only inside createView when UserDataManager has a current user, so any code
     * that reads it has to run after that.
     */
    private lateinit var personalityAdapter: ProfilePropertyEditableSingleAdapter

    /**
     * The adapter calls this whenever its items or selection change, which re-evaluates the save
     * button state.
     */
    private val listener = object : ProfilePropertyEditableSingleAdapter.Listener {
        override fun onDataSetChanged(itemsCount: Int) {
            updateSaveButton()
        }
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogRequirePersonalityBinding.inflate(inflater, container, container != null)
        // Flexbox rows that wrap let chips of different widths flow onto new lines.
        // setHasFixedSize tells RecyclerView that item changes do not change its own size.
        binding.rvPersonality.addItemDecoration(CustomSpacesItemDecoration(4, 0, 8, 4))
        binding.rvPersonality.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        binding.rvPersonality.setHasFixedSize(true)
        SessionManager.getInstance().currentUser?.let {
            personalityAdapter = ProfilePropertyEditableSingleAdapter(it.channelSetting?.getPersonalityTypes(), it.personalityType, false, listener)
            binding.rvPersonality.adapter = personalityAdapter
        }
        binding.btnClose.setOnClickListener(this)
        binding.btnSkip.setOnClickListener(this)
        binding.btnSave.setOnClickListener(this)
        Analytics.trackRequireDialogShown("personality")
        return binding.root
    }

    override fun onClick(v: View) {
        if (v === binding.btnClose) {
            dismiss()
        } else if (v === binding.btnSkip) {
            dismiss()
        } else if (v === binding.btnSave) {
            // Saving writes the device id and the selected type onto the user object returned by
            // getCurrentUser, then sends that whole user to updateUserProfile.
            SessionManager.getInstance().currentUser?.let {
                it.deviceId = AppPrefs.getInstance().getDeviceId(context)
                val previousType = it.personalityType
                it.personalityType = personalityAdapter.getSelectedItem()
                // ScopeProvider.UNBOUND ties the subscription to no lifecycle, so the request
                // keeps running after the dismiss below. The success and error handlers live in
                // the companion object and hold no reference to the fragment or its views.
                ApiService.getInstance().updateUser(it.id, it)
                    .`as`(AutoDispose.autoDisposable<User>(ScopeProvider.UNBOUND))
                    .subscribe(Consumer { updatedUser -> saveUpdatedUser(updatedUser) }, Consumer<Throwable> { p0 -> it.personalityType = previousType; handleError(p0) })
            }
            // The dialog dismisses right away, without waiting for the server response.
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.MediumDialogFragmentStyle)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * The selected value is re-read on every call. A null or empty value disables the button and
     * dims it to 0.4 alpha, and any other value enables it at full alpha.
     */
    private fun updateSaveButton() {
        if (personalityAdapter.getSelectedItem().value.isNullOrEmpty()) {
            binding.btnSave.isEnabled = false
            binding.btnSave.alpha = 0.4f
            return
        }
        binding.btnSave.isEnabled = true
        binding.btnSave.alpha = 1f
    }

    companion object {
        fun newInstance() = RequirePersonalityDialogFragment()
        /**
         * Errors are only printed, so the user sees nothing and nothing is written to Room.
         */
        private fun handleError(throwable: Throwable) {
            throwable.printStackTrace()
        }

        /**
         * The user returned by the server, not the locally edited object, is saved in Room,
         * followed by an updated tracking event.
         */
        private fun saveUpdatedUser(updatedUser: User) {
            SessionManager.getInstance().saveUser(updatedUser)
            Analytics.trackRequireDialogUpdated("personality")
        }
    }
}
