package util;

/**
 * The conversation list's row types: 0 a system row, 3 loading, 10-17 a message from the other
 * user, 20-26 one from the current user.
 */
public final class MessageViewTypes {

    private MessageViewTypes() {
    }

    /** True for a message bubble on either side. */
    public static boolean isMessageType(int viewType) {
        return viewType >= 10 && viewType <= 17 || viewType >= 20 && viewType <= 26;
    }
}
