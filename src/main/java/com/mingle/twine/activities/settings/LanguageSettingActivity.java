/*
 * Lets the user pick an app language from LocaleUtils' supported tags. The current locale code is
 * preselected and scrolled into view after layout. When the button is tapped with a signed-in
 * user, the choice and the device id are saved to the server first, with a progress dialog shown
 * meanwhile; the locale is applied and the splash screen relaunched only on success. With no user,
 * the locale is applied and the splash screen relaunched at once. An intent extra can turn ads off
 * for this screen.
 */
package com.mingle.twine.activities.settings;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;

import app.binding.ListDialogBinding;
import com.mingle.global.utils.PixelUtil;
import app.countdown.EmailValidator;
import com.mingle.twine.utils.TwineUtils;
import app.countdown.LocaleUtils;
import app.prefs.AppPrefs;
import app.prefs.SessionManager;
import app.user.ApiService;
import com.innovate.HongKongSocial.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.models.User;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Notification;

import org.reactivestreams.Subscription;

import network.request.ErrorLogger;

public class LanguageSettingActivity extends BaseTwineActivity implements View.OnClickListener {

    /**
     * Starts as the current locale code in setupLanguageList and is replaced on each list tap. It
     * is what onClick saves and applies.
     */
    private String selectedLanguage;
    private ListDialogBinding binding;
    /**
     * Stays 0 when the current locale is not in the supported list, though the list then scrolls
     * to nothing.
     */
    private int checkedPosition;
    private ArrayAdapter<String> languageAdapter;

    /**
     * Defaults to false, so isAdEnabled reports true until onPostCreate finds a disable_ad extra
     * set to true.
     */
    private boolean disableAd = false;

    /**
     * If the first super.getDelegate call throws, the window callback is reset to this activity
     * and the call is tried once more. A second failure propagates to the caller.
     */
    @Override
    @SuppressWarnings("all")
    public AppCompatDelegate getDelegate() {
        try {
            return super.getDelegate();
        } catch (Throwable throwable) {
            getWindow().setCallback(this);
            return super.getDelegate();
        }
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        //it can be crashed while installed by unknown resource. check the splash layout for init
        try {
            // The loaded drawable is discarded; the call only probes for the resource. When it is
            // missing, the activity finishes before any layout is set.
            ContextCompat.getDrawable(this, R.drawable.tw_splash_screen_window_background);
        } catch (Resources.NotFoundException resEx) {
            Toast.makeText(this, "You should install the app from Google Play Store.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_language_setting);
    }

    @Override public void onClick(View v) {
        // Only the language button is handled. The new locale is applied locally only after a
        // successful save, so a failed request leaves both the server and the device language
        // unchanged.
        if (v == binding.button) {
            final User user = SessionManager.getInstance().getUser();
            if (user != null) {
                user.setDeviceId(AppPrefs.getInstance().getDeviceId(getApplicationContext()));
                user.setLanguagePreference(selectedLanguage);
                // Converting to a Flowable lets doOnSubscribe and doOnEach show and hide the
                // progress dialog. AutoDispose cancels the request at ON_DESTROY, so no callback
                // reaches a destroyed activity.
                ApiService.getInstance()
                        .saveUser(user.getId(), user)
                        .toFlowable(BackpressureStrategy.LATEST)
                        .doOnSubscribe(this::onRequestStarted)
                        .doOnEach(this::onRequestFinished)
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                        .subscribe(this::onUserSaved, this::handleSaveError);
            } else {
                // Without a session user there is nothing to save remotely, so the locale is
                // applied immediately.
                LocaleUtils.setLanguage(this, selectedLanguage);
                TwineApplication.getInstance().setLanguage(selectedLanguage);
                TwineUtils.launchSplash(false);
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Intent intent = getIntent();
        // The extra is read only when the intent has extras; otherwise ads keep their default.
        if (intent.getExtras() != null) {
            disableAd = intent.getBooleanExtra("disable_ad", false);
        }
        binding.button.setOnClickListener(this);
        setupLanguageList();
    }

    /**
     * Caches the two child views of a recycled row, so getView calls findViewById only when it
     * inflates a new row.
     */
    private class ViewHolder {
        View checkMark;
        TextView label;
    }

    private void setupLanguageList() {
        final String[] languages = LocaleUtils.getSupportedLanguageTags();
        // Inflates a row only when there is no convertView to recycle. A checked row shows its
        // mark at full opacity; any other row hides the mark and dims the label to half opacity.
        languageAdapter = new ArrayAdapter<String>(this, R.layout.tw_checkable_language_item, languages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LanguageSettingActivity.ViewHolder holder;
                if (convertView == null) {
                    convertView = View.inflate(getContext(), R.layout.tw_checkable_language_item, null);
                    holder = new LanguageSettingActivity.ViewHolder();
                    holder.checkMark = convertView.findViewById(R.id.imgCheck);
                    holder.label = convertView.findViewById(R.id.tvContent);
                    convertView.setTag(holder);
                } else {
                    holder = (LanguageSettingActivity.ViewHolder) convertView.getTag();
                }
                final String language = getItem(position);
                holder.label.setText(LocaleUtils.getDisplayName(language));
                // Checked state is read from the ListView itself, not from checkedPosition, so the
                // marks follow whatever the list reports as checked.
                if (binding.listView.isItemChecked(position)) {
                    holder.checkMark.setVisibility(View.VISIBLE);
                    holder.label.setAlpha(1);
                } else {
                    holder.checkMark.setVisibility(View.INVISIBLE);
                    holder.label.setAlpha(0.5f);
                }
                return convertView;
            }
        };

        binding.listView.setAdapter(languageAdapter);
        // Records the tapped index and tag and redraws the rows. Nothing is saved until the button
        // is pressed.
        binding.listView.setOnItemClickListener((parent, view, position, id) -> {
            checkedPosition = position;
            selectedLanguage = languages[position];
            languageAdapter.notifyDataSetChanged();
        });

        // A locale with no exact match among the supported tags leaves nothing checked. For
        // example, a code of "xx" not in the array skips every iteration.
        selectedLanguage = LocaleUtils.getLanguageCode(this);
        //set checked language from preference
        for (int i = 0; i < languages.length; i++) {
            // Null entries are skipped before equals, and the first exact match ends the loop.
            if (languages[i] == null || !languages[i].equals(selectedLanguage)) {
                continue;
            }

            checkedPosition = i;
            //applied once the list view has been laid out
            binding.listView.post(this::scrollToSelected);
            break;
        }
    }

    /**
     * Runs from the posted message, after the list exists. It checks the row and places it 30 dp
     * below the list's top edge.
     */
    private void scrollToSelected() {
        binding.listView.setItemChecked(checkedPosition, true);
        binding.listView.setSelectionFromTop(checkedPosition, PixelUtil.dpToPx(this, 30));
    }

    @Override protected boolean isAdEnabled() {
        return !disableAd;
    }

    private void onRequestStarted(Subscription disposable) throws Exception {
        showProgressDialog(false);
    }

    /**
     * doOnEach fires for every notification, so on success this can run more than once per
     * request. hideProgress must tolerate repeated calls.
     */
    private void onRequestFinished(Notification<User> cb) throws Exception {
        hideProgress();
    }

    private void onUserSaved(User user) throws Exception {
        LocaleUtils.setLanguage(this, selectedLanguage);
        TwineApplication.getInstance().setLanguage(selectedLanguage);
        TwineUtils.launchSplash(false);
    }

    private void showError(Throwable throwable) {
        final String message = throwable.getMessage();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Logs the failure and posts a toast of its message to the UI thread, since the error callback
     * is not guaranteed to run there.
     */
    private void handleSaveError(Throwable throwable) throws Exception {
        ErrorLogger.logError(throwable);
        runOnUiThread(() -> showError(throwable));
    }
}
