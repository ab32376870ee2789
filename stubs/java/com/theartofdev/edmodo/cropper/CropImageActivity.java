// Stand-in for Android-Image-Cropper's CropImageActivity (not served): shows the picture with a
// crop window of the requested aspect ratio that a drag moves; "Crop" writes that part of the
// picture, scaled down to fit the requested size, to a JPEG file in the cache and returns its Uri.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private Uri source;
    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(options);
            int width = options.outWidth, height = options.outHeight;
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize(Math.max(width, height) / 2048f);
            Bitmap preview = decode(options);
            if (preview == null || width <= 0 || height <= 0) throw new IOException("cannot decode " + source);
            cropView = new CropView(this, preview, width, height, getIntent().getIntArrayExtra(CropImage.EXTRA_ASPECT));
        } catch (IOException | RuntimeException e) {
            fail();
            return;
        }
        // A single Crop button is the only control here; the library's crop screen also has menu
        // items to rotate the picture.
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(v -> crop());
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        root.addView(cropView);
        root.addView(crop, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }

    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(source)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /** The largest power of two not above ratio (at least 1). */
    private static int sampleSize(float ratio) {
        int sample = 1;
        while (sample * 2 <= ratio) sample *= 2;
        return sample;
    }

    private void crop() {
        Rect rect = cropView.sourceRect();
        int[] size = getIntent().getIntArrayExtra(CropImage.EXTRA_SIZE);
        float scale = size == null ? 1f
                : Math.min(1f, Math.min(size[0] / (float) rect.width(), size[1] / (float) rect.height()));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(1 / scale);
        try (InputStream in = getContentResolver().openInputStream(source)) {
            Bitmap region = BitmapRegionDecoder.newInstance(in, false).decodeRegion(rect, options);
            Bitmap result = Bitmap.createScaledBitmap(region, Math.max(1, Math.round(rect.width() * scale)),
                    Math.max(1, Math.round(rect.height() * scale)), true);
            File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                result.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(file)));
            finish();
        } catch (IOException | RuntimeException e) {
            fail();
        }
    }

    private void fail() {
        // The error code goes back with no data, so CropImage.getActivityResult gives null here,
        // whereas the library sends an intent whose result carries the error.
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE);
        finish();
    }

    /** Draws the picture fitted to the view and the crop window over it; a drag moves the window. */
    private static final class CropView extends View {
        private final Bitmap preview;
        private final int sourceWidth, sourceHeight;
        /** The crop window in fractions of the picture's width and height. */
        private final RectF crop;
        private final RectF image = new RectF();
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private float lastX, lastY;

        CropView(Context context, Bitmap preview, int sourceWidth, int sourceHeight, int[] aspect) {
            super(context);
            this.preview = preview;
            this.sourceWidth = sourceWidth;
            this.sourceHeight = sourceHeight;
            float w = 1f, h = 1f;
            if (aspect != null) {
                float ratio = aspect[0] * sourceHeight / (float) (aspect[1] * sourceWidth);
                if (ratio < 1) w = ratio; else h = 1 / ratio;
            }
            crop = new RectF((1 - w) / 2, (1 - h) / 2, (1 + w) / 2, (1 + h) / 2);
        }

        Rect sourceRect() {
            return new Rect(Math.round(crop.left * sourceWidth), Math.round(crop.top * sourceHeight),
                    Math.round(crop.right * sourceWidth), Math.round(crop.bottom * sourceHeight));
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            float scale = Math.min(w / (float) preview.getWidth(), h / (float) preview.getHeight());
            float dw = preview.getWidth() * scale, dh = preview.getHeight() * scale;
            image.set((w - dw) / 2, (h - dh) / 2, (w + dw) / 2, (h + dh) / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(preview, null, image, paint);
            float l = image.left + crop.left * image.width(), t = image.top + crop.top * image.height();
            float r = image.left + crop.right * image.width(), b = image.top + crop.bottom * image.height();
            Paint shade = new Paint();
            shade.setColor(0x99000000);
            canvas.drawRect(image.left, image.top, image.right, t, shade);
            canvas.drawRect(image.left, b, image.right, image.bottom, shade);
            canvas.drawRect(image.left, t, l, b, shade);
            canvas.drawRect(r, t, image.right, b, shade);
            shade.setColor(Color.WHITE);
            shade.setStyle(Paint.Style.STROKE);
            shade.setStrokeWidth(3);
            canvas.drawRect(l, t, r, b, shade);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // A drag only moves the window. Its size stays the largest of the requested ratio that
            // fits the picture (all of the picture when no ratio was set), whereas the library's
            // crop window can also be resized by its edges and corners.
            if (event.getAction() == MotionEvent.ACTION_MOVE && image.width() > 0) {
                float dx = (event.getX() - lastX) / image.width(), dy = (event.getY() - lastY) / image.height();
                crop.offset(Math.max(-crop.left, Math.min(1 - crop.right, dx)), Math.max(-crop.top, Math.min(1 - crop.bottom, dy)));
                invalidate();
            }
            lastX = event.getX();
            lastY = event.getY();
            return true;
        }
    }
}
