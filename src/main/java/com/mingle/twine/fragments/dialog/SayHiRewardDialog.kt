package com.mingle.twine.fragments.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mingle.twine.databinding.DialogSayHiRewardBinding

/**
 * Tells that a free hi was earned. Its OK button closes it.
 */
class SayHiRewardDialog : BaseDialogFragment() {
    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogSayHiRewardBinding.inflate(inflater, container, false)
        binding.btnOk.setOnClickListener { dismissAllowingStateLoss() }
        return binding.root
    }
}
