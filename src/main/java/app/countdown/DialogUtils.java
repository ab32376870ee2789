/*
 * Shows the app's dialogs and toasts. Most methods show a dialog directly: they check that the
 * context is a BaseTwineActivity, usually also that it is resumed, then build a dialog fragment,
 * attach listeners and add it with commitAllowingStateLoss. When the check fails, nothing happens
 * and the caller is not told. showOfflineDialog, showEventDialog, showTwoChoiceDialog and
 * showDefaultDialog instead pass the dialog to PendingEventQueue, which shows it once earlier
 * queued items are dismissed. commitAllowingStateLoss lets an add go through even after the
 * activity has saved its state, at the cost that such a dialog may not be restored.
 */
package app.countdown;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.dialog.AdCallbacks;
import app.dialog.CloseableDialogFragment;
import app.dialog.EmailDialog;
import app.dialog.FeedUserInfoDialogFragment;
import app.dialog.InputDialogFragment;
import app.dialog.LoadingDialogFragment;
import app.dialog.MaintenanceDialogFragment;
import app.dialog.MessageDialogFragment;
import app.dialog.OutOfCoinsDialog;
import app.dialog.PickerDialogFragment;
import app.feed.ProfileActionDialog;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.base.views.BaseActivity;
import com.mingle.twine.fragments.dialog.CommonErrorDialog;
import com.mingle.twine.fragments.dialog.ConfirmDialogFragment;
import com.mingle.twine.models.FeedUser;

/**
 * Show dialog utilities
 */

public class DialogUtils {

    /**
     * Wired as the maintenance dialog's cancel action. The View parameter exists only so the
     * method fits View.OnClickListener as a method reference. It kills the current process and
     * then calls System.exit(1).
     */
    private static void killApp(View o) {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    /**
     * Unlike most methods here, this one does not check isResumed. Its tag is the full class name,
     * while most others use the simple name.
     */
    public static void showSupportDialog(Context context, String message, View.OnClickListener retryListener) {
        if (context instanceof BaseTwineActivity) {
            FragmentTransaction ft = ((BaseTwineActivity)context).getSupportFragmentManager().beginTransaction();
            CommonErrorDialog fragment = CommonErrorDialog.newInstance(message);
            fragment.setOnOkClickListener(retryListener);

            ft.add(fragment, CommonErrorDialog.class.getName());
            ft.commitAllowingStateLoss();
        }
    }

    public static void showConfirmDialog(Context context, String title, String message, View.OnClickListener listener, View.OnClickListener cancel) {
        // The dialog is shown for a resumed BaseTwineActivity, or for any BaseActivity whatever
        // its state.
        final boolean isResumed = (context instanceof BaseTwineActivity && ((BaseTwineActivity)context).isResumed());
        if (isResumed || context instanceof BaseActivity) {
            FragmentTransaction ft = ((BaseTwineActivity)context).getSupportFragmentManager().beginTransaction();
            ConfirmDialogFragment fragment = ConfirmDialogFragment.newInstance(title, message);
            fragment.setOnOkClickListener(listener);
            fragment.setOnCancelClickListener(cancel);
            // Non-cancelable, so back presses and taps outside do not dismiss it; the user must
            // pick one of the buttons.
            fragment.setCancelable(false);
            ft.add(fragment, ConfirmDialogFragment.class.getSimpleName());
            ft.commitAllowingStateLoss();
        }
    }

    public static void showContactUsDialog(Context context) {
        if (context != null) {
            final String email = context.getString(R.string.tw_support_email);

            // ThrottledClickListener drops a second tap within 600 ms, so a double tap opens one
            // email draft. cancel is null, so that button gets no handler here.
            showConfirmDialog(context, "", context.getString(R.string.tw_email_contact_us, email), new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    EmailValidator.sendEmail(context, email, "", "");
                }
            }, null);
        }
    }

    public static void showOptionsDialog(Context context, String title, String message, String cancelTxt, boolean isCancellable, View.OnClickListener listener) {
        if (context instanceof BaseTwineActivity) {
            final BaseTwineActivity activity = (BaseTwineActivity)context;
            if (activity.isResumed()) {
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                // cancelTxt fills the retry-text slot, and both flags are false. Only the retry
                // listener is attached.
                MessageDialogFragment fragment = MessageDialogFragment.newInstanceWithRetry(title, message, cancelTxt, false, false);
                fragment.setRetryListener(listener);
                fragment.setCancelable(isCancellable);
                ft.add(fragment, MessageDialogFragment.class.getSimpleName());
                ft.commitAllowingStateLoss();
            }
        }
    }

    public static void showPickerDialog(Context context, int min, int max, String current, PickerDialogFragment.PickerListener listener) {
        if (context instanceof BaseTwineActivity) {
            final BaseTwineActivity activity = (BaseTwineActivity)context;
            if (activity.isResumed()) {
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                // min, max and current pass unchanged to the picker, which reports the choice
                // through listener.
                PickerDialogFragment fragment = PickerDialogFragment.newInstance(min, max, current);
                fragment.setListener(listener);
                ft.add(fragment, PickerDialogFragment.class.getSimpleName());
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * No isResumed check here. ARG_WITH_OK_BTN is set to false in the argument bundle that
     * newInstance created, before the add, so the dialog reads the flag when it is created. The
     * null guard skips this when no bundle exists.
     */
    public static void showNonCancelableDialog(Context context, String message) {
        if (context instanceof BaseTwineActivity) {
            FragmentTransaction ft = ((BaseTwineActivity)context).getSupportFragmentManager().beginTransaction();
            CommonErrorDialog fragment = CommonErrorDialog.newInstance(message);
            if (fragment.getArguments() != null) {
                fragment.getArguments().putBoolean("ARG_WITH_OK_BTN", false);
            }
            fragment.setCancelable(false);

            ft.add(fragment, CommonErrorDialog.class.getName());
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Goes through PendingEventQueue rather than a direct transaction, so it waits behind any
     * dialog already queued. The resumed check happens now, not when the dialog is finally shown.
     */
    public static void showOfflineDialog(Activity activity, String coins, OutOfCoinsDialog.RewardCallback callback) {
        if (activity instanceof BaseTwineActivity && ((BaseTwineActivity)activity).isResumed()) {
            OutOfCoinsDialog dialog = OutOfCoinsDialog.newInstance(coins);
            dialog.setRewardCallback(callback);
            PendingEventQueue.getInstance().enqueue(dialog);
        }
    }

    public static void showReportDialog(Context context, FeedUser user, ProfileActionDialog.ActionListener callback) {
        if (context instanceof BaseTwineActivity) {
            BaseTwineActivity act = (BaseTwineActivity)context;
            if (act.isResumed()) {
                ProfileActionDialog dialog = ProfileActionDialog.newInstance(user);
                dialog.setListener(callback);
                // getTag() on a fragment that has not been added returns null, so this add uses a
                // null tag.
                act.getSupportFragmentManager().beginTransaction().add(dialog, dialog.getTag())
                     .commitAllowingStateLoss();
            }
        }
    }

    /**
     * Not tied to any activity: the queue shows the dialog over whichever activity is current when
     * its turn comes.
     */
    public static void showEventDialog(EmailDialog.EmailListener callback) {
        EmailDialog dialog = EmailDialog.newInstance();
        dialog.setEmailListener(callback);
        PendingEventQueue.getInstance().enqueue(dialog);
    }

    public static void showChoiceDialog(Context context, String title, String message,
                                 View.OnClickListener initClickListener,
                                 View.OnClickListener clickListener) {
        if (context instanceof BaseTwineActivity) {
            BaseTwineActivity act = (BaseTwineActivity)context;
            if (act.isResumed()) {
                FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
                // Retry gets initClickListener and cancel gets clickListener, unlike
                // showConfirmDialog, whose first listener is OK.
                MessageDialogFragment fragment = MessageDialogFragment.newInstance(title, message);
                fragment.setRetryListener(initClickListener);
                fragment.setCancelListener(clickListener);
                ft.add(fragment, MessageDialogFragment.class.getSimpleName());
                ft.commitAllowingStateLoss();
            }
        }
    }

    public static void showDetailedDialog(Context context, String title, String message, String retryTxt, boolean showCancel, boolean isCancellable,
                                   View.OnClickListener initClickListener, View.OnClickListener clickListener) {
        if (context instanceof BaseTwineActivity) {
            BaseTwineActivity act = (BaseTwineActivity)context;
            if (act.isResumed()) {
                FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
                // The last newInstanceWithRetry argument is true here, whereas showOptionsDialog
                // passes false. showCancel and isCancellable pass straight through.
                MessageDialogFragment fragment = MessageDialogFragment.newInstanceWithRetry(title, message, retryTxt, showCancel, true);
                fragment.setRetryListener(initClickListener);
                fragment.setCancelListener(clickListener);
                fragment.setCancelable(isCancellable);
                ft.add(fragment, MessageDialogFragment.class.getSimpleName());
                ft.commitAllowingStateLoss();
            }
        }
    }

    public static void showUserDialog(Context context, FeedUser user, AdCallbacks.RewardDialogListener callback) {
        if (context instanceof BaseTwineActivity) {
            BaseTwineActivity base = (BaseTwineActivity)context;
            if (base.isResumed()) {
                FragmentTransaction ft = base.getSupportFragmentManager().beginTransaction();
                // Built from the user, with callback attached as its reward listener before the
                // add.
                AdCallbacks dialog = AdCallbacks.newInstance(user);
                dialog.setRewardListener(callback);
                ft.add(dialog, AdCallbacks.class.getSimpleName());
                ft.commitAllowingStateLoss();
            }
        }
    }

    public static void showLoadingDialog(Activity context) {
        if (context instanceof BaseTwineActivity) {
            BaseTwineActivity act = (BaseTwineActivity)context;
            if (act.isResumed()) {
                FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
                // Every call adds a new fragment under the same tag, so repeated calls stack
                // loading dialogs.
                LoadingDialogFragment fragment = new LoadingDialogFragment();
                ft.add(fragment, LoadingDialogFragment.class.getSimpleName());
                ft.commitAllowingStateLoss();
            }
        }
    }

    public static void showInputDialog(Context context, String title, String message, View.OnClickListener listener) {
        if (context instanceof BaseTwineActivity) {
            BaseTwineActivity activity = (BaseTwineActivity)context;
            if (activity.isResumed()) {
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                InputDialogFragment fragment = InputDialogFragment.newInstance(title, message);
                fragment.setConfirmListener(listener);
                ft.add(fragment, InputDialogFragment.class.getSimpleName());
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * No type or resumed check: any FragmentActivity works and the add is always committed.
     */
    public static void showFeedUserDialog(FragmentActivity context, FeedUser user) {
        FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
        ft.add(FeedUserInfoDialogFragment.create(user), FeedUserInfoDialogFragment.class.getName());
        ft.commitAllowingStateLoss();
    }

    public static void showToastOnUiThread(Activity context, final String message, final int length) {
        try {
            // runOnUiThread runs the toast at once when already on the main thread and posts it
            // otherwise. length is passed to Toast.makeText unchanged.
            context.runOnUiThread(() -> showToast(context, message, length));
        } catch (final Exception e) {e.printStackTrace();}
    }

    public static void showBlockDialog(Context context, String title, String message,
                                View.OnClickListener initClickListener,
                                View.OnClickListener clickListener) {
        if (context instanceof BaseTwineActivity) {
            BaseTwineActivity act = (BaseTwineActivity)context;
            if (act.isResumed()) {
                FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
                // OK carries the unblock label and is wired to initClickListener; the cancel
                // label's button gets clickListener.
                ConfirmDialogFragment confirmDialog = ConfirmDialogFragment.newInstanceWithButtons(title, message,
                        context.getString(R.string.tw_unblock), context.getString(R.string.tw_cancel));
                confirmDialog.setOnOkClickListener(initClickListener);
                confirmDialog.setOnCancelClickListener(clickListener);
                ft.add(confirmDialog, ConfirmDialogFragment.class.getSimpleName());
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Retry clears EmailValidator's dialog-showing flag and cancel kills the process. start and
     * end pass unchanged to the maintenance dialog.
     */
    public static void showTwoChoiceDialog(String message, long start, long end) {
        MaintenanceDialogFragment confirmDialog = MaintenanceDialogFragment.newInstance(message, start, end);
        confirmDialog.setRetryClickListener(DialogUtils::onDialogDismissed);
        confirmDialog.setCancelClickListener(DialogUtils::killApp);

        PendingEventQueue.getInstance().enqueue(confirmDialog);
    }

    private static void showToast(Activity context, final String message, final int length) {
        Toast.makeText(context, message, length).show();
    }

    /**
     * Only sets EmailValidator's dialog-showing flag to false. The queue is not touched here.
     */
    private static void onDialogDismissed(View applyView) {
        EmailValidator.setDialogShowing(false);
    }

    public static void showDefaultDialog() {
        // Each call queues a new fragment. Fragment equality is identity, so separate instances
        // are never treated as duplicates.
        PendingEventQueue.getInstance().enqueue(new CloseableDialogFragment());
    }
}
