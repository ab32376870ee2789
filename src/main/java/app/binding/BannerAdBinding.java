/*
 * Abstract binding base that stores a banner ad view, a nested toolbar binding and a content frame
 * in public final fields, each set once by the constructor from views a subclass has already
 * found.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.appodeal.ads.BannerView;

abstract public class BannerAdBinding
    extends ViewDataBinding {

    // Views
    public final BannerView bannerView;
    /**
     * Holds a binding object for an included layout, not a view, so its views are reached through
     * that binding.
     */
    public final ToolbarBinding adLayout;
    public final FrameLayout contentFrame;

    // API
    protected BannerAdBinding(Object object, View view, int variableId,
                                   BannerView bannerView,
                                   ToolbarBinding adLayout,
                                   FrameLayout contentFrame) {
        super(object, view, variableId);
        this.bannerView = bannerView;
        this.adLayout = adLayout;
        this.contentFrame = contentFrame;
    }
}
