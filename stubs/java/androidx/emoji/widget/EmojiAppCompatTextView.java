// Stand-in for androidx.emoji's EmojiAppCompatTextView (androidx.emoji:emoji-appcompat, not
// served): a plain AppCompatTextView, as the platform draws emoji itself here.
package androidx.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EmojiAppCompatTextView extends AppCompatTextView {
    public EmojiAppCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
