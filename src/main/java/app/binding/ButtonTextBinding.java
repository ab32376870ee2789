/*
 * Holds final references to a button, a constraint layout and two text views, stored once after
 * the ViewDataBinding base constructor runs, for a subclass that maps them from its layout.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonTextBinding extends ViewDataBinding
{
	public final AppCompatButton button;
	public final ConstraintLayout layout;
	public final AppCompatTextView title;
	public final AppCompatTextView subtitle;
	/**
	 * Subclasses must pass views in this order; title and subtitle share a type, so swapping them
	 * compiles and binds the wrong views.
	 */
	protected ButtonTextBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton button, ConstraintLayout layout, AppCompatTextView title, AppCompatTextView subtitle)
	{
		super(_bindingComponent, _root, _localFieldCount);
		this.button = button;
		this.layout = layout;
		this.title = title;
		this.subtitle = subtitle;
	}
}
