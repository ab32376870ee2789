/*
 * Fills EditProfileOptionsFragment's hooks from LocaleUtils. Every supported language tag becomes
 * an option, and the user's ispeakLanguages become the current picks. Save stores back only the
 * chosen values.
 */
package com.mingle.twine.fragments.myprofile

import android.view.LayoutInflater
import android.view.ViewGroup
import app.countdown.LocaleUtils
import com.mingle.twine.databinding.FragmentProfileEditLanguagesIKnowBinding
import com.mingle.twine.models.User
import com.mingle.twine.models.UserProfileProperty

/** The languages-I-know sheet: the app's languages, several of which the user picks (stored as codes). */
class EditProfileLanguageIKnowFragment : EditProfileOptionsFragment() {

    override fun inflateRoot(inflater: LayoutInflater, container: ViewGroup?): ViewGroup =
        FragmentProfileEditLanguagesIKnowBinding.inflate(inflater, container, false).root as ViewGroup

    override fun options(user: User): List<UserProfileProperty> =
        LocaleUtils.getLanguageProperties(LocaleUtils.getSupportedLanguageTags().toList())

    override fun selected(user: User): List<UserProfileProperty> = LocaleUtils.getLanguageProperties(user.ispeakLanguages)

    override fun apply(user: User, selected: ArrayList<UserProfileProperty>) {
        // Properties with a null value are dropped, so the saved list holds only non-null codes.
        // An empty pick saves an empty list.
        user.ispeakLanguages = ArrayList(selected.mapNotNull { it.value })
    }
}
