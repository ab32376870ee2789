/*
 * Lists profile questions and reports the one the user taps. show attaches the fragment only for a
 * BaseTwineActivity and stores the list and callback first, because onCreateContentView hands the
 * list to ProfileQuestionsAdapter. Tapping an item calls onQuestionSelected and then dismisses;
 * close and cancel dismiss without calling back. onStart sets the window to 70% of the screen
 * height.
 */
package com.mingle.twine.fragments.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.innovate.HongKongSocial.R
import com.mingle.twine.activities.BaseTwineActivity
import com.mingle.twine.databinding.DialogQuestionSelectBinding
import com.mingle.twine.models.UserProfileProperty
import com.mingle.twine.views.adapters.ProfileQuestionsAdapter

class QuestionSelectDialogFragment : BaseDialogFragment(), View.OnClickListener {

    companion object {
        fun show(
            context: Context,
            availableQuestions: ArrayList<UserProfileProperty>,
            callback: Callback
        ) {
            if (context is BaseTwineActivity) {
                QuestionSelectDialogFragment().apply {
                    // The caller's own ArrayList instance is stored here, not a copy, and is
                    // passed on to the adapter.
                    questions = availableQuestions
                    this.callback = callback
                    show(
                        context.supportFragmentManager,
                        QuestionSelectDialogFragment::class.java.simpleName
                    )
                }
            }
        }
    }

    private var questions: ArrayList<UserProfileProperty> = arrayListOf()
    private var callback: Callback? = null

    private lateinit var binding: DialogQuestionSelectBinding
    private lateinit var profileQuestionsAdapter: ProfileQuestionsAdapter

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogQuestionSelectBinding.inflate(inflater, container, (container != null))
        profileQuestionsAdapter = ProfileQuestionsAdapter(questions, adapterListener)
        binding.rvQuestions.adapter = profileQuestionsAdapter

        binding.btnClose.setOnClickListener(this)
        binding.btnCancel.setOnClickListener(this)
        return binding.root
    }

    /**
     * Property initializers run when the fragment is constructed, so this listener exists before
     * onCreateContentView passes it to the adapter, even though it is declared below.
     */
    private val adapterListener: ProfileQuestionsAdapter.Listener = object : ProfileQuestionsAdapter.Listener {
        override fun onItemClick(position: Int, selectedQuestion: UserProfileProperty) {
            callback?.onQuestionSelected(selectedQuestion)
            dismiss()
        }
    }

    /**
     * Both buttons only dismiss, so the caller's selection stays unchanged.
     */
    override fun onClick(v: View) {
        if (v == binding.btnClose) {
            dismiss()
        } else if (v == binding.btnCancel) {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The list and callback come from show and are not saved, so a recreated copy closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.DialogFragmentStyle)
        // The dialog cannot be cancelled by back or an outside touch; it closes only through a
        // button or an item tap.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            val params = attributes
            // The height is set in onStart, once the dialog window exists; a 2000 px tall screen
            // gives 1400 px. Reassigning attributes applies the change.
            params.height = (resources.getDisplayMetrics().heightPixels * 0.7).toInt()
            attributes = params
        }
    }

    interface Callback {

        fun onQuestionSelected(
            selectedQuestion: UserProfileProperty
        )
    }
}
