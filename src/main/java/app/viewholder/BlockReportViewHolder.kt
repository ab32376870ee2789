package app.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.innovate.HongKongSocial.R

class BlockReportViewHolder @JvmOverloads constructor(
    inflater: LayoutInflater,
    layoutRes: Int,
    parent: ViewGroup?,
    attach: Boolean = parent != null
) {
    val rootView: View = inflater.inflate(layoutRes,parent,attach)
    val flagLayout: View = rootView.findViewById<View>(R.id.layoutFlag)!!
    val blockLayout: View = rootView.findViewById<View>(R.id.layoutBlock)!!

    /**
     * Required views; the casts throw if the layout lacks them.
     */
    val reportButton = rootView.findViewById<View>(R.id.btnReport) as ImageView
    val blockToggleButton = rootView.findViewById<View>(R.id.btnBlockUnblock) as ImageView
    val blockToggleText = rootView.findViewById<View>(R.id.tvBlockUnblock) as TextView

    // Optional views: not every layout using this holder contains them
    val blockDescriptionText = rootView.findViewById<TextView?>(R.id.tvBlockDescription)
    val cancelButton = rootView.findViewById<Button?>(R.id.btnCancel)

}
