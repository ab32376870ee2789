package dailylikes;

import androidx.lifecycle.ViewModelProvider;

import com.mingle.twine.activities.feedusers.DailySetOfLikeActivity;

/** Writes the view model provider into the activity's field; it runs before the activity reads it. */
public final class DailySetOfLikeViewModelInjector {
    public static void inject(DailySetOfLikeActivity instance, ViewModelProvider viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }
}
