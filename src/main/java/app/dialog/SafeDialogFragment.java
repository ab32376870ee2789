/*
 * Base dialog fragment that keeps view creation, showing and dismissal from throwing. Subclasses
 * build their view in createContentView. onCreateView reports out-of-memory and inflation failures
 * to Crashlytics and calls EmailValidator.handleOutOfMemory, then returns null, so the fragment
 * has no view.
 */
package app.dialog;

import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.countdown.EmailValidator;
import network.request.ErrorLogger;

public abstract class SafeDialogFragment extends DialogFragment {

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            return createContentView(inflater, container, savedInstanceState);
        } catch (OutOfMemoryError | InflateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            EmailValidator.handleOutOfMemory();
        }
        return null;
    }

    @Override
    public void dismiss() {
        // Dismissal is always done allowing state loss, so it does not fail after the host's state
        // has been saved.
        dismissAllowingStateLoss();
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            return super.show(transaction, tag);
        } catch (Exception e) {
            ErrorLogger.log(e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return 0;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            ErrorLogger.log(e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
