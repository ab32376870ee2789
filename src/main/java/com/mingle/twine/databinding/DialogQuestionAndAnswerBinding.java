/*
 * Exposes the seven views of the dialog_question_and_answer layout as final fields and inflates
 * that layout into a binding. The protected constructor takes views the subclass has already
 * found, in this order: close button, question text, change-question text, answer field, character
 * count, remove text and save button. A subclass must pass them in exactly that order. Both static
 * inflate methods end in inflateInternal with R.layout.dialog_question_and_answer, and the shorter
 * one supplies the default component.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the question-and-answer editor dialog. */
public abstract class DialogQuestionAndAnswerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView tvQuestion;

  /**
   * Declared as a TextView despite its name, so casting it to Button would fail.
   */
  @NonNull
  public final TextView btnChangeQuestion;

  @NonNull
  public final EditText edtAnswer;

  @NonNull
  public final TextView tvCharCount;

  @NonNull
  public final TextView tvRemove;

  @NonNull
  public final Button btnSave;

  protected DialogQuestionAndAnswerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnClose, TextView tvQuestion, TextView btnChangeQuestion, EditText edtAnswer, TextView tvCharCount, TextView tvRemove, Button btnSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.tvQuestion = tvQuestion;
    this.btnChangeQuestion = btnChangeQuestion;
    this.edtAnswer = edtAnswer;
    this.tvCharCount = tvCharCount;
    this.tvRemove = tvRemove;
    this.btnSave = btnSave;
  }

  @NonNull
  public static DialogQuestionAndAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogQuestionAndAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogQuestionAndAnswerBinding>inflateInternal(inflater, R.layout.dialog_question_and_answer, root, attachToRoot, component);
  }
}
