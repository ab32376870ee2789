/*
 * Exposes the close button, the RecyclerView of questions and the cancel button of the
 * dialog_question_select layout, and inflates that layout. The subclass finds the views and hands
 * them to the protected constructor, which stores them in final fields so callers get them without
 * lookups. Both inflate methods go through inflateInternal with R.layout.dialog_question_select,
 * and the three-argument form uses DataBindingUtil's default component.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.innovate.HongKongSocial.R;

/** Views of the question picker dialog. */
public abstract class DialogQuestionSelectBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  /**
   * Holds only the view; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvQuestions;

  @NonNull
  public final Button btnCancel;

  protected DialogQuestionSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnClose, RecyclerView rvQuestions, Button btnCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.rvQuestions = rvQuestions;
    this.btnCancel = btnCancel;
  }

  @NonNull
  public static DialogQuestionSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogQuestionSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogQuestionSelectBinding>inflateInternal(inflater, R.layout.dialog_question_select, root, attachToRoot, component);
  }
}
