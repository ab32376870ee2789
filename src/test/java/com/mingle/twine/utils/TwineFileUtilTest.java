/*
 * Checks that a photo path whose file does not exist makes the file check return the
 * unreadable-photo message.
 */
package com.mingle.twine.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import com.innovate.HongKongSocial.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TwineFileUtilTest {

    @Test
    public void aPickedPhotoThatIsGoneCannotBeCropped() {
        Context context = RuntimeEnvironment.getApplication();

        assertEquals(context.getString(R.string.tw_photo_unreadable),
                TwineFileUtil.checkPhotoFile(context, new java.io.File(context.getCacheDir(), "gone.jpg").getPath()));
    }
}
