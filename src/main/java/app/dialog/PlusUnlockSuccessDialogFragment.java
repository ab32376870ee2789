/*
 * Shows an unlock-success message and image from an image resource id, a title and a time passed
 * as arguments. The close button is the only way out, since back and outside taps are disabled.
 * Arguments are read in onCreate and applied when the content view is built.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.innovate.HongKongSocial.R;

import app.countdown.EmailValidator;

import java.util.Locale;

import app.binding.PlusUnlockSuccessBinding;

public class PlusUnlockSuccessDialogFragment extends SafeDialogFragment implements View.OnClickListener {
  private PlusUnlockSuccessBinding binding;
  private String title;
  private int imageResId;
  private String time;

  private void updateContent() {
    // The title and time fill the resource format string in that order under Locale.US, and
    // EmailValidator.toStyledText styles the result before it is shown.
    String content = String.format(Locale.US, getString(R.string.tw_plus_unlock_success), title, time);
    binding.messageText.setText(EmailValidator.toStyledText(content));
    binding.imageView.setImageResource(imageResId);
  }

  public static PlusUnlockSuccessDialogFragment newInstance(int imageResId, String title, String time) {
    PlusUnlockSuccessDialogFragment fragment = new PlusUnlockSuccessDialogFragment();
    Bundle arguments = new Bundle();
    arguments.putInt("IMAGE_KEY", imageResId);
    arguments.putString("TITLE_KEY", title);
    arguments.putString("TIME_KEY", time);
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Attaches to the container only when one is given.
    binding = PlusUnlockSuccessBinding.inflate(inflater, container, container != null);
    binding.closeButton.setOnClickListener(this);
    // Runs after onCreate has read the arguments, so the fields hold the passed values here.
    updateContent();
    return binding.getRoot();
  }

  @Override
  public void onClick(View view) {
    if (view == binding.closeButton) {
      dismiss();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    if (arguments != null) {
      // Absent keys fall back to an empty string or 0; with no arguments at all the fields keep
      // null and 0.
      title = arguments.getString("TITLE_KEY", "");
      imageResId = arguments.getInt("IMAGE_KEY", 0);
      time = arguments.getString("TIME_KEY", "");
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new Dialog(getActivity(), R.style.MediumDialogFragmentStyle) {
      @Override
      public void onBackPressed() { }
    };
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }
}
