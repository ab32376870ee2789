package com.mingle.twine.fragments.dialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.countdown.DialogUtils
import com.mingle.twine.databinding.FragmentCsFeedbackBinding

/**
 * Asks the user how the app is doing: a happy answer opens the store page to rate it, an unhappy
 * one the contact-us dialog. Either answer closes it.
 */
class CsFeedbackDialog : BaseDialogFragment() {
    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentCsFeedbackBinding.inflate(inflater, container, false)
        binding.btnHappy.setOnClickListener {
            val id = requireContext().packageName
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$id")))
            }
            dismissAllowingStateLoss()
        }
        binding.btnBad.setOnClickListener {
            DialogUtils.showContactUsDialog(requireContext())
            dismissAllowingStateLoss()
        }
        return binding.root
    }
}
