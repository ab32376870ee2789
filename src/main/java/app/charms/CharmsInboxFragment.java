/*
 * Fetches the current user's charms from the API, merges each with its stored copy, saves them and
 * lists them. The fetch starts each time the content view is created. Results come back on the
 * main thread, and the subscription is disposed at the fragment's ON_DESTROY. showCharms is the
 * one place that refills the shared charms list, records the first charm's id and reloads the
 * adapter, and deletion goes through it too.
 */
package app.charms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import com.mingle.twine.activities.feedusers.FeedProfileActivity;
import com.mingle.twine.databinding.FragmentInboxCharmBinding;
import com.mingle.twine.models.Charm;
import com.mingle.twine.models.User;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

import app.chat.CharmAdapter;
import app.prefs.SessionManager;
import app.twine.store.TwineStore;
import app.user.ApiService;
import home.AdFragment;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import network.request.ErrorLogger;

/** The charms tab of the inbox (page 1 of InboxPagerAdapter): the say-hi's the user received. */
public class CharmsInboxFragment extends AdFragment {
    private String source;
    private int pendingCount;
    /** Id of the first charm listed; 0 while none is. */
    private int firstCharmId;
    /**
     * Passed to CharmAdapter at creation. showCharms refills this same list in place instead of
     * replacing it, then asks the adapter to reload.
     */
    private final List<Charm> charms = new ArrayList<>();
    private CharmAdapter adapter;

    public static CharmsInboxFragment newInstance() {
        return new CharmsInboxFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInboxCharmBinding binding = FragmentInboxCharmBinding.inflate(inflater, container, false);
        adapter = new CharmAdapter(requireContext(), charms, charmListener);
        binding.rvCharms.setAdapter(adapter);
        loadCharms();
        return binding.getRoot();
    }

    /** The charms from the server, each merged with the one stored, then stored and listed. */
    private void loadCharms() {
        User user = SessionManager.getInstance().getCurrentUser();
        // Without a current user nothing is fetched, so the list stays empty and firstCharmId
        // stays 0.
        if (user == null) {
            return;
        }
        ApiService.getInstance().getCharms(user.getId())
                .map(CharmsInboxFragment::mergeWithStored)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::showCharms, ErrorLogger::log);
    }

    private static List<Charm> mergeWithStored(List<Charm> fetched) {
        for (Charm charm : fetched) {
            TwineStore.mergeExistingCharm(charm, false);
        }
        TwineStore.insertCharmsAsync(fetched);
        return fetched;
    }

    private void showCharms(List<Charm> fetched) {
        charms.clear();
        charms.addAll(fetched);
        // For example, a first charm with id 42 gives 42, and an empty list gives 0.
        firstCharmId = charms.isEmpty() ? 0 : charms.get(0).getId();
        adapter.reloadItems();
    }

    private final CharmAdapter.CharmListener charmListener = new CharmAdapter.CharmListener() {
        @Override
        public void onDelete(Charm item) {
            // A null Completable means nothing is subscribed, but the charm still leaves the list.
            Completable deleted = TwineStore.deleteCharmAsync(item);
            if (deleted != null) {
                deleted.subscribe(() -> {
                }, ErrorLogger::log);
            }
            // A copy is required because showCharms clears charms before adding, so passing charms
            // itself would empty the list. remove drops the first element equal to item.
            List<Charm> left = new ArrayList<>(charms);
            left.remove(item);
            showCharms(left);
        }

        @Override
        public void onCoinClick(Charm item) {
        }

        @Override
        public void onItemClick(Charm charm) {
            runWithActivity(activity -> FeedProfileActivity.start(activity, charm.getSenderId(), source));
        }
    };

    /** The tracking source the tab was opened from. */
    public void setSource(String source) {
        this.source = source;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public int getFirstCharmId() {
        return firstCharmId;
    }

    /** Hides the host's progress. */
    public void cancelLoading() {
        setActivityLoading(false);
    }
}
