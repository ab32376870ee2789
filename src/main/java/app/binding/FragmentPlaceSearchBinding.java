/*
 * Data binding base for fragment_place_search with a toolbar, a search field and its clear image,
 * a progress bar, the results RecyclerView, and an empty-state layout with its text. The views
 * arrive through the constructor in a fixed order, and both inflate overloads end in
 * inflateInternal.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.innovate.HongKongSocial.R;

/** Views of the place search: toolbar, search field, results and empty state. */
public abstract class FragmentPlaceSearchBinding extends ViewDataBinding {
  /**
   * This is an ImageView, so clearing searchEditText on tap is up to the caller.
   */
  @NonNull
  public final ImageView clearButton;

  /**
   * Read the field's contents through getText, which can be an empty Editable.
   */
  @NonNull
  public final AppCompatEditText searchEditText;

  /**
   * emptyLayout and emptyTextView are separate fields, and the binding ties neither one's
   * visibility to the results list.
   */
  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The binding does not link progressBar to the recycler's contents, so callers switch between
   * them.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView placesRecyclerView;

  @NonNull
  public final TextView emptyTextView;

  /**
   * Seven views in field order, each stored as given.
   */
  protected FragmentPlaceSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView clearButton, AppCompatEditText searchEditText, LinearLayout emptyLayout, Toolbar toolbar, ProgressBar progressBar, RecyclerView placesRecyclerView, TextView emptyTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearButton = clearButton;
    this.searchEditText = searchEditText;
    this.emptyLayout = emptyLayout;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.placesRecyclerView = placesRecyclerView;
    this.emptyTextView = emptyTextView;
  }

  @NonNull
  public static FragmentPlaceSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the global default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPlaceSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_place_search and casts the result to this binding type.
    return ViewDataBinding.<FragmentPlaceSearchBinding>inflateInternal(inflater, R.layout.fragment_place_search, root, attachToRoot, component);
  }
}
