/*
 * Lets the user pick a profile question, write or edit its answer, and report the result through
 * Callback. show attaches the fragment only when the context is a BaseTwineActivity, and it sets
 * currentAnswer and callback before the view is built, because building the content reads both.
 * The content view fills availableQuestions from the current user's channel setting. The question
 * button hands that list to QuestionSelectDialogFragment, whose choice replaces selectedQuestion.
 * Save reports the original answer, the chosen question and the typed text, Remove reports the
 * original answer, and both then dismiss.
 */
package com.mingle.twine.fragments.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.prefs.SessionManager
import com.innovate.HongKongSocial.R
import com.mingle.twine.activities.BaseTwineActivity
import com.mingle.twine.databinding.DialogQuestionAndAnswerBinding
import com.mingle.twine.models.UserProfileProperty
import com.mingle.twine.models.UserQuestionAnswer

class QuestionAndAnswerDialogFragment : BaseDialogFragment(), View.OnClickListener {

    companion object {
        fun show(
            context: Context,
            questionAndAnswer: UserQuestionAnswer?,
            callback: Callback
        ) {
            // When the context is not a BaseTwineActivity nothing is shown and the callback is
            // never invoked.
            if (context is BaseTwineActivity) {
                QuestionAndAnswerDialogFragment().apply {
                    currentAnswer = questionAndAnswer
                    this.callback = callback
                    show(
                        context.supportFragmentManager,
                        QuestionAndAnswerDialogFragment::class.java.simpleName
                    )
                }
            }
        }
    }

    private lateinit var binding: DialogQuestionAndAnswerBinding

    /**
     * Null means a new answer is being written; non-null means an existing answer is being edited,
     * which enables Save from the start and shows Remove.
     */
    private var currentAnswer: UserQuestionAnswer? = null
    private var callback: Callback? = null

    /**
     * Set while the content view is built, replaced by the selector's choice, and read when Save
     * is tapped.
     */
    private lateinit var selectedQuestion: UserProfileProperty
    private val availableQuestions: ArrayList<UserProfileProperty> = arrayListOf()

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is attached to the container only when one is given.
        binding = DialogQuestionAndAnswerBinding.inflate(inflater, container, (container != null))

        SessionManager.getInstance().currentUser?.apply {
            channel_setting?.let { setting ->
                for (item in setting.getProfileQuestions() ?: emptyList()) {
                    // Keeps the question being edited plus every profile question the user has not
                    // answered yet. Example: profile questions 1, 2, 3, answers for 1 and 2,
                    // editing 2 gives [2, 3]; question 1 is left out because another entry answers
                    // it.
                    if (currentAnswer?.questionId?.takeIf { it == item.id } != null) {
                        // current question
                        availableQuestions.add(item)
                    } else if (questionsAndAnswers.orEmpty().none { item.id == it.questionId }) {
                        // answer not exists
                        availableQuestions.add(item)
                    }
                }
            }

            if (availableQuestions.isEmpty()) {
                // Every profile question is already answered, so there is nothing to pick.
                dismiss()
                return binding.root
            }
            // set default question
            selectedQuestion = availableQuestions[0]
            //set current question
            currentAnswer?.apply {
                // The first list entry is the default. When editing, the answer's own question is
                // selected instead, and the filter above keeps that question in the list.
                availableQuestions.find { it.id == questionId }?.let {
                    selectedQuestion = it
                }
            }

            binding.tvQuestion.text = selectedQuestion.title
            binding.edtAnswer.setText(currentAnswer?.answer)
            // The counter shows 25 minus the current length; an existing answer "Hiking" (6
            // characters) shows 19.
            val count = (25 - (currentAnswer?.answer?.length ?: 0)).toString()
            binding.tvCharCount.text = count
            binding.btnSave.apply {
                // Save starts enabled only when editing. For a new answer the text watcher enables
                // it once text is typed.
                isEnabled = (currentAnswer != null)
                alpha = if (currentAnswer != null) 1f else 0.4f
            }

            currentAnswer?.apply {
                binding.tvRemove.visibility = View.VISIBLE
                val str = getString(R.string.remove)
                SpannableString(getString(R.string.remove)).also {
                    // The underline spans the whole label.
                    it.setSpan(UnderlineSpan(), 0, str.length, 0)
                    binding.tvRemove.text = it
                }
            } ?: run {
                binding.tvRemove.visibility = View.GONE
            }
        }

        binding.btnClose.setOnClickListener(this)
        binding.btnChangeQuestion.setOnClickListener(this)
        binding.btnSave.setOnClickListener(this)
        binding.tvRemove.setOnClickListener(this)
        // The watcher is added after setText, so the prefilled answer does not fire it; that is
        // why the counter and Save state are set by hand above.
        binding.edtAnswer.addTextChangedListener(answerTextWatcher)
        return binding.root
    }

    /**
     * Keeps the counter and Save in step with the text: every change recomputes the remaining
     * count, and Save is enabled only while the text is non-empty. Clearing the field shows 25 and
     * dims Save to 0.4 alpha.
     */
    private val answerTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val remainingChars = (25 - s.toString().length).toString()
            binding.tvCharCount.text = remainingChars
        }

        override fun afterTextChanged(s: Editable?) {
            if (s.isNullOrEmpty()) {
                binding.btnSave.apply {
                    isEnabled = false
                    alpha = 0.4f
                }
            } else {
                binding.btnSave.apply {
                    isEnabled = true
                    alpha = 1f
                }
            }
        }
    }

    override fun onClick(v: View) {
        if (v == binding.btnClose) {
            dismiss()
        } else if (v == binding.btnChangeQuestion) {
            showQuestionSelector(availableQuestions)
        } else if (v == binding.btnSave) {
            // Passes the original answer (null for a new one), the selected question and the raw
            // text without trimming.
            callback?.onSave(currentAnswer, selectedQuestion, binding.edtAnswer.text.toString())
            dismiss()
        } else if (v == binding.tvRemove) {
            callback?.onRemove(currentAnswer)
            dismiss()
        }
    }

    private fun showQuestionSelector(availableQuestions: ArrayList<UserProfileProperty>) {
        QuestionSelectDialogFragment.show(requireContext(), availableQuestions, object : QuestionSelectDialogFragment.Callback {
            override fun onQuestionSelected(selectedQuestion: UserProfileProperty) {
                // The qualified this is needed because the parameter shadows the field of the same
                // name.
                this@QuestionAndAnswerDialogFragment.selectedQuestion = selectedQuestion
                binding.tvQuestion.text = selectedQuestion.title
            }
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and outside touches do not close the dialog, so only close, save or remove
        // end it.
        val dialog = Dialog(requireActivity(), R.style.DialogFragmentStyle)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    interface Callback {

        fun onSave(
            currentQuestionAndAnswer: UserQuestionAnswer?,
            newQuestion: UserProfileProperty,
            newAnswer: String
        )

        fun onRemove(
            currentQuestionAndAnswer: UserQuestionAnswer?
        )
    }
}
