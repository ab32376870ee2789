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

class FansListViewHolder(
    inflater: LayoutInflater, layoutId: Int,
    container: ViewGroup, attachToRoot: Boolean
) {
    /**
     * With attachToRoot true, inflate returns the container itself, so rootView and all lookups
     * below cover the whole container.
     */
    val rootView: View = inflater.inflate(layoutId, container, attachToRoot)

    val powerAccountView: View = rootView.findViewById<View>(R.id.getPowerAccount)!!

    /**
     * These casts throw at construction if an id is missing or has a different type.
     */
    val swipeRefresh = rootView.findViewById<View>(R.id.swipe_refresh_layout) as SwipeRefreshLayout

    val layoutEmpty = rootView.findViewById<View>(R.id.layoutEmpty) as LinearLayout

    val fansList = rootView.findViewById<View>(R.id.list) as RecyclerView

    val upgradeLayout: View = rootView.findViewById<View>(R.id.layout_upgrade)!!

    /**
     * Searched inside layoutEmpty, which must be set first; the button has to be a descendant of
     * it.
     */
    val uploadButton = layoutEmpty.findViewById<View>(R.id.btn_my_fans_upload) as Button

    val layoutCoins = rootView.findViewById<View>(R.id.layoutCoins) as LinearLayout

    val layoutPowerAccount: View = rootView.findViewById<View>(R.id.layoutPowerAccount)!!

    val btnClose = rootView.findViewById<View>(R.id.btnClose) as ImageView

    val getCoinsText = rootView.findViewById<View>(R.id.tvGetCoins) as TextView

    val powerAccountDescText = rootView.findViewById<View>(R.id.tvPowerAccountDesc) as TextView

}
