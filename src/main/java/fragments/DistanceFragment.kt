package fragments

import android.os.Bundle
import app.prefs.SessionManager
import com.innovate.HongKongSocial.R
import com.mingle.twine.activities.selection.ItemsSelectionActivity

/** The distance the user looks within: the channel's distances, then "any distance" last. */
class DistanceFragment : SelectionFragment() {
    private val distances: List<Int>
        get() = SessionManager.getInstance().user?.channelSetting?.distances ?: emptyList()

    private val current: Int
        get() = arguments?.getInt(ItemsSelectionActivity.KEY_CURRENT_LOOKING_FOR_DISTANCE) ?: 0

    override val titleRes = R.string.knot3_3_selection_distance

    override fun options() = distances.map { getString(R.string.knot3_3_distance_km, it) } +
        getString(R.string.knot3_3_distance_any)

    /** A current value that is none of the distances checks "any distance". */
    override fun isChecked(index: Int) =
        if (index < distances.size) distances[index] == current else current !in distances

    companion object {
        @JvmStatic
        fun newInstance(current: Int?) = DistanceFragment().apply {
            arguments = Bundle().apply { putInt(ItemsSelectionActivity.KEY_CURRENT_LOOKING_FOR_DISTANCE, current ?: 0) }
        }
    }
}
