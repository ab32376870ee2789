/*
 * Gson maps the server's snake_case keys onto these fields through @SerializedName, and fields
 * without it under their own Java names. Many getters are second names for one field, such as
 * getTitle for name and getUnreadCount for newMessagesCount. Derived checks scan messages,
 * seenTimestamp or the id lists afresh on each call, and each treats a null list as empty. The
 * type string decides the conversation kind and is compared without regard to case.
 */
package com.mingle.inbox.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * An inbox conversation as the inbox server sends it, and as the local store keeps it.
 */
public class InboxConversation implements Serializable {
    /**
     * Unannotated fields such as id, type, status, users, messages and unlocked are matched by
     * Gson under these exact names.
     */
    public int id;
    public String name;
    public String type;
    /**
     * setRead overwrites this with "read" or "unread".
     */
    public String status;
    /** The other participant's account status (for example banned), kept apart from the read status. */
    public String userStatus;
    /**
     * Kept as the server's string; nothing in this class parses it as a date.
     */
    @SerializedName("last_message_created_at")
    public String lastMessageCreatedAt;
    /**
     * Java serialization of this object also writes the elements of these lists, so InboxUser,
     * InboxMessage and the other element types must be Serializable, or writing throws
     * NotSerializableException.
     */
    public ArrayList<InboxUser> users;
    /**
     * getLastMessage returns the element at the end of this list.
     */
    public ArrayList<InboxMessage> messages;
    /**
     * hasReceiverSeen reads inboxUserId and seenMessageId from these entries.
     */
    @SerializedName("seen_timestamp")
    public ArrayList<InboxSeenTime> seenTimestamp;
    @SerializedName("profile_photo_name")
    public String profilePhotoName;
    @SerializedName("allow_inviting")
    public boolean allowInviting;
    /**
     * A missing key leaves the int default of 0.
     */
    @SerializedName("new_messages_count")
    public int newMessagesCount;
    @SerializedName("left_user_ids")
    public ArrayList<Integer> leftUserIds;
    @SerializedName("should_mark_conversation_as_seen")
    public boolean shouldMarkConversationAsSeen;
    @SerializedName("conversation_prompts")
    public ArrayList<InboxConversationPrompt> conversationPrompts;
    @SerializedName("conversation_source")
    public String conversationSource;
    /**
     * One flag drives isProfileHidden, isNameMasked, isBlurred and shouldShowSeen.
     */
    @SerializedName("profile_hidden")
    public boolean profileHidden;
    /**
     * A missing key leaves this false.
     */
    public boolean unlocked;
    /**
     * These id lists are checked with List.contains; an int argument is boxed to Integer, whose
     * equals compares by value, so 42 matches a stored 42.
     */
    @SerializedName("matched_user_ids")
    public ArrayList<Integer> matchedUserIds;
    @SerializedName("liked_user_ids")
    public ArrayList<Integer> likedUserIds;
    @SerializedName("media_enabled_user_ids")
    public ArrayList<Integer> mediaEnabledUserIds;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLastMessageCreatedAt() {
        return lastMessageCreatedAt;
    }

    public void setLastMessageCreatedAt(String lastMessageCreatedAt) {
        this.lastMessageCreatedAt = lastMessageCreatedAt;
    }

    public ArrayList<InboxUser> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<InboxUser> users) {
        this.users = users;
    }

    public ArrayList<InboxMessage> getMessages() {
        return messages;
    }

    public void setMessages(ArrayList<InboxMessage> messages) {
        this.messages = messages;
    }

    public ArrayList<InboxSeenTime> getSeenTimestamp() {
        return seenTimestamp;
    }

    public void setSeenTimestamp(ArrayList<InboxSeenTime> seenTimestamp) {
        this.seenTimestamp = seenTimestamp;
    }

    public String getProfilePhotoName() {
        return profilePhotoName;
    }

    public void setProfilePhotoName(String profilePhotoName) {
        this.profilePhotoName = profilePhotoName;
    }

    public boolean isAllowInviting() {
        return allowInviting;
    }

    public void setAllowInviting(boolean allowInviting) {
        this.allowInviting = allowInviting;
    }

    public int getNewMessagesCount() {
        return newMessagesCount;
    }

    public void setNewMessagesCount(int newMessagesCount) {
        this.newMessagesCount = newMessagesCount;
    }

    public ArrayList<Integer> getLeftUserIds() {
        return leftUserIds;
    }

    public void setLeftUserIds(ArrayList<Integer> leftUserIds) {
        this.leftUserIds = leftUserIds;
    }

    public boolean isShouldMarkConversationAsSeen() {
        return shouldMarkConversationAsSeen;
    }

    public void setShouldMarkConversationAsSeen(boolean shouldMarkConversationAsSeen) {
        this.shouldMarkConversationAsSeen = shouldMarkConversationAsSeen;
    }

    /**
     * Up to getSeenTimes, these methods are second names for fields above and add no logic.
     */
    public int getConversationId() {
        return id;
    }

    public String getTitle() {
        return name;
    }

    public String getAvatar() {
        return profilePhotoName;
    }

    public ArrayList<InboxUser> getParticipants() {
        return users;
    }

    public int getUnreadCount() {
        return newMessagesCount;
    }

    public String getUpdatedAt() {
        return lastMessageCreatedAt;
    }

    public String getLastMessageTime() {
        return lastMessageCreatedAt;
    }

    public void setLastMessageAt(String createdAt) {
        this.lastMessageCreatedAt = createdAt;
    }

    public ArrayList<InboxSeenTime> getSeenTimes() {
        return seenTimestamp;
    }

    public InboxMessage getLastMessage() {
        // Null when messages is null or empty; the hasMessages check keeps get from throwing
        // IndexOutOfBoundsException.
        return hasMessages() ? messages.get(messages.size() - 1) : null;
    }

    public void setRead(boolean read) {
        // Either branch overwrites status; false writes "unread", not null.
        this.status = read ? "read" : "unread";
    }

    public boolean hasMessages() {
        return messages != null && !messages.isEmpty();
    }

    /**
     * Only the message list decides: a null or empty list means new.
     */
    public boolean isNewConversation() {
        return !hasMessages();
    }

    /** True when the user with this inbox id has sent a message here. */
    public boolean hasInteracted(int inboxUserId) {
        if (messages != null) {
            for (InboxMessage message : messages) {
                // Null entries are skipped, and the first message from that user returns true at
                // once.
                if (message != null && message.inboxUserId == inboxUserId) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True when messages come from more than one participant. */
    public boolean hasReplies() {
        // Counts distinct sender ids: messages all from user 5 give a set of size 1 and false,
        // while messages from 5 and 9 give size 2 and true; null entries add nothing.
        HashSet<Integer> senders = new HashSet<>();
        if (messages != null) {
            for (InboxMessage message : messages) {
                if (message != null) {
                    senders.add(message.inboxUserId);
                }
            }
        }
        return senders.size() > 1;
    }

    /** True when another participant has seen a message of this conversation. */
    public boolean hasReceiverSeen(int myInboxUserId) {
        if (seenTimestamp != null) {
            for (InboxSeenTime seenTime : seenTimestamp) {
                // An entry counts only when it belongs to another user and its seenMessageId is
                // above 0. With my id 5, entries 5→30 and 9→0 give false, while 9→12 gives true.
                if (seenTime != null && seenTime.inboxUserId != myInboxUserId && seenTime.seenMessageId > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasUserMatched(int inboxUserId) {
        // A null list means no match.
        return matchedUserIds != null && matchedUserIds.contains(inboxUserId);
    }

    public boolean isLikedBy(int inboxUserId) {
        return likedUserIds != null && likedUserIds.contains(inboxUserId);
    }

    public boolean isMediaEnabled(int inboxUserId) {
        return mediaEnabledUserIds != null && mediaEnabledUserIds.contains(inboxUserId);
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    /** A hidden profile (direct chat) shows the partner's name masked and the photo blurred. */
    public boolean isProfileHidden() {
        return profileHidden;
    }

    /**
     * isNameMasked and isBlurred read the same flag as isProfileHidden, so the three can never
     * differ.
     */
    public boolean isNameMasked() {
        return profileHidden;
    }

    public boolean isBlurred() {
        return profileHidden;
    }

    public boolean isSystemConversation() {
        // equalsIgnoreCase also matches "System", and a null type matches none of these type
        // checks.
        return "system".equalsIgnoreCase(type);
    }

    public boolean isZodiacEncounter() {
        return "zodiac".equalsIgnoreCase(type);
    }

    public boolean isPersonalityEncounter() {
        return "personality".equalsIgnoreCase(type);
    }

    /** Encounter conversations have the type "encounter", "zodiac" or "personality". */
    public boolean isEncounter() {
        // Example: type "Zodiac" makes isEncounter, isZodiacEncounter and their aliases true,
        // while "encounter" leaves the zodiac and personality checks false.
        return "encounter".equalsIgnoreCase(type) || isZodiacEncounter() || isPersonalityEncounter();
    }

    /**
     * This, isFromEncounter and the zodiac and personality chat and prompt methods below only
     * forward to the type checks above.
     */
    public boolean isEncounterConversation() {
        return isEncounter();
    }

    public boolean isFromEncounter() {
        return isEncounter();
    }

    public boolean isZodiacChat() {
        return isZodiacEncounter();
    }

    public boolean isPersonalityChat() {
        return isPersonalityEncounter();
    }

    /**
     * isZodiacPrompt and isPersonalityPrompt look at type alone; conversationPrompts plays no part
     * in them.
     */
    public boolean isZodiacPrompt() {
        return isZodiacEncounter();
    }

    public boolean isPersonalityPrompt() {
        return isPersonalityEncounter();
    }

    public boolean isPromptConversation() {
        // True when the server sent at least one prompt; a null or empty list gives false.
        return conversationPrompts != null && !conversationPrompts.isEmpty();
    }

    /** For an encounter: what the two users have in common, shown on request in the chat. */
    @SerializedName("compatibility_description")
    public String compatibilityDescription;

    /**
     * Read once per bind by InboxMessagesRecycleViewAdapter, whose rows take it as their blur flag
     * (sender avatars are blurred): true for a hidden profile, as isBlurred.
     */
    public boolean shouldShowSeen() {
        return profileHidden;
    }
}
