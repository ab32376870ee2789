/*
 * Drives the conversation screen end to end under Robolectric against a server replacement. Before
 * each test, Ann and Bo sign up and Ann opens a conversation with Bo over HTTP. Each test then
 * starts the splash, main and conversation screens in that order and acts through the input bar,
 * the voice recorder, a camera result, the report form or the icebreaker sheet. Outcomes are
 * checked from Ann's side by fetching the conversation with her token, and from Bo's screen by
 * checks on the message list's geometry. The idleUntil helper polls, so the app's network work and
 * the inbox's periodic polling can finish between steps.
 */
package com.mingle.twine.activities.inbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.innovate.HongKongSocial.R;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.services.InboxService;
import com.mingle.sticker.widget.StickerInputBar;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.mymedia.CameraActivity;
import com.mingle.twine.activities.onboarding.SplashScreenActivity;
import com.mingle.twine.fragments.ai.IcebreakerGeneratorFragment;
import com.mingle.twine.fragments.inbox.InboxConversationFragment;
import com.mingle.twine.models.User;
import com.mingle.twine.net.RetrofitHelper;
import com.mingle.twine.net.credentials.TwineCredentials;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import actiontoken.ActionTokenCache;
import app.inbox.dao.InboxDatabase;
import app.prefs.AppPrefs;
import app.prefs.SessionManager;
import app.user.ApiService;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import replacement.TestServer;
import replacement.ScreenTest;

/**
 * The conversation screen against the server replacement: Ann wrote to Bo first, Bo's app holds their
 * conversation, and Bo opens it from the main screen as the inbox does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h470dp")
public class InboxConversationActivityTest extends ScreenTest {

    /**
     * Carries every direct call this class makes to the inbox server and to file storage. It is
     * built through RetrofitHelper.configureClient, so it gets whatever setup that helper applies.
     */
    private final OkHttpClient http = RetrofitHelper.configureClient(new OkHttpClient.Builder()).build();
    private User ann;
    private User bo;
    /**
     * The id from the response to Ann's first POST, used in every conversation path afterwards.
     */
    private int conversationId;

    /** Ann writes to Bo first; the app starts with no session in memory, as a new process does. */
    @Before
    public void annWritesToBo() {
        // getInstance returns a shared instance, so without this a session left by an earlier test
        // in the same run would carry into this one.
        SessionManager.getInstance().clear();
        // Granted up front so the recorder, camera and media features proceed without a runtime
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.RECORD_AUDIO);
        ann = signUp("Ann");
        // Bo is signed up second, so his token is the one left saved and the launcher logs him in.
        bo = signUp("Bo");
        // A POST to conversations with a receiver and a first message creates the conversation.
        // The returned object's id field identifies it.
        JsonObject first = inbox(ann, "POST", "conversations", Map.of("receiver_inbox_user_id", bo.getInboxUserId(),
                "message", Map.of("content", "Hi Bo")));
        conversationId = first.get("id").getAsInt();
    }

    /** The conversation screen's launch guard is released a second after a launch, before the next test opens it; Bo's stored conversations go. */
    @After
    public void tearDown() {
        // Two seconds of looper time covers the one-second guard with a margin.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Each screen started during the test is taken through pause, stop and destroy in
        // lifecycle order.
        screens.forEach(screen -> screen.pause().stop().destroy());
        ActionTokenCache.clear(context);
        InboxDatabase.getInstance(context).clearAllTables();
    }

    @Test
    public void twoTextsReachAnnAndAreListed() throws IOException {
        Activity chat = openConversation();
        send(chat, "Hello Ann");
        send(chat, "Are you there?");

        // Waits for both sides: the server must hold both texts, and Bo's list must show the last
        // one whole.
        idleUntil(() -> texts(annView()).containsAll(List.of("Hello Ann", "Are you there?")) && inView(chat, "Are you there?"));
        // The exact list proves order (Ann's opener first, then Bo's two texts in send order) and
        // that neither text was sent twice.
        assertEquals(List.of("Hi Bo", "Hello Ann", "Are you there?"), texts(annView()));
        assertTrue(inView(chat, "Hello Ann") && inView(chat, "Are you there?"));
        // Ann is not blocked: no UNBLOCK banner.
        assertFalse(chat.findViewById(R.id.layoutBlocked).isShown());
        // Ann's row shows her avatar and a report button that takes a tap.
        assertTrue(chat.findViewById(R.id.iv_user_avatar).isShown() && chat.findViewById(R.id.fabReportMessage).isShown() && chat.findViewById(R.id.fabReportMessage).hasOnClickListeners());
        save("conversation", chat);
    }

    @Test
    public void aMessageAnnSendsWhileItIsOpenAppears() {
        // More than the list holds: it opens at the newest, and each that arrives or is sent is brought into view, for a power account too.
        server.paid(bo.getId(), Instant.now().plus(Duration.ofDays(30)));
        // Ann sends five more, so with "Hi Bo" there are six messages, more than a 470dp-high list
        // shows at once.
        for (String text : List.of("Free tonight?", "Dinner?", "Or a film?", "A walk?", "Call me")) {
            inbox(ann, "POST", "conversations/" + conversationId + "/messages", Map.of("content", text));
        }
        Activity chat = openConversation();
        idleUntil(() -> inView(chat, "Call me"));
        // "Hi Bo" being out of view proves the list opened scrolled to its end, not its start.
        assertTrue(inView(chat, "Call me") && !inView(chat, "Hi Bo"));
        // Each arrival is waited for on its own, so every new message must be scrolled into view,
        // not just the last one.
        for (String text : List.of("Still up?", "Are you asleep?")) {
            inbox(ann, "POST", "conversations/" + conversationId + "/messages", Map.of("content", text));
            idleUntil(() -> inView(chat, text));
            assertTrue(text, inView(chat, text));
        }
        // One Bo sends past the list's end comes into view too.
        send(chat, "Yes, you?");
        idleUntil(() -> inView(chat, "Yes, you?"));
        assertTrue(inView(chat, "Yes, you?"));
    }

    /** A matched conversation of three messages (Hi Bo, the match notice, Ann's next) shows them all when it opens. */
    @Test
    public void aMatchedConversationShowsItsMessagesOnOpening() throws IOException {
        // The auth token is set before each like so that the like is made as that user. It ends on
        // Bo's token, which the launcher then uses.
        AppPrefs.getInstance().setAuthToken(context, ann.getAuthToken());
        ApiService.getInstance().likeUser(bo.getId(), new HashMap<>()).blockingAwait();
        AppPrefs.getInstance().setAuthToken(context, bo.getAuthToken());
        ApiService.getInstance().likeUser(ann.getId(), new HashMap<>()).blockingAwait();
        inbox(ann, "POST", "conversations/" + conversationId + "/messages", Map.of("content", "Still up?"));
        Activity chat = openConversation();

        idleUntil(() -> inView(chat, "Still up?"));
        // Ann's view then reads Hi Bo, the match notice, Still up?, so the notice is at index 1.
        assertEquals("You two have been matched!", texts(annView()).get(1));
        assertTrue(inView(chat, "Hi Bo") && inView(chat, "Still up?"));
        save("conversation-opened", chat);
    }

    @Test
    public void anEmptyTextIsNotSent() {
        Activity chat = openConversation();
        // Whitespace only; the exact list below shows it produced no message.
        send(chat, "   ");
        send(chat, "Hello");

        // Waits on the later, real text: once "Hello" is there, a message from the blank send
        // would have arrived before it.
        idleUntil(() -> texts(annView()).contains("Hello"));
        assertEquals(List.of("Hi Bo", "Hello"), texts(annView()));
    }

    @Test
    public void aStickerPickedFromTheStickerPanelIsSent() throws IOException {
        // A power account's bar holds the most tools (Flash too).
        server.paid(bo.getId(), Instant.now().plus(Duration.ofDays(30)));
        for (String text : List.of("Free tonight?", "Dinner?")) {
            inbox(ann, "POST", "conversations/" + conversationId + "/messages", Map.of("content", text));
        }
        Activity chat = openConversation();
        StickerInputBar bar = bar(chat);
        find(bar, "Sticker").performClick();
        // Takes the search field's parent and its second child as the sticker list, so this
        // depends on that layout order.
        RecyclerView stickers = (RecyclerView) ((ViewGroup) find(bar, "Search stickers").getParent()).getChildAt(1);
        // Waits until the first sticker's image has loaded, so the click acts on a filled item.
        idleUntil(() -> stickers.getChildCount() > 0
                && ((ImageView) stickers.getChildAt(0).findViewById(R.id.gifImage)).getDrawable() != null);
        save("conversation-stickers", chat);
        // With the sticker panel open, the list must still show the newest message unclipped.
        assertTrue("the newest message stays whole in view", inView(chat, "Dinner?"));
        stickers.getChildAt(0).findViewById(R.id.gifImage).performClick();

        InboxMessage sticker = awaitAnnGets(message -> "sticker".equals(message.messageType));
        assertTrue(sticker.stickerUrl.endsWith("/stickers/big-laugh.gif"));
    }

    @Test
    @Config(shadows = RecordingMediaRecorder.class)
    public void aVoiceMessageRecordedIsSentAndItsRecordingStored() throws IOException {
        View record = holdRecordButton(openConversation());
        // Three seconds of looper time let the recording run before the screen is saved and the
        // button released.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        save("conversation-recorder", record.getRootView());
        releaseRecordButtonAndAwaitTheRecording(record);
    }

    @Test
    @Config(shadows = RecordingMediaRecorder.class)
    public void aVoiceMessageHeldPastTheLongestRecordingIsStillSent() throws IOException {
        View record = holdRecordButton(openConversation());
        // Holds for twice the bar's maximum recording length, so the recording must pass that
        // limit.
        ShadowLooper.idleMainLooper(2 * StickerInputBar.MAX_AUDIO_SECONDS, TimeUnit.SECONDS);
        releaseRecordButtonAndAwaitTheRecording(record);
    }

    /** Opens the recorder from the input bar and holds its record button down. */
    private View holdRecordButton(Activity chat) {
        // The bar's voice button opens the recorder as a dialog in the conversation fragment's
        // child manager, tagged with the recorder class's name.
        find(bar(chat), "Voice message").performClick();
        DialogFragment recorder = (DialogFragment) conversation(chat).getChildFragmentManager()
                .findFragmentByTag(audio.StickerInputBarFragment.class.getName());
        View record = recorder.requireView().findViewById(R.id.recordButton);
        // The press lands at (1, 1), inside the button; the down time is 0 and the event time is
        // the current uptime.
        record.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        return record;
    }

    /** Lets the record button go and checks that Ann gets the voice message with the recording stored. */
    private void releaseRecordButtonAndAwaitTheRecording(View record) throws IOException {
        // The release point (-1, -1) lies outside the button's bounds; the tests calling this
        // still expect the message to be sent.
        record.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, -1, -1, 0));

        // The audio URL can be set before storage serves the file, so download is polled until it
        // returns bytes.
        InboxMessage voice = awaitAnnGets(message -> message.attachedAudio != null && message.attachedAudio.audioUrl != null);
        idleUntil(() -> download(voice.attachedAudio.audioUrl) != null);
        // Matching the shadow's fixed bytes proves that the file written when the recorder stopped
        // was uploaded unchanged.
        assertArrayEquals(RecordingMediaRecorder.RECORDING, download(voice.attachedAudio.audioUrl));
    }

    @Test
    public void aTextSentWithFlashOnIsAFlashMessage() {
        // A paid period of 30 days makes Bo a power account, whose bar includes Flash.
        server.paid(bo.getId(), Instant.now().plus(Duration.ofDays(30)));
        Activity chat = openConversation();
        View button = find(bar(chat), "Flash");
        // Checks that Flash is laid out with a real size, not just present in the tree.
        assertTrue("Flash shows beside the other tools", button.isShown() && button.getWidth() > 0 && button.getHeight() > 0);
        button.performClick();
        send(chat, "Now you see me");

        InboxMessage flash = awaitAnnGets(message -> "Now you see me".equals(message.content));
        // The flash duration Ann receives must be 10.
        assertEquals(10, flash.flashDuration);
    }

    @Test
    public void aPhotoTakenIsUploadedAndSent() throws IOException {
        Activity chat = openConversation();
        File photo = new File(context.getCacheDir(), "taken.jpg");
        // A 40x30 solid blue bitmap, written as a JPEG at quality 90, stands as the taken photo.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        find(bar(chat), "Camera").performClick();
        // Robolectric records the camera launch without running it, so the intent can be checked
        // and answered.
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // Hands the screen a successful result whose photo_path extra points at the file written
        // above.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("photo_path", photo.getPath()));

        InboxMessage sent = awaitAnnGets(message -> message.attachedPhoto != null && message.attachedPhoto.photoUrl != null);
        idleUntil(() -> download(sent.attachedPhoto.photoUrl) != null);
        // Byte equality with the local file proves that the photo was uploaded unchanged.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), download(sent.attachedPhoto.photoUrl));
    }

    /** The menu's Report opens the report form for Ann, and a reason picked there reaches the server. */
    @Test
    public void aReportFromTheMenuReachesTheServer() throws IOException {
        Activity chat = openConversation();
        // The screen keeps Ann's profile once it has loaded it.
        idleUntil(() -> SessionManager.getInstance().hasFeedUser(ann.getId()));
        // Takes the first view in the window whose text or description contains "Report".
        find(chat.getWindow().getDecorView(), "Report").performClick();
        idleUntil(() -> fragment(chat, "InboxProfileBottomSheetFragment") != null);
        save("conversation-report-sheet", ((DialogFragment) fragment(chat, "InboxProfileBottomSheetFragment")).requireDialog().getWindow().getDecorView());
        fragment(chat, "InboxProfileBottomSheetFragment").requireView().findViewById(R.id.layoutFlag).performClick();

        idleUntil(() -> fragment(chat, "ReportDialogFragment") != null);
        View form = ((DialogFragment) fragment(chat, "ReportDialogFragment")).requireDialog().getWindow().getDecorView();
        // Picks a reason and then, after a second of looper time for the next list to appear, a
        // sub-reason.
        tapRow(form, "Fake profile");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tapRow(form, "Photos of someone else");
        idleUntil(() -> !server.reportsOn(ann.getId()).isEmpty());
        // Exactly one report on Ann is stored, and it has this exact form.
        assertEquals(List.of("fake/photos: "), server.reportsOn(ann.getId()));
    }

    /** Taps the row that shows the text. */
    private static void tapRow(View root, String text) {
        // Takes the first shown view whose text contains the given text.
        View view = findAll(root, text).stream().filter(View::isShown).findFirst().orElseThrow();
        // The text view itself may have no listener, so the walk climbs to the nearest ancestor
        // that takes a click. One must exist, or the walk leaves the view tree.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs the work the click posted before the caller moves on.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anAiIcebreakerPickedIsSent() throws IOException {
        server.paid(bo.getId(), Instant.now().plus(Duration.ofDays(30)));
        Activity chat = openConversation();
        View generate = chat.findViewById(R.id.btnGenerateIcebreaker);
        // The generate button shows only after the screen has set itself up for this power
        // account, so it is waited for.
        idleUntil(generate::isShown);
        generate.performClick();
        idleUntil(() -> icebreakers(chat) != null && icebreakers(chat).getView() != null);
        View sheet = icebreakers(chat).requireView();
        EditText keyword = sheet.findViewById(R.id.mentionText);
        keyword.setText("hiking");
        // Lets the typed keyword settle before the editor's done action and the generate click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        sheet.findViewById(R.id.btnGenerate).performClick();
        RecyclerView suggestions = sheet.findViewById(R.id.recyclerViewSuggestion);
        // Suggestions come back asynchronously; the first one is picked and confirmed with the
        // select button.
        idleUntil(() -> suggestions.getChildCount() > 0);
        save("conversation-ai-icebreakers", icebreakers(chat).requireDialog().getWindow().getDecorView());
        suggestions.getChildAt(0).performClick();
        sheet.findViewById(R.id.btnSelect).performClick();

        // The expected text carries Bo's name and the typed keyword.
        awaitAnnGets(message -> "Hi, I'm Bo! What do you like most about hiking?".equals(message.content));
    }

    /** Writes what was recorded when the recorder stops, as the device's recorder does. */
    @Implements(MediaRecorder.class)
    public static class RecordingMediaRecorder extends ShadowMediaRecorder {
        /**
         * Fixed bytes that the voice tests compare against what storage serves.
         */
        static final byte[] RECORDING = "a recorded voice".getBytes();

        @Override
        @Implementation
        protected void stop() {
            // The parent's stop runs first, so the shadow's own state handling still happens
            // before the file is written.
            super.stop();
            try {
                // getOutputPath is the output file the app gave the recorder, so the app uploads
                // these bytes.
                Files.write(new File(getOutputPath()).toPath(), RECORDING);
            } catch (IOException e) {
                // stop declares no checked exception, so a write failure is rethrown unchecked and
                // fails the test.
                throw new IllegalStateException(e);
            }
        }
    }

    /** An account made by sign-up; its auth token is saved, so the last one made is the one logged in. */
    private User signUp(String name) {
        // Loads the action token settings again before every sign-in.
        TestServer.loadActionTokenSettings();
        return TestServer.signIn(context, name);
    }

    /** The launcher logs Bo in; once his inbox holds the conversation, the main screen opens it as the inbox does, and it lists the newest message. */
    private Activity openConversation() {
        // Starts the launcher with no intent, as a cold start does.
        SplashScreenActivity splash = start(SplashScreenActivity.class, null);
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // MainActivity is started with the exact intent the splash asked for, so its extras carry
        // over.
        MainActivity main = start(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        // openConversationById is called only once the inbox service exists and already holds the
        // conversation.
        idleUntil(() -> TwineApplication.getInstance().getInboxService() != null
                && TwineApplication.getInstance().getInboxService().getConversation(conversationId) != null);
        InboxConversationActivity.openConversationById(main, conversationId);
        // A one-element array lets the lambda below store its find.
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            // Drains every intent the main screen started and keeps the last one aimed at the
            // conversation screen; any other launches are skipped.
            for (Intent next = shadowOf(main).getNextStartedActivity(); next != null; next = shadowOf(main).getNextStartedActivity()) {
                found[0] = InboxConversationActivity.class.getName().equals(next.getComponent().getClassName()) ? next : found[0];
            }
            return found[0] != null;
        });
        Activity chat = start(InboxConversationActivity.class, found[0]);
        // The newest text comes from Ann's view on the server. The list is never empty, since
        // Ann's opener is always there.
        List<String> texts = texts(annView());
        String newest = texts.get(texts.size() - 1);
        // The screen counts as ready only when that text shows and the input bar can take text.
        idleUntil(() -> shows(chat, newest) && bar(chat) != null && bar(chat).getEditTextMessage().isEnabled());
        assertTrue("the conversation is listed", shows(chat, newest));
        assertTrue("the input bar is enabled", bar(chat).getEditTextMessage().isEnabled());
        return chat;
    }

    private static void send(Activity chat, String text) {
        StickerInputBar bar = bar(chat);
        bar.getEditTextMessage().setText(text);
        // Fails with an index error if no view containing "Send" is found. The one second of
        // idling lets the send's posted work run.
        find(bar, "Send").performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The message Ann's side of the conversation gets that matches. */
    private InboxMessage awaitAnnGets(Predicate<InboxMessage> wanted) {
        // Each poll fetches Ann's view again, so the wait ends as soon as the server holds a
        // match.
        idleUntil(() -> annView().messages.stream().anyMatch(wanted));
        // A fresh fetch is filtered again, and the first message in server order that matches is
        // returned.
        InboxMessage found = annView().messages.stream().filter(wanted).findFirst().orElse(null);
        assertNotNull(found);
        return found;
    }

    /** The conversation as the server shows it to Ann. */
    private InboxConversation annView() {
        // Each call is a new GET, so every poll in idleUntil makes a network round trip.
        return new Gson().fromJson(inbox(ann, "GET", "conversations/" + conversationId, null), InboxConversation.class);
    }

    private static List<String> texts(InboxConversation conversation) {
        // Messages without text content map to null entries.
        return conversation.messages.stream().map(message -> message.content).collect(Collectors.toList());
    }

    /** A call to the inbox server as that user's inbox client makes it. */
    private JsonObject inbox(User user, String method, String path, Object body) {
        // The path is appended to the inbox base URL, and the user's raw token is sent as the
        // Authorization header.
        Request request = new Request.Builder().url(TwineCredentials.inboxBaseUrl + "/" + path)
                .header("Authorization", user.getAuthToken())
                .method(method, body == null ? null : RequestBody.create(new Gson().toJson(body), MediaType.get("application/json")))
                .build();
        try (Response response = http.newCall(request).execute()) {
            // The whole response body is read and parsed as a JSON object.
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A file from the storage, as another user's app loads it; null while it is not there. */
    private byte[] download(String url) {
        try (Response response = http.newCall(new Request.Builder().url(url).build()).execute()) {
            // Any non-2xx status gives null, which lets callers poll until the file exists.
            return response.isSuccessful() ? response.body().bytes() : null;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static InboxConversationFragment conversation(Activity chat) {
        // The conversation fragment is looked up by the tag equal to its class name.
        return (InboxConversationFragment) ((FragmentActivity) chat).getSupportFragmentManager()
                .findFragmentByTag(InboxConversationFragment.class.getName());
    }

    private static IcebreakerGeneratorFragment icebreakers(Activity chat) {
        // Null until the icebreaker sheet has been added to the conversation fragment's child
        // manager.
        return (IcebreakerGeneratorFragment) conversation(chat).getChildFragmentManager()
                .findFragmentByTag(IcebreakerGeneratorFragment.class.getName());
    }

    private static Fragment fragment(Activity chat, String simpleName) {
        for (Fragment fragment : ((FragmentActivity) chat).getSupportFragmentManager().getFragments()) {
            // Matches by simple class name and skips fragments whose view has not been created, so
            // callers can poll until one is ready.
            if (fragment.getClass().getSimpleName().equals(simpleName) && fragment.getView() != null) {
                return fragment;
            }
        }
        return null;
    }

    private static StickerInputBar bar(Activity chat) {
        return find(chat.getWindow().getDecorView(), StickerInputBar.class);
    }

    private static boolean shows(Activity chat, String text) {
        // True if any matching view is shown anywhere in the window, with no check on clipping.
        return findAll(chat.getWindow().getDecorView(), text).stream().anyMatch(View::isShown);
    }

    /** Shown whole within the message list's part of the screen. */
    private static boolean inView(Activity chat, String text) {
        // The list's rect and a shared row rect are reused for every candidate view.
        Rect list = new Rect();
        Rect row = new Rect();
        // A view passes only if its visible height equals its full height and its rect lies within
        // the list's. A 40px row cut to 25px fails.
        return chat.findViewById(R.id.rvMessages).getGlobalVisibleRect(list) && findAll(chat.getWindow().getDecorView(), text).stream()
                .anyMatch(view -> view.isShown() && view.getGlobalVisibleRect(row) && row.height() == view.getHeight() && list.contains(row));
    }

    private static View find(View root, String text) {
        // Takes the first match and throws if there is none.
        return findAll(root, text).get(0);
    }

    private static List<View> findAll(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches case-insensitive containment, so a text can also match longer
        // labels. Both the text and the content description are searched.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found;
    }

    /** Idles the main looper until the condition holds, within a bound (the app polls the inbox every 3 s). */
    private static void idleUntil(BooleanSupplier done) {
        // The bound is 1200 rounds of 100ms looper time, about two minutes of virtual time. It
        // ends quietly, so callers assert after it.
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                // The real 25ms sleep gives background threads, such as network calls, time to
                // make progress between rounds.
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }

}
