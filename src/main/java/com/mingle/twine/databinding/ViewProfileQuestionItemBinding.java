/*
 * Typed binding for the view_profile_question_item layout that exposes its one TextView as
 * tvQuestion. The Impl subclass finds that view by id and passes it to the protected constructor.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

public abstract class ViewProfileQuestionItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvQuestion;

  protected ViewProfileQuestionItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvQuestion) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once here from the view the subclass mapped, so callers read or change the question text
    // through it without findViewById.
    this.tvQuestion = tvQuestion;
  }

  @NonNull
  public static ViewProfileQuestionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewProfileQuestionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewProfileQuestionItemBinding>inflateInternal(inflater, R.layout.view_profile_question_item, root, attachToRoot, component);
  }
}
