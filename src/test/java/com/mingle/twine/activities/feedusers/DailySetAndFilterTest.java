/*
 * Starts from the launcher with Ann signed in against the server replacement. It checks the daily
 * set of likes on the first start of a day, and the discovery filter with the country choice that
 * only a paid account may make. mainScreen() goes from splash to the main screen. openFilter()
 * marks the daily set as done before doing the same, then finds the Online page's fragment and
 * opens the filter from it. Each test ends by reading Ann back from the server to see what the
 * screen sent.
 */
package com.mingle.twine.activities.feedusers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static replacement.TestServer.idleUntil;

import android.Manifest;
import android.content.Intent;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.onboarding.SplashScreenActivity;
import com.mingle.twine.activities.selection.CountrySelectionActivity;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;
import com.mingle.twine.views.adapters.DailySetOfLikeAdapter;
import com.mingle.twine.views.customviews.AgeRangeSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.time.Instant;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import app.dialog.ChoiceDialogFragment;
import app.feed.OnlineUsersFragment;
import app.prefs.PreferenceStore;
import app.user.ApiService;
import replacement.TestServer;
import replacement.ScreenTest;

/** From the launcher, against the server replacement: the daily set of likes, the discovery filter and its country list. */
@RunWith(RobolectricTestRunner.class)
public class DailySetAndFilterTest extends ScreenTest {

    /**
     * Ann, signed in anew before each test. Her id keys every server read.
     */
    private User user;

    @Before
    public void signUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        TestServer.loadActionTokenSettings();
        user = TestServer.signIn(context, "Ann");
    }

    @Test
    public void theDailySetOpensOnTheDaysFirstStartAndSendsThePickedLikes() {
        // With no daily-set day recorded, the first start of the day goes to the daily set rather
        // than staying on the main screen.
        DailySetOfLikeActivity daily = (DailySetOfLikeActivity) next(mainScreen(), DailySetOfLikeActivity.class);
        RecyclerView grid = daily.findViewById(R.id.rvUsers);
        // More than two cells must exist so that index 2 below is a real card.
        idleUntil(() -> grid.getChildCount() > 2);
        assertTrue(grid.getHeight() > 0);
        // Tapping the first and third cards selects two users, and the adapter's selection gives
        // their ids in order.
        grid.getChildAt(0).performClick();
        grid.getChildAt(2).performClick();
        List<Integer> picked = ((DailySetOfLikeAdapter) grid.getAdapter()).selectedUsers().stream()
                .map(FeedUser::getId).collect(Collectors.toList());
        assertEquals(2, picked.size());

        daily.findViewById(R.id.btnSend).performClick();
        idleUntil(daily::isFinishing);
        assertTrue(daily.isFinishing());
        // The server's liked list matches the picked ids in the same order, so the send carried
        // exactly the two selected users.
        assertEquals(picked, ApiService.getInstance().getPeopleILikedFeeds(user.getId(), null).blockingGet().getUsers().stream()
                .map(FeedUser::getId).collect(Collectors.toList()));
    }

    @Test
    public void theFilterSavesTheChosenGenderAndAgeRangeAndKeepsCountriesForPowerAccounts() {
        FeedFilterActivity filter = openFilter();
        MenuItem apply = ((Toolbar) filter.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_apply);
        // Apply stays hidden until something in the filter changes. The first segment tap makes it
        // visible.
        assertFalse(apply.isVisible());
        ((ViewGroup) filter.findViewById(R.id.segmentGroup)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(apply.isVisible());
        ((AgeRangeSeekBar) filter.findViewById(R.id.ageRangeBar)).setSelectedRange(25, 40, true);

        // Choosing countries is for power accounts: a free one is offered the upgrade instead.
        filter.findViewById(R.id.countryButton).performClick();
        ShadowLooper.idleMainLooper();
        // For a free account the country button starts no activity. Instead a ChoiceDialogFragment
        // appears under the first fragment's child manager.
        assertNull(shadowOf(filter).peekNextStartedActivity());
        assertTrue(filter.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ChoiceDialogFragment));

        filter.findViewById(R.id.action_apply).performClick();
        idleUntil(filter::isFinishing);
        User saved = ApiService.getInstance().fetchUser(user.getId(), new HashMap<>()).blockingGet();
        // The first segment is saved as "male".
        assertEquals("male", saved.getLookingFor());
        assertEquals(Integer.valueOf(25), saved.getLookingForMinAge());
        assertEquals(Integer.valueOf(40), saved.getLookingForMaxAge());
    }

    @Test
    public void aCountryPickedByAPowerAccountIsSaved() {
        // Marking Ann as paid for 30 more days makes her a power account, so the country button
        // opens the country list.
        server.paid(user.getId(), Instant.now().plus(Duration.ofDays(30)));
        FeedFilterActivity filter = openFilter();
        filter.findViewById(R.id.countryButton).performClick();
        // next(filter) yields the intent the filter started, which is then run by hand as the
        // country screen.
        Intent pick = next(filter);
        assertEquals(CountrySelectionActivity.class.getName(), pick.getComponent().getClassName());
        CountrySelectionActivity countries = start(CountrySelectionActivity.class, pick);
        RecyclerView list = countries.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getChildCount() > 1);
        // The second row is picked. The assertion below shows it is saved as the single country
        // "MO".
        list.getChildAt(1).performClick();
        countries.onBackPressed();
        // Robolectric does not deliver results between screens, so the country screen's result
        // code and data are handed to the filter by hand.
        shadowOf(filter).receiveResult(pick, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        ShadowLooper.idleMainLooper();

        filter.findViewById(R.id.action_apply).performClick();
        idleUntil(filter::isFinishing);
        assertEquals(List.of("MO"), ApiService.getInstance().fetchUser(user.getId(), new HashMap<>()).blockingGet().getLookingForCountries());
    }

    /** The launcher logs the saved session in and opens the main screen. */
    private MainActivity mainScreen() {
        SplashScreenActivity splash = start(SplashScreenActivity.class, null);
        return (MainActivity) next(splash, MainActivity.class);
    }

    /** The Online page's filter button opens the filter (on a later start of the day: the daily set is not shown again). */
    private FeedFilterActivity openFilter() {
        // Recording today as the daily-set day makes the launcher skip the daily set, so the main
        // screen stays in front.
        PreferenceStore.getInstance().setDailySetDay(context, user.getId(), Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        MainActivity main = mainScreen();
        idleUntil(() -> online(main.getSupportFragmentManager().getFragments()) != null);
        online(main.getSupportFragmentManager().getFragments()).requireView().findViewById(R.id.filterButton).performClick();
        FeedFilterActivity filter = (FeedFilterActivity) next(main, FeedFilterActivity.class);
        // One second of looper time is given to the filter so its toolbar menu and controls are
        // set up before use.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return filter;
    }

    /**
     * Searches depth-first through nested child fragment managers. It returns the first Online
     * fragment whose view exists, or null if none has one yet.
     */
    private static OnlineUsersFragment online(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            OnlineUsersFragment found = fragment instanceof OnlineUsersFragment ? (OnlineUsersFragment) fragment
                    : online(fragment.getChildFragmentManager().getFragments());
            if (found != null && found.getView() != null) {
                return found;
            }
        }
        return null;
    }

}
