/*
 * Holds final references to a Lottie animation view, two circular avatar images and their
 * constraint layout, for a subclass that maps them from its layout.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class LottieAvatarBinding extends ViewDataBinding
{
	public final LottieAnimationView animation;
	public final CircleImageView avatar;
	public final CircleImageView avatarSecond;
	public final ConstraintLayout layout;
	/**
	 * avatar and avatarSecond share a type, so a subclass that passes them in reverse order still
	 * compiles and binds them crosswise.
	 */
	protected LottieAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount, LottieAnimationView animation, CircleImageView avatar, CircleImageView avatarSecond, ConstraintLayout layout)
	{
		super(_bindingComponent, _root, _localFieldCount);
		this.animation = animation;
		this.avatar = avatar;
		this.avatarSecond = avatarSecond;
		this.layout = layout;
	}
}
