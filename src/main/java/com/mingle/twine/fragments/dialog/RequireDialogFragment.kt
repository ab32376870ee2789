package com.mingle.twine.fragments.dialog

import com.mingle.twine.models.UserProfileProperty

/**
 * Base of the prompts that ask for a missing part of the profile (media, profession): the host's
 * callBack hears, with the prompt's number, that it was closed, skipped or answered.
 */
abstract class RequireDialogFragment : BaseDialogFragment() {

    var callBack: CallBack? = null

    interface CallBack {
        fun close(type: Int)

        fun skip(type: Int)

        fun submit(type: Int, property: UserProfileProperty)
    }
}
