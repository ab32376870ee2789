package com.mingle.twine.models

import java.io.Serializable

/** A profile question the channel offers, or an option of a profile field (shown name, stored value). */
class UserProfileProperty @JvmOverloads constructor(
    val id: Int,
    val title: String?,
    var name: String? = null,
    var value: String? = null
) : Serializable
