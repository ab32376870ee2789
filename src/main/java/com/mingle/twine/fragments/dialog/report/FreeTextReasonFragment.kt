/*
 * Supplies the free-text page of the report flow. It inflates its own layout for the AdFragment
 * base and sends every edit of the text field to the activity-scoped ReportUserViewModel, which
 * the hosting report dialog also uses.
 */
package com.mingle.twine.fragments.dialog.report

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.binding.FreeTextBinding
import home.AdFragment
import viewmodels.ReportUserViewModel

class FreeTextReasonFragment : AdFragment() {

    private lateinit var binding: FreeTextBinding

    /**
     * Scoped to the activity, so this page and the dialog hosting it share one ReportUserViewModel
     * instance.
     */
    private val viewModel: ReportUserViewModel by activityViewModels()

    override fun createContentView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the parent here; the root is returned for createContentView's caller to
        // place.
        binding = FreeTextBinding.inflate(inflater, parent, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.etFreeText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // Sends the whole current text after each change, not just the edited part.
                viewModel.setFreeText(editable.toString())
            }
        })

    }


}
