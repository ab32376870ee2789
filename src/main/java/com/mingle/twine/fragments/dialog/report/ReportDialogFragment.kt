/*
 * A dialog that walks the user through reporting another user on three pages in a pager that
 * cannot be swiped, driven by a view model shared with the host activity. The arguments carry the
 * reported user id, a second id and a display name; onCreate reads them and starts the report, and
 * onViewCreated builds the pager and binds the observers. The view model's step value picks the
 * visible page and which buttons show, and freeTextValid enables Submit. A true removeDone shows a
 * success toast and closes the dialog, while any error shows a message dialog and closes it. The
 * buttons only forward to goBack, dismiss and submitReport.
 */
package com.mingle.twine.fragments.dialog.report

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import adapters.ReportPagerAdapter
import com.innovate.HongKongSocial.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.BaseTwineActivity
import com.mingle.twine.models.response.BaseError
import app.binding.ReportReasonDialogBinding
import app.dialog.SafeDialogFragment
import okhttp3.ResponseBody
import app.prefs.SessionManager
import retrofit2.HttpException
import app.countdown.DialogUtils
import app.countdown.ViewPagerHelper
import observers.FunctionObserver
import viewmodels.ReportUserViewModel

class ReportDialogFragment : SafeDialogFragment() {

    /**
     * Set in createContentView, which must run before onViewCreated reads it.
     */
    private lateinit var binding: ReportReasonDialogBinding

    private var userId: Int = 0
    private var inboxUserId: Int = 0
    private var userName: String = ""

    /**
     * Scoped to the host activity, so its state outlives this dialog instance.
     */
    private val viewModel by activityViewModels<ReportUserViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireActivity(), R.style.DialogFragmentStyle).apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ReportReasonDialogBinding.inflate(inflater, parent, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to 0 and an empty name.
        userId = arguments?.getInt(BUNDLE_REPORT_USER_ID)?: 0
        inboxUserId = arguments?.getInt(BUNDLE_REPORT_INBOX_USER_ID)?: 0
        userName = arguments?.getString(BUNDLE_REPORT_USER_NAME)?: ""
        // A zero user id closes the dialog and returns before startFeedReport, so no report is
        // started.
        if (userId == 0) {
            dismiss()
            return
        }
        // This runs on every creation of the fragment, including when the system recreates it.
        viewModel.startFeedReport(userId, inboxUserId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvNotify.text = this.getString(R.string.flag_wont_tell, userName)
        val viewPager = binding.vpContent
        ViewPagerHelper.assignRecyclerViewId(viewPager)
        val pagerAdapter = ReportPagerAdapter(childFragmentManager, lifecycle)
        pagerAdapter.addFragment(ReportReasonLayer1Fragment())
        pagerAdapter.addFragment(ReportReasonLayer2Fragment())
        pagerAdapter.addFragment(FreeTextReasonFragment())
        viewPager.adapter = pagerAdapter
        // With three pages, a limit of 3 keeps every page alive while the user moves between them.
        viewPager.offscreenPageLimit = 3
        // Swiping is off, so the page only changes through the view model's step value.
        viewPager.isUserInputEnabled = false

        binding.btnBack.setOnClickListener(this::onBackClick)
        binding.btnCancel.setOnClickListener(this::onCancelClick)
        binding.btnSubmit.setOnClickListener(this::onSubmitClick)

        viewModel.step.observe(viewLifecycleOwner, FunctionObserver<Int> {position ->
            viewPager.currentItem = position
            // With multiple reasons, Back shows from page 1 on. Without them it shows only on page
            // 2, so page 1 offers no way back to page 0.
            val showBack = (viewModel.hasMultipleReasons() && position > 0) || (!viewModel.hasMultipleReasons() && position > 1)
            binding.btnBack.visibility = when (showBack) {
                true -> VISIBLE
                else -> GONE
            }
            // Submit and its divider appear only on the last page, index 2, which holds
            // FreeTextReasonFragment.
            val showSubmit = position == 2
            binding.btnSubmit.visibility = when (showSubmit) {
                true -> VISIBLE
                else -> GONE
            }
            binding.buttonDivider.visibility = when (showSubmit) {
                true -> VISIBLE
                else -> GONE
            }
        })

        viewModel.freeTextValid.observe(viewLifecycleOwner, FunctionObserver<Boolean> {isValid ->
            binding.btnSubmit.isEnabled = isValid
            // The text colour follows the enabled state: red when the free text is valid, gray
            // when it is not.
            binding.btnSubmit.setTextColor(when (isValid) {
                true -> ContextCompat.getColor(requireContext(), R.color.tw_redPrimary)
                else -> ContextCompat.getColor(requireContext(), R.color.tw_gray)
            })
        })

        viewModel.reportDone.observe(viewLifecycleOwner, FunctionObserver<Boolean> {
            // True shows the progress bar and false hides it.
            binding.progressBar.visibility = when (it) {
                true -> VISIBLE
                else -> GONE
            }
        })

        viewModel.removeDone.observe(viewLifecycleOwner, FunctionObserver<Boolean> {isDone ->
            if (isDone) {
                DialogUtils.showToastOnUiThread(
                    activity,
                    this.getString(R.string.flag_success),
                    Toast.LENGTH_SHORT
                )
                dismiss()
            }
        })

        viewModel.errors.observe(viewLifecycleOwner, FunctionObserver<Throwable?> {error ->
            if (error is HttpException) {
                val response = error.response()
                if (response != null) {
                    showReportError(requireActivity(), response.errorBody(), userId)
                }
            } else {
                DialogUtils.showSupportDialog(requireActivity(), requireActivity().getString(R.string.tw_report_failed), null)
            }
            // The dialog closes after every error, whichever branch ran.
            dismiss()
        })
    }

    private fun onBackClick(view: View?) {
        viewModel.goBack()
    }

    private fun onCancelClick(view: View?) {
        dismiss()
    }

    private fun onSubmitClick(view: View?) {
        viewModel.submitReport(true)
    }

    private fun showReportError(activity: Activity, errorBody: ResponseBody?, userId: Int) {
        var twineMsg: String? = null
        val app = (activity.application as TwineApplication)
        // If the app has no retrofitHelper or parsing yields null, the method returns without
        // showing any dialog.
        val tpError: BaseError = app.retrofitHelper?.parseError(errorBody) ?: return
        twineMsg = tpError.message
        val errMsg = tpError.code
        // The code is compared case-insensitively. A match records the user in SessionManager
        // before the dialog shows.
        if ("already_flagged_user".equals(errMsg, true)) {
            SessionManager.getInstance().addFlaggedUser(userId)
        }
        DialogUtils.showSupportDialog(
            activity,
            if (TextUtils.isEmpty(twineMsg)) activity.getString(R.string.tw_already_flagged_user) else twineMsg,
            null
        )
    }

    companion object {
        private const val BUNDLE_REPORT_USER_ID = "BUNDLE_REPORT_USER_ID"
        private const val BUNDLE_REPORT_INBOX_USER_ID = "BUNDLE_REPORT_INBOX_USER_ID"
        private const val BUNDLE_REPORT_USER_NAME = "BUNDLE_REPORT_USER_NAME"

        @JvmStatic
        fun showDialog(context: Context, userId: Int, messageId: Int, userName: String) {
            // Nothing is shown unless the context is a resumed BaseTwineActivity; other calls are
            // ignored without notice. messageId is stored as the inbox user id.
            if (context is BaseTwineActivity) {
                if (context.isResumed) {
                    ReportDialogFragment().apply {
                        arguments = Bundle().apply {
                            putInt(BUNDLE_REPORT_USER_ID, userId)
                            putInt(BUNDLE_REPORT_INBOX_USER_ID, messageId)
                            putString(BUNDLE_REPORT_USER_NAME, userName)
                        }
                    }.show(context.supportFragmentManager,
                        ReportDialogFragment::class.java.simpleName)
                }
            }
        }
    }
}
