package com.mingle.twine.models.eventbus

/**
 * A verification photo upload ended; error is null when it succeeded.
 */
class UploadVerifyPhotoEvent(val error: Throwable?)
