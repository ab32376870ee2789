/*
 * Exposes the close image, profession list and save and skip buttons of the profession dialog, and
 * inflates R.layout.dialog_require_profession into a binding. Both inflate methods end in
 * inflateInternal; the three-argument form only adds the default component from DataBindingUtil,
 * which can be null when none was set. The returned object is the concrete binding for the layout,
 * and its constructor supplies the four views.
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

/** Views of the dialog that asks for the profession. */
public abstract class DialogRequireProfessionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RecyclerView rvProfession;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnSkip;

  protected DialogRequireProfessionBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnClose, RecyclerView rvProfession, Button btnSave, Button btnSkip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.rvProfession = rvProfession;
    this.btnSave = btnSave;
    this.btnSkip = btnSkip;
  }

  @NonNull
  public static DialogRequireProfessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRequireProfessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater: when true the new tree is added to root.
    return ViewDataBinding.<DialogRequireProfessionBinding>inflateInternal(inflater, R.layout.dialog_require_profession, root, attachToRoot, component);
  }
}
