package com.galradex.android.hcollscratch;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.galradex.android.R;
import com.galradex.android.ui.activities.EditCollectionActivity;
import com.galradex.android.ui.views.PopUpTutorialView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

// Scratch check of displayTutorial (h-coll); deleted after use.
@RunWith(RobolectricTestRunner.class)
public class HCollTutorialScratchTest {
    @SuppressWarnings("unchecked")
    static List<View> views() throws Exception {
        Class<?> c = Class.forName("android.view.WindowManagerGlobal");
        Object g = c.getMethod("getInstance").invoke(null);
        Field f = c.getDeclaredField("mViews");
        f.setAccessible(true);
        return (List<View>) f.get(g);
    }

    @Test
    public void tutorial() throws Exception {
        EditCollectionActivity a = Robolectric.buildActivity(EditCollectionActivity.class).setup().get();
        int before = views().size();
        final boolean[] dismissed = {false}, clicked = {false};
        View anchor = a.findViewById(R.id.done_button);
        a.setTutorialClickListener(() -> clicked[0] = true);
        a.displayTutorial("Tap the heart to save a product.", anchor, true, () -> dismissed[0] = true);
        assertEquals(before + 1, views().size());
        FrameLayout container = (FrameLayout) views().get(views().size() - 1);
        PopUpTutorialView popup = (PopUpTutorialView) container.getChildAt(0);
        assertEquals("Tap the heart to save a product.", popup.getPopUpTextView().getText().toString());
        System.out.println("HCOLL popup lp=" + ((FrameLayout.LayoutParams) popup.getLayoutParams()).leftMargin + "," + ((FrameLayout.LayoutParams) popup.getLayoutParams()).bottomMargin);
        popup.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(clicked[0]);
        assertTrue(dismissed[0]);
        assertEquals(before, views().size());

        a.displayTutorial("x", anchor, false, null);
        container = (FrameLayout) views().get(views().size() - 1);
        ((PopUpTutorialView) container.getChildAt(0)).getCloseButton().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(before, views().size());
    }
}
