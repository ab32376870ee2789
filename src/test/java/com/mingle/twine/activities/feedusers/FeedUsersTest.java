/*
 * Covers Ann's screens that deal with Bo: his profile from an Online card, the viewers and fans
 * lists with their coin and ad unlocks, and the people-I-liked list. All calls go to the server
 * replacement. Setup signs Bo up first and Ann last, so Ann's token is the one the app uses. as()
 * swaps to Bo's token for the calls he must make. The helpers find a card by its visible name,
 * wait for a dialog by tag, and tap the nearest clickable view holding a text. The tests then
 * compare what the screens draw with what the server reports, including the coins left after each
 * spend.
 */
package com.mingle.twine.activities.feedusers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static replacement.TestServer.idleUntil;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.inbox.InboxConversationActivity;
import com.mingle.twine.activities.onboarding.SplashScreenActivity;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import ads.AdManager;
import app.feed.OnlineUsersFragment;
import app.prefs.AppPrefs;
import app.prefs.PreferenceStore;
import app.user.ApiService;
import replacement.TestServer;
import replacement.ScreenTest;

/**
 * Another user's profile (from a card of the Online page), who viewed me and my fans (as the notification centre opens them),
 * and the people I liked (from the Me tab), against the server replacement. Ann uses the app; Bo is the other user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedUsersTest extends ScreenTest {

    /**
     * The signed-in user whose screens are driven.
     */
    private User ann;
    /**
     * The other user, who is reported, greeted, liked or viewed.
     */
    private User bo;

    @Before
    public void signUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        TestServer.loadActionTokenSettings();
        // Each sign-up saves its token as the app's auth token. Bo goes first so that Ann, signed
        // up last, is the one the app acts as.
        bo = signUp("Bo");
        ann = signUp("Ann");
        // Marks today's daily set as done so the launcher leaves the main screen in front.
        PreferenceStore.getInstance().setDailySetDay(context, ann.getId(), Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
    }

    @Test
    public void aReportWithAReasonReachesTheServer() {
        FeedProfileActivity profile = openBosProfile();
        // Bo's photo loads asynchronously into the profile pager, so the test waits for a drawable
        // before checking layout.
        idleUntil(() -> profile.findViewById(R.id.video_thumbnail) != null
                && ((ImageView) profile.findViewById(R.id.video_thumbnail)).getDrawable() != null);
        ImageView photo = profile.findViewById(R.id.video_thumbnail);
        assertNotNull("Bo's photo, in the profile's pager", photo.getDrawable());
        assertTrue(photo.getHeight() > 0 && profile.findViewById(R.id.btnSayHi).isShown() && profile.findViewById(R.id.btnLike).isShown());

        profile.findViewById(R.id.iv_more_action).performClick();
        tap(dialog(profile, "FeedProfileBottomSheetFragment"), "Report");
        DialogFragment report = dialog(profile, "ReportDialogFragment");
        // The report dialog must be wider than half the screen, which fails if its window is left
        // at wrap-content width.
        assertTrue(report.requireDialog().getWindow().getDecorView().getWidth() > profile.getWindow().getDecorView().getWidth() / 2);
        tap(report, "Fake profile");
        // One second of looper time lets the reason list give way to its follow-up choices before
        // the second tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(report, "Photos of someone else");

        idleUntil(profile::isFinishing);
        // The server holds exactly one report on Bo, with the two picks recorded as the single
        // string shown.
        assertEquals(List.of("fake/photos: "), server.reportsOn(bo.getId()));
        assertTrue("the reported user leaves the feed and the profile closes", profile.isFinishing());
    }

    @Test
    public void sayHiAndChatReachTheirEnds() {
        buyCoins();
        FeedProfileActivity profile = openBosProfile();
        idleUntil(() -> profile.findViewById(R.id.layoutActions).isShown());
        profile.findViewById(R.id.btnSayHi).performClick();
        tap(dialog(profile, "SayHiConfirmDialogFragment"), "Ok");
        // Say-hi records a like. Ann's liked list must then hold only Bo.
        idleUntil(() -> likedBy(ann).contains(bo.getId()));
        assertEquals(List.of(bo.getId()), likedBy(ann));
        // Ann bought 100 coins and has 90 left, so the hi cost 10.
        assertEquals("a hi costs the channel's send_charm coins", 90, credits(ann));

        // The free chat is reached through a rewarded ad, so an ad must be loaded before the chat
        // button is pressed.
        waitForAds();
        profile.findViewById(R.id.btnChat).performClick();
        tap(dialog(profile, "FreeChatConfirmDialog"), "Watch ads");
        closeAd();
        Activity chat = next(profile, InboxConversationActivity.class);
        assertEquals("Bo", ((TextView) chat.findViewById(R.id.tvName)).getText().toString());
        // The app lets the next chat open a second after this one (its launch guard), as a later test's chat needs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void aViewerUnlockedWithCoinsIsRecordedAndShown() throws Exception {
        buyCoins();
        // Bo, acting with his own token, records that he saw Ann. This makes him appear in her
        // viewers list.
        as(bo, () -> ApiService.getInstance().markUserSeen(ann.getId(), "meet").blockingAwait());
        MainActivity main = mainScreen();
        WhoViewedMeActivity viewers = start(WhoViewedMeActivity.class, WhoViewedMeActivity.newIntent(main, "meet_notification"));
        View card = card(viewers, "Bo");
        // A locked card's name is drawn with a mask filter on its paint. A null filter means the
        // card is unlocked.
        assertNotNull("Bo's card is blurred", ((TextView) withText(card, "Bo")).getPaint().getMaskFilter());

        card.performClick();
        tap(dialog(viewers, "UnlockViewedMeConfirmDialogFragment"), "Unlock with 20 coins");
        idleUntil(() -> ((TextView) withText(card(viewers, "Bo"), "Bo")).getPaint().getMaskFilter() == null);
        assertNull(((TextView) withText(card(viewers, "Bo"), "Bo")).getPaint().getMaskFilter());
        assertTrue(ApiService.getInstance().getViewedMe(ann.getId(), null).blockingGet().getFeedUsers().get(0).isUnlocked());
        // 100 coins minus the 20 shown on the unlock button leaves 80.
        assertEquals("unlocking a viewer costs the channel's credit_cost coins", 80, credits(ann));
        save("who_viewed_me", viewers);

        card(viewers, "Bo").performClick();
        // The profile is opened with Bo's id in the user_id extra, so a 0 here means the extra was
        // missing.
        assertEquals("a tap on the unlocked card opens Bo's profile",
                bo.getId(), next(viewers, FeedProfileActivity.class).getIntent().getIntExtra("user_id", 0));
    }

    @Test
    public void fansUnlockedWithCoinsAreRecordedAndShown() {
        buyCoins();
        // Bo likes Ann, which makes him one of her fans.
        as(bo, () -> ApiService.getInstance().likeUser(ann.getId(), new HashMap<>()).blockingAwait());
        MyFansActivity fans = start(MyFansActivity.class, MyFansActivity.newIntent(mainScreen(), "meet_notification"));
        card(fans, "Bo").performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The 24-hours option unlocks all fans. From 100 coins, 50 remain, so that option cost 50.
        tap(fans.findViewById(R.id.layoutCoins), "24 hours");

        idleUntil(() -> ((TextView) withText(card(fans, "Bo"), "Bo")).getPaint().getMaskFilter() == null);
        assertNull(((TextView) withText(card(fans, "Bo"), "Bo")).getPaint().getMaskFilter());
        User saved = ApiService.getInstance().fetchUser(ann.getId(), new HashMap<>()).blockingGet();
        assertTrue(saved.isUnlockedFansActive());
        assertEquals(50, saved.getCredits());
    }

    @Test
    public void aFanUnlockedByAnAdIsRecordedAndShown() {
        // The channel flag shown is set on Ann before any screen loads.
        server.channel(ann.getId(), "channel_flag_o", true);
        as(bo, () -> ApiService.getInstance().likeUser(ann.getId(), new HashMap<>()).blockingAwait());
        MainActivity main = mainScreen();
        waitForAds();
        MyFansActivity fans = start(MyFansActivity.class, MyFansActivity.newIntent(main, "meet_notification"));
        card(fans, "Bo").performClick();
        tap(dialog(fans, "UnlockFanConfirmDialogFragment"), "Watch ads");
        closeAd();

        idleUntil(() -> ((TextView) withText(card(fans, "Bo"), "Bo")).getPaint().getMaskFilter() == null);
        assertNull(((TextView) withText(card(fans, "Bo"), "Bo")).getPaint().getMaskFilter());
        assertTrue(ApiService.getInstance().getFans(ann.getId(), null).blockingGet().getFeedUsers().get(0).isUnlocked());
    }

    @Test
    public void theUnlockScreensRecreatedWhileTheirDialogShowsSurvive() {
        server.channel(ann.getId(), "channel_flag_o", true);
        as(bo, () -> ApiService.getInstance().likeUser(ann.getId(), new HashMap<>()).blockingAwait());
        as(bo, () -> ApiService.getInstance().markUserSeen(ann.getId(), "meet").blockingAwait());
        MainActivity main = mainScreen();
        MyFansActivity fans = start(MyFansActivity.class, MyFansActivity.newIntent(main, "meet_notification"));
        card(fans, "Bo").performClick();
        dialog(fans, "UnlockFanConfirmDialogFragment");

        // Recreating the most recently started screen stands in for a rotation. Both the unlock
        // dialog and Bo's card must come back on the new instance.
        MyFansActivity rotated = (MyFansActivity) screens.get(screens.size() - 1).recreate().get();
        assertNotNull("the dialog comes back with the recreated screen", dialog(rotated, "UnlockFanConfirmDialogFragment"));
        assertNotNull("and Bo's card still stands behind it", card(rotated, "Bo"));

        WhoViewedMeActivity viewers = start(WhoViewedMeActivity.class, WhoViewedMeActivity.newIntent(main, "meet_notification"));
        card(viewers, "Bo").performClick();
        dialog(viewers, "UnlockViewedMeConfirmDialogFragment");
        WhoViewedMeActivity recreated = (WhoViewedMeActivity) screens.get(screens.size() - 1).recreate().get();
        assertNotNull(dialog(recreated, "UnlockViewedMeConfirmDialogFragment"));
        assertNotNull(card(recreated, "Bo"));
    }

    @Test
    public void thePeopleILikedRowListsTheUsersLiked() throws Exception {
        // Ann likes the server's user 1 and Bo. The list below must then show two rows, one of
        // them "Mei, 27".
        ApiService.getInstance().likeUser(1, new HashMap<>()).blockingAwait();
        ApiService.getInstance().likeUser(bo.getId(), new HashMap<>()).blockingAwait();
        MainActivity main = mainScreen();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.tab_action_me);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.itemPeopleILiked).performClick();
        PeopleILikedActivity liked = (PeopleILikedActivity) next(main, PeopleILikedActivity.class);

        RecyclerView list = find(liked.findViewById(R.id.layoutContent), RecyclerView.class);
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals(2, list.getChildCount());
        assertNotNull(withText(list, "Mei, 27"));
        View bos = card(list, "Bo");
        ImageView photo = bos.findViewById(R.id.imgFeed);
        idleUntil(() -> photo.getDrawable() instanceof BitmapDrawable);
        // MTRANS_Y is the image matrix's vertical offset. Allowing 1 px of tolerance, the photo is
        // expected to be drawn from the top of its view.
        float[] drawn = new float[9];
        photo.getImageMatrix().getValues(drawn);
        assertEquals("Bo's photo starts at the top of his card, under his name", 0f, drawn[Matrix.MTRANS_Y], 1f);
        save("people_i_liked", liked);
    }

    /** An account made by sign-up with a primary photo, its auth token saved as the app keeps it. */
    private User signUp(String name) {
        // Each account gets a primary photo right after sign-up, while its token is the one the
        // app uses.
        User account = TestServer.signIn(context, name);
        TestServer.uploadPhoto(context);
        return account;
    }

    /** Ann buys 100 coins, as a purchase in the coin store sends it. */
    private static void buyCoins() {
        // A random product token makes every purchase a new one, so repeated calls are each
        // credited with 100 coins.
        ApiService.getInstance().purchase(Map.of("product_id", "coin_100", "product_token", UUID.randomUUID().toString())).blockingFirst();
    }

    /** Calls the API as the other user. */
    private void as(User other, Runnable call) {
        AppPrefs.getInstance().setAuthToken(context, other.getAuthToken());
        call.run();
        AppPrefs.getInstance().setAuthToken(context, ann.getAuthToken());
    }

    /**
     * Reads coins from the server rather than from the screen.
     */
    private int credits(User user) {
        return ApiService.getInstance().fetchUser(user.getId(), new HashMap<>()).blockingGet().getCredits();
    }

    /**
     * Ids of the users the server has as liked by the given user, in the server's order.
     */
    private static List<Integer> likedBy(User user) {
        return ApiService.getInstance().getPeopleILikedFeeds(user.getId(), null).blockingGet().getFeedUsers().stream()
                .map(FeedUser::getId).collect(Collectors.toList());
    }

    private MainActivity mainScreen() {
        return (MainActivity) next(start(SplashScreenActivity.class, null), MainActivity.class);
    }

    /** The main screen opens; a tap on Bo's card on its Online page (scrolled down until it comes) opens his profile. */
    private FeedProfileActivity openBosProfile() {
        MainActivity main = mainScreen();
        idleUntil(() -> online(main.getSupportFragmentManager().getFragments()) != null);
        RecyclerView cards = find(online(main.getSupportFragmentManager().getFragments()).requireView(), RecyclerView.class);
        idleUntil(() -> {
            cards.scrollToPosition(cards.getAdapter().getItemCount() - 1);
            return cards.findViewHolderForItemId(bo.getId()) != null;
        });
        cards.findViewHolderForItemId(bo.getId()).itemView.performClick();
        return (FeedProfileActivity) next(main, FeedProfileActivity.class);
    }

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

    /** The card of the screen's list that shows the name. */
    private static View card(Activity screen, String name) {
        RecyclerView list = find(screen.findViewById(R.id.layoutContent), RecyclerView.class);
        idleUntil(() -> withText(list, name) != null);
        return card(list, name);
    }

    /**
     * Climbs from the matched text view up to the ancestor that is a direct child of the list,
     * which is the card itself.
     */
    private static View card(RecyclerView list, String name) {
        View view = withText(list, name);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * The fragment must exist under the tag and have created its Dialog. Before that,
     * requireDialog() on it would fail.
     */
    private static DialogFragment dialog(FragmentActivity screen, String tag) {
        idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) instanceof DialogFragment
                && ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void tap(DialogFragment dialog, String text) {
        tap(dialog.requireDialog().getWindow().getDecorView(), text);
    }

    /** Taps the view (or the row holding it) that shows the text. */
    private static void tap(View root, String text) {
        View view = withText(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search for a shown TextView whose text equals the given one exactly. Returns
     * null when none matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The main screen starts the ads eight seconds after it opens (real time, on RxJava's timer); a rewarded video then loads. */
    private static void waitForAds() {
        for (int i = 0; i < 200 && !AdManager.isRewardedLoaded(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            sleep(100);
        }
        assertTrue(AdManager.isRewardedLoaded());
    }

    /** The ads stand-in shows its ad as a box; a tap closes it, watched to the end. */
    private static void closeAd() {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ad = ShadowDialog.getLatestDialog();
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * An interrupted sleep fails the test as an AssertionError instead of going unnoticed.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
