/*
 * Plain view binding for fragment_medias that inflates the layout, casts its root to LinearLayout
 * and looks up the recycler and three buttons by id. It does not implement ViewBinding, so getRoot
 * returns the LinearLayout type directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.innovate.HongKongSocial.R;

/** View binding of fragment_medias (the own-media grid of app.mediaviewer.MyProfileMediasFragment). */
public final class FragmentMediasBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mediaRecycler;

  @NonNull
  public final Button guidelinesButton;

  @NonNull
  public final Button addButton;

  @NonNull
  public final Button deleteButton;

  /**
   * Each view is found once here by its R.id, and an id absent from the layout leaves that field
   * null.
   */
  private FragmentMediasBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.mediaRecycler = rootView.findViewById(R.id.mediaRecycler);
    this.guidelinesButton = rootView.findViewById(R.id.guidelinesButton);
    this.addButton = rootView.findViewById(R.id.addButton);
    this.deleteButton = rootView.findViewById(R.id.deleteButton);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediasBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the returned view is the layout root, then added to parent only when
    // asked. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_medias, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast requires the layout's root element to be a LinearLayout, or it throws
    // ClassCastException.
    return new FragmentMediasBinding((LinearLayout) root);
  }
}
