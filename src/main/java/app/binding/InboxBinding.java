/*
 * Data binding base for fragment_inbox_conversations that holds thirteen views. These are the
 * who's online button, the empty-state image and texts, two ConstraintLayouts, the new faces
 * container, list and title, the conversations list and its title, the refresh layout and a
 * progress bar. The views come in through the constructor, and both inflate overloads end in
 * inflateInternal.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.innovate.HongKongSocial.R;
import com.mingle.global.widgets.swipelayout.view.SupportSwipeLayoutRecyclerView;
import com.mingle.twine.views.customviews.OnlyVerticalSwipeRefreshLayout;

/**
 * Views of the conversation list: new faces row, conversations and refresh; emptyState is the loading
 * spinner the first refresh hides, emptyRewardContainer the empty inbox shown while nothing is listed.
 */
public abstract class InboxBinding extends ViewDataBinding {
  @NonNull
  public final Button whoOnlineButton;

  @NonNull
  public final ImageView emptyImage;

  /**
   * layoutContent and emptyRewardContainer are both ConstraintLayouts, so their constructor
   * positions must not be swapped.
   */
  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final LinearLayout newFacesContainer;

  @NonNull
  public final ConstraintLayout emptyRewardContainer;

  /**
   * This field is typed as a ProgressBar.
   */
  @NonNull
  public final ProgressBar emptyState;

  /**
   * The two lists have different types: a plain RecyclerView here and
   * SupportSwipeLayoutRecyclerView for the conversations.
   */
  @NonNull
  public final RecyclerView newFacesList;

  @NonNull
  public final SupportSwipeLayoutRecyclerView conversationsList;

  /**
   * The refresh layout is stored as given, and the binding registers no refresh listener on it.
   */
  @NonNull
  public final OnlyVerticalSwipeRefreshLayout refreshLayout;

  /**
   * The last four fields are all TextViews: subtitle, title, messages title, new faces title. They
   * come in that same order at the end of the constructor.
   */
  @NonNull
  public final TextView emptySubtitle;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final TextView messagesTitle;

  @NonNull
  public final TextView newFacesTitle;

  /**
   * Thirteen views in field order, with same-typed neighbours such as the four trailing TextViews.
   * A swapped argument among them compiles but binds the wrong view.
   */
  protected InboxBinding(Object _bindingComponent, View _root, int _localFieldCount, Button whoOnlineButton, ImageView emptyImage, ConstraintLayout layoutContent, LinearLayout newFacesContainer, ConstraintLayout emptyRewardContainer, ProgressBar emptyState, RecyclerView newFacesList, SupportSwipeLayoutRecyclerView conversationsList, OnlyVerticalSwipeRefreshLayout refreshLayout, TextView emptySubtitle, TextView emptyTitle, TextView messagesTitle, TextView newFacesTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.whoOnlineButton = whoOnlineButton;
    this.emptyImage = emptyImage;
    this.layoutContent = layoutContent;
    this.newFacesContainer = newFacesContainer;
    this.emptyRewardContainer = emptyRewardContainer;
    this.emptyState = emptyState;
    this.newFacesList = newFacesList;
    this.conversationsList = conversationsList;
    this.refreshLayout = refreshLayout;
    this.emptySubtitle = emptySubtitle;
    this.emptyTitle = emptyTitle;
    this.messagesTitle = messagesTitle;
    this.newFacesTitle = newFacesTitle;
  }

  @NonNull
  public static InboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the global default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_inbox_conversations and casts the result to this binding type.
    return ViewDataBinding.<InboxBinding>inflateInternal(inflater, R.layout.fragment_inbox_conversations, root, attachToRoot, component);
  }
}
