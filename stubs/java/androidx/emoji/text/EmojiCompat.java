// Stand-in for androidx.emoji's EmojiCompat (androidx.emoji:emoji, not served). No emoji font is
// fetched and no text is replaced: the platform's own font draws emoji, and init reports success.
package androidx.emoji.text;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class EmojiCompat {
    private static volatile EmojiCompat instance;

    private EmojiCompat() {
    }

    /** Starts EmojiCompat once; the config's callbacks hear onInitialized on the main thread. */
    public static EmojiCompat init(Config config) {
        synchronized (EmojiCompat.class) {
            if (instance != null) return instance;
            instance = new EmojiCompat();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (InitCallback callback : config.initCallbacks) callback.onInitialized();
        });
        return instance;
    }

    public abstract static class Config {
        final List<InitCallback> initCallbacks = new ArrayList<>();

        public Config registerInitCallback(InitCallback callback) {
            initCallbacks.add(callback);
            return this;
        }

        /** Accepted for the caller; nothing is replaced here, so it has no effect. */
        public Config setReplaceAll(boolean replaceAll) {
            return this;
        }
    }

    public abstract static class InitCallback {
        public void onInitialized() {
        }

        public void onFailed(Throwable throwable) {
        }
    }
}
