/*
 * Exposes the thirteen views of the AI about-me generator layout as final fields. These are the
 * close and clear icons, keyword input and error text, keyword and suggestion lists, the generate,
 * regenerate and use buttons, and an error area. Also offers inflate overloads that produce a
 * concrete binding. A subclass supplies every view once through the constructor, so callers reach
 * them directly from the binding.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.innovate.HongKongSocial.R;

/** Views of the AI about-me generator sheet. */
public abstract class FragmentAiAboutMeGeneratorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout layoutKeywordInput;

  @NonNull
  public final EditText edtKeyword;

  @NonNull
  public final ImageView btnClearKeyword;

  @NonNull
  public final TextView tvKeywordError;

  @NonNull
  public final LinearLayout layoutKeywords;

  @NonNull
  public final RecyclerView rvKeywords;

  @NonNull
  public final Button btnGenerate;

  @NonNull
  public final LinearLayout layoutSuggestions;

  @NonNull
  public final RecyclerView rvSuggestions;

  @NonNull
  public final Button btnRegenerate;

  @NonNull
  public final Button btnUseSuggestion;

  @NonNull
  public final LinearLayout layoutError;

  /**
   * Parameters must arrive in the same order as slots 1 to 13 of the subclass's bindings array.
   * Same-typed parameters, such as the four LinearLayouts or three Buttons, could be swapped and
   * still compile, silently pointing fields at the wrong views.
   */
  protected FragmentAiAboutMeGeneratorBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnClose, LinearLayout layoutKeywordInput, EditText edtKeyword, ImageView btnClearKeyword, TextView tvKeywordError, LinearLayout layoutKeywords, RecyclerView rvKeywords, Button btnGenerate, LinearLayout layoutSuggestions, RecyclerView rvSuggestions, Button btnRegenerate, Button btnUseSuggestion, LinearLayout layoutError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.layoutKeywordInput = layoutKeywordInput;
    this.edtKeyword = edtKeyword;
    this.btnClearKeyword = btnClearKeyword;
    this.tvKeywordError = tvKeywordError;
    this.layoutKeywords = layoutKeywords;
    this.rvKeywords = rvKeywords;
    this.btnGenerate = btnGenerate;
    this.layoutSuggestions = layoutSuggestions;
    this.rvSuggestions = rvSuggestions;
    this.btnRegenerate = btnRegenerate;
    this.btnUseSuggestion = btnUseSuggestion;
    this.layoutError = layoutError;
  }

  @NonNull
  public static FragmentAiAboutMeGeneratorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates using DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAiAboutMeGeneratorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_ai_about_me_generator. As with LayoutInflater, a non-null root
    // with attachToRoot false still supplies layout parameters without adding the view.
    return ViewDataBinding.<FragmentAiAboutMeGeneratorBinding>inflateInternal(inflater, R.layout.fragment_ai_about_me_generator, root, attachToRoot, component);
  }
}
