package com.mingle.twine.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import app.countdown.NsfwDetector
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Nudity checks of the media a user sends or uploads, through the app's on-device labeler (NsfwDetector).
 */
object MlKitDetector {

    /** The verdict on one image: its name, its path and whether it was found nude. */
    class ImageResult(val name: String, val path: String, val isNudity: Boolean, val confidence: Float)

    @JvmStatic
    fun checkImageNudity(bitmap: Bitmap, threshold: Float, callback: (Boolean, Float?, Bitmap?) -> Unit) {
        NsfwDetector.detectNudity(bitmap, threshold) { nude, score, checked -> callback(nude, score, checked) }
    }

    /** Checks a frame from the middle of the video; a video with no readable frame passes. */
    @JvmStatic
    fun checkVideoNudity(path: String?, threshold: Float, callback: (Boolean, Float?, String?) -> Unit) {
        val frame = try {
            MediaMetadataRetriever().run {
                try {
                    setDataSource(path)
                    val duration = extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
                    getFrameAtTime(duration * 500)
                } finally {
                    release()
                }
            }
        } catch (e: RuntimeException) {
            null
        }
        if (frame == null) {
            callback(false, null, path)
        } else {
            NsfwDetector.detectNudity(frame, threshold) { nude, score, _ -> callback(nude, score, path) }
        }
    }

    /** Checks each (name, path) image off the main thread and gives the verdicts in the same order. */
    @JvmStatic
    fun detectNudity(context: Context, images: List<Pair<String, String>>, threshold: Float): Observable<List<ImageResult>> {
        return Observable.fromIterable(images)
            .concatMapSingle { (name, path) ->
                Single.create<ImageResult> { emitter ->
                    val bitmap = BitmapFactory.decodeFile(path)
                    if (bitmap == null) {
                        emitter.onSuccess(ImageResult(name, path, false, 0f))
                    } else {
                        NsfwDetector.detectNudity(bitmap, threshold) { nude, score, _ ->
                            emitter.onSuccess(ImageResult(name, path, nude, score))
                        }
                    }
                }
            }
            .toList()
            .toObservable()
            .subscribeOn(Schedulers.io())
    }
}
