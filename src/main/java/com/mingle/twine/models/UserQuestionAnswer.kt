package com.mingle.twine.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The user's answer to a profile question. */
class UserQuestionAnswer(@SerializedName("question_id") val questionId: Int, val answer: String?) : Serializable
