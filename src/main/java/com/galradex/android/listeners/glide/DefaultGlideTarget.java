/*
 * Receives a Glide image load for an ImageView that it holds only weakly. A loaded drawable is set
 * directly on the view. On failure, a placeholder drawable resource is loaded into the same view
 * with an optional circle crop or blur. If the view has already been collected, both outcomes are
 * dropped.
 */
package com.galradex.android.listeners.glide;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galradex.android.app.GalraDexApp;

import java.lang.ref.WeakReference;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Default Glide {@link com.bumptech.glide.request.target.Target} implementation to letting
 * us handle danger zones when it comes to image loading.
 */
public class DefaultGlideTarget extends SimpleTarget<GlideDrawable> {

    /**
     * Held weakly so that a pending load does not keep the view, and the screen that owns it, in
     * memory.
     */
    private WeakReference<ImageView> imageViewReference;
    private TransformType transformType;
    private int placeholderResId;

    public DefaultGlideTarget(ImageView imageView,
                              @DrawableRes int placeholderResId,
                              TransformType transformType) {
        this.imageViewReference = new WeakReference<>(imageView);
        this.placeholderResId = placeholderResId;
        this.transformType = transformType;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        // A null result means the view was collected before the load finished, and the drawable is
        // discarded.
        ImageView imageView = imageViewReference.get();
        if (imageView != null) {
            imageView.setImageDrawable(resource);
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);

        ImageView imageView = imageViewReference.get();
        if (imageView != null) {
            // The placeholder request uses the application instance as Glide's context, so it is
            // not tied to the lifecycle of the screen that started the original load.
            Glide.with(GalraDexApp.getsInstance())
                    .load(placeholderResId)
                    .bitmapTransform(createTransformation())
                    .into(imageView);
        }
    }

    public enum TransformType {
        TRANSFORM_TYPE_CIRCLE,
        TRANSFORM_TYPE_BLUR,
        TRANSFORM_TYPE_NONE
    }

    /**
     * Picks the placeholder transformation: circle crop and blur both draw on Glide's shared
     * bitmap pool, and TRANSFORM_TYPE_NONE gives null.
     */
    private Transformation createTransformation() {
        return transformType == TransformType.TRANSFORM_TYPE_CIRCLE ? new CropCircleTransformation(
                Glide.get(GalraDexApp.getsInstance()).getBitmapPool()) :
                transformType == TransformType.TRANSFORM_TYPE_BLUR ? new BlurTransformation(GalraDexApp
                        .getsInstance(), Glide.get(GalraDexApp
                        .getsInstance()).getBitmapPool()) : null;
    }
}
