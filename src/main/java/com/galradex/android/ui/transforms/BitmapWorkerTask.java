package com.galradex.android.ui.transforms;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.galradex.android.app.GalraDexApp;
import com.utils.collections.images.BitmapTransformation;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

/**
 * Loads a picked image off the main thread, scaled down and turned upright, and shows it as a
 * circle in the ImageView. A null uri, or an image that cannot be read, leaves the view as it is.
 */
public class BitmapWorkerTask extends AsyncTask<Uri, Void, Bitmap> {

    private static final int IMAGE_SIZE = 300;

    @Inject
    Context context;

    /**
     * Weak, so a pending load does not keep the view or its screen alive.
     */
    private final WeakReference<ImageView> imageViewReference;

    public BitmapWorkerTask(ImageView imageView) {
        // Injecting in the constructor sets context before execute() can run doInBackground.
        GalraDexApp.getsInstance().inject(this, null);
        imageViewReference = new WeakReference<>(imageView);
    }

    @Override
    protected Bitmap doInBackground(Uri... uris) {
        // Callers pass one uri, and only the first is used.
        Uri uri = uris[0];
        if (uri == null) {
            return null;
        }
        // IMAGE_SIZE is passed for both width and height.
        return BitmapTransformation.resizeAndRotate(uri, context, IMAGE_SIZE, IMAGE_SIZE);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // This is null once the view has been collected, and the bitmap is then dropped.
        ImageView imageView = imageViewReference.get();
        if (bitmap != null && imageView != null) {
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), bitmap);
            drawable.setCircular(true);
            imageView.setImageDrawable(drawable);
        }
    }
}
