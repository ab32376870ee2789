/*
 * Shows the sub-reasons of the currently selected report reason and passes the one the user taps
 * to the activity-scoped ReportUserViewModel. Each value of the view model's selectedReason
 * LiveData goes to updateSubReasons, which gives that reason's subReasons to an Epoxy controller
 * that builds one row per entry. A row click goes through selectSubReason to submitSubReason.
 * binding, set in createContentView, must exist before onViewCreated attaches the controller.
 */
package com.mingle.twine.fragments.dialog.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import home.AdFragment
import com.airbnb.epoxy.TypedEpoxyController
import com.mingle.twine.ViewReportUserListItemBindingModel
import com.mingle.twine.models.ReportReason
import com.mingle.twine.models.ReportSubReason
import app.binding.ReportReasonListBinding
import viewmodels.ReportUserViewModel

class ReportReasonLayer2Fragment : AdFragment() {
  private lateinit var binding: ReportReasonListBinding
  private val viewModel: ReportUserViewModel by activityViewModels()

  private val mController by lazy {
    object : TypedEpoxyController<List<ReportSubReason>>() {
      override fun buildModels(data: List<ReportSubReason>) {
        data.forEachIndexed { index, reportSubReason ->
          ViewReportUserListItemBindingModel()
              .id(reportSubReason.code + reportSubReason.title + index)
              .title(reportSubReason.title)
              .selected(false)
              .onClickListener { _ ->
                selectSubReason(this@ReportReasonLayer2Fragment, reportSubReason)
              }
              .addTo(this)

        }
      }
    }
  }

  override fun createContentView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    binding = ReportReasonListBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
    binding.recyclerView.setController(mController)
    // Observed with viewLifecycleOwner, so a rebuilt view receives the latest selected reason
    // again and no update reaches a destroyed view.
    viewModel.selectedReason.observe(viewLifecycleOwner, {
      updateSubReasons(this, it)
    })
  }

  private fun submitSubReason(subReason: ReportSubReason) {
    viewModel.selectSubReason(subReason)
  }

  companion object {
    private fun selectSubReason(
        reportReasonLayer2Fragment: ReportReasonLayer2Fragment,
        reportSubReason: ReportSubReason
    ) {
      reportReasonLayer2Fragment.submitSubReason(reportSubReason)
    }

    private fun updateSubReasons(
        fragment: ReportReasonLayer2Fragment,
        reason: ReportReason
    ) {
      // setData passes the new list to buildModels, so a newly selected reason's rows replace the
      // previous reason's rows instead of being added to them.
      fragment.mController.setData(reason.subReasons)
    }
  }
}
