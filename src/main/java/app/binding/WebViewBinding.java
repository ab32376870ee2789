/*
 * Holds final references to a button, an image, a text view and a WebView for a subclass that maps
 * them from its layout.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding extends ViewDataBinding
{
	public final Button button;
	public final ImageView image;
	public final TextView text;
	public final WebView webView;
	/**
	 * All four parameter types differ, so a subclass that passes views out of order fails to
	 * compile.
	 */
	protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount, Button button, ImageView image, TextView text, WebView webView)
	{
		super(_bindingComponent, _root, _localFieldCount);
		this.button = button;
		this.image = image;
		this.text = text;
		this.webView = webView;
	}
}
