/*
 * Drives StickerInputBar in a Robolectric activity against the server replacement. The test opens
 * the GIF panel by finding views by their text and waits for the trending GIFs. It then searches
 * and waits for the list to change, taps a row, and checks that the handler got that GIF and the
 * panel closed. awaitGifs polls the paged adapter while idling the main looper. Handler stubs
 * every action but GIF selection, so the test's subclass overrides only onGiphySelected.
 */
package com.mingle.sticker.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.innovate.HongKongSocial.R;
import com.mingle.sticker.delegate.InputBarActionHandler;
import com.mingle.sticker.models.GiphyData;
import com.mingle.sticker.models.InputBarData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import replacement.TestServer;
import replacement.ServerTest;

/** The input bar's GIF panel against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class StickerInputBarTest extends ServerTest {


    @Test
    public void searchShowsTheMatchingGifsAndTheTappedOneIsSent() throws InterruptedException {
        // setup takes the activity through create, start, resume and visible, so the bar's views
        // are attached and can take clicks.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StickerInputBar bar = new StickerInputBar(activity);
        activity.setContentView(bar);
        // The GIFs the handler receives, in order of selection.
        List<GiphyData> sent = new ArrayList<>();
        bar.setInputBarActionHandler(new Handler() {
            @Override
            public void onGiphySelected(GiphyData data) {
                sent.add(data);
            }
        });
        bar.setup();

        // Views are found by their text or content description, as a user sees them.
        find(bar, "GIF").performClick();
        EditText search = (EditText) find(bar, "Search GIFs");
        // The GIF list is taken as the second child of the search field's parent.
        RecyclerView list = (RecyclerView) ((ViewGroup) search.getParent()).getChildAt(1);
        // With an empty previous list, this returns the first non-empty ids, the trending GIFs.
        List<String> trending = awaitGifs(list, List.of());
        search.setText("hello");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Passing the trending ids as previous makes the wait skip the old list until the search
        // results replace it.
        assertEquals(List.of("cat-hello", "wave-hello"), awaitGifs(list, trending));

        // Taps the image in the second row, which shows wave-hello.
        list.getChildAt(1).findViewById(R.id.gifImage).performClick();
        assertEquals("wave-hello", sent.get(0).getId());
        // Selecting a GIF is expected to close the panel.
        assertFalse(bar.isInputPanelOpen());
    }

    /** The ids of the GIFs the list shows, once they differ from the previous ones. */
    private static List<String> awaitGifs(RecyclerView list, List<String> previous) throws InterruptedException {
        List<String> ids = new ArrayList<>();
        // Keeps waiting while the ids are empty, equal to previous, or the list has no child
        // views; for example previous [a, b] and current [a, b] keeps it looping. It stops after
        // 500 rounds of 10 ms, about 5 seconds, and returns the last ids without asserting, so a
        // timeout shows in the caller's assertEquals.
        for (int i = 0; i < 500 && (ids.isEmpty() || ids.equals(previous) || list.getChildCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            ids.clear();
            // getCurrentList is null until the adapter has been given its first list.
            List<GiphyData> gifs = ((PagedListAdapter<GiphyData, ?>) list.getAdapter()).getCurrentList();
            if (gifs != null) {
                gifs.forEach(gif -> ids.add(gif.getId()));
            }
        }
        return ids;
    }

    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Returns the first match; with no match get(0) throws IndexOutOfBoundsException.
        return found.get(0);
    }

    /** Takes no part but the GIFs. */
    private abstract static class Handler implements InputBarActionHandler {
        public void onShowTutorial(View imageViewForTutorial) {}
        public void onGalleryClick() {}
        public void onCameraClick() {}
        public boolean hideMediaPicker() { return false; }
        public void onShowMessage(String message) {}
        public void onInputClick() {}
        public void onSendInput(InputBarData data) {}
        public void onInputPanelToggled(boolean isShow) {}
    }
}
