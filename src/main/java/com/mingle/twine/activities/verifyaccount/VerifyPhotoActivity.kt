/*
 * Photo verification screen that hosts VerifyPhotoFragment and, in front of it, an optional
 * explanation panel with a tappable code-of-conduct link. Callers build the launch Intent through
 * createIntent. It records the source for tracking and stores the Source enum as a serializable
 * extra, which the source getter reads back. initContentView wires VerifyPhotoViewModel: its
 * verificationResult LiveData drives the title, while the explanation panel is decided once from
 * the value present at start. Dismissing the panel through a debounced click swaps it back for the
 * main content.
 */
package com.mingle.twine.activities.verifyaccount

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
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.innovate.HongKongSocial.R
import com.mingle.twine.activities.BaseTwineActivity
import com.mingle.twine.databinding.ActivityVerifyPhotoBinding
import com.mingle.twine.fragments.verifyaccount.VerifyPhotoFragment
import com.mingle.twine.models.response.VerificationResult
import app.countdown.ThrottledClickListener as SingleDebounceClickListener
import com.mingle.twine.utils.font.CalligraphyTypefaceSpan
import analytics.Analytics
import com.mingle.twine.viewmodels.VerifyPhotoViewModel

class VerifyPhotoActivity : BaseTwineActivity() {

    /**
     * label is the text sent to tracking and to the view model. The enum constant itself, not the
     * label, travels in the intent.
     */
    enum class Source(val label: String) {
        ME("me"),
        CONVERSATION("conversation"), SCAMMER_LOGIN("scammer_login"),
        UNKNOWN("unknown");
    }

    private val debouncedClickListener = object : SingleDebounceClickListener(300L) {
        override fun onThrottledClick(v: View) {
            when (v) {
                // Only the dismiss button is matched; other views reaching this listener are
                // ignored. Dismissing restores the same visibility as the else branch of
                // updateVerificationLayout.
                binding.layoutExplanation.btnDismiss -> {
                    binding.contentContainer.visibility = View.VISIBLE
                    binding.secondaryContainer.setVisibility(View.VISIBLE)
                    binding.layoutExplanation.explanationContainer.setVisibility(View.GONE)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, source: Source?): Intent {
            // Tracking runs when the Intent is built, not when the activity opens. A null source
            // passes a null label.
            Analytics.trackVerifyPhotoSource(source?.label)
            val intent = Intent(context, VerifyPhotoActivity::class.java)
            // Stored as a Serializable under "from_screen". The source getter casts it back and
            // yields null for a missing or different value.
            intent.putExtra("from_screen", source)
            return intent
        }
    }

    private lateinit var binding: ActivityVerifyPhotoBinding
    private lateinit var viewModel: VerifyPhotoViewModel

    private var homeMenuItem: MenuItem? = null

    // activity lifecycle ------------------------------------------------------------------------------------------------

    override fun initContentView(savedInstanceState: Bundle?) {
        // The view model must exist before the layout logic below, which reads
        // isExplanationEnabled and verificationResult.
        viewModel = ViewModelProvider(this).get(VerifyPhotoViewModel::class.java)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_verify_photo)

        setUpToolbar()
        viewModel.verificationResult.observe(this) {
            updateTitle(it)
        }
        // The panel is chosen once from the value held at this moment. Later results reach only
        // updateTitle through the observer, so the panel does not react to them.
        updateVerificationLayout(viewModel.verificationResult.value)

        // If the extra is missing or not a Source, the view model's source is left untouched.
        source?.also {
            viewModel.source = it.label
        }

        // The fragment is placed in layoutContent under its simple class name on every initContentView
        // call, including after recreation.
        supportFragmentManager.beginTransaction().replace(R.id.layoutContent, VerifyPhotoFragment(), VerifyPhotoFragment::class.java.simpleName).commit()
    }

    // activity functions ------------------------------------------------------------------------------------------------

    private fun updateVerificationLayout(verificationResult: VerificationResult?) {
        // Example: a null or rejected result makes the panel a candidate, while a verifying or
        // verified result never shows it. Both conditions must hold, so with the explanation
        // disabled the main content shows even for a rejected result.
        val shouldShowVerificationLayout = verificationResult == null || verificationResult.isRejected()
        if (viewModel.isExplanationEnabled() && shouldShowVerificationLayout) {
            binding.contentContainer.visibility = View.GONE
            binding.secondaryContainer.setVisibility(View.GONE)
            binding.layoutExplanation.explanationContainer.setVisibility(View.VISIBLE)
        } else {
            binding.contentContainer.visibility = View.VISIBLE
            binding.secondaryContainer.setVisibility(View.VISIBLE)
            binding.layoutExplanation.explanationContainer.setVisibility(View.GONE)
            // Returning here skips building the link text, which is needed only while the panel is
            // visible.
            return
        }
        val codeOfConduct = getString(R.string.code_of_conduct)
        val spannableStringBuilder = SpannableStringBuilder(codeOfConduct)
        // All four spans cover the whole string, so the entire code-of-conduct text is underlined,
        // bold, clickable and recoloured. The INCLUSIVE flags let the spans also cover text
        // inserted at either edge.
        spannableStringBuilder.setSpan(UnderlineSpan(), 0, spannableStringBuilder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spannableStringBuilder.setSpan(
                CalligraphyTypefaceSpan(Typeface.DEFAULT_BOLD),
                0,
                spannableStringBuilder.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(v: View) {
                // Tapping anywhere in the text calls runInterstitial with
                // LayoutExplanationCallbacks bound to this activity.
                runInterstitial(LayoutExplanationCallbacks(this@VerifyPhotoActivity))
            }
        }, 0, spannableStringBuilder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // The color is read from the TextView before its text is replaced, then applied over the
        // whole string.
        val textColor = binding.layoutExplanation.tvCodeOfConduct.getCurrentTextColor()
        spannableStringBuilder.setSpan(
                ForegroundColorSpan(textColor),
                0,
                spannableStringBuilder.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        binding.layoutExplanation.tvCodeOfConduct.setMovementMethod(LinkMovementMethod.getInstance())
        binding.layoutExplanation.tvCodeOfConduct.setText(spannableStringBuilder)
        // The dismiss listener is attached only when the panel is shown.
        binding.layoutExplanation.btnDismiss.setOnClickListener(debouncedClickListener)
    }

    private fun setUpToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.ic_close)
            // The value passed depends on source: false only for SCAMMER_LOGIN, and true for every
            // other source and for null.
            setDisplayHomeAsUpEnabled(source != Source.SCAMMER_LOGIN)
            setDisplayShowTitleEnabled(false)
        }
    }

    private fun updateTitle(result: VerificationResult?) {
        // Branches are checked in order: verified, verifying, rejected. Verified clears the title,
        // and a null result or any other state shows the default verify title.
        when {
            result != null && result.isVerified() -> binding.tvTitle.setText(null)
            result != null && result.isVerifying() -> binding.tvTitle.setText(getText(R.string.tw_verify_photo_title_verifying))
            result != null && result.isRejected() -> binding.tvTitle.setText(getText(R.string.tw_verify_photo_title_do_it_again))
            else -> binding.tvTitle.setText(getText(R.string.tw_verify_photo_title))
        }
    }

    /**
     * Read from the intent on every access rather than cached. It is null when the extra is
     * missing or not a Source.
     */
    val source: Source?
        get() = intent?.getSerializableExtra("from_screen") as? Source

    // menu --------------------------------------------------------------------------------------------------------------

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button is handled here and consumed by returning true, so the
            // superclass never sees it.
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val result = super.onPrepareOptionsMenu(menu)
        // Keeps a reference to the home item each time the menu is prepared. The superclass result
        // is returned unchanged.
        homeMenuItem = menu.findItem(android.R.id.home)
        return result
    }

}
