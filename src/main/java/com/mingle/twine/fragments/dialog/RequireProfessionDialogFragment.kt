/*
 * Lets the user pick a profession from a wrapping chip list and hands the choice back to the host
 * through callBack instead of saving it. Each view creation increments the profession show counter
 * and stores the time in UserSharedPrefs. shouldShow reads those same two values, allowing at most
 * two showings, each on a later calendar day than the last. The adapter listener keeps save
 * enabled only while a non-empty value is selected. Close, skip and save each report to callBack
 * with the value 3, with save also passing the selected item, and then the dialog dismisses.
 */
package com.mingle.twine.fragments.dialog

import android.app.Dialog
import android.content.Context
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
import com.mingle.twine.databinding.DialogRequireProfessionBinding
import analytics.Analytics
import com.mingle.twine.views.adapters.ProfilePropertyEditableSingleAdapter
import com.mingle.twine.views.recyclerview.CustomSpacesItemDecoration
import java.util.Calendar
import java.util.Date

class RequireProfessionDialogFragment : RequireDialogFragment(), View.OnClickListener {

    private lateinit var binding: DialogRequireProfessionBinding
    private lateinit var professionAdapter: ProfilePropertyEditableSingleAdapter

    private val listener = object : ProfilePropertyEditableSingleAdapter.Listener {
        override fun onDataSetChanged(itemsCount: Int) {
            updateSaveButton()
        }
    }

    /**
     * Counting happens when the view is created, so a dialog that is shown and then skipped still
     * uses up one of the two allowed showings.
     */
    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (savedInstanceState == null) AppPrefs.getInstance().run {
            this.setRequireProfessionCount(context, this.getRequireProfessionCount(context) + 1)
            this.setRequireProfessionTime(context, System.currentTimeMillis())
        }
        binding = DialogRequireProfessionBinding.inflate(inflater, container, container != null)
        binding.rvProfession.addItemDecoration(CustomSpacesItemDecoration(4, 0, 8, 4))
        binding.rvProfession.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        binding.rvProfession.setHasFixedSize(true)
        // Without a current user the adapter stays unset and the list shows nothing.
        SessionManager.getInstance().currentUser?.let {
            professionAdapter = ProfilePropertyEditableSingleAdapter(it.channelSetting?.getProfessions(), it.profession, false, listener)
            binding.rvProfession.adapter = professionAdapter
        }
        binding.btnClose.setOnClickListener(this)
        binding.btnSkip.setOnClickListener(this)
        binding.btnSave.setOnClickListener(this)
        return binding.root
    }

    override fun onClick(v: View) {
        if (v === binding.btnClose) {
            callBack?.close(3)
            dismiss()
        } else if (v === binding.btnSkip) {
            callBack?.skip(3)
            dismiss()
        } else if (v === binding.btnSave) {
            // callBack.run means the tracking event and submit happen only when a callback is set.
            // dismiss runs either way, so with no callback the chosen profession is dropped.
            callBack?.run {
                Analytics.trackRequireDialogSubmitted("profession")
                callBack?.submit(3, professionAdapter.getSelectedItem())
            }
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
     * The selection is read from the adapter on each call, and listener triggers the call whenever
     * the adapter's data changes.
     */
    private fun updateSaveButton() {
        if (professionAdapter.getSelectedItem().value.isNullOrEmpty()) {
            binding.btnSave.isEnabled = false
            binding.btnSave.alpha = 0.4f
            return
        }
        binding.btnSave.isEnabled = true
        binding.btnSave.alpha = 1f
    }

    companion object {
        fun newInstance() = RequireProfessionDialogFragment()
        /**
         * The count is checked first: with 2 stored showings this returns false whatever the time.
         * Otherwise the fields are compared from year down. For example, with the same year, a
         * month of 5 against a stored month of 4 returns true even when today's day number is
         * smaller. The same year, month and day returns false.
         */
        fun shouldShow(context: Context): Boolean {
            if (AppPrefs.getInstance().getRequireProfessionCount(context) >= 2) return false
            val lastSentDate = Calendar.getInstance()
            lastSentDate.time = Date(AppPrefs.getInstance().getRequireProfessionTime(context))
            val today = Calendar.getInstance()
            today.time = Date(System.currentTimeMillis())
            return today[Calendar.YEAR] > lastSentDate[Calendar.YEAR] ||
                    today[Calendar.MONTH] > lastSentDate[Calendar.MONTH] ||
                    today[Calendar.DAY_OF_MONTH] > lastSentDate[Calendar.DAY_OF_MONTH]
        }
    }
}
