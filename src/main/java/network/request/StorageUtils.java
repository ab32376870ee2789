package network.request;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders the app keeps its files in: external storage when mounted, else internal.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    public static boolean isExternalStorageReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The cache folder's path. */
    public static String getCacheDir(Context context) {
        File dir = isExternalStorageReady() ? context.getExternalCacheDir() : null;
        return (dir != null ? dir : context.getCacheDir()).getPath();
    }

    /** The folder for recorded voice messages, created when missing. */
    public static String getAudioDirectory(Context context) {
        File dir = new File(getCacheDir(context), "audio");
        dir.mkdirs();
        return dir.getPath();
    }
}
