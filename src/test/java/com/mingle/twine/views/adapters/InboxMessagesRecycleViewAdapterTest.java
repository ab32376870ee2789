/*
 * Checks the report button on the chat rows of the conversation partner. It builds one reported
 * message and one sticker message, both from the partner, and binds each through the adapter's own
 * view type. It then reads which drawable resource the button was inflated from.
 */
package com.mingle.twine.views.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.innovate.HongKongSocial.R;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxUser;
import com.mingle.twine.models.User;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InboxMessagesRecycleViewAdapterTest {

    /** The partner's rows show the report button by the drawable ids the code holds: reported or not. */
    @Test
    public void reportButtonShowsWhetherTheMessageWasReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // Material Components views throw on inflation unless the theme derives from a
        // MaterialComponents theme, so the theme is set before any row is made.
        activity.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        User me = new User();
        me.setId(1);
        // The local user's ids (1 and 11) differ from the partner's (2 and 22), so both messages
        // count as coming from the other side.
        me.setInboxUserId(11);
        InboxUser partner = new InboxUser();
        partner.id = 2;
        partner.inboxUserId = 22;
        InboxMessage reported = new InboxMessage();
        reported.user = partner;
        reported.isReported = true;
        InboxMessage sticker = new InboxMessage();
        sticker.user = partner;
        sticker.messageType = "sticker";
        InboxConversation conversation = new InboxConversation();
        conversation.messages = new ArrayList<>(Arrays.asList(reported, sticker));
        InboxMessagesRecycleViewAdapter adapter = new InboxMessagesRecycleViewAdapter(activity, me, conversation, null, null, null, null, null);
        adapter.submitList(conversation.messages);

        int[] icons = new int[2];
        for (int i = 0; i < 2; i++) {
            // Each position gets a fresh holder of its own view type, so a row is never rebound
            // from another row's layout.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // The drawable's shadow keeps the resource id it was created from, which shows which
            // icon was set.
            icons[i] = shadowOf(((ImageView) holder.itemView.findViewById(R.id.fabReportMessage)).getDrawable()).getCreatedFromResId();
        }
        assertEquals(2131231437, icons[0]);
        assertEquals(2131231438, icons[1]);
        // The first id must resolve to a named drawable, not just equal a literal.
        assertEquals("ic_inbox_report", activity.getResources().getResourceEntryName(icons[0]));
        assertEquals("drawable", activity.getResources().getResourceTypeName(icons[1]));
    }
}
