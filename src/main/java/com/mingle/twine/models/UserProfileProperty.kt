package com.mingle.twine.models

import java.io.Serializable

/** A profile question the channel offers. */
class UserProfileProperty(val id: Int, val title: String?) : Serializable {
    /** The property's name and the value the user chose (sign-up: the gender). */
    var name: String? = null
    var value: String? = null
}
