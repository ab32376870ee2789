package common;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the app's bottom-sheet dialogs.
 */
public abstract class CommonDialogFragment extends BottomSheetDialogFragment {
}
