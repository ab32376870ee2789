/*
 * Inflates a block/report layout and looks up its flag, block, report and toggle views once, at
 * construction. The required views throw during construction when absent, while the description
 * text and cancel button stay null in layouts without them.
 */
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
    @JvmField
    val flagLayout: View = rootView.findViewById<View>(R.id.layoutFlag)!!
    @JvmField
    val blockLayout: View = rootView.findViewById<View>(R.id.layoutBlock)!!

    @JvmField
    val reportButton = rootView.findViewById<View>(R.id.btnReport) as ImageView
    @JvmField
    val blockToggleButton = rootView.findViewById<View>(R.id.btnBlockUnblock) as ImageView
    @JvmField
    val blockToggleText = rootView.findViewById<View>(R.id.tvBlockUnblock) as TextView

    // Optional views: not every layout using this holder contains them
    @JvmField
    val blockDescriptionText = rootView.findViewById<TextView?>(R.id.tvBlockDescription)
    @JvmField
    val cancelButton = rootView.findViewById<Button?>(R.id.btnCancel)

}
