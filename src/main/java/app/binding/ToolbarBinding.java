/*
 * Holds final references to a Toolbar and its title TextView for a subclass that maps them from
 * its layout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding
{
	public final Toolbar toolbar;
	public final TextView title;
	protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, TextView title)
	{
		super(_bindingComponent, _root, _localFieldCount);
		this.toolbar = toolbar;
		this.title = title;
	}
}
