package com.utils.collections.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class BitmapTransformation {

    /**
     * Reads the image at the uri, scales it to fit inside width x height (keeping its aspect) and
     * turns it upright from its EXIF orientation. Returns null when the image cannot be read.
     */
    public static Bitmap resizeAndRotate(Uri uri, Context context, int width, int height) {
        Bitmap bitmap;
        int orientation;
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            try {
                // decodeStream returns null, rather than throwing, for data it cannot decode.
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (bitmap == null) {
                return null;
            }
            in = context.getContentResolver().openInputStream(uri);
            // The first stream was consumed by decoding, so EXIF is read from a freshly opened
            // one.
            try {
                orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
            } finally {
                in.close();
            }
        } catch (IOException | SecurityException e) {
            // A uri the app may not read throws SecurityException, which also yields null.
            return null;
        }

        Matrix matrix = new Matrix();
        // Any other orientation, mirrored ones and a missing tag included, gives 0 degrees.
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        // Width and height as they are once upright.
        int uprightWidth = degrees % 180 == 0 ? bitmap.getWidth() : bitmap.getHeight();
        int uprightHeight = degrees % 180 == 0 ? bitmap.getHeight() : bitmap.getWidth();
        // Fits the upright image inside width x height and may enlarge it. For example, a
        // 4000x3000 image rotated 90 is 3000x4000 upright; into 1000x1000 the scale is min(0.333,
        // 0.25) = 0.25, giving 750x1000.
        float scale = Math.min(width / (float) uprightWidth, height / (float) uprightHeight);
        matrix.postScale(scale, scale);
        // createBitmap shifts the rotated result back to the origin, so no translate is needed.
        matrix.postRotate(degrees);
        // true enables filtering while scaling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
