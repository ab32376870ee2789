package com.mingle.twine.models.eventbus

import com.mingle.twine.models.FileDownloadData

/**
 * A download finished; an error message says it failed.
 */
class FileDownloadEvent(val data: FileDownloadData) {
    private var errorMessage: String? = null

    fun setErrorMessage(message: String?) {
        errorMessage = message
    }
}
