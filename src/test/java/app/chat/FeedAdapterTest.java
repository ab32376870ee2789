/*
 * Checks that FeedAdapter binds a card showing the user's name for each of four placement strings.
 * One user has a photo and one has a video. For each placement a new two-column grid becomes the
 * activity's content, and the main looper is idled so layout runs before the cards are looked up.
 * The signed-in user set by the test is cleared after it.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.innovate.HongKongSocial.R;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.prefs.SessionManager;

/** The grids of fans, people I liked, who is online and who viewed me show a card for each user, photo or video. */
@RunWith(RobolectricTestRunner.class)
public class FeedAdapterTest {

    @After
    public void signOut() {
        // The session is held for the whole process, so it is cleared for the tests that follow.
        SessionManager.getInstance().clear();
    }

    @Test
    public void eachPlacementShowsPhotoAndVideoCardsWithTheUsersName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Gson gson = new Gson();
        // Cards are bound for a signed-in user only.
        SessionManager.getInstance().setUser(gson.fromJson("{\"id\": 9, \"name\": \"Bo\"}", User.class));
        // Mei has only a primary photo and Wing only a primary video with a file URL, so both
        // kinds of card get bound.
        List<FeedUser> users = List.of(gson.fromJson("{\"id\": 1, \"name\": \"Mei\", \"primary_photo\": {\"id\": 1}}", FeedUser.class),
                gson.fromJson("{\"id\": 2, \"name\": \"Wing\", \"primary_video\": {\"id\": 2, \"url\": \"file:///wing.mp4\"}}", FeedUser.class));
        for (String placement : new String[]{"fans", "people_i_liked", "who_online", "viewed_me"}) {
            RecyclerView grid = new RecyclerView(activity);
            grid.setLayoutManager(new GridLayoutManager(activity, 2));
            FeedAdapter adapter = new FeedAdapter(0, placement, null);
            grid.setAdapter(adapter);
            // The feeds are set after the adapter is attached. Cards exist only after
            // setContentView and the idle let layout run.
            adapter.setFeeds(users);
            activity.setContentView(grid);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < users.size(); i++) {
                RecyclerView.ViewHolder card = grid.findViewHolderForAdapterPosition(i);
                // A null holder means position i was never laid out, and the placement in the
                // message names the failing case.
                assertNotNull(placement, card);
                assertEquals(placement, users.get(i).getName(), ((TextView) card.itemView.findViewById(R.id.tvName)).getText().toString());
            }
        }
    }
}
