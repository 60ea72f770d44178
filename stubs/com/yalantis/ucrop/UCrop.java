// Stand-in for uCrop (com.yalantis.ucrop, not served): crops the picked image at once, centred, without a crop screen.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The result goes straight to the fragment's onActivityResult under REQUEST_CROP: RESULT_OK with the
 * output Uri, or RESULT_ERROR with the error.
 */
public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    private static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    private static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Uri source;
    private final Uri destination;
    private float aspectX;
    private float aspectY;
    private int maxWidth;
    private int maxHeight;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        aspectX = x;
        aspectY = y;
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        maxWidth = width;
        maxHeight = height;
        return this;
    }

    /** An aspect ratio set on the builder itself wins over the one in the options. */
    public UCrop withOptions(Options options) {
        // In uCrop, withOptions copies the options' values over the builder's, so a ratio set on
        // the options replaces one given earlier to withAspectRatio; here that ratio is taken only
        // when the builder has none.
        if (aspectX <= 0 || aspectY <= 0) {
            aspectX = options.aspectX;
            aspectY = options.aspectY;
        }
        return this;
    }

    /**
     * The crop runs and onActivityResult is called on the caller's thread before start returns;
     * uCrop instead only launches its UCropActivity through fragment.startActivityForResult, and
     * the result arrives later.
     */
    @SuppressWarnings("deprecation")
    public void start(Context context, Fragment fragment) {
        Intent data = new Intent();
        try {
            crop(context);
            data.putExtra(EXTRA_OUTPUT_URI, destination);
            fragment.onActivityResult(REQUEST_CROP, Activity.RESULT_OK, data);
        } catch (IOException | RuntimeException e) {
            data.putExtra(EXTRA_ERROR, e);
            fragment.onActivityResult(REQUEST_CROP, RESULT_ERROR, data);
        }
    }

    private void crop(Context context) throws IOException {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + source);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            float ratio = aspectX / aspectY;
            if (width > height * ratio) {
                width = Math.round(height * ratio);
            } else {
                height = Math.round(width / ratio);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                (bitmap.getHeight() - height) / 2, width, height);
        float scale = 1f;
        if (maxWidth > 0 && width > maxWidth) {
            scale = Math.min(scale, maxWidth / (float) width);
        }
        if (maxHeight > 0 && height > maxHeight) {
            scale = Math.min(scale, maxHeight / (float) height);
        }
        if (scale < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), true);
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(destination)) {
            if (out == null || !cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("Cannot write " + destination);
            }
        }
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent intent) {
        return (Throwable) intent.getSerializableExtra(EXTRA_ERROR);
    }

    /** The crop screen's look; the stand-in shows no screen and keeps only the aspect ratio. */
    public static class Options {
        private float aspectX;
        private float aspectY;

        public void setToolbarColor(int color) {
        }

        public void setStatusBarColor(int color) {
        }

        public void setToolbarWidgetColor(int color) {
        }

        public void setRootViewBackgroundColor(int color) {
        }

        public void setToolbarTitle(String title) {
        }

        public void withAspectRatio(float x, float y) {
            aspectX = x;
            aspectY = y;
        }
    }
}
