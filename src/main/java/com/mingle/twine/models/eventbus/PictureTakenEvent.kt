package com.mingle.twine.models.eventbus

import android.net.Uri

/**
 * The camera saved a picture at uri, or failed with error.
 */
class PictureTakenEvent private constructor(val uri: Uri?, val error: Throwable?) {
    constructor(uri: Uri) : this(uri, null)

    constructor(error: Throwable) : this(null, error)
}
