/*
 * Shown to a banned user. It renders a tappable code-of-conduct link and, when the view model
 * allows it, a delete-account button. Pressing the button opens DeleteAccountDialog, and
 * confirming calls deleteAccount on BannedViewModel. Its loading LiveData drives the progress
 * dialog. Its result LiveData either shows the error or, when null, shows a toast and relaunches
 * the splash. The static start helper opens this screen from any Context.
 */
package com.mingle.twine.activities.onboarding

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.innovate.HongKongSocial.R
import com.mingle.global.utils.ToastUtil
import com.mingle.twine.activities.BaseTwineActivity
import com.mingle.twine.activities.settings.CodeOfConductActivity
import com.mingle.twine.databinding.ActivityBannedBinding
import com.mingle.twine.fragments.dialog.DeleteAccountDialog
import app.countdown.GuardedClickListener
import com.mingle.twine.utils.TwineUtils
import com.mingle.twine.utils.font.CalligraphyTypefaceSpan
import com.mingle.twine.viewmodels.BannedViewModel

class BannedActivity : BaseTwineActivity() {

    private lateinit var binding: ActivityBannedBinding
    private lateinit var viewModel: BannedViewModel

    /**
     * Built with 300L. Only the delete button is handled.
     */
    private val clickListener = object :
        GuardedClickListener(
            300L
        ) {

        override fun onValidClick(v: View?) {
            when (v) {
                binding.btnDeleteAccount -> openDeleteDialog(this@BannedActivity)
            }
        }
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_banned)
        viewModel = ViewModelProvider(this).get(BannedViewModel::class.java)

        // Four spans all cover 0 to strLen, the whole string: underline, bold typeface, click
        // handling and text colour.
        val str = getString(R.string.code_of_conduct)
        val ssb = SpannableStringBuilder(str)
        val strLen = ssb.length
        ssb.setSpan(UnderlineSpan(), 0, strLen, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        ssb.setSpan(
            CalligraphyTypefaceSpan(Typeface.DEFAULT_BOLD),
            0,
            strLen,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        ssb.setSpan(
            object :
                ClickableSpan() {
                override fun onClick(widget: View) {
                    startActivity(
                        Intent(
                            currentActivity,
                            CodeOfConductActivity::class
                                .java
                        )
                    )
                }
            },
            0,
            strLen,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        // Applies the view's current text colour across the whole link.
        ssb.setSpan(
            ForegroundColorSpan(binding.tvCodeOfConduct.currentTextColor),
            0,
            strLen,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        // Without LinkMovementMethod, taps on the text would never reach the ClickableSpan.
        binding.tvCodeOfConduct.movementMethod = LinkMovementMethod.getInstance()
        binding.tvCodeOfConduct.setText(ssb)

        // True shows the progress dialog, and false or null hides it.
        viewModel.loadingStatus().observe(
            this,
            { display -> onDeletionStatus(this, display) }
        )
        // The result carries a Throwable, where null means deletion succeeded.
        viewModel.deleteAccountResult().observe(
            this,
            { error -> onDeletionError(this, error) }
        )

        // canDeleteAccount is read once here. The button's visibility is not updated again after
        // setup.
        if (viewModel.canDeleteAccount()) {
            binding.btnDeleteAccount.visibility = View.VISIBLE
            binding.btnDeleteAccount.setOnClickListener(clickListener)
        } else {
            binding.btnDeleteAccount.visibility = View.GONE
        }
    }

    private fun showDeleteAccountDialog() {
        val dialog = DeleteAccountDialog.newInstance()
        // The clicked view is passed along, but confirmAccountDeletion does not use it.
        dialog.setOnConfirmClickListener { view -> confirmAccountDeletion(this, view) }
        dialog.show(supportFragmentManager, null)
    }

    companion object {
        private fun openDeleteDialog(activity: BannedActivity) {
            activity.showDeleteAccountDialog()
        }

        private fun confirmAccountDeletion(activity: BannedActivity, view: View) {
            activity.viewModel.deleteAccount()
        }

        private fun onDeletionStatus(activity: BannedActivity, display: Boolean?) {
            if (display == true) {
                activity.showProgressDialog(true)
            } else {
                activity.hideProgress()
            }
        }

        /**
         * On success the toast text and context come from applicationContext. launchSplash is then
         * called with both flags false.
         */
        private fun onDeletionError(activity: BannedActivity, error: Throwable?) {
            if (error != null) {
                TwineUtils.showError(activity, error)
            } else {
                ToastUtil.showToast(
                    activity.applicationContext,
                    activity.applicationContext
                        .getString(R.string.tw_account_deleted),
                    Toast.LENGTH_LONG
                )
                TwineUtils.launchSplash(false, false)
            }
        }

        /**
         * JvmStatic lets Java callers use BannedActivity.start(context) without going through
         * Companion.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, BannedActivity::class.java))
        }
    }
}
