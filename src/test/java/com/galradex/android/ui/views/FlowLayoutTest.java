/*
 * Measures FlowLayout against a 300-wide spec and lays it out at its measured size. The checks
 * cover padding in the width, in row wrapping, in vertical gravity and for a match-parent child.
 * JUnit makes a new instance for each test, so each one starts with an empty layout.
 */
package com.galradex.android.ui.views;

import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * FlowLayout measured and laid out by hand, 300 wide.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    private final FlowLayout layout = new FlowLayout(RuntimeEnvironment.getApplication());

    private View child(int width, int height) {
        View child = new View(layout.getContext());
        layout.addView(child, new FlowLayout.LayoutParams(width, height));
        return child;
    }

    private void layOut(int widthMode, int height, int heightMode) {
        layout.measure(MeasureSpec.makeMeasureSpec(300, widthMode), MeasureSpec.makeMeasureSpec(height, heightMode));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
    }

    @Test
    public void exactWidthKeepsThePadding() {
        layout.setPadding(20, 0, 20, 0);
        child(100, 50);
        layOut(MeasureSpec.EXACTLY, 0, MeasureSpec.UNSPECIFIED);
        // An exact width is taken as given, not widened by the 40 of padding.
        assertEquals(300, layout.getMeasuredWidth());
    }

    @Test
    public void rowsWrapInsideTheHorizontalPadding() {
        layout.setPadding(20, 0, 20, 0);
        layout.setGravity(Gravity.RIGHT);
        child(130, 50);
        child(100, 50);
        View third = child(40, 50);
        layOut(MeasureSpec.AT_MOST, 0, MeasureSpec.UNSPECIFIED);
        // 260 inside the padding takes the first two children: rows of 230 and 40, right-aligned
        assertEquals(270, layout.getMeasuredWidth());
        // A row width of 230 plus 40 of padding gives 270. The wrapped third child sits on the
        // second row at top 50, and right gravity puts its right edge at 270 minus 20, which is
        // 250.
        assertEquals(50, third.getTop());
        assertEquals(250, third.getRight());
    }

    @Test
    public void verticalGravityKeepsTheBottomPadding() {
        layout.setPadding(0, 10, 0, 30);
        layout.setGravity(Gravity.BOTTOM);
        View child = child(100, 50);
        layOut(MeasureSpec.EXACTLY, 200, MeasureSpec.EXACTLY);
        // Bottom gravity ends the child at 200 less the 30 of bottom padding.
        assertEquals(170, child.getBottom());

        layout.setGravity(Gravity.CENTER_VERTICAL);
        layOut(MeasureSpec.EXACTLY, 200, MeasureSpec.EXACTLY);
        // Centred in the 160 between the paddings, the 50-high child gets (160 - 50) / 2 = 55
        // below the top padding of 10, so its top is 65.
        assertEquals(65, child.getTop());
    }

    @Test
    public void matchParentChildFillsTheWidthAboveTheLastRow() {
        layout.setPadding(10, 0, 10, 0);
        View wide = child(FlowLayout.LayoutParams.MATCH_PARENT, FlowLayout.LayoutParams.MATCH_PARENT);
        child(100, 50);
        layOut(MeasureSpec.EXACTLY, 200, MeasureSpec.EXACTLY);
        // That is 300 less 10 on each side.
        assertEquals(280, wide.getWidth());
    }
}
