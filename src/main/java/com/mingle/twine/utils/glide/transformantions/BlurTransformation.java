/*
 * Glide transformation that shrinks the bitmap by the sampling factor, then runs three rounds of
 * horizontal and vertical running-sum box blur over its pixel array. transform drives boxBlur,
 * passing pixels and buffer back and forth between directions, and clamp repeats edge pixels past
 * the ends of a line. equals, hashCode and the disk cache key all depend on radius and sampling
 * alone.
 */
package com.mingle.twine.utils.glide.transformantions;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Blurs the image for profiles shown locked: it is scaled down by sampling, then box-blurred three
 * times with the radius in both directions, which comes close to a gaussian blur.
 */
public class BlurTransformation extends BitmapTransformation {

    private final int radius;
    private final int sampling;

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        // A sampling below 1 becomes 1, so the divisions in transform never divide by zero.
        this.sampling = Math.max(1, sampling);
    }

    /**
     * The context is not used; sampling 1 keeps the image at its full size.
     */
    public BlurTransformation(Context context, int radius) {
        this(radius, 1);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // At least one pixel each way: a 3-pixel-wide image with sampling 4 gives width 1, not 0.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        // The copy is a mutable ARGB_8888 bitmap, which setPixels needs; outWidth and outHeight
        // are ignored, so the result keeps the sampled size.
        Bitmap bitmap = Bitmap.createScaledBitmap(toTransform, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        for (int pass = 0; pass < 3; pass++) {
            // Rows first, from pixels into buffer; then columns, from buffer back into pixels
            // (step width, next column 1). Each round therefore ends with the result in pixels.
            boxBlur(pixels, buffer, width, height, 1, width);
            boxBlur(buffer, pixels, height, width, width, 1);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Averages each pixel with its neighbours up to radius away along lines of length `length`,
     * `lines` of them; `step` walks along a line and `lineStep` from one line to the next.
     */
    private void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        // Caps the radius to the line: radius 10 on a 4-pixel line gives r 3 and a window of 7.
        int r = Math.min(radius, length - 1);
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, red = 0, green = 0, blue = 0;
            // Seeds the sums for pixel 0 with positions -r..r, where clamped positions repeat the
            // border pixel.
            for (int i = -r; i <= r; i++) {
                int p = in[base + clamp(i, length) * step];
                // Alpha uses the unsigned shift, so an opaque alpha adds 255 instead of a negative
                // value.
                a += p >>> 24; red += (p >> 16) & 0xFF; green += (p >> 8) & 0xFF; blue += p & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                out[base + i * step] = (a / window) << 24 | (red / window) << 16 | (green / window) << 8 | blue / window;
                // Slides the window one step: the pixel at i+r+1 enters and the one at i-r leaves,
                // both clamped to the line's ends.
                int add = in[base + clamp(i + r + 1, length) * step];
                int drop = in[base + clamp(i - r, length) * step];
                a += (add >>> 24) - (drop >>> 24);
                red += ((add >> 16) & 0xFF) - ((drop >> 16) & 0xFF);
                green += ((add >> 8) & 0xFF) - ((drop >> 8) & 0xFF);
                blue += (add & 0xFF) - (drop & 0xFF);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : Math.min(i, length - 1);
    }

    /**
     * Matches hashCode and the disk cache key, so Glide treats the same radius and sampling as one
     * transformation.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        return ("BlurTransformation" + radius + "x" + sampling).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("BlurTransformation" + radius + "x" + sampling).getBytes(StandardCharsets.UTF_8));
    }
}
