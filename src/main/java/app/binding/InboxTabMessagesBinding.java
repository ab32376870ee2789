/*
 * Data binding base for view_inbox_tab_messages, a tab view with a title and a count. Both inflate
 * overloads end in inflateInternal, and the shorter one supplies the default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of an inbox tab: its title and count badge. */
public abstract class InboxTabMessagesBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  /**
   * The count is a TextView, so any number shown is set as text by the caller.
   */
  @NonNull
  public final TextView tvCount;

  /**
   * tvTitle and tvCount share a type, so swapping them compiles but puts the count where the title
   * belongs.
   */
  protected InboxTabMessagesBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, TextView tvCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvCount = tvCount;
  }

  @NonNull
  public static InboxTabMessagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InboxTabMessagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Each call inflates a fresh view and a new binding, so every tab gets its own.
    return ViewDataBinding.<InboxTabMessagesBinding>inflateInternal(inflater, R.layout.view_inbox_tab_messages, root, attachToRoot, component);
  }
}
