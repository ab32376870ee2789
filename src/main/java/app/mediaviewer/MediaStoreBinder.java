package app.mediaviewer;

import androidx.lifecycle.ViewModelProvider;

public final class MediaStoreBinder {

    // Assigns the given instance to the holder's field
    public static void setStore(EditProfileFragment profileHolder, ViewModelProvider factory) {
        // Replaces whatever the holder's field held before.
        profileHolder.viewModelProvider = factory;
    }
}
