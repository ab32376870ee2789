/*
 * Gives a PeopleILikedFragment its ViewModelProvider by writing the fragment's field directly.
 */
package app.feed;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

public final class ViewModelBinder {
    public static void bindViewModel(@NonNull PeopleILikedFragment fragment, @NonNull ViewModelProvider viewModelProvider) {
        fragment.viewModelProvider = viewModelProvider;
    }
}
