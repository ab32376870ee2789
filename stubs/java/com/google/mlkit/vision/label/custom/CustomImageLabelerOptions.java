// Stand-in for ML Kit (com.google.mlkit:image-labeling-custom, not served): no model runs here.
package com.google.mlkit.vision.label.custom;

import com.google.mlkit.common.model.LocalModel;
import com.google.mlkit.vision.label.ImageLabelerOptionsBase;

public class CustomImageLabelerOptions extends ImageLabelerOptionsBase {

    public static class Builder {
        public Builder(LocalModel localModel) {
        }

        public CustomImageLabelerOptions build() {
            return new CustomImageLabelerOptions();
        }
    }
}
