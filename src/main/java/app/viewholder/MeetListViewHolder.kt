/*
 * Inflates the meet list screen and holds its list, empty layout, open button and refresh layout,
 * each required via !!.
 */
package app.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.innovate.HongKongSocial.R

/**
 * attachToRoot goes straight to inflate; when true, inflate returns parent itself, so rootView is
 * parent and lookups search all of it.
 */
class MeetListViewHolder(inflater: LayoutInflater,
                         layoutId: Int, parent: ViewGroup, attachToRoot: Boolean) {
    val rootView: View = inflater.inflate(layoutId, parent, attachToRoot)
    val meetList: RecyclerView = rootView.findViewById<RecyclerView>(R.id.list)!!
    val layoutEmpty: LinearLayout = rootView.findViewById<LinearLayout>(R.id.layoutEmpty)!!
    val openMeetNewButton: Button = rootView.findViewById<Button>(R.id.btn_open_meet_new)!!
    val swipeRefresh: SwipeRefreshLayout = rootView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!!
}
