package com.mingle.twine.fragments.myprofile

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.countdown.DateFormatter
import com.innovate.HongKongSocial.R
import java.text.DateFormat

/**
 * Tells the user that media uploads are blocked until the given time (the user's
 * prevent-uploading-media-until text); the time is shown as written when it cannot be read.
 */
class PreventUploadMediaDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val until = requireArguments().getString(ARG_UNTIL)
        val date = DateFormatter.parseDate(until)
        val shown = if (date != null) DateFormat.getDateTimeInstance().format(date) else until
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.tw_warning)
            .setMessage(getString(R.string.tw_prevent_upload_media_message, shown))
            .setPositiveButton(R.string.tw_ok, null)
            .create()
    }

    companion object {
        private const val ARG_UNTIL = "prevent_until"

        @JvmStatic
        fun newInstance(preventUntil: String): PreventUploadMediaDialog =
            PreventUploadMediaDialog().apply { arguments = Bundle().apply { putString(ARG_UNTIL, preventUntil) } }
    }
}
