/*
 * Holds one final reference to a FrameLayout for a subclass that maps it from a layout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding extends ViewDataBinding
{
	public final FrameLayout frameLayout;
	protected FrameBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameLayout)
	{
		super(_bindingComponent, _root, _localFieldCount);
		this.frameLayout = frameLayout;
	}
}
