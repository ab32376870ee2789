/*
 * Inflates the dialog_require_about layout and exposes its divider, two buttons, icon, logo,
 * message and text input as final fields. inflate supplies the default binding component, and
 * inflateInternal hands the work to ViewDataBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public abstract class RequireAboutDialogBinding extends ViewDataBinding
{
	public final View divider;
	public final Button positiveButton;
	public final ImageView icon;
	public final ImageView logo;
	public final Button negativeButton;
	public final TextView message;
	public final EditText input;
	public static RequireAboutDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
	{
		// Passes DataBindingUtil's default component, which can be null.
		return inflateInternal(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static RequireAboutDialogBinding inflateInternal(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component)
	{
		// The cast holds only when the binding built for dialog_require_about is this type;
		// otherwise ClassCastException.
		return (RequireAboutDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_require_about, parent, attachToParent, component );
	}
	/**
	 * Parameter order differs from the field order. positiveButton and negativeButton are both
	 * Button, and icon and logo are both ImageView, so a swap compiles and inverts the buttons or
	 * images.
	 */
	protected RequireAboutDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, View divider, Button positiveButton, ImageView icon, Button negativeButton, EditText input, ImageView logo, TextView message)
	{
		super(_bindingComponent, _root, _localFieldCount);
		this.divider = divider;
		this.positiveButton = positiveButton;
		this.icon = icon;
		this.logo = logo;
		this.negativeButton = negativeButton;
		this.message = message;
		this.input = input;
	}
}
