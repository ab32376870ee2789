/*
 * Abstract binding for a list item with an avatar, a divider, title, subtitle and message texts,
 * exposed as public final fields. bind wraps an already inflated item view: it takes the library's
 * default component and hands it to bindWithComponent, which asks ViewDataBinding to build the
 * binding for the item layout resource and casts the result to this type.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.innovate.HongKongSocial.R;

import de.hdodenhof.circleimageview.CircleImageView;

abstract public class InboxPowerAccountAdItemBinding
    extends ViewDataBinding {

    // Views
    public final CircleImageView avatarView;
    public final ConstraintLayout rootLayout;
    public final View divider;
    public final TextView titleView;
    public final TextView subtitleView;
    public final EmojiAppCompatTextView messageView;

    // API
    protected InboxPowerAccountAdItemBinding(Object object, View view, int localFieldCount,
                                             CircleImageView avatarView,
                                             ConstraintLayout rootLayout,
                                             View divider,
                                             TextView titleView,
                                             TextView subtitleView,
                                             EmojiAppCompatTextView messageView) {
        super(object, view, localFieldCount);
        this.avatarView = avatarView;
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.messageView = messageView;
    }

    /**
     * The default component comes from DataBindingUtil and is null unless the app has set one.
     */
    public static InboxPowerAccountAdItemBinding bind(View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static InboxPowerAccountAdItemBinding bindWithComponent(View view, Object object) {
        // The layout id tells the library which binding class to create, and the cast relies on
        // that class extending this one.
        return (InboxPowerAccountAdItemBinding) ViewDataBinding.bind(object, view, R.layout.view_inbox_power_account_ad_item);
    }
}
