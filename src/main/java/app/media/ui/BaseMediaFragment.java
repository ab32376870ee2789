/*
 * Abstract ad fragment requiring visibility, shutter and camera-pause callbacks from each
 * subclass.
 */
package app.media.ui;

import home.AdFragment;

public abstract class BaseMediaFragment extends AdFragment {
    public abstract void onVisibilityChanged(boolean isVisibleToUser);

    public abstract void onShutter();

    public abstract void onCameraPause();
}
