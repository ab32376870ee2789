package fragments

import android.os.Bundle
import app.prefs.SessionManager
import com.innovate.HongKongSocial.R
import com.mingle.twine.activities.selection.ItemsSelectionActivity
import java.util.Locale

/**
 * The countries the user looks in, any number of the channel's countries. Unless the host allows
 * selecting all, a last option turns the country filter on (the host keeps the countries only then).
 */
class CountriesFragment : SelectionFragment() {
    private val countries: List<String>
        get() = SessionManager.getInstance().user?.channelSetting?.countries ?: emptyList()

    private val current: List<String>
        get() = arguments?.getStringArrayList(ItemsSelectionActivity.KEY_CURRENT_LOOKING_FOR_COUNTRIES) ?: emptyList()

    private val filterOption: Boolean
        get() = activity?.intent?.hasExtra(ItemsSelectionActivity.KEY_ALLOW_SELECT_ALL) == false

    override val multiple = true

    override val titleRes = R.string.knot3_3_selection_countries

    override fun options(): List<String> {
        val names = countries.map { Locale("", it).displayCountry }
        return if (filterOption) names + getString(R.string.knot3_3_countries_filter) else names
    }

    override fun isChecked(index: Int) =
        if (index < countries.size) countries[index] in current else current.isNotEmpty()

    companion object {
        @JvmStatic
        fun newInstance(current: ArrayList<String>?) = CountriesFragment().apply {
            arguments = Bundle().apply { putStringArrayList(ItemsSelectionActivity.KEY_CURRENT_LOOKING_FOR_COUNTRIES, current) }
        }
    }
}
