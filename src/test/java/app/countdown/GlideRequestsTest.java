/*
 * Checks that an image file loaded through GlideUtils with AppRequestOptions is resized and
 * circle-cropped into an ImageView. A 40 by 20 red PNG is written to the cache directory and
 * loaded with a 10 by 10 override and circleCrop. The test then polls until the view has a
 * drawable and checks its size and pixels.
 */
package app.countdown;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideRequestsTest {

    @Test
    public void localImageLoadsIntoImageViewWithAppRequestOptions() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "red.png");
        Bitmap red = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = new ImageView(context);

        GlideUtils.getRequestManager(context).loadFile(file)
                .apply(new AppRequestOptions().override(10, 10).circleCrop())
                .into(view);
        // Glide decodes off the main thread, so the loop idles the main looper and sleeps. It
        // tries up to 500 times at 10 ms, about five seconds, before the cast below.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(10, shown.getWidth());
        assertEquals(10, shown.getHeight());
        // The corner (0, 0) falls outside the circle and is transparent, while the centre (5, 5)
        // stays red.
        assertEquals(Color.TRANSPARENT, shown.getPixel(0, 0));
        assertEquals(Color.RED, shown.getPixel(5, 5));
    }
}
