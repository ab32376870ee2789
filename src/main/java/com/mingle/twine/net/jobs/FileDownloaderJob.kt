/*
 * Downloads one file described by JSON input data, writing it to a suffixed temporary path and
 * renaming it to the real path once complete. doWork acts only when the input stored under the
 * ACTION_DOWNLOAD key equals that same constant. It then decodes a FileDownloadData and hands a
 * DownloadRequest to this worker's Downloader. The listener reports progress, completion and
 * errors as EventBus events.
 */
package com.mingle.twine.net.jobs

import android.content.Context
import android.net.Uri
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.mingle.twine.models.FileDownloadData
import com.mingle.twine.models.eventbus.FileDownloadEvent
import com.mingle.twine.models.eventbus.FileDownloadingEvent
import org.greenrobot.eventbus.EventBus
import app.countdown.EmailValidator
import app.countdown.GsonUtils
import java.util.concurrent.atomic.AtomicInteger

class FileDownloaderJob(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    companion object {
        private val TAG = FileDownloaderJob::class.java.simpleName
        private val ACTION_DOWNLOAD = "com.mingle.twine.net.action.DOWNLOAD"
        private val EXTRA_FILE_DOWNLOAD = "com.mingle.twine.net.extra.FILE_DOWNLOAD"
        /**
         * Appended to the target path, so the partial file stays apart from data.filePath until
         * onComplete renames it.
         */
        private val DOWNLOADING_SUFFIX = "_downloading1392"
        private val requestCounter = AtomicInteger()
    }

    private val downloader: Downloader = Downloader()

    private fun enqueueDownload(data: FileDownloadData) {
        val downloadUri = Uri.parse(data.url)
        val downloadRequest = DownloadRequest(downloadUri)
        val destinationUri = Uri.parse(data.filePath + DOWNLOADING_SUFFIX)
        downloadRequest.setDestinationUri(destinationUri)
        val downloadAction = DownloadAction()
        downloadRequest.setDownloadAction(downloadAction)
        downloadRequest.setListener(FileDownloadListener(data))
        downloader.enqueue(downloadRequest)
    }

    override fun doWork(): Result {
        // The key and the expected value are the same string, so a caller must store
        // ACTION_DOWNLOAD under itself.
        if (ACTION_DOWNLOAD == inputData.getString(ACTION_DOWNLOAD)) {
            val data = GsonUtils.fromJson40(
                inputData.getString(EXTRA_FILE_DOWNLOAD),
                FileDownloadData::class.java
            )
            // Exceptions while building or queuing the request are only printed, and the work
            // still reports success.
            try {
                enqueueDownload(data)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // Returned once the request is handed to the downloader, whatever the download's outcome.
        return Result.success()
    }

    private class FileDownloadListener(private val data: FileDownloadData) : DownloadListener {
        override fun onProgress(downloadRequest: DownloadRequest, totalBytes: Long, downloadedBytes: Long, progress: Int) {
            // Progress events are posted only when the data asks for them; completion and error
            // events are always posted.
            if (data.isNotifyProgress) {
                EventBus.getDefault().post(FileDownloadingEvent(data, progress))
            }
        }

        override fun onComplete(downloadRequest: DownloadRequest) {
            // The rename comes before the event, so listeners find the file at its final path.
            EmailValidator.renameFile(data.filePath + DOWNLOADING_SUFFIX, data.filePath)
            EventBus.getDefault().post(FileDownloadEvent(data))
        }

        override fun onError(downloadRequest: DownloadRequest, errorCode: Int, errorMessage: String) {
            // Uses the same event type as success, told apart only by the error message set on it;
            // the suffixed partial file is not removed.
            EventBus.getDefault().post(FileDownloadEvent(data).apply { setErrorMessage(errorMessage) })
        }
    }
}
