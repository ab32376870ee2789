/*
 * Shows a prompt that cannot be cancelled, asking the user to add media to their profile. It has
 * an update button that opens EditProfileActivity and an underlined skip link. Each time the view
 * is created, a show counter in UserSharedPrefs is incremented and the current time is stored.
 * Callers use shouldShow to decide whether to display the prompt, based on a stored count and a
 * stored time read through UserSharedPrefs.
 */
package com.mingle.twine.fragments.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.innovate.HongKongSocial.R
import com.mingle.twine.activities.myprofile.EditProfileActivity
import app.prefs.AppPrefs
import com.mingle.twine.databinding.DialogRequireMediaBinding
import java.util.Calendar
import java.util.Date

class RequireMediaDialogFragment : RequireDialogFragment(), View.OnClickListener {

    private lateinit var binding: DialogRequireMediaBinding

    /**
     * The counter and timestamp are written before inflation, so a showing is recorded even if no
     * button is ever tapped. The binding attaches to container only when one is given.
     */
    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (savedInstanceState == null) AppPrefs.getInstance().run {
            this.setRequireMediaCount(context, this.getRequireMediaCount(context) + 1)
            this.setRequireMediaTime(context, System.currentTimeMillis())
        }
        binding = DialogRequireMediaBinding.inflate(inflater, container, container != null)
        binding.tvSkip.run {
            // Or-ing in the underline flag keeps the paint flags that are already set on the view.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        binding.btnUpdate.setOnClickListener(this)
        binding.tvSkip.setOnClickListener(this)
        return binding.root
    }

    /**
     * The click handler matches the two bound views by identity and notifies callBack before
     * dismissing. The edit screen starts while the fragment is still attached, because
     * requireContext throws once it is detached.
     */
    override fun onClick(v: View) {
        if (v === binding.btnUpdate) {
            callBack?.close(0)
            startActivity(Intent(requireContext(), EditProfileActivity::class.java))
            dismiss()
        } else if (v === binding.tvSkip) {
            callBack?.skip(0)
            dismiss()
        }
    }

    /**
     * The Back key and outside taps are turned off on the Dialog, so the two buttons are the
     * intended way out.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.DialogFragmentStyle)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    companion object {
        fun newInstance() = RequireMediaDialogFragment()
        /**
         * Returns false once the stored count reaches 3. Otherwise it compares year, then month,
         * then day. For example, with the same year and month, a day of 21 against a stored day of
         * 20 gives true. A second check on the same day gives false.
         */
        fun shouldShow(context: Context): Boolean {
            if (AppPrefs.getInstance().getRequireMediaCount(context) >= 3) return false
            val lastSentDate = Calendar.getInstance()
            lastSentDate.time = Date(AppPrefs.getInstance().getRequireMediaTime(context))
            val today = Calendar.getInstance()
            today.time = Date(System.currentTimeMillis())
            return today[Calendar.YEAR] > lastSentDate[Calendar.YEAR] ||
                    today[Calendar.MONTH] > lastSentDate[Calendar.MONTH] ||
                    today[Calendar.DAY_OF_MONTH] > lastSentDate[Calendar.DAY_OF_MONTH]
        }
    }
}
