package com.mingle.twine.models

import com.google.gson.annotations.SerializedName

/** The user's answer to the GDPR consent form, as a consent string. */
class GDPRInformation(@SerializedName("consent_string") val consentString: String?)
