/*
 * Inflates the fragment_meet_cards layout and exposes its button, card, frame, container, shimmer,
 * swipe placeholder and a view-stub proxy as final fields. inflate supplies the default binding
 * component, and inflateInternal hands the work to ViewDataBinding and casts the result.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.innovate.HongKongSocial.R;
import com.mindorks.placeholderview.SwipePlaceHolderView;

public abstract class MeetCardsBinding extends ViewDataBinding
{
	public final Button button;
	public final CardView cardView;
	public final FrameLayout frame;
	public final LinearLayout container;
	public final ShimmerFrameLayout shimmer;
	public final SwipePlaceHolderView placeholder;
	/**
	 * Wraps a ViewStub; the stub's real view and any binding for it exist only after the stub has
	 * been inflated, so reads before that see nothing.
	 */
	public final androidx.databinding.ViewStubProxy owner;
	public static MeetCardsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
	{
		// Passes the component set through DataBindingUtil, which can be null when none was set.
		return inflateInternal(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static MeetCardsBinding inflateInternal(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component)
	{
		// The cast works only when the library's binding for fragment_meet_cards is this type or a
		// subclass; otherwise ClassCastException.
		return (MeetCardsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_meet_cards, parent, attachToParent, component );
	}
	/**
	 * A subclass must pass views in this order; all seven parameter types differ, so a misplaced
	 * view fails to compile.
	 */
	protected MeetCardsBinding(Object _bindingComponent, View _root, int _localFieldCount, Button button, CardView cardView, FrameLayout frame, LinearLayout container, ShimmerFrameLayout shimmer, SwipePlaceHolderView placeholder, androidx.databinding.ViewStubProxy owner)
	{
		super(_bindingComponent, _root, _localFieldCount);
		this.button = button;
		this.cardView = cardView;
		this.frame = frame;
		this.container = container;
		this.shimmer = shimmer;
		this.placeholder = placeholder;
		this.owner = owner;
	}
}
