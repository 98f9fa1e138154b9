/*
 * Uploads a user avatar chosen by Uri and broadcasts the outcome on the default EventBus. Callers
 * set the Uri with setFileUri and then call start, which runs buildAvatarEvent on an AsyncTask
 * worker and posts the resulting ImageUploadEvent from onPostExecute. buildAvatarEvent scales the
 * image to 300x300 and writes it as PNG into the cache directory. It then sends it as a multipart
 * POST to the user's avatar path with the bearer token from AuthorizationManager, and stores
 * either the response body or an error message in the event.
 */
package com.galradex.android.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.galradex.android.app.GalraDexApp;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.models.bus.ImageUploadEvent;
import com.galradex.android.projectUtils.URLBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.utils.collections.images.BitmapTransformation;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.inject.Inject;

public class ImageUploadTask {

    private static final MediaType octetStreamType = MediaType.parse("application/octet-stream");
    /**
     * One client per task instance; buildAvatarEvent may replace its SSL socket factory when the
     * URL is https.
     */
    private final OkHttpClient client = new OkHttpClient();

    @Inject
    Context context;
    @Inject
    AuthorizationManager authorizationManager;

    /**
     * Must be set through setFileUri before start, since buildAvatarEvent reads it on the worker
     * thread.
     */
    private Uri fileUri;

    public ImageUploadTask() {
        // Fills the @Inject fields; without this call context and authorizationManager would stay
        // null.
        GalraDexApp.getsInstance().inject(this, null);
    }

    public ImageUploadTask setFileUri(@NonNull final Uri fileUri) {
        this.fileUri = fileUri;
        // Returns this so the call can be chained straight into start().
        return this;
    }

    public void start() {
        new AsyncTask<Void, Void, ImageUploadEvent>() {
            @Override
            protected ImageUploadEvent doInBackground(Void... voids) {
                return uploadInBackground(voids);
            }

            @Override
            protected void onPostExecute(ImageUploadEvent imageUploadEvent) {
                postEvent(imageUploadEvent);
            }

            protected ImageUploadEvent uploadInBackground(Void... voids) {
                return buildAvatarEvent();
            }

            protected void postEvent(ImageUploadEvent event) {
                EventBus.getDefault().post(event);
            }
        }.execute();
    }

    private ImageUploadEvent buildAvatarEvent() {
        ImageUploadEvent event;
        try {
            event = new ImageUploadEvent();
            Bitmap bitmap = BitmapTransformation
                    .resizeAndRotate(fileUri, this.context, 300, 300);

            // A null bitmap ends the task with an error event and no network request.
            if (bitmap == null) {
                event.setErrorMessage("Cannot read image file !");
            }
            else {
                // The same boundary string goes into the MultipartBuilder and into the
                // Content-Type header below, so the two must stay equal or the server cannot split
                // the parts.
                String tag = "*****";
                RequestBody multipartBody = new MultipartBuilder(tag)
                        .type(MultipartBuilder.FORM)
                        .addPart(
                                Headers.of(
                                        "Content-Disposition",
                                        "form-data; name=\"avatar\"; filename=\"cache:avatar.png\""),
                                RequestBody
                                        .create(octetStreamType,
                                                saveBitmapToCache(bitmap)))
                        .build();
                String url = URLBuilder
                        .buildUrlForPath(String.format(URLBuilder.URLPath.URL_PATH_AVATAR_UPLOAD, this.authorizationManager.getUserId()));

                // Only https URLs get the socket factory from OkHttpStack; an exception while
                // setting it is printed and the upload still goes ahead.
                if (url.startsWith("https")) {
                    try {
                        this.client.setSslSocketFactory(OkHttpStack
                                .createSslSocketFactory());
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                Request request = new Request.Builder()
                        .header("Content-Type", "multipart/form-data;boundary=" + tag)
                        .header("Accept", "*/*")
                        .header("Authorization", "Bearer " + this.authorizationManager.getAuthorization())
                        .url(url).post(multipartBody)
                        .build();

                Response response = client.newCall(request).execute();
                // A non-2xx reply closes the body and throws, so it lands in the IOException
                // handler below and becomes an error event carrying this message.
                if (!response.isSuccessful()) {
                    response.body().close();
                    throw new IOException("Unexpected code " + response);
                }

                if (!response.isSuccessful()) {
                    event.setErrorMessage(response.toString());
                }
                else {
                    // On success the whole response body is taken as the new image URL.
                    event.setImageUrl(response.body().string());
                }
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
            // Replaces any partly filled event, so the result carries only the error message.
            event = new ImageUploadEvent();
            event.setErrorMessage(ex.getMessage());
        }
        return event;
    }

    private File saveBitmapToCache(Bitmap bitmap) throws IOException {
        // Always writes the same avatar.png in the cache directory, overwriting the file from any
        // earlier upload.
        String avatarPath = context.getCacheDir().getPath()
                + File.separator + "avatar.png";

        FileOutputStream outputStream = new FileOutputStream(avatarPath);
        bitmap.compress(Bitmap.CompressFormat.PNG, 0 /* ignored for PNG */,
                outputStream);
        outputStream.close();

        return new File(avatarPath);
    }
}
