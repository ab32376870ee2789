package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.mingle.global.widgets.swipelayout.view.SwipeHorizontalLayout;
import com.mingle.twine.databinding.ViewCharmItemBinding;

/**
 * Base of the say-hi row (view_sayhi_item): the charm row content under a swipe layout whose menu
 * holds the delete action.
 */
public abstract class SayHiItemBinding extends ViewDataBinding {
  @NonNull
  public final ViewCharmItemBinding itemContent;

  @NonNull
  public final SwipeHorizontalLayout swipeLayout;

  @NonNull
  public final TextView tvDelete;

  protected SayHiItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewCharmItemBinding itemContent, SwipeHorizontalLayout swipeLayout, TextView tvDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemContent = itemContent;
    this.swipeLayout = swipeLayout;
    this.tvDelete = tvDelete;
  }
}
