package theme;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Reads values from the current theme.
 */
public final class ThemeResolver {

    private ThemeResolver() {
    }

    /** The attribute's value in the context's theme, references followed; null when unset. */
    public static TypedValue resolveAttribute(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }

    /** The colour the attribute names in the view's theme; 0 when unset. */
    public static int resolveViewColor(View view, int attr) {
        return colorOf(view.getContext(), resolveAttribute(view.getContext(), attr));
    }

    /** The colour resource called name, or else the colour of the theme attribute. */
    public static int resolveColor(Context context, int defaultAttr, String name) {
        int id = name == null ? 0 : context.getResources().getIdentifier(name, "color", context.getPackageName());
        return id != 0 ? ContextCompat.getColor(context, id) : colorOf(context, resolveAttribute(context, defaultAttr));
    }

    private static int colorOf(Context context, TypedValue value) {
        if (value == null) {
            return 0;
        }
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }
}
