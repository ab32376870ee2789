/*
 * Holds final references to an icon, a text-with-images view, a button, a logo and two text views,
 * for a subclass that maps them from its layout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mingle.twine.views.customviews.TextViewWithImages;

public abstract class TextWithImagesBinding extends ViewDataBinding
{
	public final ImageView icon;
	public final TextViewWithImages images;
	public final Button button;
	public final ImageView logo;
	public final TextView title;
	public final TextView subtitle;
	/**
	 * icon and logo are both ImageView, and title and subtitle are both TextView, so a subclass
	 * must keep this exact order; a swap compiles.
	 */
	protected TextWithImagesBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextViewWithImages images, Button button, ImageView logo, TextView title, TextView subtitle)
	{
		super(_bindingComponent, _root, _localFieldCount);
		this.icon = icon;
		this.images = images;
		this.button = button;
		this.logo = logo;
		this.title = title;
		this.subtitle = subtitle;
	}
}
