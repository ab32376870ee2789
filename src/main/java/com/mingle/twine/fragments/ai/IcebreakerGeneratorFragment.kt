/*
 * A bottom-sheet dialog lets the user type keywords, collects them as chips in a wrapping flex
 * list, asks IcebreakerGeneratorViewModel to generate suggestions from them, and hands the chosen
 * suggestion back through Listener. Each edit in mentionText is filtered by keywordTextWatcher,
 * which then posts validateKeywords on the main-thread handler 200 ms after typing pauses. The
 * keyboard's Done action adds the text as a keyword only while tv5 is hidden. The view model's
 * LiveData drive the progress, placeholder, error and sheet-expansion state, so
 * setSuggestionsExpanded is called both from the suggestionsShown observer and from the dialog's
 * show listener.
 */
package com.mingle.twine.fragments.ai

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.innovate.HongKongSocial.R
import com.mingle.global.extensions.withActivity
import com.mingle.global.utils.KeyboardUtil
import com.mingle.global.utils.ToastUtil
import com.mingle.twine.TwineApplication
import com.mingle.twine.databinding.FragmentAiIcebreakerGeneratorBinding
import com.mingle.twine.fragments.dialog.BaseBottomSheetAllowStateLossDialogFragment
import injection.FeatureComponentFactory
import modules.FragmentModule
import com.mingle.twine.models.AiGeneratedContent.Suggestion
import app.countdown.GuardedClickListener
import com.mingle.twine.utils.TwineDialogHelper
import com.mingle.twine.viewmodels.ai.IcebreakerGeneratorViewModel
import com.mingle.twine.views.adapters.AiKeywordsAdapter
import com.mingle.twine.views.adapters.AiSuggestionsAdapter
import com.mingle.twine.views.recyclerview.CustomSpacesItemDecoration
import androidx.fragment.app.FragmentActivity
import java.util.Collections
import javax.inject.Inject

class IcebreakerGeneratorFragment : BaseBottomSheetAllowStateLossDialogFragment() {

    /**
     * Filled by the Dagger injection in onViewCreated; as a lateinit it throws
     * UninitializedPropertyAccessException if read before that.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider

    /**
     * Assigned in createContentView; the watcher, click and insets listeners all read it, so they
     * may only fire while the view exists.
     */
    private lateinit var mBinding: FragmentAiIcebreakerGeneratorBinding
    /**
     * Stays null until onViewCreated; click handlers return early while it or an adapter is still
     * null.
     */
    private var viewModel: IcebreakerGeneratorViewModel? = null
    /**
     * Set only in the dialog's show listener, so setSuggestionsExpanded and onSheetOpenChanged do
     * nothing before the dialog is shown.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var bottomSheet: View? = null
    private var keywordsAdapter: AiKeywordsAdapter? = null
    private var suggestionsAdapter: AiSuggestionsAdapter? = null
    /**
     * Set by the caller before showing; it receives the suggestion picked with btnSelect, right
     * before the sheet dismisses itself.
     */
    var listener: Listener? = null
    /**
     * Posts the delayed validation; onDestroyView removes all of its callbacks so validateKeywords
     * never runs after the view is gone.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun interface Listener {
        fun onSuggestionSelected(suggestion: Suggestion)
    }

    /**
     * Rewrites the keyword text in place: it collapses an inserted ". " pair, strips disallowed
     * characters, and schedules validation.
     */
    private val keywordTextWatcher: TextWatcher = object : TextWatcher {
        // Cursor end captured in beforeTextChanged, used to restore the cursor after the text is
        // rewritten.
        private var b = 0

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Every edit clears the tv5 text; validateKeywords refills it later if the input is
            // still too short.
            mBinding.tv5.text = ""
            // count == 2 means exactly two characters were inserted at start. Example: "hi" with
            // ". " inserted at 2 becomes "hi" plus two spaces. The setText below re-enters this
            // watcher with start 0 and the whole new length as count, so the check repeats only
            // for two-character text, which by then holds two spaces and no longer matches.
            if (count == 2 && s != null) {
                try {
                    // Turn an inserted ". " back into two spaces
                    if (s.subSequence(start, start + 2).toString() == ". ") {
                        val newString = s.subSequence(0, start).toString() + "  " + s.subSequence(start + 2, s.length)
                        mBinding.mentionText.setText(newString)
                        // Put the cursor back where it was before the edit when that still fits,
                        // otherwise one before the end.
                        if (b <= mBinding.mentionText.text.toString().length) {
                            mBinding.mentionText.setSelection(b)
                        } else {
                            if (mBinding.mentionText.text.toString().isNotEmpty()) {
                                mBinding.mentionText.setSelection(mBinding.mentionText.text.toString().length - 1)
                            }
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            b = mBinding.mentionText.selectionEnd
        }

        override fun afterTextChanged(s: Editable?) {
            // Each edit cancels the pending validation, so validation runs once, 200 ms after the
            // last change.
            handler.removeCallbacks(validationRunnable)

            val valueString: String = mBinding.mentionText.text.toString()
            // Empty text skips the filter and schedules no validation.
            if (!TextUtils.isEmpty(valueString)) {
                // Detached while rewriting so the setText below does not recurse into
                // afterTextChanged.
                mBinding.mentionText.removeTextChangedListener(this)

                // Keep only letters, digits and spaces
                if (!Regex("^[\\p{L}\\d\\ ]+$").matches(valueString)) {
                    // Example: "caf&e 1!" becomes "cafe 1"; \p{L} matches letters of any script,
                    // so "café" passes unchanged.
                    mBinding.mentionText.setText(valueString.replace(Regex("[^\\p{L}\\d\\ ]"), ""))
                    if (b < mBinding.mentionText.text.toString().length) {
                        mBinding.mentionText.setSelection(b)
                    } else {
                        if (mBinding.mentionText.text.toString().isNotEmpty()) {
                            mBinding.mentionText.setSelection(mBinding.mentionText.text.toString().length)
                        }
                    }
                }

                mBinding.mentionText.addTextChangedListener(this)

                handler.postDelayed(validationRunnable, 200)
            }
        }
    }

    /**
     * One listener serves all six buttons bound in bindListeners and tells them apart by view
     * identity.
     */
    private val onClickListener: GuardedClickListener = object : GuardedClickListener(300) {
        override fun onValidClick(v: View?) {
            if (v == mBinding.icIcebreakerClose) {
                dismissAllowingStateLoss()
            } else if (v == mBinding.iconAdd) {
                // Only forwards a click to mentionText; the effect depends on mentionText's own
                // click handling.
                mBinding.mentionText.performClick()
            } else if (v == mBinding.iconClear) {
                // Clearing fires keywordTextWatcher, which empties tv5 and schedules no
                // validation.
                mBinding.mentionText.setText(null)
            } else if (v == mBinding.btnGenerate) {
                // Sends the adapter's current keyword list to the view model.
                val adapter = keywordsAdapter ?: return
                val model = viewModel ?: return
                val keywords = adapter.keywords
                model.generate(keywords)
            } else if (v == mBinding.btnTryAgain) {
                val model = viewModel ?: return
                model.regenerate()
            } else if (v == mBinding.btnSelect) {
                val adapter = suggestionsAdapter ?: return
                // Nothing happens until the suggestions adapter reports a selected suggestion;
                // after notifying listener the sheet closes.
                val suggestion = adapter.selectedSuggestion ?: return
                listener?.onSuggestionSelected(suggestion)
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Done is consumed only while tv5 is hidden. Example: "ab" shows tv5 after validation, so Done
     * returns false; "abc" hides it and is added as a keyword.
     */
    private val onEditorActionListener = TextView.OnEditorActionListener { v, actionId, event ->
        if (v == mBinding.mentionText && actionId == EditorInfo.IME_ACTION_DONE) {
            if (mBinding.tv5.visibility != View.VISIBLE) {
                val keywords = keywordsAdapter
                // Any false result, including a null adapter, shows the keyword-limit toast and
                // keeps the text; success clears the field.
                if (keywords != null && keywords.addKeyword(mBinding.mentionText.text.toString())) {
                    mBinding.mentionText.setText(null)
                } else {
                    withActivity { it: FragmentActivity ->
                        ToastUtil.showToast(it, it.getString(R.string.ai_input_keywords_reach_limit))
                    }
                }
                return@OnEditorActionListener true
            }
        }
        return@OnEditorActionListener false
    }

    override fun shouldShowFullHeight(): Boolean = true

    /**
     * Inflates the binding and lays out the keyword list as wrapping flex rows with spacing; its
     * adapter is attached later in onViewCreated.
     */
    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentAiIcebreakerGeneratorBinding.inflate(inflater, container, false)
        val spacesItemDecoration = CustomSpacesItemDecoration(4, 0, 28, 4, 0, 16, null)
        mBinding.recyclerViewGroupLabel.addItemDecoration(spacesItemDecoration)
        val layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        mBinding.recyclerViewGroupLabel.layoutManager = layoutManager
        return mBinding.root
    }

    /**
     * Re-expands the sheet whenever it opens, but only after the show listener has stored
     * bottomSheet.
     */
    override fun onSheetOpenChanged(isOpen: Boolean) {
        if (isOpen && bottomSheet != null) {
            bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    /**
     * The show listener finds the dialog's internal sheet view, keeps its behavior, and applies
     * the current suggestionsShown state, which counts as false while viewModel is null. This
     * covers the observer's earlier call, which had no sheet to act on yet.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.DialogProfileEditStyle)
        bottomSheetDialog.setOnShowListener { di ->
            val bottomSheetInternal = bottomSheetDialog.findViewById(R.id.design_bottom_sheet) as? View
            if (bottomSheetInternal != null) {
                bottomSheet = bottomSheetInternal
                bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetInternal)
                val isGenerating = viewModel?.suggestionsShown?.value == true
                setSuggestionsExpanded(isGenerating)
            }
        }

        return bottomSheetDialog
    }

    /**
     * Removes the insets listener set in onStart and drops any pending validation before the view
     * is destroyed.
     */
    override fun onDestroyView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dialog?.window?.decorView?.setOnApplyWindowInsetsListener(null)
        }
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * Makes the window fill the screen. On API 30 and above an insets listener resets the root's
     * bottom padding on every insets change and passes the insets on unchanged; below that the
     * window uses SOFT_INPUT_ADJUST_RESIZE.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        dialog.window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val dView = dialog.window?.decorView ?: return
            ViewCompat.setOnApplyWindowInsetsListener(dView) { v: View, insets: WindowInsetsCompat ->
                val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                val navHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                mBinding.root.setPadding(0, 0, 0, (imeHeight - navHeight).coerceAtLeast(0))
                insets
            }
        } else {
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val appComponent = TwineApplication.getInstance().appComponent
        // Injection must run before viewModelProvider is read on the next step.
        FeatureComponentFactory.builder()
            .appComponent(appComponent)
            .build()
            .plus(FragmentModule(this)).inject(this)

        viewModel = viewModelProvider.get(IcebreakerGeneratorViewModel::class.java)

        // LiveData delivers to these observers only once the view lifecycle is started, by which
        // time both adapters below exist.
        viewModel?.suggestions?.observe(viewLifecycleOwner) { suggestions ->
            suggestionsAdapter?.updateSuggestions(suggestions)
        }
        // While suggestions are shown: progress bar visible, placeholder hidden, sheet expanded,
        // keyboard hidden, suggestion list scrolled to the top.
        viewModel?.suggestionsShown?.observe(viewLifecycleOwner) { isGenerating ->
            mBinding.progressBar.visibility = if (isGenerating) View.VISIBLE else View.GONE
            mBinding.framePlaceHolder.visibility = if (isGenerating) View.GONE else View.VISIBLE
            setSuggestionsExpanded(isGenerating)
            if (isGenerating) {
                KeyboardUtil.hideKeyboard(activity, mBinding.mentionText.windowToken)
                mBinding.recyclerViewSuggestion.smoothScrollToPosition(0)
            }
        }
        viewModel?.errorShown?.observe(viewLifecycleOwner) { isError ->
            mBinding.layoutError.visibility = if (isError) View.VISIBLE else View.GONE
        }
        // Null messages are ignored; each non-null one opens a message dialog.
        viewModel?.errorMessage?.observe(viewLifecycleOwner) { message ->
            if (message != null) {
                TwineDialogHelper.showCommonErrorDialog(context, message, null)
            }
        }

        keywordsAdapter = AiKeywordsAdapter(Collections.emptyList())

        // Tapping a suggestion opens the AI report dialog; only a confirmed one reaches
        // onSuggestionConfirmed.
        val listener = object : AiSuggestionsAdapter.Listener {
            override fun onSuggestionClick(suggestion: Suggestion) {
                TwineDialogHelper.showAiReportDialog(context) {
                    viewModel?.onSuggestionConfirmed(suggestion)
                }
            }
        }

        suggestionsAdapter = AiSuggestionsAdapter(Collections.emptyList(), listener)

        mBinding.recyclerViewGroupLabel.adapter = keywordsAdapter
        mBinding.recyclerViewSuggestion.adapter = suggestionsAdapter

        // Bound last, because the listeners read both adapters and the view model.
        bindListeners()
    }

    /**
     * With suggestions shown, the sheet is expanded and two behavior flags are set; otherwise only
     * the flags are reversed and the sheet state is left alone. Both branches need bottomSheet to
     * be set.
     */
    private fun setSuggestionsExpanded(showSuggestions: Boolean) {
        if (showSuggestions) {
            if (bottomSheet != null) {
                bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
                bottomSheetBehavior?.setHideable(true)
                bottomSheetBehavior?.setDraggable(false)
            }
        } else {
            if (bottomSheet != null) {
                bottomSheetBehavior?.setHideable(false)
                bottomSheetBehavior?.setDraggable(true)
            }
        }
    }

    /**
     * Runs from the handler, so it returns without touching views when the fragment is detached,
     * removing or its activity is finishing. Text is trimmed first: "  ab " becomes "ab", length
     * 2, so the field is marked selected and tv5 is shown with the too-short string if it was
     * empty. "abc" hides tv5 and clears the selection.
     */
    private fun validateKeywords() {
        try {
            if (activity == null
                || requireActivity().isFinishing
                || !isAdded
                || isDetached
                || isRemoving
            ) {
                return
            }

            val str = mBinding.mentionText.text.toString().trim()
            if (TextUtils.isEmpty(str)) {
                mBinding.tv5.text = ""
                return
            } else if (str.length < 3) {
                // The return inside run exits validateKeywords itself, skipping the two hide steps
                // below.
                run {
                    mBinding.mentionText.isSelected = true
                    val message = mBinding.tv5.text
                    if (message == null || message.isEmpty()) {
                        mBinding.tv5.setText(R.string.tw_setting_username_too_short)
                    }
                    mBinding.tv5.visibility = View.VISIBLE
                    return
                }
            }
            mBinding.tv5.visibility = View.GONE
            mBinding.mentionText.isSelected = false
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The same Runnable instance is posted and removed, so removeCallbacks cancels exactly the
     * pending validation.
     */
    private val validationRunnable = Runnable { validateKeywords() }

    /**
     * Attaches the text watcher, the Done handler and the shared click listener.
     */
    private fun bindListeners() {
        mBinding.mentionText.addTextChangedListener(keywordTextWatcher)
        mBinding.mentionText.setOnEditorActionListener(onEditorActionListener)
        mBinding.icIcebreakerClose.setOnClickListener(onClickListener)
        mBinding.iconAdd.setOnClickListener(onClickListener)
        mBinding.iconClear.setOnClickListener(onClickListener)
        mBinding.btnGenerate.setOnClickListener(onClickListener)
        mBinding.btnTryAgain.setOnClickListener(onClickListener)
        mBinding.btnSelect.setOnClickListener(onClickListener)
    }
}
