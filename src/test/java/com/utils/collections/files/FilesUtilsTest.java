/*
 * Runs under Robolectric with native graphics, so bitmaps are really encoded to files and decoded
 * back. writeBitmapToFile writes to a given file and returns its file Uri, or null when the write
 * fails. writeFileToCacheDir does its work off the calling thread and reports the Uri through a
 * callback posted to the main looper, so the test has to pump that looper itself. The decoded MIME
 * type shows which format each call wrote.
 */
package com.utils.collections.files;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilesUtilsTest {

    /**
     * The product picture as sharing stores it (a JPEG whatever the name), the same written in the
     * background to the cache dir (a PNG, reported on the main thread), and a file that cannot be
     * written.
     */
    @Test
    public void writesABitmapToAFileAndGivesItsUri() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // A 40 by 30 bitmap filled with one colour, so any pixel can be checked after lossy
        // encoding.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);

        File share = new File(context.getExternalCacheDir(), "product_share_image.jpg");
        Uri uri = FilesUtils.writeBitmapToFile(bitmap, share);
        assertEquals(Uri.fromFile(share), uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap read = decode(share, options);
        // outMimeType comes from the bytes that were decoded, not from the file name.
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(40, read.getWidth());
        // The threshold leaves room for JPEG compression, which does not keep the blue channel at
        // exactly 255.
        assertTrue(Color.blue(read.getPixel(20, 15)) > 240);

        // The directories in the path do not exist, so the write fails and the method returns null
        // rather than throwing.
        assertNull(FilesUtils.writeBitmapToFile(bitmap, new File(context.getCacheDir(), "no/such/dir/x.jpg")));

        // A one-element array lets the anonymous callback store the Uri in a local the test can
        // read.
        final Uri[] written = new Uri[1];
        FilesUtils.writeFileToCacheDir(context, bitmap, new FilesUtils.FilesUtilsCallback() {
            @Override
            public void onFileOperationCompleted(Uri uri) {
                written[0] = uri;
            }
        });
        // On each pass the main looper is idled so that a posted callback runs, and then the loop
        // sleeps 20 ms while the background write goes on. The loop gives up after 60 000 ms, and
        // the assertion after it then fails.
        for (long end = System.currentTimeMillis() + 60000; written[0] == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(written[0]);
        File cached = new File(written[0].getPath());
        // The file lands in the internal cache dir, not the external one used above.
        assertEquals(context.getCacheDir(), cached.getParentFile());
        // The same options object is reused, so decoding overwrites outMimeType with the new
        // file's type.
        decode(cached, options);
        assertEquals("image/png", options.outMimeType);
    }

    /**
     * Decodes with the caller's options so that it can read outMimeType, and closes the stream
     * even if decoding throws.
     */
    private static Bitmap decode(File file, BitmapFactory.Options options) throws Exception {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
