/*
 * Offers the supported language tags as a multiple-choice SelectionFragment list, shown by their
 * display names. Every tag found in the list passed to newInstance starts checked.
 */
package fragments

import android.os.Bundle
import app.countdown.LocaleUtils
import com.innovate.HongKongSocial.R
import com.mingle.twine.activities.selection.ItemsSelectionActivity

/** The languages the user speaks, any number of the supported languages, in their order. */
class LanguagesFragment : SelectionFragment() {
    /**
     * The tags are fetched once per fragment instance. Options and isChecked both index this one
     * list, so option i always stands for tags[i].
     */
    private val tags = LocaleUtils.getSupportedLanguageTags()

    override val multiple = true

    override val titleRes = R.string.knot3_3_selection_languages

    override fun options() = tags.map { LocaleUtils.getDisplayName(it) }

    override fun isChecked(index: Int) =
        arguments?.getStringArrayList(ItemsSelectionActivity.KEY_CURRENT_USER_SPEAK_LANGUAGES)?.contains(tags[index]) == true

    companion object {
        @JvmStatic
        fun newInstance(current: ArrayList<String>?) = LanguagesFragment().apply {
            arguments = Bundle().apply { putStringArrayList(ItemsSelectionActivity.KEY_CURRENT_USER_SPEAK_LANGUAGES, current) }
        }
    }
}
