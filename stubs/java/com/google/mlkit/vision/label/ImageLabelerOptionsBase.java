// Stand-in for ML Kit (com.google.mlkit:image-labeling-custom, not served): no model runs here.
package com.google.mlkit.vision.label;

public abstract class ImageLabelerOptionsBase {
    public float getConfidenceThreshold() {
        return 0.5f;
    }
}
