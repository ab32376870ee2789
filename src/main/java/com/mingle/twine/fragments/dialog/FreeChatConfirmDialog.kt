/*
 * Offers the user ways to start a chat, choosing what to show from two flags passed to the
 * constructor. Taps on watch-ads and get-power-account are passed to listeners the caller sets,
 * and every other button closes the dialog. With the no-argument constructor both flags stay
 * false, so only the no-direct-chat group is shown.
 */
package com.mingle.twine.fragments.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil

import com.innovate.HongKongSocial.R
import com.mingle.global.utils.PixelUtil
import com.mingle.twine.databinding.DialogFreeChatConfirmBinding

class FreeChatConfirmDialog: BaseDialogFragment, View.OnClickListener  {
    private lateinit var binding: DialogFreeChatConfirmBinding
    private var watchAdsClickListener: View.OnClickListener? = null
    private var powerAccountClickListener: View.OnClickListener? = null
    private var isSupportDirectChat:Boolean = false
    private var isSupportDirectChatByAd:Boolean = false

    constructor(): super()
    constructor(isSupportDirectChat:Boolean, isSupportDirectChatByAd:Boolean): this() {
        this.isSupportDirectChat = isSupportDirectChat
        this.isSupportDirectChatByAd = isSupportDirectChatByAd
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?,
                                   savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.dialog_free_chat_confirm, container,
                false)

        // The no-direct-chat group shows only when both flags are false; for example, (true,
        // false) shows only layoutDirectChat, while (true, true) shows both direct layouts.
        binding.groupNoDirectChat.visibility = if (!isSupportDirectChat && !isSupportDirectChatByAd) View.VISIBLE else View.GONE
        binding.layoutDirectChatByAd.visibility = if (isSupportDirectChatByAd) View.VISIBLE else View.GONE
        binding.layoutDirectChat.visibility = if (isSupportDirectChat) View.VISIBLE else View.GONE
        // The title is pushed down 38dp only when the ad layout is visible above it; otherwise its
        // top margin is 0.
        binding.tvChatByPaTitle.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = if (isSupportDirectChatByAd) PixelUtil.dpToPx(context, 38) else 0
        }
        // All four buttons share this dialog's onClick, which tells them apart by view identity.
        binding.btnClose.setOnClickListener(this)
        binding.btnWatchAds.setOnClickListener(this)
        binding.btnGetPowerAccount.setOnClickListener(this)
        binding.btnCancel.setOnClickListener(this)
        return binding.root
    }

    fun setPowerAccountClickListener(getPowerAccountClickListener: View.OnClickListener?) {
        this.powerAccountClickListener = getPowerAccountClickListener
    }

    /**
     * Watch ads click listener.
     */
    fun setWatchAdsClickListener(watchAdsClickListener: View.OnClickListener?) {
        this.watchAdsClickListener = watchAdsClickListener
    }

    /**
     * Watch-ads and power-account taps do not dismiss; the listener decides what happens, and a
     * null listener makes the tap do nothing. Close and cancel fall to else.
     */
    override fun onClick(v: View) {
        when(v) {
            binding.btnWatchAds -> {
                watchAdsClickListener?.onClick(v)
            }
            binding.btnGetPowerAccount -> {
                powerAccountClickListener?.onClick(v)
            }
            else -> {
                dismissAllowingStateLoss()
            }
        }
    }



    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity()
            , R.style.MediumDialogFragmentStyle)
        // The back key and touches outside the dialog are ignored, so only the buttons can close
        // it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
