package emoji;

/**
 * Text prepared for the emoji views. EmojiCompat draws emoji with the platform font here and
 * replaces nothing, so the text is shown as it is, with or without replaceAll.
 */
public final class EmojiUtils {
    private EmojiUtils() {
    }

    public static CharSequence toEmojiText(CharSequence text, boolean replaceAll) {
        return text;
    }
}
