/*
 * Walks the signed-in user through up to three optional profile prompts, one dialog at a time, and
 * saves whatever was entered. The constructor decides which step codes 0, 1 and 2 are pending.
 * start schedules the first dialog two minutes later. Each listener callback from a dialog moves
 * stepIndex forward, and once it passes the last pending step the entered values are written to
 * the user and sent through ApiService. The activity is held weakly, and setActivity can replace
 * it or clear it.
 */
package app.dialog;

import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.fragment.app.FragmentActivity;

import app.countdown.PendingEventQueue;
import app.prefs.AppPrefs;
import app.prefs.SessionManager;
import app.user.ApiService;

import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.myprofile.MyProfileActivity;
import com.mingle.twine.activities.onboarding.GDPRActivity;
import com.mingle.twine.activities.verifyaccount.VerifyPhotoActivity;
import com.mingle.twine.activities.webview.WebViewActivity;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.UserInfoUpdatedEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import timber.log.Timber;

public class ProfileCompletionManager implements BaseInputDialog.InputListener {

    /**
     * Step codes, kept in the order they are shown; the list is filled only in the constructor.
     */
    private final ArrayList<Integer> pendingSteps = new ArrayList<>();
    /**
     * Entered text, keyed by the type that onSubmitted reports. saveProfileUpdates looks values up
     * by step code, so only a type equal to a pending code is saved.
     */
    private final SparseArray<String> enteredValues = new SparseArray<>();

    private int stepIndex;

    private WeakReference<FragmentActivity> activityRef;

    public ProfileCompletionManager(FragmentActivity activity) {
        this.activityRef = new WeakReference<>(activity);

        User account = SessionManager.getInstance().getCurrentUser();

        // With no live activity, no user or no profile settings, nothing is queued and
        // hasPendingSteps stays false.
        if (!isActivityAlive() || account == null || account.getProfileSettings() == null) {
            return;
        }

        if (TextUtils.isEmpty(account.getAboutYou()) && account.getProfileSettings().isAboutEnabled()
                && AboutYouDialog.shouldShowAboutYou(activity.getApplicationContext())) {
            this.pendingSteps.add(0);
        }

        if (TextUtils.isEmpty(account.getEducation()) && account.getProfileSettings().isEducationEnabled()
                && EducationDialog.shouldShowEducation(activity.getApplicationContext())) {
            this.pendingSteps.add(1);
        }

        if (TextUtils.isEmpty(account.getOccupation()) && account.getProfileSettings().isOccupationEnabled()
                && OccupationDialog.shouldShowOccupation(activity.getApplicationContext())) {
            this.pendingSteps.add(2);
        }
    }

    public void setActivity(FragmentActivity activity) {
        if (activity != null) {
            this.activityRef = new WeakReference<>(activity);
        } else if (this.activityRef != null) {
            this.activityRef.clear();
            this.activityRef = null;
        }
    }

    public void start() {
        if (this.pendingSteps.size() > 0) {
            this.stepIndex = 0;
            // 120 * 1000 ms is a two-minute delay. The Handler posts on the calling thread's
            // looper, and showStep checks the activity and the user again when the delay ends.
            new Handler().postDelayed(this::showCurrentStep, 120 * 1000);
        }
    }

    public boolean hasPendingSteps() {
        return this.pendingSteps.size() > 0;
    }

    private void advance() {
        this.stepIndex++;
        // Example: with pending [0, 2], the first answer makes stepIndex 1 and step 2 is shown.
        // The second answer makes it 2, equal to the size, and the values are saved.
        if (this.stepIndex >= this.pendingSteps.size()) {
            saveProfileUpdates();
        } else {
            showStep(this.pendingSteps.get(this.stepIndex));
        }
    }

    private void saveProfileUpdates() {
        if (this.activityRef == null || this.activityRef.get() == null || this.activityRef.get().isFinishing()) {
            return;
        }
        User account = SessionManager.getInstance().getCurrentUser();
        boolean anyValueSaved = false;
        if (account != null) {
            for (int index = 0; index < this.pendingSteps.size(); index++) {
                String value = enteredValues.get(this.pendingSteps.get(index));
                if (value != null && !TextUtils.isEmpty(value)) {
                    if (this.pendingSteps.get(index) == 0) {
                        account.setAboutYou(value);
                        anyValueSaved = true;
                    } else if (this.pendingSteps.get(index) == 1) {
                        account.setEducation(value);
                        anyValueSaved = true;
                    } else if (this.pendingSteps.get(index) == 2) {
                        account.setOccupation(value);
                        anyValueSaved = true;
                    }
                }
            }
        }

        // The update is sent only when at least one field was set. Its result is ignored and
        // errors are only logged, and the event is posted at once without waiting for the server.
        if (anyValueSaved) {
            account.setDeviceId(AppPrefs.getInstance().getDeviceId(TwineApplication.getInstance()));
            ApiService.getInstance().updateUser(account.getId(), account).subscribe(user -> { }, Timber::d);
            org.greenrobot.eventbus.EventBus.getDefault().post(new UserInfoUpdatedEvent());
        }
    }

    private boolean isActivityAlive() {
        return this.activityRef != null && this.activityRef.get() != null
                && !this.activityRef.get().isFinishing();
    }

    private boolean isOnExcludedScreen() {
        return this.activityRef != null && this.activityRef.get() != null
                && (this.activityRef.get() instanceof GDPRActivity
                || this.activityRef.get() instanceof WebViewActivity
                || this.activityRef.get() instanceof VerifyPhotoActivity
                || this.activityRef.get() instanceof MyProfileActivity);
    }

    private void showCurrentStep() {
        showStep(this.pendingSteps.get(this.stepIndex));
    }

    private void showStep(int step) {
        final User account = SessionManager.getInstance().getCurrentUser();
        // If any check fails, nothing is shown and stepIndex does not move; later steps are
        // reached only through dialog callbacks.
        if (!isActivityAlive() || account == null || account.isSuspended() || isOnExcludedScreen()) {
            return;
        }

        BaseInputDialog dialog;

        // The field is checked again because the user may have filled it in since construction; a
        // filled field shows nothing for that step.
        if (step == 0 && TextUtils.isEmpty(account.getAboutYou())) {
            dialog = AboutYouDialog.newInstance();
        } else if (step == 1 && TextUtils.isEmpty(account.getEducation())) {
            dialog = EducationDialog.newInstance();
        } else if (step == 2 && TextUtils.isEmpty(account.getOccupation())) {
            dialog = OccupationDialog.newInstance();
        } else {
            return;
        }

        // While a fragment tagged with EmailDialog's simple name is present, this step's dialog is
        // not queued.
        if (null == this.activityRef.get().getSupportFragmentManager().findFragmentByTag(EmailDialog.class.getSimpleName())) {
            dialog.setInputListener(this);
            PendingEventQueue.getInstance().enqueue(dialog);
        }

    }

    @Override
    public void onSubmitted(int type, String input) {
        this.enteredValues.put(type, input);
        advance();
    }

    @Override
    public void onNotNow(int type) {
        advance();
    }

    @Override
    public void onRemindLater(int type) {
        // Setting stepIndex to the size makes advance pass the end (size + 1), which skips all
        // remaining steps and saves what was already entered.
        this.stepIndex = this.pendingSteps.size();
        advance();
    }
}
