package com.mingle.twine.models.response

import com.google.gson.annotations.SerializedName

/** The account after a password was set: its email, and whether it may now log out. */
class SetPasswordRespone(val email: String?, @SerializedName("can_logout") val canLogout: Boolean)
