/*
 * Static, stateless helpers for finding, comparing, parsing and sorting inbox conversations, their
 * users and their messages. The conversation lookups and both sort methods synchronize on the list
 * passed in, so callers that lock the same list cannot interleave with a sort. The sort methods
 * are also static synchronized, so only one sort runs at a time across the class. Conversation
 * lookups return null for a null list or when nothing matches, while the user-list helpers return
 * an empty list.
 */
package inbox.util;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxUser;

import java.util.ArrayList;
import java.util.Collections;

public class InboxUtils {
    /**
     * Scans in list order and returns the first conversation whose id matches, or null when the
     * list is null or nothing matches.
     */
    public static InboxConversation getConversationById(int conversationId, ArrayList<InboxConversation> conversations) {
        if (conversations != null) {
            synchronized (conversations) {
                for (int i = 0; i < conversations.size(); i++) {
                    InboxConversation conversation = conversations.get(i);
                    if (conversation.getId() == conversationId) {
                        return conversation;
                    }
                }
            }
        }

        return null;
    }


    /**
     * Returns the first conversation, in list order, that contains any user with id other. A
     * Throwable during the scan, such as iterating a null users list, is printed, and the method
     * then returns null.
     */
    public static InboxConversation getConversationByUserId(int other, ArrayList<InboxConversation> conversations) {
        if (conversations != null) {
            try {
                synchronized (conversations) {
                    for (InboxConversation conversation : conversations) {
                        for (InboxUser user : conversation.getUsers()) {
                            if (user.getId() == other) {
                                return conversation;
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Two nulls count as equal and a null a never equals anything; otherwise a.equals(b) decides.
     */
    public static <T> boolean areEqual(T a, T b) {
        return (a == null && b == null) || (a != null && a.equals(b));
    }

    /**
     * Returns the first non-null user whose id differs from myUserId, or null. Example: users with
     * ids [5, 9] and myUserId 5 give the user with id 9.
     */
    public static InboxUser getOtherUser(InboxConversation conversation, int myUserId) {
        if (conversation != null && !CollectionUtils.isEmpty(conversation.getUsers())) {
            for (int i = 0; i < conversation.getUsers().size(); i++) {
                if (conversation.getUsers() != null && conversation.getUsers().get(i) != null && conversation.getUsers().get(i).getId() != myUserId) {
                    return conversation.getUsers().get(i);
                }
            }
        }

        return null;
    }

    /**
     * Applies the same filter as getOtherUser but collects every match in order into a new list,
     * which is empty rather than null when nothing matches.
     */
    public static ArrayList<InboxUser> getOtherUsers(InboxConversation conversation, int myUserId) {
        ArrayList<InboxUser> otherUsers = new ArrayList<>();
        if (conversation != null && !CollectionUtils.isEmpty(conversation.getUsers())) {
            for (int i = 0; i < conversation.getUsers().size(); i++) {
                if (conversation.getUsers() != null && conversation.getUsers().get(i) != null && conversation.getUsers().get(i).getId() != myUserId) {
                    otherUsers.add(conversation.getUsers().get(i));
                }
            }
        }

        return otherUsers;
    }

    /**
     * A fresh Gson parses the JSON on every call. Malformed JSON throws from Gson, and a null
     * input yields null.
     */
    public static InboxMessage parseInboxMessage(String message) {
        Gson gson = new GsonBuilder().create();
        InboxMessage inboxMessage = gson.fromJson(message, InboxMessage.class);
        if (inboxMessage != null) {
            if (inboxMessage.getIds() != null) {
                // only the user id is set: move it to the opponent id
                if (inboxMessage.getIds().getUserId() != 0 && inboxMessage.getIds().getOpponentId() == 0) {
                    // Example: userId 42 with opponentId 0 becomes opponentId 42 and userId 0.
                    // When opponentId is already non-zero, or userId is 0, the ids stay as parsed.
                    inboxMessage.getIds().setOpponentId(inboxMessage.getIds().getUserId());
                    inboxMessage.getIds().setUserId(0);
                }
            }
        }
        return inboxMessage;
    }

    /**
     * Keeps list order and duplicate ids, and skips null users.
     */
    public static ArrayList<Integer> getUserIds(InboxConversation selectedConversation) {
        ArrayList<Integer> userIdList = new ArrayList<>();
        if (selectedConversation != null && !CollectionUtils.isEmpty(selectedConversation.getUsers())) {

            for (int i = 0; i < selectedConversation.getUsers().size(); i++) {
                if (selectedConversation.getUsers() != null && selectedConversation.getUsers().get(i) != null) {
                    userIdList.add(selectedConversation.getUsers().get(i).getId());
                }
            }
        }

        return userIdList;
    }


    /**
     * Returns the first non-null user whose id equals myUserId, or null.
     */
    public static InboxUser getUserById(InboxConversation conversation, int myUserId) {
        if (conversation != null) {
            if (conversation.getUsers() != null) {
                for (int i = 0; i < conversation.getUsers().size(); i++) {
                    if (conversation.getUsers().get(i) != null && conversation.getUsers().get(i).getId() == myUserId) {
                        return conversation.getUsers().get(i);
                    }
                }
            }
        }

        return null;
    }

    /**
     * Left, in any letter case, counts as read. Otherwise only an exact, case-sensitive unread
     * matches, so UNREAD or a null status gives false.
     */
    public static boolean isUnread(InboxConversation conversation) {
        if (conversation != null && conversation.getStatus() != null) {
            if ("left".equalsIgnoreCase(conversation.getStatus())) {
                return false;
            } else {
                return conversation.getStatus().equals("unread");
            }
        }

        return false;
    }

    /**
     * Orders newest first by comparing o2's time to o1's. Yields 0 when either side is null;
     * conversations without a time go last.
     */
    private static int compareConversations(InboxConversation o1, InboxConversation o2) {
        int ret = 0;
        if (o1 != null && o2 != null) {
            if (o1.getLastMessageTime() == null || o2.getLastMessageTime() == null) {
                // Exactly one time is missing here. If o1 lacks it, 1 - 0 = 1 places o1 after o2;
                // if o2 lacks it, 0 - 1 = -1.
                ret = (o1.getLastMessageTime() == null ? 1 : 0) - (o2.getLastMessageTime() == null ? 1 : 0);
            } else {
                ret = o2.getLastMessageTime().compareTo(o1.getLastMessageTime());
            }
        }
        return ret;
    }

    /**
     * Sorts in place, newest first. Collections.sort is stable, so conversations that compare as 0
     * keep their earlier relative order. Any Throwable from sorting is discarded without logging.
     */
    public static synchronized void sortConversations(ArrayList<InboxConversation> conversationList) {
        synchronized (conversationList) {
            try {
                Collections.sort(conversationList, (o1, o2) -> compareConversations(o1, o2));
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Sorts in place by ascending timestamp, oldest first, the opposite direction to
     * sortConversations. Exceptions reach the caller.
     */
    public static synchronized void sortMessages(ArrayList<InboxMessage> selectedConversationMessages) {
        synchronized (selectedConversationMessages) {
            Collections.sort(selectedConversationMessages, (o1, o2) -> compareMessages(o1, o2));
        }
    }

    private static int compareMessages(InboxMessage o1, InboxMessage o2) {
        // Long.compare cannot overflow the way subtracting two timestamps could.
        return Long.compare(o1.getTimestamp(), o2.getTimestamp());
    }
}
