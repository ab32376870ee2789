package app.charms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.binding.AbstractBlockedUsersBinding;
import home.AdFragment;

/** The blocked users screen's content, hosted by InboxBlockedUsersActivity. */
public class BlockedUsersFragment extends AdFragment {
    /** Written by BlockedUsersViewModelInjector. */
    public ViewModelProvider viewModelProvider;

    public static BlockedUsersFragment newInstance() {
        return new BlockedUsersFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return AbstractBlockedUsersBinding.inflate(inflater, container, false).getRoot();
    }
}
