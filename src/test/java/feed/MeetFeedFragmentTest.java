package feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static replacement.TestServer.idleUntil;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.innovate.HongKongSocial.R;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.onboarding.SplashScreenActivity;
import com.mingle.twine.activities.poweraccount.PowerAccountActivity;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.SaleEventCampaign;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.InteractedUserEvent;
import com.mingle.twine.views.adapters.viewholder.meetcard.MeetCardFeedUser;
import com.mingle.twine.views.adapters.viewholder.meetcard.MeetCardSaleEventCampaign;
import com.mingle.twine.views.adapters.viewholder.meetcard.MeetCardUpgradeAccount;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import actiontoken.ActionTokenCache;
import app.prefs.SessionManager;
import app.twine.store.TwineStore;
import app.user.ApiService;
import replacement.TestServer;
import replacement.ScreenTest;

/**
 * The meet deck of the main screen, reached from the launcher with a saved session, against the server replacement: its
 * seed users (Mei, Ka Ho, Wing) come first in the feed, then the accounts made here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeetFeedFragmentTest extends ScreenTest {

    /** Screens started here; destroyed after each test (or on a restart) so that no flow of theirs runs on. */

    @Before
    public void loadSettings() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        TestServer.loadActionTokenSettings();
        // The store outlives a test in this JVM: each starts as a device that no one used yet.
        TwineStore.clearDatabase();
    }

    @After
    public void tearDown() {
        stopScreens();
        ActionTokenCache.clear(context);
    }

    @Test
    public void mainScreenLaysOutTheDeckWithTheUsersPhotoAndTheNavigation() {
        User bo = signUp("Bo", true);
        signUp("Ann", false);
        // Everyone else liked already, so Bo comes first.
        for (FeedUser other : ApiService.getInstance().getFeedUsers(1, List.of()).blockingGet()) {
            if (other.getId() != bo.getId()) ApiService.getInstance().likeUser(other.getId(), new HashMap<>()).blockingAwait();
        }
        MainActivity main = launch(false);
        SwipePlaceHolderView deck = main.findViewById(R.id.placeholder);
        View card = topCard(deck);
        ImageView photo = card.findViewById(R.id.ivMedia);
        idleUntil(() -> photo.getDrawable() != null);

        assertEquals("Bo", ((TextView) card.findViewById(R.id.textNameAndAge)).getText().toString());
        assertNotNull("the photo, loaded from the server replacement", photo.getDrawable());
        assertTrue(deck.getHeight() > 0 && card.getHeight() == deck.getHeight() && photo.getHeight() > 0);
        for (int button : new int[]{R.id.btnRewind, R.id.btnSkip, R.id.btnMessage, R.id.btnLike, R.id.btnHi}) {
            ImageView view = card.findViewById(button);
            assertTrue(view.getHeight() > 0 && view.getDrawable() != null);
        }
        assertTrue(main.findViewById(R.id.tabRedesign).getHeight() > 0);
        assertTrue(main.getBottomNavigation().getHeight() > 0);
    }

    @Test
    public void eachUserComesOnceAndALikeByButtonReachesTheServerAndLeavesTheNextCard() {
        User ann = signUp("Ann", true);
        SwipePlaceHolderView deck = launch(false).findViewById(R.id.placeholder);
        assertEquals(List.of("Mei", "Ka Ho", "Wing"), names(deck).subList(0, 3));
        assertEachOnce(deck);
        assertTrue("a free account's promo card after the first user", deck.getAllResolvers().get(1) instanceof MeetCardUpgradeAccount);
        int cards = deck.getAllResolvers().size();

        // The server's answer reaches the app while the liked card is still on its way out (the clock stands still).
        Answers answers = new Answers();
        EventBus.getDefault().register(answers);
        topCard(deck).findViewById(R.id.btnLike).performClick();
        for (int i = 0; i < 200 && answers.count.get() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }
        EventBus.getDefault().unregister(answers);
        shadowOf(Looper.getMainLooper()).idle();
        idleUntil(() -> deck.getAllResolvers().size() < cards);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(List.of("Mei"), liked(ann));
        assertEquals(cards - 1, deck.getAllResolvers().size());

        // Started again, the app shows the users it kept and the server's first page, each once, without the one liked.
        stopScreens();
        SwipePlaceHolderView again = launch(false).findViewById(R.id.placeholder);
        assertEquals(List.of("Ka Ho", "Wing"), names(again).subList(0, 2));
        assertFalse(names(again).contains("Mei"));
        assertEachOnce(again);
    }

    @Test
    public void undoIsForAPowerAccountAndBringsBackTheCardPassedByTouch() {
        signUp("Ann", true);
        MainActivity main = launch(false);
        SwipePlaceHolderView deck = main.findViewById(R.id.placeholder);
        topCard(deck).findViewById(R.id.btnRewind).performClick();
        assertEquals(PowerAccountActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        stopScreens();
        SwipePlaceHolderView paid = launch(true).findViewById(R.id.placeholder);
        assertEquals("Mei", names(paid).get(0));
        swipe(paid, -paid.getWidth());
        idleUntil(() -> names(paid).get(0).equals("Ka Ho"));
        assertEquals("Ka Ho", names(paid).get(0));

        topCard(paid).findViewById(R.id.btnRewind).performClick();
        idleUntil(() -> names(paid).get(0).equals("Mei"));
        assertEquals(List.of("Mei", "Ka Ho"), names(paid).subList(0, 2));
    }

    /** A card change by an account whose channel settings did not come, with its creation date, goes on to the next card. */
    @Test
    public void anAccountWithoutChannelSettingsChangesCards() {
        signUp("Ann", true);
        SwipePlaceHolderView deck = launch(true).findViewById(R.id.placeholder);
        SessionManager.getInstance().getUser().setCreatedAt("2020-01-01T00:00:00Z");
        SessionManager.getInstance().getUser().setChannel_setting(null);
        swipe(deck, -deck.getWidth());
        idleUntil(() -> names(deck).get(0).equals("Ka Ho"));
        assertEquals("Ka Ho", names(deck).get(0));
    }

    /** A first page that the server can't give leaves no shimmer over the empty deck: the empty state shows. */
    @Test
    public void aFirstPageThatFailsShowsTheEmptyState() {
        signUp("Ann", true);
        SplashScreenActivity splash = start(SplashScreenActivity.class, null);
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        server.maintain("Back soon", 0, Long.MAX_VALUE);
        try {
            View cards = (View) start(MainActivity.class, shadowOf(splash).getNextStartedActivity()).findViewById(R.id.placeholder).getParent();
            idleUntil(() -> cards.findViewById(R.id.container).isShown());
            assertTrue(cards.findViewById(R.id.container).isShown());
            assertFalse(cards.findViewById(R.id.shimmer).isShown());
        } finally {
            server.maintain(null, 0, 0);
        }
    }

    /** A sale card whose sale has ended leaves the deck itself; the card on top stays. */
    @Test
    public void aSaleCardWhoseSaleEndedLeavesAndTheTopCardStays() {
        signUp("Ann", true);
        MainActivity main = launch(false);
        SwipePlaceHolderView deck = new SwipePlaceHolderView(main, null);
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(deck);
        Gson gson = new Gson();
        MeetCardSaleEventCampaign running = new MeetCardSaleEventCampaign(deck,
                gson.fromJson("{\"is_active\": true, \"end_time\": \"2999-01-01T00:00:00Z\"}", SaleEventCampaign.class), null);
        deck.addView(running);
        deck.addView(new MeetCardSaleEventCampaign(deck,
                gson.fromJson("{\"is_active\": true, \"end_time\": \"2000-01-01T00:00:00Z\"}", SaleEventCampaign.class), null));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(List.of(running), deck.getAllResolvers());
    }

    /** An account made by sign-up, its auth token saved as the app keeps it; with a primary photo uploaded if asked. */
    private User signUp(String name, boolean withPhoto) {
        User user = TestServer.signIn(context, name);
        if (withPhoto) {
            TestServer.uploadPhoto(context);
        }
        return user;
    }

    /** Starts the launcher and the main screen it opens; a power account (paid, as only a test may set it) if asked. */
    private MainActivity launch(boolean powerAccount) {
        SplashScreenActivity splash = start(SplashScreenActivity.class, null);
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        if (powerAccount) {
            SessionManager.getInstance().getUser().setPowerAccountActiveUntil("2999-01-01T00:00:00Z");
        }
        MainActivity main = start(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        SwipePlaceHolderView deck = main.findViewById(R.id.placeholder);
        idleUntil(() -> deck.getChildCount() > 0 && deck.getWidth() > 0);
        return main;
    }

    private void stopScreens() {
        screens.forEach(screen -> screen.pause().stop().destroy());
        screens.clear();
    }

    /** The names of the users on the deck, top first. */
    private static List<String> names(SwipePlaceHolderView deck) {
        return deck.getAllResolvers().stream().filter(card -> card instanceof MeetCardFeedUser)
                .map(card -> ((MeetCardFeedUser) card).getFeedUser().getName()).collect(Collectors.toList());
    }

    /** Hears the app's answer to a like on the thread that posts it. */
    public static class Answers {
        final AtomicInteger count = new AtomicInteger();

        @Subscribe
        public void onEvent(InteractedUserEvent event) {
            count.incrementAndGet();
        }
    }

    private static void assertEachOnce(SwipePlaceHolderView deck) {
        List<Integer> ids = deck.getAllResolvers().stream().filter(card -> card instanceof MeetCardFeedUser)
                .map(card -> ((MeetCardFeedUser) card).getFeedUser().getId()).collect(Collectors.toList());
        assertEquals(ids.stream().distinct().collect(Collectors.toList()), ids);
    }

    /** The top card's view: the deck lays out its cards bottom first. */
    private static View topCard(SwipePlaceHolderView deck) {
        return deck.getChildAt(deck.getChildCount() - 1);
    }

    private static List<String> liked(User user) {
        return ApiService.getInstance().getPeopleILikedFeeds(user.getId(), null).blockingGet().getUsers().stream()
                .map(FeedUser::getName).collect(Collectors.toList());
    }

    /** Drags the top card sideways by dx and lets go, as a finger does. */
    private static void swipe(View deck, float dx) {
        long time = SystemClock.uptimeMillis();
        float x = deck.getWidth() / 2f;
        float y = deck.getHeight() / 2f;
        for (float[] step : new float[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, dx / 4},
                {MotionEvent.ACTION_MOVE, dx}, {MotionEvent.ACTION_UP, dx}}) {
            deck.dispatchTouchEvent(MotionEvent.obtain(time, time, (int) step[0], x + step[1], y, 0));
        }
    }

}
