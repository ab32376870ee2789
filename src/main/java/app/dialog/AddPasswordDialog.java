/*
 * The Save button sends the typed email and password for the user from SessionManager. On success,
 * it copies the returned email and logout flag into that user object, announces the change, shows
 * a toast and closes. A failure puts the error message under the password field. The request is
 * held in disposables, which onDestroyView clears, so a response cannot reach a destroyed view.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.CanLogoutChangedEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

import app.binding.AbstractEditEmailPasswordBinding;
import app.prefs.SessionManager;
import app.user.ApiService;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The form that gives the signed-in user an email and password; on success the user may log out
 * (CanLogoutChangedEvent) and the dialog closes.
 */
public class AddPasswordDialog extends SafeDialogFragment {
    private static final String ARG_TYPE = "ARG_TYPE";

    private final CompositeDisposable disposables = new CompositeDisposable();
    private AbstractEditEmailPasswordBinding binding;

    /** type: the caller's code for where the form was opened (1: the account settings). */
    public static AddPasswordDialog newInstance(int type) {
        AddPasswordDialog dialog = new AddPasswordDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AbstractEditEmailPasswordBinding.inflate(inflater, container, false);
        binding.btnCancel.setOnClickListener(v -> dismiss());
        binding.layoutBack.setOnClickListener(v -> dismiss());
        binding.btnSave.setOnClickListener(v -> save());
        return binding.getRoot();
    }

    private void save() {
        User user = SessionManager.getInstance().getUser();
        // Without a signed-in user, Save does nothing.
        if (user == null) return;
        disposables.add(ApiService.getInstance()
                .setPassword(user.getId(), binding.emailField.getText().toString().toLowerCase(Locale.ROOT).trim(),
                        binding.passwordField.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // If the response has no email, the user keeps the one they had.
                    if (response.getEmail() != null) user.setEmail(response.getEmail());
                    user.setCanLogout(response.getCanLogout());
                    // Posted after setCanLogout, so subscribers that read the user see the new
                    // value.
                    EventBus.getDefault().post(new CanLogoutChangedEvent());
                    Toast.makeText(requireContext(), R.string.tw_password_saved, Toast.LENGTH_SHORT).show();
                    dismiss();
                }, error -> binding.textLayoutPassword.setError(error.getMessage())));
    }

    @Override
    public void onDestroyView() {
        // clear() disposes the pending request but lets the container take new ones, so a new view
        // on this fragment can save again.
        disposables.clear();
        super.onDestroyView();
    }
}
