package network.request;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Base of the text field helpers.
 */
public class TextInputBase {

    /** Focuses the field and opens the soft keyboard on it. */
    protected static void setup(Context context, EditText text) {
        text.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT);
    }
}
