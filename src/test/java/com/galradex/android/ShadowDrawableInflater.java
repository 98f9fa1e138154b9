package com.galradex.android;

import android.content.res.Resources;
import android.graphics.drawable.DrawableInflater;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Test shadow: AppCompat 23's TintResources (every AppCompatActivity's resources) is made with the
 * old Resources constructor, which gives its drawable inflater the system class loader. Here that
 * loader reads the plain android-all jar of the class path, so a framework drawable named by class
 * (the ProgressBar's AnimationScaleListDrawable) comes out as a class that is no Drawable of the
 * sandbox. The inflater is given the sandbox's loader instead, as the device's system loader is.
 */
@Implements(DrawableInflater.class)
public class ShadowDrawableInflater {

    /**
     * This is the inflater being constructed.
     */
    @RealObject
    private DrawableInflater realObject;

    /**
     * This replaces the real constructor, so the class loader passed by the caller is ignored.
     */
    @Implementation
    protected void __constructor__(Resources res, ClassLoader classLoader) {
        // The real constructor still runs, with res unchanged. The loader that loaded
        // DrawableInflater inside the sandbox replaces the one passed in.
        Shadow.invokeConstructor(DrawableInflater.class, realObject,
                ClassParameter.from(Resources.class, res),
                ClassParameter.from(ClassLoader.class, DrawableInflater.class.getClassLoader()));
    }
}
