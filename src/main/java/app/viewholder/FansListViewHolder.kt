/*
 * Inflates the fans list screen and binds its refresh, list, empty-state, upgrade, coins and
 * power-account views at construction. Every lookup is non-null, so the layout must contain all
 * these IDs or construction throws.
 */
package app.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.innovate.HongKongSocial.R

/**
 * attachToRoot goes straight to inflate; when it is true, inflate returns container rather than
 * the new layout, so rootView is container and every lookup searches all of it.
 */
class FansListViewHolder(
    inflater: LayoutInflater, layoutId: Int,
    container: ViewGroup, attachToRoot: Boolean
) {
    @JvmField
    val rootView: View = inflater.inflate(layoutId, container, attachToRoot)

    /**
     * Uses !! on the lookup, so a missing getPowerAccount view throws NullPointerException here.
     */
    @JvmField
    val powerAccountView: View = rootView.findViewById<View>(R.id.getPowerAccount)!!

    @JvmField
    val swipeRefresh = rootView.findViewById<View>(R.id.swipe_refresh_layout) as SwipeRefreshLayout

    @JvmField
    val emptyLayout = rootView.findViewById<View>(R.id.layoutEmpty) as LinearLayout

    @JvmField
    val fansList = rootView.findViewById<View>(R.id.list) as RecyclerView

    @JvmField
    val upgradeLayout: View = rootView.findViewById<View>(R.id.layout_upgrade)!!

    /**
     * Searched inside emptyLayout, which must be set first; the button has to be a descendant of
     * it.
     */
    @JvmField
    val uploadButton = emptyLayout.findViewById<View>(R.id.btn_my_fans_upload) as Button

    @JvmField
    val coinsLayout = rootView.findViewById<View>(R.id.layoutCoins) as LinearLayout

    @JvmField
    val powerAccountLayout: View = rootView.findViewById<View>(R.id.layoutPowerAccount)!!

    @JvmField
    val closeButton = rootView.findViewById<View>(R.id.btnClose) as ImageView

    @JvmField
    val getCoinsText = rootView.findViewById<View>(R.id.tvGetCoins) as TextView

    @JvmField
    val powerAccountDescText = rootView.findViewById<View>(R.id.tvPowerAccountDesc) as TextView

}
