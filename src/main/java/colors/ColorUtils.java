package colors;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import theme.ThemeResolver;

public class ColorUtils {

    public static int scaleAlpha(int color, int alpha) {
        int originAlpha = Color.alpha(color);
        // The mask alpha scales the color's own alpha instead of replacing it. For example, alpha
        // 128 with mask 51 gives 128 * 51 / 255 = 25, because integer division truncates 25.6.
        int newAlpha = originAlpha * alpha / 255;
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, newAlpha);
    }

    /** The colour with its alpha replaced: 0.2f gives a fifth of full opacity. */
    public static int withAlpha(int color, float alpha) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, Math.round(alpha * 255));
    }

    public static int resolveAttributeData(Context context, int attr, int defaultValue) {
        TypedValue outValue = ThemeResolver.resolveAttribute(context, attr);
        return outValue != null ? outValue.data : defaultValue;
    }

    public static int overlayColor(int baseColor, int overlayColor, float scale) {
        // Only the overlay's alpha is scaled and its RGB stays. For example, overlay alpha 200 at
        // scale 0.5 becomes 100 before compositing.
        int scaledAlpha = Math.round(Color.alpha(overlayColor) * scale);
        int scaledOverlay = androidx.core.graphics.ColorUtils.setAlphaComponent(overlayColor, scaledAlpha);
        return compositeOver(baseColor, scaledOverlay);
    }

    public static int overlayViewColors(View view, int baseAttr, int overlayAttr, float scale) {
        int baseColor = resolveViewColorAttr(view, baseAttr);
        int overlayColor = resolveViewColorAttr(view, overlayAttr);
        return overlayColor(baseColor, overlayColor, scale);
    }

    public static int resolveNamedColor(Context context, int defaultAttrResId, String name) {
        return ThemeResolver.resolveColor(context, defaultAttrResId, name);
    }

    public static int resolveViewColorAttr(View view, int attrResId) {
        return ThemeResolver.resolveViewColor(view, attrResId);
    }

    public static int resolveViewAttr(View view, int attr, int defaultValue) {
        return resolveAttributeData(view.getContext(), attr, defaultValue);
    }

    public static boolean isLightColor(int color) {
        // The value 0 (fully transparent black) never counts as light. Otherwise light means
        // luminance strictly above 0.5.
        return color != 0 && androidx.core.graphics.ColorUtils.calculateLuminance(color) > 0.5d;
    }

    public static int compositeOver(int background, int foreground) {
        // compositeColors takes the foreground first, so the arguments are swapped relative to
        // this method's order.
        return androidx.core.graphics.ColorUtils.compositeColors(foreground, background);
    }
}
