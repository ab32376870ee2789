package com.mingle.twine.models

import java.io.Serializable

class AiGeneratedContent {
    /** One text the generator wrote, such as an about-me or an ice breaker. */
    class Suggestion(val content: String?) : Serializable
}
