package transition;

import android.app.SharedElementCallback;
import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * Exit callback of a feed screen: on the way back from a profile, the shared elements land on the
 * card now showing that profile, its image first and its container second. Null views are left
 * to the default mapping.
 */
public class SharedElementCallback2 extends SharedElementCallback {
    private final View imageView;
    private final View container;

    public SharedElementCallback2(View imageView, View container) {
        this.imageView = imageView;
        this.container = container;
    }

    @Override
    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
        if (imageView != null && names.size() > 0) {
            sharedElements.put(names.get(0), imageView);
        }
        if (container != null && names.size() > 1) {
            sharedElements.put(names.get(1), container);
        }
    }
}
