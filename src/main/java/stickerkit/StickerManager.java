package stickerkit;

/** Holds, for the whole process, the key that the sticker keyboard was opened with. */
public class StickerManager {

    private static final StickerManager INSTANCE = new StickerManager();

    private String conversationId;

    public static StickerManager getInstance() {
        return INSTANCE;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    /** The key the sticker panel asks the sticker service with. */
    public String getKey() {
        return conversationId;
    }
}
