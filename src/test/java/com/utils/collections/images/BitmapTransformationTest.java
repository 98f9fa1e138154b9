/*
 * Writes a 60 by 30 JPEG, tags it with the EXIF orientation "rotate 90", and checks that
 * resizeAndRotate reads it from a file Uri, turns it upright and scales it to fit 300 by 300. A
 * file that does not exist gives null.
 */
package com.utils.collections.images;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapTransformationTest {

    @Test
    public void turnsAnExifRotatedJpegUprightAndFitsIt() throws Exception {
        // 60 wide, 30 high: left half red, right half blue; EXIF says "turn 90 degrees clockwise"
        Bitmap source = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 30; y++) {
                source.setPixel(x, y, x < 30 ? Color.RED : Color.BLUE);
            }
        }
        Application context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the two halves close to pure red and pure blue after compression.
            source.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The orientation tag is added after compressing, and saveAttributes rewrites the file
        // with it.
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        Bitmap upright = BitmapTransformation.resizeAndRotate(Uri.fromFile(file), context, 300, 300);

        // Upright the image is 30 wide and 60 high. The height limits the scale (300/60 = 5, while
        // 300/30 = 10), so it becomes 150 by 300.
        assertEquals(150, upright.getWidth());
        assertEquals(300, upright.getHeight());
        // turned clockwise, the red left half is now on top
        assertTrue(Color.red(upright.getPixel(75, 40)) > 200 && Color.blue(upright.getPixel(75, 40)) < 60);
        assertTrue(Color.blue(upright.getPixel(75, 260)) > 200 && Color.red(upright.getPixel(75, 260)) < 60);

        // A Uri to a file that is not there gives null rather than an exception.
        assertNull(BitmapTransformation.resizeAndRotate(Uri.fromFile(new File(context.getCacheDir(), "none.jpg")),
                context, 300, 300));
    }
}
