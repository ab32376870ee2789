// Stand-in for io.plaidapp.util.ColorUtils (from the Plaid sample app, never published).
package io.plaidapp.util;

public final class ColorUtils {
    private ColorUtils() {
    }

    /** The color with its alpha replaced by alpha (0..1). */
    public static int modifyAlpha(int color, float alpha) {
        return (color & 0x00ffffff) | ((int) (alpha * 255) << 24);
    }
}
