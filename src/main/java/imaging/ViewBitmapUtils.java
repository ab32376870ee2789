package imaging;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** Pictures of views. */
public final class ViewBitmapUtils {

    private ViewBitmapUtils() {
    }

    /** The view as it draws itself now, at its size. */
    public static Bitmap captureBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
