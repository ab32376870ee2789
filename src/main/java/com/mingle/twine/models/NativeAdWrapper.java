package com.mingle.twine.models;

import com.appodeal.ads.NativeAd;

/**
 * One slot of a list that mixes items with native ads: it holds either an item or an ad.
 */
public class NativeAdWrapper<T> {
    private final T item;
    private final NativeAd nativeAd;
    private final boolean isItem;

    public NativeAdWrapper(T item) {
        this.item = item;
        this.nativeAd = null;
        this.isItem = true;
    }

    public NativeAdWrapper(NativeAd nativeAd) {
        this.item = null;
        this.nativeAd = nativeAd;
        this.isItem = false;
    }

    /** True for an item slot, false for an ad slot (whose ad may be null). */
    public boolean isItem() {
        return isItem;
    }

    public T getItem() {
        return item;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
