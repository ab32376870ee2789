/*
 * Runs a bundled ML Kit custom image-labeling model on a bitmap and reports through a callback
 * whether it carries a "nude" label above a confidence threshold. The model and labeler are built
 * once, when the object is first used, and every call shares them. Every outcome ends in an
 * onResult call: no labels, no matching label, a processing exception and a task failure all
 * report false with score 0.
 */
package app.countdown

import android.graphics.Bitmap
import com.google.mlkit.common.model.LocalModel
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.label.ImageLabeler
import com.google.mlkit.vision.label.ImageLabeling
import com.google.mlkit.vision.label.custom.CustomImageLabelerOptions
import network.request.ErrorLogger

object NsfwDetector {

    private val localModel: LocalModel = LocalModel.Builder()
            .setAssetManifestFilePath("automl/manifest.json")
            .build()
    private val labeler: ImageLabeler = ImageLabeling.getClient(
            CustomImageLabelerOptions.Builder(localModel)
                    .build()
    )

    @Suppress("unused")
    fun detectNudity(bitmap: Bitmap, confidenceThreshold: Float,
                     onResult: (classified: Boolean, score: Float, bitmap: Bitmap) -> Unit) {
        // An out-of-range threshold falls back to 0.75. The bounds 0 and 1 themselves are kept as
        // valid.
        var threshold = confidenceThreshold

        // valid threshold value between 0 and 1
        if (threshold < 0 || threshold > 1) {
            threshold = 0.75f
        }

        // Rotation 0 means the bitmap is labelled as it is, without turning it.
        val image: InputImage = InputImage.fromBitmap(bitmap, 0)
        labeler.process(image)
                .addOnSuccessListener {
                    try {
                        if (it.isEmpty()) {
                            // no label
                            onResult(false, 0.0f, bitmap)
                        } else {
                            // first label with the "nude" text decides the result
                            for (label in it) {
                                if (label.text == "nude") {
                                    // The comparison is strict, so confidence 0.75 against
                                    // threshold 0.75 gives false. The raw confidence is passed on
                                    // either way.
                                    onResult(label.confidence > threshold, label.confidence, bitmap)
                                    return@addOnSuccessListener
                                }
                            }
                            onResult(false, 0.0f, bitmap)
                        }
                    } catch (exception: Exception) {
                        // Errors thrown while reading the labels, including errors from onResult
                        // itself, report not classified and are logged rather than rethrown.
                        onResult(false, 0.0f, bitmap)
                        ErrorLogger.logMessage(exception.localizedMessage ?: "NSFW Scan Error")
                    }

                }
                .addOnFailureListener {
                    // Task failed with an exception
                    ErrorLogger.logMessage(it.localizedMessage ?: "NSFW Scan Error")
                    onResult(false, 0.0f, bitmap)
                }
    }
}
