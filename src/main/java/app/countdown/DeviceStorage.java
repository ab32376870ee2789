/*
 * Keeps a session record (device id and auth token as JSON text) in an encrypted file in a
 * subfolder of the app's storage directory, and resizes images to fit size limits. saveSession
 * builds the JSON and hands it to writeDeviceFileAsync, which writes on a background thread
 * through EmailValidator.runInBackground. loadSession reads on the caller's thread and decrypts.
 * Reader and writer share getStorageDir, the file name plus BUILD_SUFFIX, and the same
 * CryptoHelper arguments, so a file written by one build is read back by the same build.
 * resizeImageToFile stands apart: it measures a file, scales it through Glide and saves a JPEG.
 */
package app.countdown;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mingle.twine.AppConfig;

import network.request.ErrorLogger;
import network.request.ExifHelper;
import com.mingle.global.utils.FileUtil;
import network.request.StorageUtils;

import vm.CryptoHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handle writing/reading device id from storage dir
 */

public class DeviceStorage extends FileUtil {

    /**
     * Debug builds use an empty suffix and other builds "_prod", so the two kinds of build keep
     * separate session files in the same folder.
     */
    public static final String BUILD_SUFFIX = AppConfig.isDebug ? "" : "_prod";
    /**
     * Key bytes passed to CryptoHelper.forKeys on both write and read. Both calls must use
     * identical arguments for the read to undo the write.
     */
    private static final byte[] CIPHER_KEY = new byte[16];

    /**
     * Deletes only the file for the current build's suffix. The folder and any file of the other
     * build type stay in place.
     */
    public static void deleteDeviceFile(Context context) {
        String filePath = getStorageDir(context) + "/HongKongSocial";
        File fileJsh = new File(filePath + "/device.jsh" + BUILD_SUFFIX);
        if (fileJsh.exists()) {
            fileJsh.delete();
        }
    }

    /**
     * Prefers the app-specific external files directory and falls back to the internal files
     * directory when external storage is not ready or the directory is null. The second null check
     * covers a directory that stops being available between the two getExternalFilesDir calls.
     */
    private static String getStorageDir(Context context) {
        if (!StorageUtils.isExternalStorageReady() || context.getExternalFilesDir(null) == null) {
            return context.getFilesDir().getPath();
        }

        File files = context.getExternalFilesDir(null);
        if (files != null) {
            return files.getPath();
        }

        return context.getFilesDir().getPath();
    }

    /**
     * Called only through writeDeviceFileAsync. It creates the folder if needed, removes any old
     * file, and then writes the encrypted text. An IOException is logged and any other throwable
     * is only printed, so the caller never learns that a write failed.
     */
    private static void writeDeviceFile(Context context, String deviceData) {
        String filePath = getStorageDir(context) + "/HongKongSocial";
        File dirFile = new File(filePath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File fileJsh = new File(dirFile, "device.jsh" + BUILD_SUFFIX);
        if (fileJsh.exists()) {
            fileJsh.delete();
        }

        // try-with-resources closes only fOut. The explicit osw.close() is what flushes the
        // writer's buffered text into the stream; without it the file could end up empty.
        try (FileOutputStream fOut = new FileOutputStream(filePath + "/device.jsh" + BUILD_SUFFIX)) {
            OutputStreamWriter osw = new OutputStreamWriter(fOut);
            String encrypt = CryptoHelper.forKeys("PASSWORD_PLACEHOLDER", "SALT_PLACEHOLDER", CIPHER_KEY).encrypt(deviceData);
            osw.write(encrypt);
            osw.close();
        } catch (IOException ioe) {
            ErrorLogger.logMessage("Exception", "File write failed: " + ioe);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Returns "" when the file is absent or any step throws. Otherwise it joins the lines with no
     * separator and decrypts the result, so line breaks in the stored text are dropped before
     * decryption.
     */
    private static String readDeviceFile(Context context) {
        String ret = "";
        try {
            String filePath = getStorageDir(context) + "/HongKongSocial";
            File deviceFile = new File(filePath +  "/device.jsh" + BUILD_SUFFIX);
            if (!deviceFile.exists()) {
                return ret;
            }

            InputStream inputStream = new FileInputStream(deviceFile);
            StringBuilder stringBuilder = new StringBuilder();
            try {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString;

                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }
            } finally {
                inputStream.close();
            }
            ret = CryptoHelper.forKeys("PASSWORD_PLACEHOLDER", "SALT_PLACEHOLDER", CIPHER_KEY).decrypt(stringBuilder.toString());
        } catch (FileNotFoundException e) {
            ErrorLogger.logMessage("login activity", "File not found: " + e);
        } catch (IOException e) {
            ErrorLogger.logMessage("login activity", "Can not read file: " + e);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return ret;
    }

    /**
     * Resize image
     *
     * @param context Application context
     * @return Absolute path to the resized file, or null if no resize was needed or it failed
     */
    public static String resizeImageToFile(Context context, String filePath,
                                              int maxWidth, int maxHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // With inJustDecodeBounds, decodeFile fills only outWidth and outHeight and allocates
            // no pixels, so this first pass is cheap.
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(filePath, options);

            float imageWidth;
            float imageHeight;
            int orientation = ExifHelper.getRotation(filePath);
            // For an EXIF rotation of 90 or 270 degrees, width and height are swapped so the
            // limits apply to the image as it is displayed.
            if (orientation == 90 || orientation == 270) {
                imageWidth = (float) options.outHeight;
                imageHeight = (float) options.outWidth;
            } else {
                imageWidth = (float) options.outWidth;
                imageHeight = (float) options.outHeight;
            }

            //Determine how much to scale down the image
            final boolean needScale = imageWidth > maxWidth || imageHeight > maxHeight;
            if (needScale) {
                float scaleFactor1 = maxWidth / imageWidth;
                float scaleFactor2 = maxHeight / imageHeight;
                // The smaller ratio keeps the aspect ratio within both limits. For example,
                // 4000x3000 with limits 1280x1280 gives 0.32 and about 0.4267; 0.32 wins, giving a
                // 1280x960 target.
                float scaleFactor = Math.min(scaleFactor1, scaleFactor2);

                int w = (int) (imageWidth * scaleFactor);
                int h = (int) (imageHeight * scaleFactor);
                // submit().get() blocks the calling thread until the bitmap is ready, so callers
                // should run this off the main thread. dontTransform drops transformations, so
                // only override decides the size.
                Bitmap resizedBitmap = GlideUtils.getRequestManager(context).asBitmap().load(new File(filePath))
                        .apply(new com.bumptech.glide.request.RequestOptions().override(w, h)).dontTransform().submit().get();

                final String imageName = generateFileName() + ".jpg";
                File file = new File(context.getExternalFilesDir(null), imageName);

                FileUtil.saveBitmap(resizedBitmap, file.getAbsolutePath());
                return file.getAbsolutePath();
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Reached when the image already fits both limits or when any step threw.
        return null;
    }

    /**
     * Stores both values under the keys device_id and auth_token. The write happens later on a
     * background thread, so a loadSession called right afterwards may still see the previous
     * contents.
     */
    public static void saveSession(Context context, String deviceId, String authToken) {
        final JSONObject json = new JSONObject();
        try {
            json.put("device_id", deviceId);
            json.put("auth_token", authToken);
        } catch (JSONException e) {e.printStackTrace();}

        writeDeviceFileAsync(context, json.toString());
    }

    /**
     * Reads synchronously and returns the decrypted JSON text, or "" when nothing could be read.
     * Parsing the JSON is left to the caller.
     */
    public static String loadSession(Context context) {
        return readDeviceFile(context);
    }

    private static void writeDeviceFileAsync(final Context context, final String deviceData) {
        EmailValidator.runInBackground(() -> writeDeviceFile(context, deviceData));
    }
}
