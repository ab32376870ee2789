/*
 * Declares the views and bindable variables of the media prompt layout: four views as fields, and
 * five variables for the prompt text, its click listener, the buttons' visibility and the two
 * button listeners. Each setter is abstract, so the implementation can record which variable
 * changed and schedule a rebind. The getters return the stored value directly. Unlike the
 * conversation row binding, only inflate factories are provided.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of a media prompt in a conversation: its text and, when buttonVisible, the allow and no buttons. */
public abstract class ViewConversationMediaPromptItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnAllow;

  /**
   * Boxed so that it can be null; the implementation treats null the same as false.
   */
  @Bindable
  protected Boolean mButtonVisible;

  @Bindable
  protected OnClickListener mOnAllowButtonClick;

  @Bindable
  protected OnClickListener mOnNoButtonClick;

  @Bindable
  protected OnClickListener mOnPromptOnClickListener;

  /**
   * Shown in tvPrompt by the implementation's executeBindings.
   */
  @Bindable
  protected CharSequence mPromptText;

  /**
   * The views arrive already located and the constructor only stores them, so callers of the
   * fields see the same instances for the binding's lifetime.
   */
  protected ViewConversationMediaPromptItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvPrompt, LinearLayout layoutButtons, Button btnNo, Button btnAllow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvPrompt = tvPrompt;
    this.layoutButtons = layoutButtons;
    this.btnNo = btnNo;
    this.btnAllow = btnAllow;
  }

  /**
   * The implementation stores the value, marks its dirty bit and requests a rebind, so the getters
   * below return what was last set even before the views update.
   */
  public abstract void setButtonVisible(@Nullable Boolean buttonVisible);

  @Nullable
  public Boolean getButtonVisible() {
    return mButtonVisible;
  }

  public abstract void setOnAllowButtonClick(@Nullable OnClickListener onAllowButtonClick);

  @Nullable
  public OnClickListener getOnAllowButtonClick() {
    return mOnAllowButtonClick;
  }

  public abstract void setOnNoButtonClick(@Nullable OnClickListener onNoButtonClick);

  @Nullable
  public OnClickListener getOnNoButtonClick() {
    return mOnNoButtonClick;
  }

  public abstract void setOnPromptOnClickListener(@Nullable OnClickListener onPromptOnClickListener);

  @Nullable
  public OnClickListener getOnPromptOnClickListener() {
    return mOnPromptOnClickListener;
  }

  public abstract void setPromptText(@Nullable CharSequence promptText);

  @Nullable
  public CharSequence getPromptText() {
    return mPromptText;
  }

  @NonNull
  public static ViewConversationMediaPromptItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewConversationMediaPromptItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewConversationMediaPromptItemBinding>inflateInternal(inflater, R.layout.view_conversation_media_prompt_item, root, attachToRoot, component);
  }
}
