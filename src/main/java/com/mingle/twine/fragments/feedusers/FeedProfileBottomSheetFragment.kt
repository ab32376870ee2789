/*
 * Builds its rows in code rather than from a layout: a vertical LinearLayout of three padded
 * TextViews, with the name first, then report and block. The feed user and the listener are plain
 * fields set before showing. The name row has no click handler.
 */
package com.mingle.twine.fragments.feedusers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.innovate.HongKongSocial.R
import com.mingle.twine.fragments.dialog.BaseBottomSheetAllowStateLossDialogFragment
import com.mingle.twine.models.FeedUser

/** The more-actions sheet of a feed profile: the user's name, then report and block, forwarded to the host. */
class FeedProfileBottomSheetFragment : BaseBottomSheetAllowStateLossDialogFragment() {

    interface ProfileBottomSheetInteractionListener {
        fun reportUser()
        fun blockUser()
    }

    private var feedUser: FeedUser? = null
    private var listener: ProfileBottomSheetInteractionListener? = null

    fun setFeedUser(feedUser: FeedUser?) {
        this.feedUser = feedUser
    }

    fun setInteractionListener(listener: ProfileBottomSheetInteractionListener?) {
        this.listener = listener
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(row(feedUser?.name))
            // Each action row dismisses the sheet and then calls the listener. With no listener
            // set, the tap only closes the sheet.
            addView(row(getString(R.string.tw_report)).apply { setOnClickListener { dismiss(); listener?.reportUser() } })
            addView(row(getString(R.string.tw_block)).apply { setOnClickListener { dismiss(); listener?.blockUser() } })
        }

    private fun row(text: String?) = TextView(requireContext()).apply {
        this.text = text
        // These padding values are pixels, not dp: 48 on the left and right and 36 on the top and
        // bottom.
        setPadding(48, 36, 48, 36)
    }
}
