package com.mingle.twine.fragments.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mingle.twine.databinding.DialogMultiSayHiBinding

/**
 * Tells that a hi now goes to several users at once. Its OK button closes it.
 */
class MultiSayHiDialog : BaseDialogFragment() {
    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogMultiSayHiBinding.inflate(inflater, container, false)
        binding.btnOk.setOnClickListener { dismissAllowingStateLoss() }
        return binding.root
    }
}
