/*
 * Writes a bitmap to a file and hands back the file's Uri, either synchronously as a JPEG or on a
 * background AsyncTask as a PNG in the app cache directory. The async path reports its result
 * through FilesUtilsCallback once the task finishes.
 */
package com.utils.collections.files;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FilesUtils {

    public interface FilesUtilsCallback {

        void onFileOperationCompleted(Uri uri);
    }


    /**
     * Returns the file Uri only when compress reports success; on a failed compress or any
     * exception it returns null.
     */
    public static Uri writeBitmapToFile(Bitmap bmp, File file) {
        FileOutputStream out = null;
        Uri uri = null;

        try {
            out = new FileOutputStream(file);
            if (bmp.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                uri = Uri.fromFile(file);
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Closing happens in finally so the stream is released even when compress throws.
            try {
                if (out != null) {
                    out.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return uri;
    }


    /**
     * Returns immediately, and the Uri arrives later through the callback.
     */
    public static void writeFileToCacheDir(@NonNull final Context context, @NonNull final Bitmap bitmap, final FilesUtilsCallback callback) {
        AsyncTask<Void, Integer, Uri> fileWriterTask = new AsyncTask<Void, Integer, Uri>() {

            @Override
            protected Uri doInBackground(Void... params) {
                Uri uri;
                final File cacheDir = context.getCacheDir();

                try {
                    // createTempFile inserts a unique part between "avatar" and ".png", so
                    // repeated calls never overwrite earlier files.
                    File tempFile = File.createTempFile("avatar", ".png", cacheDir);

                    FileOutputStream stream = new FileOutputStream(tempFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.flush();
                    stream.close();

                    uri = Uri.fromFile(tempFile);
                } catch (IOException e) {
                    e.printStackTrace();

                    // On failure the callback still receives a non-null Uri, parsed from an empty
                    // string.
                    uri = Uri.parse("");
                }

                return uri;
            }


            // AsyncTask runs onPostExecute on the main thread, so the callback runs there too.
            @Override
            protected void onPostExecute(Uri uri) {
                onFileWritten(uri);
            }


            protected void onFileWritten(Uri uri) {
                // With a null callback the written Uri is simply discarded.
                if (null != callback) {
                    callback.onFileOperationCompleted(uri);
                }
            }
        };
        fileWriterTask.execute();
    }
}
