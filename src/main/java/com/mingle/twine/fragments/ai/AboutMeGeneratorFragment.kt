/*
 * Hosts a full-screen bottom-sheet dialog where the user types keywords, collects them as chips,
 * asks AboutMeGeneratorViewModel to generate suggestions from them, and passes the chosen
 * suggestion back through Listener. onViewCreated injects dependencies, gets the view model,
 * observes its suggestion, loading and error LiveData, attaches the adapters and binds the input
 * and click listeners. Each edit goes through keywordTextWatcher, which filters the text and
 * schedules validateKeywordInput on the main handler; the IME Done action adds a keyword only
 * while no validation error is visible. The sheet view and its behavior are captured only once the
 * dialog is shown, so sheet-state changes made before that do nothing.
 */
package com.mingle.twine.fragments.ai

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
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
import com.mingle.twine.databinding.FragmentAiAboutMeGeneratorBinding
import com.mingle.twine.fragments.dialog.BaseBottomSheetAllowStateLossDialogFragment
import injection.FeatureComponentFactory
import modules.FragmentModule
import com.mingle.twine.models.AiGeneratedContent
import app.countdown.GuardedClickListener
import com.mingle.twine.utils.TwineDialogHelper
import com.mingle.twine.viewmodels.ai.AboutMeGeneratorViewModel
import com.mingle.twine.views.adapters.AiKeywordsAdapter
import com.mingle.twine.views.adapters.AiSuggestionsAdapter
import com.mingle.twine.views.recyclerview.CustomSpacesItemDecoration
import java.util.Collections
import javax.inject.Inject

class AboutMeGeneratorFragment : BaseBottomSheetAllowStateLossDialogFragment() {

    private lateinit var binding: FragmentAiAboutMeGeneratorBinding
    /**
     * Null until onViewCreated assigns it, so a sheet set up earlier treats loading as false.
     */
    private var viewModel: AboutMeGeneratorViewModel? = null
    private var keywordsAdapter: AiKeywordsAdapter? = null
    private var suggestionsAdapter: AiSuggestionsAdapter? = null

    /**
     * Captured in setupBottomSheet when the dialog is shown; the methods that change sheet state
     * do nothing while it is null.
     */
    private var bottomSheet: View? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * Main-looper handler that delays keyword validation; onDestroyView clears it so no queued
     * check reaches the binding after the view is gone.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val validateRunnable = Runnable {
        validateKeywordInput()
    }

    /**
     * Set by the caller and told of the chosen suggestion just before dismissal; if it is null the
     * choice is dropped but the sheet still closes.
     */
    var listener: Listener? = null

    interface Listener {

        fun onSuggestionSelected(content: AiGeneratedContent.Suggestion)
    }

    @Inject
    lateinit var viewModelProvider: ViewModelProvider

    override fun shouldAllowStateLoss(): Boolean {
        return true
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAiAboutMeGeneratorBinding.inflate(inflater, container, false)

        // The row-direction, wrapping Flexbox layout lets keyword chips flow left to right and
        // continue on new lines.
        val spacingDecoration = CustomSpacesItemDecoration(4, 0, 28, 4)
        binding.rvKeywords.addItemDecoration(spacingDecoration)
        binding.rvKeywords.layoutManager = FlexboxLayoutManager(
            context, FlexDirection.ROW, FlexWrap.WRAP
        )
        return binding.root
    }

    /**
     * Forces the sheet fully expanded whenever it opens, but only after setupBottomSheet has found
     * the sheet view.
     */
    override fun onSheetOpenChanged(isOpen: Boolean) {
        if (isOpen && bottomSheet != null) {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.DialogProfileEditStyle)
        // The sheet view is looked up in the show listener, once the dialog's own layout exists.
        dialog.setOnShowListener { di -> setupBottomSheet(dialog, di) }
        return dialog
    }

    private fun setupBottomSheet(dialog: BottomSheetDialog, di: DialogInterface) {
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            this.bottomSheet = bottomSheet
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            // Applies the current loading state right away, so a sheet shown while generation is
            // already running opens expanded and locked.
            setSuggestionsExpanded(viewModel?.isLoading?.value == true)
        }
    }

    override fun onDestroyView() {
        // Undoes the insets listener that onStart installs on API 30 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dialog?.window?.decorView?.setOnApplyWindowInsetsListener(null)
        }
        // A null token removes every pending callback, including a queued validateRunnable.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Makes the dialog window fill the screen before choosing how the keyboard is handled.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // API 30 and later pad the content from IME insets; older versions rely on adjust-resize
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dialog?.window?.decorView?.let {
                ViewCompat.setOnApplyWindowInsetsListener(it) { v, insets ->
                    onApplyWindowInsets(v, insets)
                }
            }
        } else {
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    // Pads the content above the keyboard, minus the system bar height.
    private fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        val navInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Example: IME bottom 900 px and system-bar bottom 120 px give 780 px of bottom padding.
        // The insets are returned unchanged, so child views still receive them.
        binding.root.setPadding(0, 0, 0, (imeInsets.bottom - navInsets.bottom).coerceAtLeast(0))
        return insets
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection must run first, because viewModelProvider is read on the next statement.
        FeatureComponentFactory.builder().appComponent(TwineApplication.getInstance().appComponent).build()
            .plus(FragmentModule(this)).inject(this)

        viewModel = viewModelProvider[AboutMeGeneratorViewModel::class.java]
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed even
        // though the fragment lives on.
        viewModel?.suggestions?.observe(viewLifecycleOwner) { this.onSuggestionsUpdated(it) }
        viewModel?.isLoading?.observe(viewLifecycleOwner) { this.onLoadingChanged(it) }
        viewModel?.hasError?.observe(viewLifecycleOwner) { this.onErrorVisibilityChanged(it) }
        viewModel?.errorMessage?.observe(viewLifecycleOwner) { this.onErrorMessage(it) }

        keywordsAdapter = AiKeywordsAdapter(Collections.emptyList())
        // Tapping a suggestion opens the AI report dialog; trackSuggestion runs only from that
        // dialog's callback.
        suggestionsAdapter = AiSuggestionsAdapter(Collections.emptyList(), object : AiSuggestionsAdapter.Listener {
            override fun onSuggestionClick(content: AiGeneratedContent.Suggestion) {
                TwineDialogHelper.showAiReportDialog(context) {
                    viewModel?.trackSuggestion(content)
                }
            }
        })
        binding.rvKeywords.adapter = keywordsAdapter
        binding.rvSuggestions.adapter = suggestionsAdapter

        bindListeners()
    }

    private fun onSuggestionsUpdated(suggestions: ArrayList<AiGeneratedContent.Suggestion>?) {
        suggestionsAdapter?.updateSuggestions(suggestions!!)
    }

    /**
     * While loading, the keyword panel is hidden, the suggestions panel is shown, the sheet is
     * locked expanded, the keyboard is closed and the list returns to the top. When loading ends,
     * only the panels swap back and the sheet is unlocked.
     */
    private fun onLoadingChanged(isLoading: Boolean) {
        binding.layoutKeywords.visibility = if (isLoading) View.GONE else View.VISIBLE
        binding.layoutSuggestions.visibility = if (isLoading) View.VISIBLE else View.GONE
        setSuggestionsExpanded(isLoading)
        if (isLoading) {
            KeyboardUtil.hideKeyboard(activity, binding.edtKeyword.windowToken)
            binding.rvSuggestions.smoothScrollToPosition(0)
        }
    }

    private fun onErrorVisibilityChanged(hasError: Boolean) {
        binding.layoutError.visibility = if (hasError) View.VISIBLE else View.GONE
    }

    /**
     * Null messages are skipped; every non-null emission opens its own error dialog.
     */
    private fun onErrorMessage(message: String?) {
        message?.also { error ->
            TwineDialogHelper.showCommonErrorDialog(context, error, null)
        }
    }

    /**
     * All buttons share one debounced click listener, which tells them apart by view identity.
     */
    private fun bindListeners() {
        binding.edtKeyword.addTextChangedListener(keywordTextWatcher)
        binding.edtKeyword.setOnEditorActionListener(onEditorActionListener)

        binding.btnClose.setOnClickListener(onClickListener)
        binding.layoutKeywordInput.setOnClickListener(onClickListener)
        binding.btnClearKeyword.setOnClickListener(onClickListener)
        binding.btnGenerate.setOnClickListener(onClickListener)
        binding.btnRegenerate.setOnClickListener(onClickListener)
        binding.btnUseSuggestion.setOnClickListener(onClickListener)
    }

    // Expands and locks the sheet while suggestions are shown, unlocks it otherwise.
    private fun setSuggestionsExpanded(expanded: Boolean) {
        // While expanded the sheet can't be dragged, and isHideable is switched on; otherwise
        // dragging is enabled and hiding is turned off.
        if (bottomSheet != null) {
            if (expanded) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                bottomSheetBehavior?.isHideable = true
                bottomSheetBehavior?.isDraggable = false
            } else {
                bottomSheetBehavior?.isHideable = false
                bottomSheetBehavior?.isDraggable = true
            }
        }
    }

    /**
     * beforeTextChanged records the cursor, onTextChanged undoes the auto-inserted period, and
     * afterTextChanged strips disallowed characters and restarts the validation delay.
     */
    private val keywordTextWatcher: TextWatcher = object : TextWatcher {

        // setText moves the cursor, so this position, recorded before each change, is used to put
        // it back.
        private var selectionEnd = 0

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            selectionEnd = binding.edtKeyword.selectionEnd
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Clearing the error text on every change lets validateKeywordInput set its message
            // again, since it only writes the message when the text is empty.
            binding.tvKeywordError.text = ""
            // Example: in "hi" the keyboard inserts ". " at start 2, so count is 2 and s is "hi.
            // "; the text is rebuilt as "hi" + two spaces + "", giving "hi  ".
            if (count == 2 && s != null) {
                try {
                    // Undo the keyboard turning a double space into ". "
                    val dot = s.subSequence(start, start + 2).toString()
                    if (dot == ". ") {
                        val s0 = s.subSequence(0, start)
                        val s1 = s.subSequence(start + 2, s.length)
                        binding.edtKeyword.setText(StringBuilder().append(s0)
                            .append("  ")
                            .append(s1))
                        // The cursor returns to its recorded position if that still fits;
                        // otherwise it goes one character before the end.
                        if (selectionEnd <= binding.edtKeyword.text.toString().length) {
                            binding.edtKeyword.setSelection(selectionEnd)
                        } else if (binding.edtKeyword.text.toString().isNotEmpty()) {
                            binding.edtKeyword.setSelection(binding.edtKeyword.text.toString().length - 1)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from the slicing or the reset is printed and ignored, so
                    // typing carries on.
                    e.printStackTrace()
                }
            }
        }

        override fun afterTextChanged(s: Editable?) {

            // Each edit restarts the 200 ms timer. Example: three keystrokes 100 ms apart lead to
            // one validation, 200 ms after the last.
            handler.removeCallbacks(validateRunnable)

            var input = binding.edtKeyword.text.toString()

            if (input.isNotEmpty()) {
                // The watcher is detached while setText runs so the filtered text doesn't re-enter
                // afterTextChanged; it is attached again after filtering.
                binding.edtKeyword.removeTextChangedListener(this)

                // Only letters, digits and spaces are allowed
                val regex = "^[\\p{L}\\d\\ ]+$".toRegex()
                // Matches any single character outside the allowed set, so replace drops each one;
                // for example, "ab#c!" becomes "abc".
                val char = "[^\\p{L}\\d\\ ]".toRegex()
                if (!regex.matches(input)) {
                    input = char.replace(input, "")
                    binding.edtKeyword.setText(input)
                    // The recorded cursor position is restored only while it lies strictly inside
                    // the filtered text; otherwise the cursor goes to the end.
                    if (selectionEnd < binding.edtKeyword.text.toString().length) {
                        binding.edtKeyword.setSelection(selectionEnd)
                    } else if (binding.edtKeyword.text.toString().isNotEmpty()) {
                        binding.edtKeyword.setSelection(binding.edtKeyword.text.toString().length)
                    }
                }

                binding.edtKeyword.addTextChangedListener(this)

                // Runs only for non-empty input; when the field becomes empty, the pending check
                // is cancelled and no new one is scheduled.
                handler.postDelayed(validateRunnable, 200)
            }
        }
    }

    private val onEditorActionListener = object : TextView.OnEditorActionListener {

        // Done adds the typed text as a keyword and clears the field. A false return lets the
        // default IME handling go ahead.
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {

            if (v == binding.edtKeyword && actionId == EditorInfo.IME_ACTION_DONE) {

                // A visible error from validateKeywordInput blocks adding; the method then returns
                // false.
                if (binding.tvKeywordError.visibility != View.VISIBLE) {
                    keywordsAdapter?.also { adapter ->
                        if (adapter.addKeyword(binding.edtKeyword.text.toString())) {
                            binding.edtKeyword.setText(null)
                            return true
                        }
                    }
                    // Reached when addKeyword returns false or there is no adapter, and shown as
                    // the keyword-limit toast.
                    this@AboutMeGeneratorFragment.withActivity { activity: FragmentActivity ->
                        showKeywordLimitToast(activity)
                    }
                    return true
                }
            }
            return false
        }
    }

    /**
     * One 300 ms debounce covers all buttons, so quick double taps on Generate or Use trigger
     * once.
     */
    private val onClickListener: View.OnClickListener = object : GuardedClickListener(300L) {

        override fun onValidClick(v: View?) {
            if (v == binding.btnClose) {
                dismissAllowingStateLoss()

            } else if (v == binding.layoutKeywordInput) {
                // A tap anywhere on the input row is passed on as a click on the edit text.
                binding.edtKeyword.performClick()

            } else if (v == binding.btnClearKeyword) {
                binding.edtKeyword.setText(null)

            } else if (v == binding.btnGenerate) {
                // Sends the adapter's current keyword list; the result comes back through the
                // suggestions and loading observers.
                keywordsAdapter?.also { adapter ->
                    viewModel?.generateFromKeywords(adapter.keywords)
                }

            } else if (v == binding.btnRegenerate) {
                viewModel?.regenerate()

            } else if (v == binding.btnUseSuggestion) {
                // Does nothing unless the adapter has a selected suggestion; otherwise it notifies
                // the listener and then closes the sheet.
                suggestionsAdapter?.getSelectedSuggestion()?.also { suggestion ->
                    listener?.onSuggestionSelected(suggestion)
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Runs from the handler, so it first checks that the fragment is still attached and its
     * activity isn't finishing. The trimmed text is judged: empty clears the message, under 3
     * characters shows the error and marks the field selected, and 3 or more hides it. Example:
     * "ab " trims to "ab" (length 2) and shows the error, which also blocks Done.
     */
    private fun validateKeywordInput() {
        try {
            if (activity != null && !requireActivity().isFinishing && isAdded
                && !isDetached && !isRemoving) {
                val value = binding.edtKeyword.text.toString().trim()
                if (TextUtils.isEmpty(value)) {
                    binding.tvKeywordError.text = ""
                } else if (value.length < 3) {
                    binding.edtKeyword.isSelected = true
                    if (binding.tvKeywordError.text == null || binding.tvKeywordError.text.isEmpty()) {
                        binding.tvKeywordError.setText(R.string.tw_setting_username_too_short)
                    }
                    binding.tvKeywordError.visibility = View.VISIBLE
                } else {
                    binding.tvKeywordError.visibility = View.GONE
                    binding.edtKeyword.isSelected = false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the keyword-limit string as a toast.
     */
    private fun showKeywordLimitToast(activity: FragmentActivity) {
        ToastUtil.showToast(activity, activity.getString(R.string.ai_input_keywords_reach_limit))
    }
}
