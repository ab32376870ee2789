/*
 * Turns the channel's labels into the sheet's options and the user's tags into its current picks,
 * then writes the picks back to the user as both tags and label ids.
 */
package com.mingle.twine.fragments.myprofile

import android.view.LayoutInflater
import android.view.ViewGroup
import com.mingle.twine.databinding.FragmentProfileEditTagBinding
import com.mingle.twine.models.User
import com.mingle.twine.models.UserProfileProperty

/** The tags sheet: the channel's labels, several of which the user picks (as tags and label ids). */
class EditProfileTagFragment : EditProfileOptionsFragment() {

    override fun inflateRoot(inflater: LayoutInflater, container: ViewGroup?): ViewGroup =
        FragmentProfileEditTagBinding.inflate(inflater, container, false).root as ViewGroup

    /**
     * A label without an id becomes option 0 with a null key.
     */
    override fun options(user: User): List<UserProfileProperty>? =
        user.channelSetting?.labels?.map { UserProfileProperty(it.id ?: 0, null, it.name, it.id?.toString()) }

    override fun selected(user: User): List<UserProfileProperty>? =
        user.tags?.map { UserProfileProperty(it.id ?: 0, null, it.name, it.id?.toString()) }

    override fun apply(user: User, selected: ArrayList<UserProfileProperty>) {
        val ids = selected.map { it.id }
        // Tags are rebuilt from the channel labels whose id was picked, so a picked id with no
        // matching label stays in labelIds but not in tags; with no labels, tags become empty.
        user.tags = ArrayList(user.channelSetting?.labels?.filter { it.id in ids } ?: emptyList())
        user.labelIds = ids.toIntArray()
    }
}
