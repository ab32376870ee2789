package com.mingle.twine.models

import java.io.Serializable

/** A profile question the channel offers, or an option of a profile field (shown name, stored value). */
class UserProfileProperty @JvmOverloads constructor(
    val id: Int,
    val title: String?,
    val name: String? = null,
    val value: String? = null
) : Serializable
