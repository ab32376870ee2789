/*
 * Shows a sale-campaign dialog that the user can't cancel. Its accent colour, banner URL and end
 * date travel through the arguments set by newInstance. onCreate reads these back, and
 * onCreateContentView parses the colour, loads the banner, tints the OK button and starts a
 * countdown that dismisses the dialog when time runs out. Clicks pass through a debounced listener
 * that closes the dialog or forwards to the caller's button and text listeners. onDismiss notifies
 * the dismiss listener and onDestroy stops the countdown.
 */
package com.mingle.twine.fragments.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.innovate.HongKongSocial.R
import com.mingle.global.utils.GlideUtil
import com.mingle.twine.databinding.DialogSaleEventCampaignBinding
import app.countdown.ThrottledClickListener
import app.countdown.CountDownHelper
import com.mingle.twine.utils.TwineUtils

import java.lang.ref.WeakReference

class SaleEventCampaignDialog : BaseDialogFragment() {

    private lateinit var binding: DialogSaleEventCampaignBinding
    private lateinit var saleEventCountDownHelper: CountDownHelper
    private lateinit var colorString: String
    private lateinit var bannerUrl: String
    private lateinit var endDate: String

    private var dismissListener: OnDismissListener? = null
    var buttonClickListener: View.OnClickListener? = null
    var textClickListener: View.OnClickListener? = null

    fun setDismissListener(listener: OnDismissListener?) {
        dismissListener = listener
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogSaleEventCampaignBinding.inflate(inflater, container, false)

        // A valid string such as "#FF5722" becomes that colour. An unparseable or missing value
        // falls back to the app's primary colour in parseEventColor.
        val eventColor = parseEventColor(requireContext(), colorString)

        // The event colour is passed to the request as a ColorDrawable, so the banner area shows
        // that colour instead of staying blank.
        GlideUtil.withRequestManager(binding.ivBanner.context) { manager ->
            manager.load(bannerUrl)
                    .placeholder(ColorDrawable(eventColor))
                    .error(ColorDrawable(eventColor))
                    .dontAnimate()
                    .into(binding.ivBanner)
        }

        // A fresh drawable is tinted and assigned, so the shared button background resource is
        // left as it was.
        ContextCompat.getDrawable(binding.btnOk.context, R.drawable.tw_dialog_primary_button_background)
                .also {
                    TwineUtils.applyBackgroundColor(eventColor, it)
                    binding.btnOk.background = it
                }

        // The countdown writes into binding.textCountdown, so it must start after the binding is
        // inflated.
        startCountDown(endDate)

        SpannableString(getString(R.string.tw_sale_event_show_tomorrow)).apply {
            // The span runs from 0 to length, so the whole link text is underlined.
            setSpan(UnderlineSpan(), 0, length, 0)
            binding.showTomorrow.text = this
        }

        binding.btnClose.setOnClickListener(debouncedClickListener)
        binding.btnOk.setOnClickListener(debouncedClickListener)
        binding.showTomorrow.setOnClickListener(debouncedClickListener)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // A missing key yields an empty string. If there are no arguments at all, the dialog
            // dismisses itself instead.
            colorString = getString("event_color", "")
            bannerUrl = getString("banner_url", "")
            endDate = getString("end_date", "")
        } ?: dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireActivity(), R.style.DialogFragmentStyle).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the helper started in startCountDown, whose onFinish would otherwise call
        // dismiss() on this fragment.
        saleEventCountDownHelper.cancel()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Fires on every dismissal, whether from Close, from the countdown ending or from a
        // caller.
        dismissListener?.onDismiss()
    }

    private fun startCountDown(endDateString: String) {
        // The context is held only through a WeakReference. The label string is passed in for the
        // helper to show alongside the remaining time.
        saleEventCountDownHelper = CountDownHelper(WeakReference(context), endDateString, object : CountDownHelper.Callback {
            override fun onFinish() {
                dismiss()
            }
        }, binding.textCountdown, getString(R.string.tw_sale_event_sale_ends_in))
        saleEventCountDownHelper.start()
    }

    private val debouncedClickListener = object : ThrottledClickListener() {
        // Only Close dismisses here. The OK and "show tomorrow" taps just forward to the caller's
        // listeners, which decide whether the dialog closes.
        override fun onThrottledClick(v: View) {
            when {
                v == binding.btnClose -> dismiss()
                v == binding.btnOk -> buttonClickListener?.onClick(v)
                v == binding.showTomorrow -> textClickListener?.onClick(v)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(colorString: String, bannerUrl: String, endDate: String) = SaleEventCampaignDialog().apply {
            arguments = Bundle().apply {
                putString("event_color", colorString)
                putString("banner_url", bannerUrl)
                putString("end_date", endDate)
            }
        }

        private fun parseEventColor(context: Context, eventColor: String): Int {
            // Color.parseColor throws on input it can't parse, and the exception is caught so the
            // dialog still opens with the fallback colour.
            return try {
                Color.parseColor(eventColor)
            } catch (e: Exception) {
                e.printStackTrace()
                ContextCompat.getColor(context, R.color.tw_primaryColor)
            }
        }
    }

    /**
     * Lets callers react once the dialog has been dismissed, without needing the DialogInterface.
     */
    interface OnDismissListener {
        fun onDismiss()
    }
}
