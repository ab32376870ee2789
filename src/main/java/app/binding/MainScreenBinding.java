/*
 * Abstract data-binding base for activity_country_selection. The constructor only stores the four
 * views it is handed. Both inflate overloads end in ViewDataBinding.inflateInternal, which builds
 * the concrete binding for that layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.innovate.HongKongSocial.R;

/** Views of the country picker: toolbar, back button, search field and list. */
public abstract class MainScreenBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The views arrive already resolved from the layout; the first three arguments pass unchanged to
   * ViewDataBinding.
   */
  protected MainScreenBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, ImageView btnBack, EditText searchInput, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.btnBack = btnBack;
    this.searchInput = searchInput;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses whatever component DataBindingUtil holds as its default, which is null when none has
    // been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which generated binding comes back, so it must stay the layout this
    // class was generated for.
    return ViewDataBinding.<MainScreenBinding>inflateInternal(inflater, R.layout.activity_country_selection, root, attachToRoot, component);
  }
}
