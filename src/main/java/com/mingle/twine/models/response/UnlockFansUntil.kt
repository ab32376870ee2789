package com.mingle.twine.models.response

/** The time until which all fans stay unlocked. */
class UnlockFansUntil(val until: String?)
