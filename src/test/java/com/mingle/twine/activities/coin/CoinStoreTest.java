package com.mingle.twine.activities.coin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static replacement.TestServer.idleUntil;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.PaidSheet;
import com.innovate.HongKongSocial.R;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.inbox.RandomRewardActivity;
import com.mingle.twine.activities.onboarding.SplashScreenActivity;
import com.mingle.twine.activities.poweraccount.PowerAccountActivity;
import com.mingle.twine.fragments.dialog.RandomOfferDiscountExpiredDialog;
import com.mingle.twine.models.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import actiontoken.ActionTokenCache;
import ads.AdManager;
import app.countdown.FeedManager;
import app.dialog.OutOfCoinsDialog;
import app.prefs.AppPrefs;
import app.prefs.SessionManager;
import app.twine.store.TwineStore;
import app.user.ApiService;
import replacement.TestServer;
import replacement.ScreenTest;

/**
 * The coin store and the power account page (with the intents the Me tab opens them by), the out-of-coins dialog of the
 * meet deck's say-hi, the invite screen and the expired-offer dialog, against the server replacement and the billing
 * stand-in: the store lists the server's products at the store's prices, and a purchase ends unpaid unless a test pays.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoinStoreTest extends ScreenTest {


    /**
     * The store database is emptied before each test so no product or purchase rows carry over
     * from an earlier one.
     */
    @Before
    public void loadSettings() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        TestServer.loadActionTokenSettings();
        TwineStore.clearDatabase();
    }

    @After
    public void tearDown() {
        // Screens are paused, stopped and destroyed in lifecycle order. This runs before the
        // session is cleared, so nothing is torn down against a missing user.
        screens.forEach(screen -> screen.pause().stop().destroy());
        SessionManager.getInstance().clear();
        ActionTokenCache.clear(context);
    }

    @Test
    public void theStoreListsTheCoinPacksAndAPurchaseEndsUnpaid() throws IOException {
        User ann = signUp("Ann");
        GetCoinsActivity store = start(GetCoinsActivity.class, new Intent(context, GetCoinsActivity.class));
        ViewGroup packages = store.findViewById(R.id.layoutCoinPackages);
        // The coin packs load asynchronously from the server's product list. Exactly two rows mean
        // both products arrived and were priced.
        idleUntil(() -> packages.getChildCount() == 2);
        save("coin-store", store);

        // Rows come in server order, each with a title and a detail: 100 coins at HK$38.00, then
        // 300 coins at HK$98.00.
        assertEquals(List.of("100", "HK$38.00", "300", "HK$98.00"), List.of(text(packages.getChildAt(0), R.id.tvTitle),
                text(packages.getChildAt(0), R.id.tvDetail), text(packages.getChildAt(1), R.id.tvTitle), text(packages.getChildAt(1), R.id.tvDetail)));
        packages.getChildAt(0).performClick();
        // A ProgressDialog is itself an AlertDialog, so the purchase's spinner is skipped. The
        // test waits for the real result dialog.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(store.getString(R.string.tw_error_with_colon) + store.getString(R.string.tw_plus_error_purchasing) + 3,
                shadowOf(message).getMessage().toString());
        // The unpaid purchase gives no coins, so the server still holds 0 credits.
        assertEquals(0, ApiService.getInstance().fetchUser(ann.getId(), new HashMap<>()).blockingGet().getCredits());
    }

    @Test
    public void aPaidPurchaseIsRecordedByTheServerAndItsCoinsShow() {
        User ann = signUp("Ann");
        GetCoinsActivity store = start(GetCoinsActivity.class, new Intent(context, GetCoinsActivity.class));
        ViewGroup packages = store.findViewById(R.id.layoutCoinPackages);
        idleUntil(() -> packages.getChildCount() == 2);

        PaidSheet.payNextPurchase();
        packages.getChildAt(1).performClick();
        TextView coins = store.findViewById(R.id.tvCoinNumber);
        // contentEquals compares against the TextView's CharSequence without needing a String. The
        // counter reaches 300 only after the server records the second pack.
        idleUntil(() -> "300".contentEquals(coins.getText()));
        assertEquals("300", coins.getText().toString());
        assertEquals(300, ApiService.getInstance().fetchUser(ann.getId(), new HashMap<>()).blockingGet().getCredits());
    }

    @Test
    public void thePowerAccountPageListsThePlans() throws IOException {
        signUp("Ann");
        // The "me" source matches the Me tab's way of opening the page. The page then loads its
        // plans from the server, and one priced plan is expected.
        PowerAccountActivity page = start(PowerAccountActivity.class, PowerAccountActivity.createIntent(context, "me"));
        ViewGroup plans = page.findViewById(R.id.flexPackages);
        idleUntil(() -> plans.getChildCount() == 1);
        save("power-account", page);

        assertEquals(1, plans.getChildCount());
        assertEquals("HK$78.00", text(plans.getChildAt(0), R.id.tvPrice));
    }

    @Test
    public void aSayHiWithNoCoinsOpensTheOutOfCoinsDialogWithTheCoinPacks() throws IOException {
        signUp("Ann");
        TestServer.uploadPhoto(context);
        MainActivity main = launch();
        SwipePlaceHolderView deck = main.findViewById(R.id.placeholder);
        // The deck fills asynchronously, and a width of 0 means it has not been laid out yet, so
        // clicks on its cards would not behave as on a device.
        idleUntil(() -> deck.getChildCount() > 0 && deck.getWidth() > 0);

        // Android draws a ViewGroup's children in order, so the last child is the card on top of
        // the deck.
        deck.getChildAt(deck.getChildCount() - 1).findViewById(R.id.btnHi).performClick();
        // Ann has no coins, so say-hi opens the out-of-coins dialog. The wait lasts until that
        // dialog exists and its two packs are filled in.
        idleUntil(() -> dialog(main) != null && ((ViewGroup) dialog(main).requireView().findViewById(R.id.layoutCoinPackages)).getChildCount() == 2);
        OutOfCoinsDialog dialog = dialog(main);
        save("out-of-coins", dialog.requireDialog().getWindow().getDecorView());
        ViewGroup packs = dialog.requireView().findViewById(R.id.layoutCoinPackages);
        // The dialog's first pack shows the same 100-coin product and price as the store's first
        // row.
        assertEquals(List.of("100", "HK$38.00"), List.of(text(packs.getChildAt(0), R.id.tvCoins), text(packs.getChildAt(0), R.id.tvLabel)));
    }

    @Test
    public void inviteAFriendSharesTheUsersInviteLink() throws IOException {
        User ann = signUp("Ann");
        GetCoinsActivity store = start(GetCoinsActivity.class, new Intent(context, GetCoinsActivity.class));
        idleUntil(() -> store.findViewById(R.id.btnInviteFriend).getVisibility() == View.VISIBLE);
        store.findViewById(R.id.btnInviteFriend).performClick();
        // Robolectric only records a started activity, so the recorded intent is started by hand
        // to get the invite screen.
        InviteFriendActivity invite = start(InviteFriendActivity.class, shadowOf(store).getNextStartedActivity());
        save("invite-friend", invite);

        invite.findViewById(R.id.inviteButton).performClick();
        // The invite button starts a chooser, and the actual share intent travels inside it as
        // EXTRA_INTENT.
        Intent share = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is exactly the user's own invite URL as the server returned it.
        assertEquals(ann.getBranchioUrl(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anExpiredOfferTappedOnTheRewardScreenOpensTheExpiredOfferDialog() throws IOException {
        signUp("Ann");
        // The offer the device kept from the user's discounts, expired since.
        AppPrefs.getInstance().setRandomRewardStatus(context, "{\"discountReward\": {\"reward_type\": \"random_reward\","
                + " \"discount_percentage\": 20, \"reward_value\": 50, \"expired_at\": \"2020-01-01T00:00:00+0000\"}}");
        // The feed manager rereads the stored reward status so the screen sees the expired offer
        // on start.
        FeedManager.getInstance().loadRandomRewardStatus(context);
        RandomRewardActivity screen = start(RandomRewardActivity.class, RandomRewardActivity.newIntent(context, "inbox"));
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.tvRewardMessage).performClick();
        ShadowLooper.idleMainLooper();
        RandomOfferDiscountExpiredDialog expired = (RandomOfferDiscountExpiredDialog) screen.getSupportFragmentManager()
                .findFragmentByTag(RandomOfferDiscountExpiredDialog.class.getSimpleName());
        save("expired-offer", expired.requireDialog().getWindow().getDecorView());

        expired.requireView().findViewById(R.id.btnClose).performClick();
        ShadowLooper.idleMainLooper();
        // After close, the fragment is either still on its way out or already detached. Either
        // state counts as closed.
        assertTrue(expired.isRemoving() || !expired.isAdded());
    }

    @Test
    public void aRewardVideoWatchedInTheStoreEarnsTheRewardTheServerRecords() {
        User ann = signUp("Ann");
        launch();
        // The screens start the ads SDK eight seconds after they open.
        for (long end = System.currentTimeMillis() + 20_000; !AdManager.isRewardedLoaded() && System.currentTimeMillis() < end; ) {
            idleUntil(() -> AdManager.isRewardedLoaded());
        }
        GetCoinsActivity store = start(GetCoinsActivity.class, new Intent(context, GetCoinsActivity.class));
        idleUntil(() -> store.findViewById(R.id.btnRewardVideo).getVisibility() == View.VISIBLE);
        // The reward button shows the 5 coins a watched video earns.
        assertEquals("5", ((TextView) store.findViewById(R.id.btnRewardVideo)).getText().toString());
        store.findViewById(R.id.btnRewardVideo).performClick();
        ShadowLooper.idleMainLooper();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        idleUntil(() -> ApiService.getInstance().fetchUser(ann.getId(), new HashMap<>()).blockingGet().getCredits() == 5);
        assertEquals(5, ApiService.getInstance().fetchUser(ann.getId(), new HashMap<>()).blockingGet().getCredits());

        // The app next loads the user when it starts again (what the first start opened is gone).
        screens.forEach(screen -> screen.pause().stop().destroy());
        screens.clear();
        Intent opened;
        do {
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (opened != null);
        // No wait is needed after the restart: the store's coin counter must already show 5 when
        // it opens, because the user is loaded when the app starts.
        launch();
        GetCoinsActivity again = start(GetCoinsActivity.class, new Intent(context, GetCoinsActivity.class));
        assertEquals("5", ((TextView) again.findViewById(R.id.tvCoinNumber)).getText().toString());
    }

    /** The launcher and the main screen it opens for the signed-in user. */
    private MainActivity launch() {
        SplashScreenActivity splash = start(SplashScreenActivity.class, null);
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return start(MainActivity.class, shadowOf(splash).getNextStartedActivity());
    }

    /**
     * Returns the first out-of-coins dialog among the main screen's top-level fragments, or null
     * while none is attached.
     */
    private static OutOfCoinsDialog dialog(MainActivity main) {
        return (OutOfCoinsDialog) main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof OutOfCoinsDialog).findFirst().orElse(null);
    }

    /** An account made by sign-up and signed in, as the app keeps it. */
    private User signUp(String name) {
        User user = TestServer.signIn(context, name);
        SessionManager.getInstance().setUser(user);
        return user;
    }

    /**
     * Reads a row's text by view id as a String, for list comparisons.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

}
