/*
 * Turns the current user's channel ethnicities into a SelectionFragment list. Each option shows an
 * ethnicity's title, and the one whose key matches the value given to newInstance starts checked.
 */
package fragments

import android.os.Bundle
import app.prefs.SessionManager
import com.innovate.HongKongSocial.R
import com.mingle.twine.activities.selection.ItemsSelectionActivity
import com.mingle.twine.models.AvailableItem

/** The user's ethnicity, one of the channel's ethnicities (matched on its key). */
class EthnicityFragment : SelectionFragment() {
    /**
     * This is read from the session on every access. With no user or channel setting it is an
     * empty list, so there are no options.
     */
    private val ethnicities: List<AvailableItem>
        get() = SessionManager.getInstance().user?.channelSetting?.ethnicities ?: emptyList()

    override val titleRes = R.string.knot3_3_selection_ethnicity

    override fun options() = ethnicities.map { it.getTitle() }

    /**
     * The match ignores case. A null current value matches no key, so nothing starts checked.
     */
    override fun isChecked(index: Int) =
        ethnicities[index].getKey().equals(arguments?.getString(ItemsSelectionActivity.KEY_CURRENT_ETHNICITY), true)

    companion object {
        @JvmStatic
        fun newInstance(current: String?) = EthnicityFragment().apply {
            arguments = Bundle().apply { putString(ItemsSelectionActivity.KEY_CURRENT_ETHNICITY, current) }
        }
    }
}
