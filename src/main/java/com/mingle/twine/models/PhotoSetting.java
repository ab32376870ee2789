package com.mingle.twine.models;

import java.io.Serializable;

/** The largest size, in pixels, a profile photo is uploaded at, and the verification photo's. */
public class PhotoSetting implements Serializable {

    private final int width_limit;
    private final int height_limit;
    private final VerifyPhotoSize verify_photo_size;

    public PhotoSetting(int widthLimit, int heightLimit, VerifyPhotoSize verifyPhotoSize) {
        this.width_limit = widthLimit;
        this.height_limit = heightLimit;
        this.verify_photo_size = verifyPhotoSize;
    }

    public int getWidthLimit() {
        return width_limit;
    }

    public int getHeightLimit() {
        return height_limit;
    }

    public VerifyPhotoSize getVerifyPhotoSize() {
        return verify_photo_size;
    }
}
