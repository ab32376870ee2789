/*
 * Shows a dialog that the user can't cancel, asking the current user to pick a zodiac from the
 * channel's list, laid out as wrapping chips. As the selection changes, the adapter listener
 * enables or disables OK. On OK the cached user object gets the chosen zodiac and the device id
 * and is sent to the repository, and the returned user is saved locally. Close and Later only
 * dismiss. Tracking events mark when the prompt is shown and when the field is updated.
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
import com.mingle.twine.databinding.DialogRequireZodiacBinding
import com.mingle.twine.models.User
import analytics.Analytics
import app.user.ApiService
import com.mingle.twine.views.adapters.ProfilePropertyEditableSingleAdapter
import com.mingle.twine.views.recyclerview.CustomSpacesItemDecoration
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider

import io.reactivex.functions.Consumer

class RequireZodiacDialogFragment : BaseDialogFragment(), View.OnClickListener {

    private lateinit var binding: DialogRequireZodiacBinding

    private lateinit var zodiacAdapter: ProfilePropertyEditableSingleAdapter

    // The OK button is only usable once a zodiac has been selected.
    private val adapterListener = ProfilePropertyEditableSingleAdapter.Listener {
        // The listener reads zodiacAdapter and binding when it fires, so it must only run after
        // onCreateContentView has assigned both.
        zodiacAdapter.run {
            binding.btnOk.run {
                if (selectedItem.name.isNullOrEmpty()) {
                    isEnabled = false
                    // Dimming to 40% opacity makes the disabled state visible, because isEnabled
                    // alone doesn't change the button's look.
                    alpha = 0.40f
                } else {
                    isEnabled = true
                    alpha = 1.0f
                }
            }
        }
    }

    public override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view attaches to the parent only when a container is supplied.
        binding = DialogRequireZodiacBinding.inflate(inflater, container, container != null)

        with(binding) {

            rvList.addItemDecoration(CustomSpacesItemDecoration(4, 0, 8, 4))
            // Row direction with wrapping places the chips left to right and starts a new row when
            // one fills.
            rvList.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
            rvList.setHasFixedSize(true)

            SessionManager.getInstance().currentUser?.run {
                // The adapter gets the channel's nullable zodiac list and the user's current
                // zodiac as the starting selection. It is created only when a current user exists.
                zodiacAdapter = ProfilePropertyEditableSingleAdapter(channelSetting?.zodiacs, zodiac, false, adapterListener)
                rvList.adapter = zodiacAdapter
            }
            btnClose.setOnClickListener(this@RequireZodiacDialogFragment)
            btnLater.setOnClickListener(this@RequireZodiacDialogFragment)
            btnOk.setOnClickListener(this@RequireZodiacDialogFragment)
        }
        Analytics.trackRequiredFieldShown("zodiac")
        return binding.root
    }

    override fun onClick(v: View) {
        when (v) {
            binding.btnClose -> dismiss()
            binding.btnLater -> dismiss()
            binding.btnOk -> {
                SessionManager.getInstance().currentUser?.run {
                    // These assignments change the shared current-user object itself before the
                    // request is sent.
                    deviceId = AppPrefs.getInstance().getDeviceId(context)
                    val previousZodiac = zodiac
                    zodiac = zodiacAdapter.selectedItem
                    // With the UNBOUND scope the subscription isn't tied to this fragment, so the
                    // update still completes after the dismiss() below.
                    ApiService.getInstance().updateUser(id, this)
                            .`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                            .subscribe(
                                    Consumer { user ->
                                        saveUserAndTrack(user)
                                    },
                                    Consumer { error ->
                                        zodiac = previousZodiac
                                        error.handleError()
                                    }
                            )
                }
                // The dialog closes at once without waiting for the response. Failures restore the
                // cached zodiac and are printed, so the user sees no error.
                dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireActivity(), R.style.MediumDialogFragmentStyle).apply {
            // Back presses and outside touches are ignored, so only the three buttons can close
            // the dialog.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    companion object {
        fun newInstance() = RequireZodiacDialogFragment()

        /**
         * Runs only on a successful update: it persists the server's returned user and records the
         * update event.
         */
        private fun saveUserAndTrack(updatedUser: User) {
            SessionManager.getInstance().saveUser(updatedUser)
            Analytics.trackRequiredFieldUpdated("zodiac")
        }

        private fun Throwable.handleError() {
            printStackTrace()
        }
    }
}
