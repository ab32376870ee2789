// Stand-in for Appodeal's Native options (Appodeal SDK, not served).
package com.appodeal.ads;

public final class Native {
    private Native() {
    }

    public enum NativeAdType {
        Auto
    }

    public enum MediaAssetType {
        ALL
    }
}
