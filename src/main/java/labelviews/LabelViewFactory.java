package labelviews;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.mingle.twine.models.Label;

/** Builds the tag chips shown in a flex row. */
public final class LabelViewFactory {
    private LabelViewFactory() {
    }

    /** A chip with the label's name, selected as the label is, with flex-row margins. */
    public static View create(Context context, Label label) {
        TextView view = new TextView(context);
        view.setText(label.getName());
        view.setSelected(label.isSelected());
        int margin = Math.round(4 * context.getResources().getDisplayMetrics().density);
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(params);
        return view;
    }

    /** A chip as create gives, with the background drawable (none when 0) and the text colour resources. */
    public static View createLabelView(Context context, Label label, int backgroundRes, int textColorRes) {
        TextView view = (TextView) create(context, label);
        if (backgroundRes != 0) {
            view.setBackgroundResource(backgroundRes);
        }
        view.setTextColor(ContextCompat.getColor(context, textColorRes));
        return view;
    }
}
