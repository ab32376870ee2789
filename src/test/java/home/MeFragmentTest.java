/*
 * Drives the Me tab of the main screen through the launcher against the server replacement. Each
 * test signs up a fresh account, opens the tab through meTab, and acts on its rows, profile editor
 * and photo verification. The results are then read back from the server through saved. Screens
 * started from another screen are run by hand, and their results are handed back through the
 * shadows.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static replacement.TestServer.idleUntil;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.mymedia.CameraActivity;
import com.mingle.twine.activities.coin.GetCoinsActivity;
import com.mingle.twine.activities.myprofile.EditProfileActivity;
import com.mingle.twine.activities.myprofile.MyProfileActivity;
import com.mingle.twine.activities.poweraccount.PowerAccountActivity;
import com.mingle.twine.activities.selection.ItemsSelectionActivity;
import com.mingle.twine.activities.settings.AccountSettingsActivity;
import com.mingle.twine.activities.verifyaccount.VerifyPhotoActivity;
import com.mingle.twine.activities.onboarding.SplashScreenActivity;
import com.mingle.twine.models.User;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.prefs.PreferenceStore;
import app.user.ApiService;
import replacement.TestServer;
import replacement.ScreenTest;

/** The Me tab of the main screen, reached from the launcher with a saved session, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeFragmentTest extends ScreenTest {

    /**
     * The account signed up before each test; saved() refetches it by its id.
     */
    private User user;

    @Before
    public void signUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        TestServer.loadActionTokenSettings();
        user = TestServer.signIn(context, "Ann");
        // Today's day of the year is stored for this user's id before any screen opens.
        PreferenceStore.getInstance().setDailySetDay(context, user.getId(), Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
    }

    @Test
    public void theMeTabsRowsShowTheirLabelsAndOpenTheirScreens() throws Exception {
        MainActivity main = meTab();
        // A linked map keeps the rows in insertion order, so they are clicked top to bottom.
        Map<Integer, Class<? extends Activity>> rows = new LinkedHashMap<>();
        rows.put(R.id.itemVerifyPhoto, VerifyPhotoActivity.class);
        rows.put(R.id.itemEarnCoins, GetCoinsActivity.class);
        rows.put(R.id.itemPlusAccount, PowerAccountActivity.class);
        rows.put(R.id.itemEditProfile, EditProfileActivity.class);
        rows.put(R.id.itemAccountSettings, AccountSettingsActivity.class);
        for (Map.Entry<Integer, Class<? extends Activity>> row : rows.entrySet()) {
            View item = main.findViewById(row.getKey());
            assertTrue(item.getHeight() > 0 && item.getWidth() > 0);
            // The label joins every text inside the row, so a row without text fails here.
            assertTrue(label(item).length() > 0);
            item.performClick();
            // The start may be posted, so this waits until one is pending.
            idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
            // getNextStartedActivity takes the pending start off the queue, so the next row's peek
            // sees only its own start.
            assertEquals(row.getValue().getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // The switch hides the profile from the feed on the server.
        SwitchCompat publicProfile = main.findViewById(R.id.swPublicProfile);
        // The profile starts as public; clicking the switch should set the server's
        // feed-search-hidden flag.
        assertTrue(publicProfile.isChecked());
        publicProfile.performClick();
        idleUntil(() -> saved().isFeedSearchHidden());
        assertTrue(saved().isFeedSearchHidden());
    }

    @Test
    public void myProfileOpenedFromTheMeTabsPhotoSavesTheNameAndLanguages() throws Exception {
        // An uploaded photo gives the profile pager a thumbnail to click.
        TestServer.uploadPhoto(context);
        MainActivity main = meTab();
        ViewPager2 photos = main.findViewById(R.id.vpProfile);
        // The click target only exists once the pager has a child and the thumbnail drawable has
        // loaded.
        idleUntil(() -> photos.getChildCount() > 0 && main.findViewById(R.id.video_thumbnail) != null
                && ((ImageView) main.findViewById(R.id.video_thumbnail)).getDrawable() != null);
        ((View) main.findViewById(R.id.video_thumbnail).getParent()).performClick();
        MyProfileActivity profile = (MyProfileActivity) next(main, MyProfileActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        EditText name = profile.findViewById(R.id.etName);
        assertEquals("Ann", name.getText().toString());
        name.setText("Annie");

        profile.findViewById(R.id.layoutLanguages).performClick();
        // The language picker's intent is taken and its screen is started by hand.
        Intent select = next(profile);
        ItemsSelectionActivity languages = start(ItemsSelectionActivity.class, select);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ListView list = (ListView) ((ViewGroup) languages.findViewById(R.id.layoutContent)).getChildAt(0);
        idleUntil(() -> list.getChildCount() > 1);
        // Position 1 is the second row of the list, and it becomes the single language checked at
        // the end.
        list.performItemClick(list.getChildAt(1), 1, 1);
        languages.onBackPressed();
        // Robolectric does not deliver results between activities, so the picker's result code and
        // intent are handed to the profile screen here.
        shadowOf(profile).receiveResult(select, shadowOf(languages).getResultCode(), shadowOf(languages).getResultIntent());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        profile.findViewById(R.id.action_save).performClick();
        idleUntil(() -> "Annie".equals(saved().getName()));
        assertEquals("Annie", saved().getName());
        // Exactly the one language picked reaches the server with the new name.
        assertEquals(1, saved().getIspeakLanguages().size());
    }

    @Test
    public void aSelfieTakenOnVerifyPhotoFromTheMeTabReachesTheServer() throws Exception {
        MainActivity main = meTab();
        main.findViewById(R.id.itemVerifyPhoto).performClick();
        VerifyPhotoActivity verify = (VerifyPhotoActivity) next(main, VerifyPhotoActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Taking a photo first asks for permissions.
        verify.findViewById(R.id.btnTakePhoto).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // As a user would on the permission prompt.
        ShadowActivity.PermissionsRequest asked = shadowOf(verify).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        // A new int array is all zeros, and PERMISSION_GRANTED is 0, so every requested permission
        // reads as granted.
        verify.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        Intent shoot = next(verify);
        CameraActivity camera = start(CameraActivity.class, shoot);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // No camera here: the camera view hands its listeners the JPEG a shot would give.
        CameraView cameraView = camera.findViewById(R.id.cameraView);
        // The shot is a solid orange JPEG of the size the stub declares.
        PictureResult shot = pictureResult(jpeg(Color.rgb(255, 152, 0)));
        // The listeners are copied first, so one that removes itself during the callback does not
        // disturb the iteration.
        for (CameraListener listener : new ArrayList<>(cameraListeners(cameraView))) listener.onPictureTaken(shot);
        // The share button only appears after the picture is handled.
        idleUntil(() -> camera.findViewById(R.id.shareButton) != null);
        camera.findViewById(R.id.shareButton).performClick();
        shadowOf(verify).receiveResult(shoot, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        // The server marks the account as verifying, and the photo URL it stores must download
        // with some bytes.
        idleUntil(() -> saved().getVerificationResult() != null && saved().getVerificationResult().isVerifying());
        assertTrue(saved().getVerificationResult().isVerifying());
        String selfie = saved().getVerificationResult().getTakenPhotoUrl();
        idleUntil(() -> TestServer.download(selfie).length > 0);
        assertTrue(TestServer.download(selfie).length > 0);
    }

    private static byte[] jpeg(int color) {
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // JPEG at quality 90; the bytes become the shot's data.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return jpeg.toByteArray();
    }

    /** A picture as the camera library makes it of a shot (its constructors are the library's own). */
    private static PictureResult pictureResult(byte[] jpeg) throws ReflectiveOperationException {
        // The Stub's constructor is not public, so it is opened by reflection.
        Constructor<PictureResult.Stub> stubs = PictureResult.Stub.class.getDeclaredConstructor();
        stubs.setAccessible(true);
        PictureResult.Stub stub = stubs.newInstance();
        stub.data = jpeg;
        stub.format = PictureFormat.JPEG;
        stub.size = new Size(300, 400);
        // PictureResult is built from the filled stub through its own non-public constructor.
        Constructor<PictureResult> results = PictureResult.class.getDeclaredConstructor(PictureResult.Stub.class);
        results.setAccessible(true);
        return results.newInstance(stub);
    }

    @SuppressWarnings("unchecked")
    private static List<CameraListener> cameraListeners(CameraView view) throws ReflectiveOperationException {
        // The view's own listener list, read by reflection, is returned live and not copied.
        Field listeners = CameraView.class.getDeclaredField("mListeners");
        listeners.setAccessible(true);
        return (List<CameraListener>) listeners.get(view);
    }


    /**
     * Collects text depth first: a TextView gives its text, a group gives its children's texts
     * joined, and any other view gives an empty string.
     */
    private static String label(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.append(label(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    private User saved() {
        // Fetched fresh from the server on each call, so polling sees changes made by the screens.
        return ApiService.getInstance().fetchUser(user.getId(), new HashMap<>()).blockingGet();
    }

    /** The launcher, the main screen it opens, and its Me tab. */
    private MainActivity meTab() {
        MainActivity main = (MainActivity) next(start(SplashScreenActivity.class, null), MainActivity.class);
        // After the tab is switched, the looper runs one second so the Me fragment can lay out.
        main.getBottomNavigation().setSelectedItemId(R.id.tab_action_me);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return main;
    }

}
