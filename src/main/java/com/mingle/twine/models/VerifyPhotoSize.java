package com.mingle.twine.models;

import java.io.Serializable;

/** The size, in pixels, a verification photo is uploaded at. */
public class VerifyPhotoSize implements Serializable {

    private final int width;
    private final int height;

    public VerifyPhotoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
