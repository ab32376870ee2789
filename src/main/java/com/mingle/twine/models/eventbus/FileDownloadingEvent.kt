package com.mingle.twine.models.eventbus

import com.mingle.twine.models.FileDownloadData

/**
 * Progress (percent) of a running download.
 */
class FileDownloadingEvent(val media: FileDownloadData, val progress: Int)
