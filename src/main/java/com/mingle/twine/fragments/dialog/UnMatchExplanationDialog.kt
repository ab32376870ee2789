/*
 * Inflates the unmatch explanation layout and wires its OK button to dismissAllowingStateLoss. It
 * takes no arguments and reports nothing back to the caller.
 */
package com.mingle.twine.fragments.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mingle.twine.databinding.DialogUnmatchExplanationBinding

/**
 * Explains what unmatching does. Its OK button closes it.
 */
class UnMatchExplanationDialog : BaseDialogFragment() {
    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogUnmatchExplanationBinding.inflate(inflater, container, false)
        binding.btnOk.setOnClickListener { dismissAllowingStateLoss() }
        return binding.root
    }
}
