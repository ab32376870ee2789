package app.mediaviewer;

import androidx.lifecycle.k0_2;

public final class MediaStoreBinder {

    // Assigns the given instance to the holder's field
    public static void setStore(ProfileHolder profileHolder, k0_2 factory) {
        // Replaces whatever the holder's field held before.
        profileHolder.viewModelProvider = factory;
    }
}
