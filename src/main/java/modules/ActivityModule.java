package modules;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

/** The activity an injector was built for; its view models live with it. */
public class ActivityModule {
    private final FragmentActivity activity;

    public ActivityModule(FragmentActivity activity) {
        this.activity = activity;
    }

    ViewModelProvider provideViewModelProvider(ViewModelProvider.Factory factory) {
        return new ViewModelProvider(activity, factory);
    }
}
