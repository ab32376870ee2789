/*
 * Inflates the who-viewed-me screen and binds its power-account view, viewer list, empty layout,
 * refresh layout and upload button, each required via !!.
 */
package app.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.innovate.HongKongSocial.R

/**
 * parent may be null, in which case inflate ignores attach.
 */
class WhoViewedMeViewHolder(inflater: LayoutInflater,
    layoutId: Int, parent: ViewGroup?, attach: Boolean) {
    @JvmField
    val rootView: View = inflater.inflate(layoutId, parent, attach)
    @JvmField
    val powerAccountView: View = rootView.findViewById<View>(R.id.getPowerAccount)!!
    @JvmField
    val viewerList: RecyclerView = rootView.findViewById<RecyclerView>(R.id.list)!!
    @JvmField
    val emptyLayout: View = rootView.findViewById<View>(R.id.layoutEmpty)!!
    @JvmField
    val swipeRefresh: SwipeRefreshLayout = rootView.findViewById<SwipeRefreshLayout>(R.id.swipe_layout)!!
    /**
     * Searched within emptyLayout, declared above, so the upload button must be a descendant of
     * the empty layout.
     */
    @JvmField
    val uploadButton: Button = emptyLayout.findViewById<Button>(R.id.btn_who_viewed_me_upload)!!

}
