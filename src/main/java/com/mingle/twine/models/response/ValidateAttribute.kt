package com.mingle.twine.models.response

import com.google.gson.annotations.SerializedName

/** Whether a sign-up value, such as an email, is still free. */
class ValidateAttribute(@SerializedName("is_available") val isAvailable: Boolean)
