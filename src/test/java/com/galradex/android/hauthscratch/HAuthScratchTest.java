package com.galradex.android.hauthscratch;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HAuthScratchTest {
    @Test
    public void scratch() {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Resources ar = a.getResources();
        Resources pr = RuntimeEnvironment.getApplication().getResources();
        System.out.println("HAUTH act res cl=" + ReflectionHelpers.getField(ar, "mClassLoader"));
        System.out.println("HAUTH app res cl=" + ReflectionHelpers.getField(pr, "mClassLoader"));
        System.out.println("HAUTH act cl=" + a.getClassLoader() + " drawable cl=" + android.graphics.drawable.Drawable.class.getClassLoader());
        System.out.println("HAUTH sys=" + ClassLoader.getSystemClassLoader());
        try { new ProgressBar(RuntimeEnvironment.getApplication(), null, android.R.attr.progressBarStyleLarge); System.out.println("HAUTH app pb ok"); } catch (Throwable t) { System.out.println("HAUTH app pb fail " + t); }
        try { new ProgressBar(a, null, android.R.attr.progressBarStyleLarge); System.out.println("HAUTH act pb ok"); } catch (Throwable t) { System.out.println("HAUTH act pb fail " + t); }
    }
}
