/*
 * Finds each field by id in a root LinearLayout and exposes the root through getRoot. inflate
 * builds the view tree and bind wraps it; the class holds no state beyond these references and
 * does no rebinding.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.innovate.HongKongSocial.R;

/** View binding of fragment_inbox_profile_bottom_sheet: the media, report and block rows of a chat contact. */
public final class FragmentInboxProfileBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final LinearLayout layoutEnableMedia;
  @NonNull
  public final ImageView btnEnableMedia;
  @NonNull
  public final SwitchCompat swEnableMedia;
  @NonNull
  public final LinearLayout layoutFlag;
  @NonNull
  public final ImageView btnReport;
  @NonNull
  public final LinearLayout layoutBlock;
  @NonNull
  public final ImageView btnBlockUnblock;
  @NonNull
  public final TextView tvBlockUnblock;
  @NonNull
  public final TextView tvBlockDescription;

  /**
   * Each field is looked up once here, so later reads need no tree search.
   */
  private FragmentInboxProfileBottomSheetBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    layoutEnableMedia = rootView.findViewById(R.id.layoutEnableMedia);
    btnEnableMedia = rootView.findViewById(R.id.btnEnableMedia);
    swEnableMedia = rootView.findViewById(R.id.swEnableMedia);
    layoutFlag = rootView.findViewById(R.id.layoutFlag);
    btnReport = rootView.findViewById(R.id.btnReport);
    layoutBlock = rootView.findViewById(R.id.layoutBlock);
    btnBlockUnblock = rootView.findViewById(R.id.btnBlockUnblock);
    tvBlockUnblock = rootView.findViewById(R.id.tvBlockUnblock);
    tvBlockDescription = rootView.findViewById(R.id.tvBlockDescription);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInboxProfileBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent and attachToRoot false means the root's layout_ attributes are
    // not resolved until a caller adds it to a container.
    return bind(inflater.inflate(R.layout.fragment_inbox_profile_bottom_sheet, null, false));
  }

  @NonNull
  public static FragmentInboxProfileBottomSheetBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the given view is not a LinearLayout.
    return new FragmentInboxProfileBottomSheetBinding((LinearLayout) rootView);
  }
}
