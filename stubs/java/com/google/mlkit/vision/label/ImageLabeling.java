// Stand-in for ML Kit (com.google.mlkit:image-labeling-custom, not served): no model runs here.
package com.google.mlkit.vision.label;

public class ImageLabeling {
    public static ImageLabeler getClient(ImageLabelerOptionsBase options) {
        return new ImageLabeler();
    }
}
