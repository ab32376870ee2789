package app.countdown

import android.graphics.Bitmap
import app.logging.AppLogger

/**
 * Holds one labeler for the whole process. It is built on first use from the bundled
 * automl/manifest.json model.
 */
object NsfwDetector {

    private val localModel: ka.b_2 = ka.b_2.a_2()
            .d("automl/manifest.json")
            .a()
    private val labeler: oa.b_2 = oa.d_2.a(
            pa.a_2.a_3(localModel)
                    .d()
    )

    @Suppress("unused")
    fun detectNudity(bitmap: Bitmap, confidenceThreshold: Float,
                     onResult: (classified: Boolean, score: Float, bitmap: Bitmap) -> Unit) {
        var threshold = confidenceThreshold

        // valid threshold value between 0 and 1
        if (threshold < 0 || threshold > 1) {
            // Values outside 0..1 fall back to 0.75. Exactly 0 and exactly 1 are kept.
            threshold = 0.75f
        }

        val image: ma.a_2 = ma.a_2.a(bitmap, 0)
        labeler.A(image)
                .addOnSuccessListener {
                    try {
                        if (it.isEmpty()) {
                            // no label
                            onResult(false, 0.0f, bitmap)
                        } else {
                            // first label with the "nude" text decides the result
                            for (label in it) {
                                if (label.c() == "nude") {
                                    // The comparison is strict, so a score of 0.75 with a
                                    // threshold of 0.75 reports false.
                                    onResult(label.a() > threshold, label.a(), bitmap)
                                    return@addOnSuccessListener
                                }
                            }
                            // When no label is "nude", the result is reported as false with score
                            // 0.
                            onResult(false, 0.0f, bitmap)
                        }
                    } catch (exception: Exception) {
                        // Errors report the same false/0 result as an unmatched image, so callers
                        // cannot tell the two apart.
                        onResult(false, 0.0f, bitmap)
                        AppLogger.log(exception.localizedMessage ?: "NSFW Scan Error")
                    }

                }
                .addOnFailureListener {
                    // Task failed with an exception
                    AppLogger.log(it.localizedMessage ?: "NSFW Scan Error")
                    onResult(false, 0.0f, bitmap)
                }
    }
}
