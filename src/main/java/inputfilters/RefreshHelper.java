/*
 * Sets a length cap on an EditText by editing its InputFilter array. An existing LengthFilter is
 * replaced in place; otherwise a new one is appended after the current filters.
 */
package inputfilters;

import android.text.InputFilter;
import android.widget.EditText;

/** Input limits for edit fields. */
public final class RefreshHelper {
    private RefreshHelper() {
    }

    /** Caps the field at maxLength characters, keeping its other filters. */
    public static void setMaxLength(EditText editText, int maxLength) {
        InputFilter[] old = editText.getFilters();
        for (int i = 0; i < old.length; i++) {
            if (old[i] instanceof InputFilter.LengthFilter) {
                // Only the first LengthFilter found is replaced. The copy leaves the array
                // returned by getFilters untouched until setFilters installs the new one.
                InputFilter[] replaced = old.clone();
                replaced[i] = new InputFilter.LengthFilter(maxLength);
                editText.setFilters(replaced);
                return;
            }
        }
        // With no LengthFilter found, two filters become three, with the cap last.
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(filters);
    }
}
