/*
 * Holds final references to an image and two text views for a subclass that maps them from its
 * layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding
{
	public final ImageView image;
	public final TextView subtitle;
	public final TextView title;
	/**
	 * title comes before subtitle here, unlike the field order; both are TextView, so a swapped
	 * pair compiles silently.
	 */
	protected ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image, TextView title, TextView subtitle)
	{
		super(_bindingComponent, _root, _localFieldCount);
		this.image = image;
		this.title = title;
		this.subtitle = subtitle;
	}
}
