/*
 * Runs photo uploads end to end against the server replacement with real bitmap drawing. One test
 * stores a pending upload in TwineStore and expects the worker started with the app to send it,
 * empty the store and leave the server holding the same bytes. The other uploads through
 * MediaUploadJob, makes the photo primary and expects Ann's feed card, as seen by another
 * signed-in user, to show the red image. Activities the test opens go into screens and are closed
 * in tearDown, along with the session and the action token cache.
 */
package com.mingle.twine.net.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static replacement.TestServer.idleUntil;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.onboarding.SplashScreenActivity;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.FileUploadData;
import com.mingle.twine.models.User;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.models.requests.UploadMedia;
import com.mingle.twine.models.response.amazons3.S3PhotoResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import actiontoken.ActionTokenCache;
import app.chat.FeedAdapter;
import app.prefs.SessionManager;
import app.twine.store.TwineStore;
import app.user.ApiService;
import replacement.TestServer;
import replacement.ScreenTest;

/** Uploads and the images the server holds, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaUploadJobTest extends ScreenTest {

    /**
     * Ann, signed in before each test; her id is what the feed lookup fetches.
     */
    private User user;

    @Before
    public void signUp() {
        // Image read permission is granted up front so no permission prompt blocks the upload
        // path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        TestServer.loadActionTokenSettings();
        user = TestServer.signIn(context, "Ann");
    }

    @After
    public void tearDown() {
        // Closes every activity the test opened, in lifecycle order, before the session they use
        // is cleared.
        screens.forEach(screen -> screen.pause().stop().destroy());
        SessionManager.getInstance().clear();
        ActionTokenCache.clear(context);
    }

    @Test
    public void aStoredUploadIsSentByItsWorkerWhenTheAppStarts() throws Exception {
        File file = photo(Color.RED);
        S3PhotoResponse created = ApiService.getInstance().uploadPhoto(media(file)).blockingFirst();
        FileUploadData upload = new FileUploadData();
        // The store row copies the id, name and pre-signed post the server returned, with the
        // local path of the file to send.
        upload.setId(created.getPhoto().getId());
        upload.setFilename(created.getPhoto().getName());
        upload.setFullLocalPath(file.getPath());
        upload.setS3PreSignedPosts(created.getPreSignedPost());
        TwineStore.Companion.insertFileUploadAsync(upload);
        // The insert is asynchronous, so the test waits until the row is visible before starting
        // the app.
        idleUntil(() -> TwineStore.Companion.getFileUploads().size() == 1);

        start(SplashScreenActivity.class);
        // The row disappears once its upload is done, and the bytes the server then serves must
        // equal the file exactly.
        idleUntil(() -> TwineStore.Companion.getFileUploads().isEmpty());
        assertArrayEquals(Files.readAllBytes(file.toPath()), TestServer.download(created.getPhoto().getUrl()));
    }

    @Test
    public void aPhotoTheServerHoldsShowsOnTheUsersCard() throws Exception {
        File file = photo(Color.RED);
        S3PhotoResponse created = ApiService.getInstance().uploadPhoto(media(file)).blockingFirst();
        MediaUploadJob.enqueuePhoto(created.getPhoto().getId(), created.getPhoto().getName(), file.getPath(), created.getPreSignedPost());
        // Polls until the server serves any bytes at the photo URL, that is, until the enqueued
        // upload has landed.
        idleUntil(() -> TestServer.download(created.getPhoto().getUrl()).length > 0);
        // Made primary so the feed entry carries this photo as Ann's image.
        ApiService.getInstance().setPrimaryPhoto(created.getPhoto().getId(), new Base(context)).blockingAwait();
        // Cards are bound for a signed-in user.
        SessionManager.getInstance().setUser(TestServer.signIn(context, "Bo"));
        // Fetched while Bo is signed in, so the entry is Ann's card as another user sees it.
        FeedUser ann = ApiService.getInstance().getFeedUsers(List.of(String.valueOf(user.getId())), false).blockingGet().get(0);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView grid = new RecyclerView(activity);
        // A two-column grid hosts the adapter, as a feed would.
        grid.setLayoutManager(new GridLayoutManager(activity, 2));
        FeedAdapter adapter = new FeedAdapter(0, "who_online", null);
        grid.setAdapter(adapter);
        adapter.setFeeds(List.of(ann));
        activity.setContentView(grid);
        ImageView image = null;
        // Up to 500 rounds, each advancing the main looper clock by 10 ms and sleeping 10 ms of
        // real time so background image loading can finish. That is about 5 seconds at most, and
        // it stops once the card's image holds a bitmap.
        for (int i = 0; i < 500 && !(image != null && image.getDrawable() instanceof BitmapDrawable); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            RecyclerView.ViewHolder card = grid.findViewHolderForAdapterPosition(0);
            image = card == null ? null : card.itemView.findViewById(R.id.imgFeed);
        }
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The centre pixel is read with a tolerance because JPEG compression and scaling shift
        // exact channel values away from pure red.
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16);
    }

    private File photo(int color) throws IOException {
        // A 60×90 bitmap filled with one colour, saved as a quality-100 JPEG in the cache
        // directory.
        Bitmap bitmap = Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("photo", ".jpg", context.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    private UploadMedia media(File file) {
        // Describes the file for the upload request: its name as tag, JPEG mime type and byte
        // size.
        UploadMedia media = new UploadMedia(context);
        media.setTag(file.getName());
        media.setMimeType("image/jpeg");
        media.setFileSize(file.length());
        return media;
    }



    /** Starts the launcher and the screen it opens, as the app does. */
    private void start(Class<? extends Activity> type) {
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(type).setup();
        screens.add(splash);
        // A one-element array lets the lambda store the intent it found, since lambdas can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // Polls until the launcher has started its next activity.
        idleUntil(() -> (next[0] = shadowOf(splash.get()).peekNextStartedActivity()) != null);
        try {
            // The activity named by that intent's component is built with the same intent, and
            // both activities go into screens so tearDown closes them.
            screens.add(Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

}
