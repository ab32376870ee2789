/*
 * Shows a modal dialog for reporting one inbox message. The static showReport builds the fragment
 * with the message id and user name as arguments, and the callback as a plain field. onCreate
 * reads the arguments back and starts the report in the activity-scoped ReportUserViewModel.
 * onViewCreated wires a three-page pager that cannot be swiped (two reason layers, then free text)
 * to that view model. The view model's step drives the visible page and buttons, freeTextValid
 * gates the submit button, and removeDone or errors close the dialog with a toast.
 */
package com.mingle.twine.fragments.dialog.report

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import app.binding.ReportReasonDialogBinding
import adapters.ReportPagerAdapter
import app.countdown.ViewPagerHelper
import app.dialog.SafeDialogFragment
import com.innovate.HongKongSocial.R
import com.mingle.twine.activities.BaseTwineActivity
import observers.FunctionObserver
import viewmodels.ReportUserViewModel

class ReportDialogFragment2 : SafeDialogFragment() {

    /**
     * Receives the id of the reported message once removal succeeds.
     */
    fun interface ReportListener {
        fun onReported(messageId: Long)
    }

    companion object {

        @JvmStatic
        fun showReport(
            context: Context,
            messageId: Long,
            userName: String,
            callback: ReportListener
        ) {
            // Needs the app's base activity for its safety check and fragment manager; any other
            // context shows nothing.
            if (context !is BaseTwineActivity) return
            if (context.isSafeToShowDialog()) {
                val dialog = ReportDialogFragment2()
                val bundle = Bundle()
                bundle.putLong("BUNDLE_REPORT_MESSAGE_ID", messageId)
                bundle.putString("BUNDLE_REPORT_USER_NAME", userName)
                dialog.arguments = bundle
                // Held only on this instance, so a fragment the system recreates starts with it
                // null and onReported is skipped.
                dialog.listener = callback
                dialog.show(context.supportFragmentManager, ReportDialogFragment2::class.java.simpleName)
            }
        }

    }

    private lateinit var binding: ReportReasonDialogBinding

    private val viewModel: ReportUserViewModel by activityViewModels()

    private var listener: ReportListener? = null

    /**
     * Sentinel for a missing id; onCreate dismisses the dialog while messageId still equals it.
     */
    private val defaultMessageId = -1L
    private var messageId = defaultMessageId
    private var userName = ""

    override fun createContentView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ReportReasonDialogBinding.inflate(inflater, parent, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getLong returns 0 for an absent key, so the sentinel applies only when arguments
        // itself is null.
        messageId = arguments?.getLong("BUNDLE_REPORT_MESSAGE_ID")
            ?: defaultMessageId
        userName = arguments?.getString("BUNDLE_REPORT_USER_NAME") ?: ""
        if (messageId == defaultMessageId) {
            dismiss()
        } else {
            // Starts the report session before the view subscribes to the view model's state.
            viewModel.startInboxReport(messageId)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back press or an outside tap cancels the dialog; neither path calls the listener.
        val dialog = Dialog(requireActivity(), R.style.DialogFragmentStyle).apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvNotify.text = getString(R.string.flag_wont_tell, userName)


        binding.btnBack.setOnClickListener { viewModel.goBack() }
        binding.btnSubmit.setOnClickListener { viewModel.submitReport(true) }
        binding.btnCancel.setOnClickListener { dismiss() }


        val pager: ViewPager2 = binding.vpContent
        // With several reasons the pager shows at once. Otherwise it stays invisible (still laid
        // out) behind the progress bar until the first page change settles.
        if (viewModel.hasMultipleReasons()) {
            pager.isVisible = true
            binding.progressBar.isVisible = false
        } else {
            pager.isInvisible = true
            binding.progressBar.isVisible = true
        }

        ViewPagerHelper.assignRecyclerViewId(pager)

        // Page order matches step values: 0 is the first reason layer, 1 the second, 2 the free
        // text.
        val adapter = ReportPagerAdapter(childFragmentManager, lifecycle).apply {
            addFragment(ReportReasonLayer1Fragment())
            addFragment(ReportReasonLayer2Fragment())
            addFragment(FreeTextReasonFragment())
        }

        pager.adapter = adapter
        // A limit of 3 with 3 pages keeps every page alive, so entered choices and text survive
        // moving between steps.
        pager.offscreenPageLimit = 3
        // Swiping is off; only the view model's step changes the page.
        pager.isUserInputEnabled = false

        viewModel.step.observe(viewLifecycleOwner, FunctionObserver<Int> { position ->

            val applyPage = {
                if (!viewModel.hasMultipleReasons()) {
                    // Reveal the pager once the first page change has settled
                    pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                        override fun onPageScrollStateChanged(state: Int) {
                            super.onPageScrollStateChanged(state)
                            // Reveals the pager once scrolling reaches idle, then unregisters
                            // itself so it runs once per registration.
                            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                                try {
                                    pager.isVisible = true
                                    binding.progressBar.isVisible = false
                                    pager.unregisterOnPageChangeCallback(this)
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    })

                }
                pager.currentItem = position
            }

            // Posted so the page change runs after the current layout pass. While there is only
            // one reason, each step emission registers a fresh callback.
            pager.post(applyPage)


            // Example: with multiple reasons, Back shows at steps 1 and 2; with one reason, it
            // shows only at step 2.
            binding.btnBack.isVisible =
                viewModel.hasMultipleReasons() && position > 0 || !viewModel.hasMultipleReasons() && position > 1
            // Submit and its divider appear only on the free-text page.
            binding.btnSubmit.isVisible = position == 2
            binding.buttonDivider.isVisible = position == 2

        })

        viewModel.freeTextValid.observe(
            viewLifecycleOwner,
            FunctionObserver<Boolean> { enable ->
                binding.btnSubmit.apply {
                    isEnabled = enable
                    // The text color follows the enabled state: red when submit is allowed, gray
                    // otherwise.
                    setTextColor(if (enable) ContextCompat.getColor(requireContext(), R.color.tw_redPrimary) else ContextCompat.getColor(requireContext(), R.color.tw_gray))
                }
            }
        )

        viewModel.reportDone.observe(viewLifecycleOwner, FunctionObserver<Boolean> { done ->
            binding.progressBar.isVisible = done
        })

        viewModel.removeDone.observe(viewLifecycleOwner, FunctionObserver<Boolean> { success ->
            if (success) {
                Toast.makeText(requireContext(), R.string.flag_success, Toast.LENGTH_SHORT).show()
                listener?.onReported(messageId)
                dismiss()
            }
        })

        viewModel.errors.observe(viewLifecycleOwner, FunctionObserver<Throwable?> { error ->
            error?.message?.takeIf { it.isNotEmpty() }?.let {
                Toast.makeText(requireContext(), "${getString(R.string.tw_report_failed)}: $it", Toast.LENGTH_SHORT)
                    .show()
            } ?: kotlin.run {
                Toast.makeText(requireContext(), R.string.tw_report_failed, Toast.LENGTH_SHORT)
                    .show()
            }
            dismiss()
        })

    }

}
