package com.mingle.twine.models.response

/** The user an encounter found (code is that user's id, null for none) and how well they fit. */
class EncounterResponse(val code: Int?, val message: String?)
