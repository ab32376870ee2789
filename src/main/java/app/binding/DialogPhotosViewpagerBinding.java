/*
 * Abstract binding holding one ViewPager. Its static inflate methods build the layout through the
 * data-binding inflater and return the typed binding, leaving the concrete subclass to fill
 * viewPager.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.innovate.HongKongSocial.R;

public abstract class DialogPhotosViewpagerBinding extends ViewDataBinding {

    // views
    public final ViewPager viewPager;

    protected DialogPhotosViewpagerBinding(Object bindingComponent, View root, int localFieldCount
        , ViewPager viewPager            ) {
        super(bindingComponent, root, localFieldCount);
        this.viewPager = viewPager;
    }
    public static DialogPhotosViewpagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogPhotosViewpagerBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with a null parent and attachToParent false, so the caller must place the root
        // view itself. The cast relies on the layout resolving to a subclass of this type.
        return (DialogPhotosViewpagerBinding)inflateInternal(inflater, R.layout.dialog_photos_viewpager, null, false, component);
    }
}
