/*
 * Drives the profile editor through real screens under Robolectric and checks both the views and
 * what the server replacement then returns for the user. Each test signs in a fresh user in signUp
 * and reaches the editor through the launcher, the main screen and its Me tab. Edits are made on
 * views and saved with the toolbar save action. The test then polls with idleUntil until a fresh
 * fetch of the user (saved) shows the change, and asserts it. Dialogs and sheets are looked up by
 * tag or by a nested search of the fragment managers. The media tests chain activities by hand:
 * each started screen's result is carried back to its caller with receiveResult.
 */
package com.mingle.twine.activities.myprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.innovate.HongKongSocial.R;
import com.mingle.global.model.response.S3PreSignedPost;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.mymedia.GalleryActivity;
import com.mingle.twine.activities.onboarding.SplashScreenActivity;
import com.mingle.twine.fragments.ai.AboutMeGeneratorFragment;
import com.mingle.twine.fragments.dialog.ConfirmDialogFragment;
import com.mingle.twine.fragments.dialog.QuestionAndAnswerDialogFragment;
import com.mingle.twine.fragments.myprofile.EditProfileFragment;
import com.mingle.twine.fragments.myprofile.EditProfileGeneralFragment;
import com.mingle.twine.fragments.myprofile.ProfileMediasBottomSheetFragment;
import com.mingle.twine.gallery.ui.MediaPreviewActivity;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserQuestionAnswer;
import com.mingle.twine.models.requests.UploadMedia;
import com.mingle.twine.models.response.amazons3.S3PhotoResponse;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import app.prefs.PreferenceStore;
import app.mediaviewer.MediaPlayerFragment;
import app.user.ApiService;
import network.request.MediaTypes;
import okhttp3.RequestBody;
import replacement.DeviceMedia;
import replacement.TestServer;
import replacement.ScreenTest;

/** The profile editor, opened from the Me tab's Edit profile row, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditProfileActivityTest extends ScreenTest {

    /**
     * Signed in by signUp before each test; saved() fetches this user's current state from the
     * server by its id.
     */
    private User user;

    @Before
    public void signUp() {
        // With this permission granted, image permission checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        TestServer.loadActionTokenSettings();
        user = TestServer.signIn(context, "Ann");
        // Records today's day of year as this user's daily-set day before any screen opens.
        PreferenceStore.getInstance().setDailySetDay(context, user.getId(), Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
    }

    @Test
    public void aboutMeSavedInTheEditorIsHeldByTheServerAndShownAgain() throws Exception {
        EditProfileActivity editor = openEditor();
        ((EditText) editor.findViewById(R.id.etAboutMe)).setText("I like hiking and dim sum.");
        save(editor);
        // Waits for the server to hold the text; the assert below repeats the check so that, if
        // the wait ends without it, the failure names both texts.
        idleUntil(() -> "I like hiking and dim sum.".equals(saved().getAboutMe()));
        assertEquals("I like hiking and dim sum.", saved().getAboutMe());

        // Finishing and reopening the editor along the whole launcher path shows the text comes
        // back from a fresh load, not from the old editor's field.
        editor.finish();
        EditText again = openEditor().findViewById(R.id.etAboutMe);
        assertEquals("I like hiking and dim sum.", again.getText().toString());
    }

    @Test
    public void theGeneralSheetSavesANameOfThreeLettersOrMoreOnly() throws Exception {
        EditProfileActivity editor = openEditor();
        // A click on the location row opens the general sheet, a child fragment of the form, which
        // is tagged with its full class name while the form uses its simple name.
        editor.findViewById(R.id.layoutLocation).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Fragment form = editor.getSupportFragmentManager().findFragmentByTag(EditProfileFragment.class.getSimpleName());
        View sheet = form.getChildFragmentManager().findFragmentByTag(EditProfileGeneralFragment.class.getName()).requireView();
        EditText name = sheet.findViewById(R.id.etName);
        View saveButton = sheet.findViewById(R.id.btnSave);
        name.setText("Al");
        // A second of main-looper time after each edit lets the name check and the save button's
        // state catch up before the asserts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Two letters ("Al") are too short, so the error text shows and the save button stays off;
        // an empty name also leaves it off, and "Annie" (five letters) saves.
        assertEquals(context.getString(R.string.tw_setting_username_too_short), ((TextView) sheet.findViewById(R.id.tvNameError)).getText().toString());
        save("profile-edit-general-short-name", sheet);
        assertFalse(saveButton.isEnabled());
        name.setText("");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(saveButton.isEnabled());
        name.setText("Annie");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        saveButton.performClick();
        idleUntil(() -> "Annie".equals(saved().getName()));
        assertEquals("Annie", saved().getName());
    }

    @Test
    public void answersToTwoProfileQuestionsAreSaved() throws Exception {
        EditProfileActivity editor = openEditor();
        RecyclerView questions = editor.findViewById(R.id.rvQuestions);
        idleUntil(() -> questions.getChildCount() > 0);
        View dialog = addAnswer(editor, questions);
        assertEquals(context.getString(R.string.question_answer_hint), ((EditText) dialog.findViewById(R.id.edtAnswer)).getHint().toString());
        ((EditText) dialog.findViewById(R.id.edtAnswer)).setText("Hiking");
        dialog.findViewById(R.id.btnSave).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The second Add offers only the questions not answered in the editor yet.
        dialog = addAnswer(editor, questions);
        assertEquals("I'm looking for", ((TextView) dialog.findViewById(R.id.tvQuestion)).getText().toString());
        dialog.findViewById(R.id.btnChangeQuestion).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment selector = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("QuestionSelectDialogFragment");
        // Three answers leave the Add item with nothing to open (next test), so the picker's two
        // rows are the two questions still unanswered out of three.
        assertEquals(2, ((RecyclerView) selector.requireView().findViewById(R.id.rvQuestions)).getChildCount());
        // Dismissed without a choice, so the question offered in the dialog stays.
        selector.dismiss();
        ((EditText) dialog.findViewById(R.id.edtAnswer)).setText("Someone kind");
        save("question_and_answer_dialog", dialog.getRootView());
        dialog.findViewById(R.id.btnSave).performClick();
        ShadowLooper.idleMainLooper();
        // The answers go to the server with the editor's own save.
        save(editor);
        // Checks for a null list as well as a short one, since the user starts with no answers.
        idleUntil(() -> saved().getQuestionsAndAnswers() != null && saved().getQuestionsAndAnswers().size() == 2);
        List<UserQuestionAnswer> answers = saved().getQuestionsAndAnswers();
        // Question ids come back in answer order: 1 for "Hiking", then 2 for "Someone kind".
        assertEquals(List.of(1, 2), answers.stream().map(UserQuestionAnswer::getQuestionId).collect(Collectors.toList()));
        assertEquals(List.of("Hiking", "Someone kind"), answers.stream().map(UserQuestionAnswer::getAnswer).collect(Collectors.toList()));
    }

    @Test
    public void theAddItemOpensNoQuestionOnceEveryQuestionIsAnswered() throws Exception {
        EditProfileActivity editor = openEditor();
        RecyclerView questions = editor.findViewById(R.id.rvQuestions);
        idleUntil(() -> questions.getChildCount() > 0);
        for (String answer : List.of("Hiking", "Someone kind", "Dim sum")) {
            View dialog = addAnswer(editor, questions);
            ((EditText) dialog.findViewById(R.id.edtAnswer)).setText(answer);
            dialog.findViewById(R.id.btnSave).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // Scrolling to the end lays out the Add item, so the last child is that item.
        questions.scrollToPosition(questions.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        questions.getChildAt(questions.getChildCount() - 1).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(editor.getSupportFragmentManager().findFragmentByTag(QuestionAndAnswerDialogFragment.class.getSimpleName()));
        // Four items: the three answer rows and the Add item at the end.
        assertEquals(4, questions.getAdapter().getItemCount());
    }

    @Test
    public void theQuestionPickerOpenWhenTheEditorIsRecreatedCloses() throws Exception {
        EditProfileActivity editor = openEditor();
        RecyclerView questions = editor.findViewById(R.id.rvQuestions);
        idleUntil(() -> questions.getChildCount() > 0);
        addAnswer(editor, questions).findViewById(R.id.btnChangeQuestion).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(editor.getSupportFragmentManager().findFragmentByTag("QuestionSelectDialogFragment") != null);
        // As on a rotation: the recreated picker would hold no questions and no callback.
        EditProfileActivity again = (EditProfileActivity) screens.get(screens.size() - 1).recreate().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After recreation the picker is gone rather than shown empty.
        assertNull(again.getSupportFragmentManager().findFragmentByTag("QuestionSelectDialogFragment"));
    }

    /** The question dialog that the Add item at the end of the questions (scrolled to) opens. */
    private static View addAnswer(EditProfileActivity editor, RecyclerView questions) {
        // A RecyclerView only has children for laid-out rows, so the list is scrolled to its end
        // first; the last child is then the Add item.
        questions.scrollToPosition(questions.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        questions.getChildAt(questions.getChildCount() - 1).performClick();
        // An untimed idle runs the click's dialog transaction; the lookup below fails with a null
        // pointer if no dialog was opened.
        ShadowLooper.idleMainLooper();
        return ((DialogFragment) editor.getSupportFragmentManager()
                .findFragmentByTag(QuestionAndAnswerDialogFragment.class.getSimpleName())).requireView();
    }

    @Test
    public void aSuggestionOfTheAboutMeGeneratorBecomesTheAboutMe() throws Exception {
        EditProfileActivity editor = openEditor();
        editor.findViewById(R.id.btnAboutMeGenerator).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // find searches child fragment managers too, as the sheet need not sit in the activity's
        // own manager.
        AboutMeGeneratorFragment sheet = (AboutMeGeneratorFragment) find(editor.getSupportFragmentManager(), AboutMeGeneratorFragment.class);
        View view = sheet.requireView();
        EditText keyword = view.findViewById(R.id.edtKeyword);
        keyword.setText("hiking");
        // Sends the keyboard's Done action, as a user finishing the keyword would.
        keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.findViewById(R.id.btnGenerate).performClick();
        RecyclerView suggestions = view.findViewById(R.id.rvSuggestions);
        idleUntil(() -> suggestions.getChildCount() > 0);
        // The suggestion's text is read before the click, so the asserts compare against the row
        // as it was shown.
        String picked = ((TextView) suggestions.getChildAt(1)).getText().toString();
        suggestions.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.findViewById(R.id.btnUseSuggestion).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(picked, ((EditText) editor.findViewById(R.id.etAboutMe)).getText().toString());
        save(editor);
        idleUntil(() -> picked.equals(saved().getAboutMe()));
        // The chosen suggestion must contain the keyword typed above.
        assertTrue(picked.contains("hiking"));
        assertEquals(picked, saved().getAboutMe());
    }

    @Test
    public void twoPhotosPickedInTheGalleryReachTheServersStorageAndShowInTheEditorsGrid() throws Exception {
        // As a user would on the permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // The two one-colour JPEGs added here are the two cells the gallery waits for below.
        DeviceMedia device = DeviceMedia.install();
        device.add(photo(Color.RED));
        device.add(photo(Color.BLUE));
        EditProfileActivity editor = openEditor();
        RecyclerView grid = editor.findViewById(R.id.rvMedias);
        for (int picked = 0; picked < 2; picked++) {
            // The last grid cell is tapped each round; the final grid has three cells, two photos
            // and this one.
            grid.getChildAt(grid.getChildCount() - 1).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            View sheet = find(editor.getSupportFragmentManager(), ProfileMediasBottomSheetFragment.class).requireView();
            sheet.findViewById(R.id.layoutGallery).performClick();
            // next() hands back the intent the editor started; the test then starts that screen
            // itself.
            Intent pick = next(editor);
            GalleryActivity gallery = start(GalleryActivity.class, pick);
            RecyclerView cells = gallery.findViewById(R.id.recyclerView);
            idleUntil(() -> cells.getChildCount() == 2);
            cells.getChildAt(picked).findViewById(R.id.iv_media_thumbnail).performClick();
            Intent preview = next(gallery);
            MediaPreviewActivity previewing = start(MediaPreviewActivity.class, preview);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            previewing.findViewById(R.id.shareButton).performClick();
            // Results go back in order: the preview's to the gallery first, then the gallery's to
            // the editor, which then starts the crop screen.
            shadowOf(gallery).receiveResult(preview, shadowOf(previewing).getResultCode(), shadowOf(previewing).getResultIntent());
            shadowOf(editor).receiveResult(pick, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
            Intent crop = next(editor);
            CropImageActivity cropping = start(CropImageActivity.class, crop);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // clickButton clicks any Button labelled "Crop" in the crop screen's view tree.
            clickButton(cropping.getWindow().getDecorView(), "Crop");
            shadowOf(editor).receiveResult(crop, shadowOf(cropping).getResultCode(), shadowOf(cropping).getResultIntent());
            // A final copy of the loop counter, as the lambda below can only use effectively final
            // locals; after round 0 one photo is expected, after round 1 two.
            int sent = picked + 1;
            // The editor takes the next photo once the upload has ended.
            idleUntil(() -> pending(saved()) == sent && !TwineApplication.getInstance().isSessionActive());
            assertEquals(sent, pending(saved()));
        }
        // Three children: the two photos and the add cell; shown checks each photo cell has a
        // drawable.
        idleUntil(() -> grid.getChildCount() == 3 && shown(grid, 0) && shown(grid, 1));
        assertTrue(shown(grid, 0) && shown(grid, 1));
        // Every photo the server lists must download as a non-empty file.
        for (UserPhoto photo : saved().getPhotos()) {
            assertTrue(TestServer.download(photo.getUrl()).length > 0);
        }
    }

    @Test
    public void aVideoPickedInTheGalleryFillsTheReviewAndItsSendButtonReturnsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        File video = File.createTempFile("video", ".mp4", context.getCacheDir());
        // 64 zero bytes give the file a non-zero size; the test never plays it.
        Files.write(video.toPath(), new byte[64]);
        DeviceMedia.install().add(video);
        GalleryActivity gallery = start(GalleryActivity.class, GalleryActivity.newIntent(context, true, true, false));
        RecyclerView cells = gallery.findViewById(R.id.recyclerView);
        idleUntil(() -> cells.getChildCount() == 1);
        cells.getChildAt(0).findViewById(R.id.iv_media_thumbnail).performClick();
        MediaPreviewActivity review = (MediaPreviewActivity) next(gallery, MediaPreviewActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        save("video_review", review);
        View screen = review.findViewById(android.R.id.content);
        // The video view must fill the content area's full height.
        assertEquals(screen.getHeight(), review.findViewById(R.id.videoView).getHeight());
        ImageView send = review.findViewById(R.id.shareButton);
        // Send and back are checked as laid out (non-zero width), and send as having an image.
        assertTrue(send.getWidth() > 0 && send.getDrawable() != null && review.findViewById(R.id.backButton).getWidth() > 0);
        send.performClick();
        idleUntil(review::isFinishing);
        // The send button finishes the review with the file's path in the "video_path" extra.
        assertEquals(video.getPath(), shadowOf(review).getResultIntent().getStringExtra("video_path"));
    }

    @Test
    public void aPhotoOpenedFromTheEditorsGridIsShownAndDeleted() throws Exception {
        // The photo is uploaded before the editor opens, so the grid shows two cells: this photo
        // and the add cell.
        int photo = uploadPhoto();
        EditProfileActivity editor = openEditor();
        RecyclerView grid = editor.findViewById(R.id.rvMedias);
        idleUntil(() -> grid.getChildCount() == 2);
        grid.getChildAt(0).performClick();
        idleUntil(() -> editor.getSupportFragmentManager().findFragmentByTag(MediaPlayerFragment.class.getSimpleName()) != null
                && ((ImageView) editor.findViewById(R.id.imgPhoto)).getDrawable() != null);
        // A freshly uploaded photo is shown as awaiting approval; pending() counts such photos by
        // their "unapproved" status.
        assertEquals(editor.getString(R.string.tw_my_profile_awaiting_approval), ((TextView) editor.findViewById(R.id.tvStatus)).getText().toString());

        editor.findViewById(R.id.btnDelete).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((DialogFragment) editor.getSupportFragmentManager().findFragmentByTag(ConfirmDialogFragment.class.getSimpleName()))
                .requireView().findViewById(R.id.btn_ok).performClick();
        idleUntil(() -> saved().getPhotos().isEmpty());
        assertTrue(saved().getPhotos().stream().noneMatch(media -> media.getId() == photo));
        // Only the add cell is left in the grid.
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void backOnAPhotoOpenedFromTheEditorsGridReturnsToTheEditor() throws Exception {
        uploadPhoto();
        EditProfileActivity editor = openEditor();
        RecyclerView grid = editor.findViewById(R.id.rvMedias);
        idleUntil(() -> grid.getChildCount() == 2);
        grid.getChildAt(0).performClick();
        idleUntil(() -> editor.getSupportFragmentManager().findFragmentByTag(MediaPlayerFragment.class.getSimpleName()) != null);

        // Back is sent through the dispatcher; the player fragment closes and the editor stays
        // open.
        editor.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(editor.isFinishing());
        assertEquals(null, editor.getSupportFragmentManager().findFragmentByTag(MediaPlayerFragment.class.getSimpleName()));
    }

    /** A photo uploaded as the editor would; its id. */
    private int uploadPhoto() throws IOException {
        // The photo is uploaded in two blocking steps: ask the API for a pre-signed post, then
        // post the form fields and the file to the URL it gives.
        UploadMedia media = new UploadMedia(context);
        media.setMimeType("image/jpeg");
        S3PhotoResponse answer = ApiService.getInstance().uploadPhoto(media).blockingFirst();
        S3PreSignedPost post = answer.getPreSignedPost().get(0);
        // The post's form fields become request parts, and the red JPEG is added under "file".
        Map<String, RequestBody> parts = MediaTypes.toRequestData(post.getFields().toMap());
        parts.put("file", RequestBody.create(Files.readAllBytes(photo(Color.RED).toPath()), MediaTypes.getImageJpg()));
        ApiService.getInstance().uploadMedia(post.getUrl(), parts).blockingAwait();
        // The id comes from the first response, not from the storage post.
        return answer.getPhoto().getId();
    }

    private static boolean shown(RecyclerView grid, int position) {
        // A position not laid out has no child, which counts as not shown.
        View cell = grid.getChildAt(position);
        ImageView thumb = cell == null ? null : cell.findViewById(R.id.imgThumb);
        return thumb != null && thumb.getDrawable() != null;
    }

    /** The photos whose file is in the storage and which wait for approval. */
    private static int pending(User user) {
        // Counts photos with status "unapproved" whose URL downloads at least one byte; after the
        // first upload round this is 1, after the second 2.
        return (int) user.getPhotos().stream().filter(photo -> "unapproved".equals(photo.getStatus()) && TestServer.download(photo.getUrl()).length > 0).count();
    }

    private static void clickButton(View view, String text) {
        // Depth-first over the view tree; every Button whose text matches is clicked, not only the
        // first. contentEquals compares against any CharSequence, styled text included.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) clickButton(((ViewGroup) view).getChildAt(i), text);
        }
    }

    private File photo(int color) throws IOException {
        // A 400 by 600 bitmap in one colour, written as JPEG at quality 90 to a new temp file in
        // the cache, so each call gives a separate file.
        Bitmap bitmap = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("photo", ".jpg", context.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }


    private static Fragment find(FragmentManager manager, Class<?> type) {
        // Depth-first: each fragment is checked, then its own children, before its next sibling;
        // null if no fragment of that type is found.
        for (Fragment fragment : manager.getFragments()) {
            Fragment found = type.isInstance(fragment) ? fragment : find(fragment.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
    }

    private User saved() {
        // A fresh, blocking fetch on each call, with an empty options map, so polls see the
        // server's latest state.
        return ApiService.getInstance().fetchUser(user.getId(), new HashMap<>()).blockingGet();
    }

    private static void save(Activity editor) {
        // Idles first so edits made just before have settled when the save action is clicked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        editor.findViewById(R.id.action_save).performClick();
    }

    /** The launcher, the main screen it opens, its Me tab, and the editor its Edit profile row opens. */
    private EditProfileActivity openEditor() {
        MainActivity main = (MainActivity) next(start(SplashScreenActivity.class, null), MainActivity.class);
        // The Me tab is chosen through the bottom navigation, as a tap would.
        main.getBottomNavigation().setSelectedItemId(R.id.tab_action_me);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.itemEditProfile).performClick();
        EditProfileActivity editor = (EditProfileActivity) next(main, EditProfileActivity.class);
        // A second of idle time lets the editor load before the caller looks up its views.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return editor;
    }

}
