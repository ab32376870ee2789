package com.mingle.twine.models

import java.io.Serializable

/** A profile question the channel offers. */
class UserProfileProperty(val id: Int, val title: String?) : Serializable
