/*
 * Carries a message and an optional result; verification returns that same result.
 */
package com.mingle.twine.models.eventbus

import com.mingle.twine.models.response.VerificationResult

class VerificationPhotoEvent(val message: String?, val result: VerificationResult?) {
    val verification: VerificationResult?
        get() = result
}
