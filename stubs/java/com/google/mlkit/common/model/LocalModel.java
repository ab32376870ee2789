// Stand-in for ML Kit (com.google.mlkit:image-labeling-custom, not served): no model runs here.
package com.google.mlkit.common.model;

public class LocalModel {
    private final String assetManifestFilePath;

    LocalModel(String assetManifestFilePath) {
        this.assetManifestFilePath = assetManifestFilePath;
    }

    public static class Builder {
        private String path;

        public Builder setAssetManifestFilePath(String path) {
            this.path = path;
            return this;
        }

        /**
         * Building with no path set works here, whereas ML Kit's build throws.
         */
        public LocalModel build() {
            return new LocalModel(path);
        }
    }
}
