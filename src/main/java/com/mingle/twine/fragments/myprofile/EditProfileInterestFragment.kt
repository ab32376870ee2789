/*
 * Supplies the interest hooks to EditProfileOptionsFragment. Options come from the channel
 * setting's interest options and the current picks from user.interests. Save writes the adapter's
 * chosen list back to interests.
 */
package com.mingle.twine.fragments.myprofile

import android.view.LayoutInflater
import android.view.ViewGroup
import com.mingle.twine.databinding.FragmentProfileEditInterestBinding
import com.mingle.twine.models.User
import com.mingle.twine.models.UserProfileProperty

/** The interests sheet: the channel's interest options, several of which the user picks. */
class EditProfileInterestFragment : EditProfileOptionsFragment() {

    override fun inflateRoot(inflater: LayoutInflater, container: ViewGroup?): ViewGroup =
        FragmentProfileEditInterestBinding.inflate(inflater, container, false).root as ViewGroup

    /**
     * Each option becomes a UserProfileProperty built from 0, null, its label and its key. The
     * result is null when the user has no channel setting or no interest options.
     */
    override fun options(user: User): List<UserProfileProperty>? =
        user.channelSetting?.interestOptions?.map { UserProfileProperty(0, null, it.label, it.key) }

    override fun selected(user: User): List<UserProfileProperty>? = user.interests

    override fun apply(user: User, selected: ArrayList<UserProfileProperty>) {
        user.interests = selected
    }
}
