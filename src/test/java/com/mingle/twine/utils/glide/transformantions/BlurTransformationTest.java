/*
 * Checks that the blur transformation mixes pixels across a sharp black and white edge. The source
 * is 20×4, black in columns 0–9 and white in columns 10–19. After blurring, the first white column
 * must come out grey, and a column next to the edge must be lighter than one at the far left.
 */
package com.mingle.twine.utils.glide.transformantions;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlurTransformationTest {

    @Test
    public void aLockedPhotoBlendsNeighbouringPixels() {
        Bitmap photo = Bitmap.createBitmap(20, 4, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 4; y++) {
                // Columns 0–9 are black and 10–19 are white, so the edge lies between x = 9 and x
                // = 10.
                photo.setPixel(x, y, x < 10 ? Color.BLACK : Color.WHITE);
            }
        }
        // BitmapPoolAdapter reuses no bitmaps, so the transformation works on freshly allocated
        // ones.
        Bitmap blurred = new BlurTransformation(3, 1).transform(new BitmapPoolAdapter(), photo, 20, 4);

        int edge = Color.red(blurred.getPixel(10, 2));
        // The red channel of the first white column must fall strictly between 40 and 215, so it
        // is neither near black nor near white.
        assertTrue("edge " + edge, edge > 40 && edge < 215);
        // Column 9 sits beside white and is lightened more than column 0, which lies far from the
        // edge.
        assertTrue(Color.red(blurred.getPixel(0, 2)) < Color.red(blurred.getPixel(9, 2)));
    }
}
