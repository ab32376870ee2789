/*
 * Turns the current user's channel genders into a SelectionFragment list. Each option shows the
 * string resource that EmailValidator.getGenderDisplayResId gives for it, and the gender passed to
 * newInstance starts checked.
 */
package fragments

import android.os.Bundle
import app.countdown.EmailValidator
import app.prefs.SessionManager
import com.innovate.HongKongSocial.R
import com.mingle.twine.activities.selection.ItemsSelectionActivity

/** The gender the user looks for, one of the channel's genders. */
class GenderFragment : SelectionFragment() {
    /**
     * This is read from the session on every access. It is empty when there is no user or channel
     * setting.
     */
    private val genders: List<String>
        get() = SessionManager.getInstance().user?.channelSetting?.genders ?: emptyList()

    override val titleRes = R.string.knot3_3_selection_gender

    override fun options() = genders.map { getString(EmailValidator.getGenderDisplayResId(it)) }

    /**
     * The raw gender value is compared, not its shown text, and case is ignored. A null current
     * value checks nothing.
     */
    override fun isChecked(index: Int) =
        genders[index].equals(arguments?.getString(ItemsSelectionActivity.KEY_CURRENT_LOOKING_FOR_GENDER), true)

    companion object {
        @JvmStatic
        fun newInstance(current: String?) = GenderFragment().apply {
            arguments = Bundle().apply { putString(ItemsSelectionActivity.KEY_CURRENT_LOOKING_FOR_GENDER, current) }
        }
    }
}
