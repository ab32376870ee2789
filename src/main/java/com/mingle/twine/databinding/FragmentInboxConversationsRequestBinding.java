/*
 * Declares the typed view fields of the message-requests layout and the static entry points that
 * inflate it. Both inflate overloads end in inflateInternal with
 * R.layout.fragment_inbox_conversations_request, which returns the concrete binding that the data
 * binding library maps to that layout.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.innovate.HongKongSocial.R;

/** Views of the message requests list. */
public abstract class FragmentInboxConversationsRequestBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView rvConversations;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final Button btnWhoOnline;

  @NonNull
  public final ProgressBar progressLoading;

  /**
   * Subclasses pass in the views they have already found; _localFieldCount is the number of
   * observable fields they track.
   */
  protected FragmentInboxConversationsRequestBinding(Object _bindingComponent, View _root, int _localFieldCount, SwipeRefreshLayout swipeRefreshLayout, RecyclerView rvConversations, LinearLayout layoutEmpty, Button btnWhoOnline, ProgressBar progressLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.rvConversations = rvConversations;
    this.layoutEmpty = layoutEmpty;
    this.btnWhoOnline = btnWhoOnline;
    this.progressLoading = progressLoading;
  }

  @NonNull
  public static FragmentInboxConversationsRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Falls back to the app-wide default DataBindingComponent, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentInboxConversationsRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentInboxConversationsRequestBinding>inflateInternal(inflater, R.layout.fragment_inbox_conversations_request, root, attachToRoot, component);
  }
}
