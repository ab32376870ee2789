/*
 * Inflates the fragment_push_notification_config layout and exposes four icons and four switches
 * as final fields. inflate supplies the default binding component, and inflateInternal hands
 * inflation to ViewDataBinding and casts the result.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public abstract class PushNotificationConfigBinding2 extends ViewDataBinding
{
	public final ImageView iconFirst;
	public final ImageView iconFourth;
	public final ImageView iconSecond;
	public final ImageView iconThird;
	public final SwitchCompat switchLikes;
	public final SwitchCompat switchMatches;
	public final SwitchCompat switchMessages;
	public final SwitchCompat switchPromos;
	public static PushNotificationConfigBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
	{
		// The default component comes from DataBindingUtil and can be null when none was set.
		return inflateInternal(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static PushNotificationConfigBinding2 inflateInternal(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component)
	{
		// The cast succeeds only if the library's binding for this layout is this type; any other
		// type throws ClassCastException.
		return (PushNotificationConfigBinding2)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_push_notification_config, parent, attachToParent, component );
	}
	/**
	 * Parameters run first, second, third, fourth icon, then messages, likes, matches, promos
	 * switches, which differs from the field order. The four ImageView and four SwitchCompat
	 * parameters share types, so a subclass passing them out of order still compiles and wires the
	 * wrong switch.
	 */
	protected PushNotificationConfigBinding2(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconFirst, ImageView iconSecond, ImageView iconThird, ImageView iconFourth, SwitchCompat switchMessages, SwitchCompat switchLikes, SwitchCompat switchMatches, SwitchCompat switchPromos)
	{
		super(_bindingComponent, _root, _localFieldCount);
		this.iconFirst = iconFirst;
		this.iconSecond = iconSecond;
		this.iconThird = iconThird;
		this.iconFourth = iconFourth;
		this.switchMessages = switchMessages;
		this.switchLikes = switchLikes;
		this.switchMatches = switchMatches;
		this.switchPromos = switchPromos;
	}
}
