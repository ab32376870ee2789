/*
 * Inflates the fragment_feed_video layout and exposes its button, player, text and image views as
 * final fields. inflate supplies the default binding component, and inflateInternal hands the work
 * to ViewDataBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.views.scalableview.CustomExoPlayerView;

public abstract class FeedVideoBinding extends ViewDataBinding
{
	public final ImageButton button;
	public final CustomExoPlayerView player;
	public final TextView text;
	public final ImageView image;
	public static FeedVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
	{
		// Uses the component set through DataBindingUtil, which can be null when none was set.
		return inflateInternal(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static FeedVideoBinding inflateInternal(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component)
	{
		// The cast holds only if the binding the library builds for fragment_feed_video is this
		// type; any other type throws ClassCastException here.
		return (FeedVideoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_feed_video, parent, attachToParent, component );
	}
	/**
	 * Parameter order (button, player, text, image) is what a subclass must follow; each view has
	 * a distinct type, so a mix-up fails at compile time.
	 */
	protected FeedVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton button, CustomExoPlayerView player, TextView text, ImageView image)
	{
		super(_bindingComponent, _root, _localFieldCount);
		this.button = button;
		this.player = player;
		this.text = text;
		this.image = image;
	}
}
