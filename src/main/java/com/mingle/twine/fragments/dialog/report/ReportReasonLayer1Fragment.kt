/*
 * Lists top-level report reasons in a RecyclerView and passes the one the user taps to the
 * activity-scoped ReportUserViewModel. The view model's reportReasons LiveData feeds
 * updateReasons, which hands the list to an Epoxy controller that builds one row per reason. Each
 * row's click goes through selectReason to submitReason. binding is set in createContentView and
 * must exist before onViewCreated wires up the RecyclerView.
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
import app.binding.ReportReasonListBinding
import viewmodels.ReportUserViewModel

class ReportReasonLayer1Fragment : AdFragment() {
  private lateinit var binding: ReportReasonListBinding
  private val viewModel: ReportUserViewModel by activityViewModels()

  /**
   * Built lazily on first use in onViewCreated and then kept for the fragment instance, so a
   * recreated view reuses the same controller.
   */
  private val mController by lazy {
    object : TypedEpoxyController<List<ReportReason>>() {
      override fun buildModels(data: List<ReportReason>) {
        data.forEachIndexed { index, reportReason ->
          ViewReportUserListItemBindingModel()
              .id(reportReason.title + index)
              .title(reportReason.title)
              .selected(true)
              .onClickListener { _ -> selectReason(this@ReportReasonLayer1Fragment, reportReason) }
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
    // Tied to the view lifecycle, so updates stop once the view is destroyed. LiveData delivers
    // its latest value to a new observer, so a recreated view is refilled.
    viewModel.reportReasons.observe(viewLifecycleOwner, {
      updateReasons(this, it)
    })
  }

  private fun submitReason(reason: ReportReason) {
    viewModel.selectReason(reason)
  }

  companion object {
    private fun selectReason(reportReasonLayer1Fragment: ReportReasonLayer1Fragment, reportReason: ReportReason) {
      reportReasonLayer1Fragment.submitReason(reportReason)
    }

    private fun updateReasons(
        fragment: ReportReasonLayer1Fragment,
        reasons: List<ReportReason>
    ) {
      fragment.mController.setData(reasons)
    }

  }
}
