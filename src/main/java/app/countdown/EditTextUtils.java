package app.countdown;

import android.content.Context;
import android.widget.EditText;

import network.request.TextInputBase;

/**
 * Edit text utilities
 */

public class EditTextUtils extends TextInputBase {

    public static void placeCursorAtEnd(Context context, EditText text) {
        setup(context, text);

        // Set cursor placement to end of text
        text.setSelection(text.getText().length());
    }
}
