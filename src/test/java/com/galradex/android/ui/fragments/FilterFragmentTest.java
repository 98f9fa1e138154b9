package com.galradex.android.ui.fragments;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.galradex.android.models.filters.FilterValue;
import com.galradex.android.models.filters.PriceFilter;
import com.galradex.android.ui.activities.FilterActivity;
import com.galradex.android.ui.views.RangeSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The price range of the filter screen: the range a drag on the RangeSeekBar selects becomes the
 * price filter.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterFragmentTest {

    @Before
    public void noAdvertisingIdService() {
        // Branch has the Facebook SDK look up a deferred app link when a screen starts, which binds
        // the advertising id service; Robolectric would connect it with a null binder.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    @Test
    public void draggedPriceRangeBecomesThePriceFilter() {
        ActivityController<FilterActivity> controller = Robolectric.buildActivity(FilterActivity.class).setup();
        // Runs work posted during setup, such as adding the fragment, before the fragment is
        // looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        FilterFragment fragment = (FilterFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag(FilterFragment.class.getSimpleName());
        RangeSeekBar<Number> bar = fragment.mPriceRangeSeekBar;
        // Assumes a 12 dp thumb radius. start and end are then the x positions of the lowest and
        // highest values, inside the padding.
        float thumbRadius = 12 * bar.getResources().getDisplayMetrics().density;
        float start = bar.getPaddingLeft() + thumbRadius;
        float end = bar.getWidth() - bar.getPaddingRight() - thumbRadius;

        // Without statistics the range is 0 to 2500; being non-linear, the middle of the bar is a
        // quarter of it.
        drag(bar, end, (start + end) / 2);
        // The high thumb moves from the end to the midpoint, giving 2500 / 4 = 625, while the low
        // thumb stays at 0.
        assertPriceFilter(fragment, 0f, 625f);

        // The low thumb stops at the high one.
        drag(bar, start, end);
        // The low thumb is dragged to the end but is held at the high thumb's 625.
        assertPriceFilter(fragment, 625f, 625f);

        controller.pause().stop().destroy();
    }

    /**
     * Index 0 holds the minimum and index 1 the maximum, both as strings. A zero delta demands
     * exact values.
     */
    private static void assertPriceFilter(FilterFragment fragment, float min, float max) {
        List<FilterValue> values = fragment.filterManager.getFilterValuesForFilterType(PriceFilter.class, 0);
        assertEquals(2, values.size());
        assertEquals(min, Float.parseFloat(values.get(0).getValue()), 0f);
        assertEquals(max, Float.parseFloat(values.get(1).getValue()), 0f);
    }

    /**
     * All three events share one down time, so the bar sees them as one gesture: down, a move
     * halfway, then up at the target.
     */
    private static void drag(RangeSeekBar<?> bar, float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        touch(bar, time, MotionEvent.ACTION_DOWN, fromX, y);
        touch(bar, time, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y);
        touch(bar, time, MotionEvent.ACTION_UP, toX, y);
    }

    private static void touch(RangeSeekBar<?> bar, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        bar.dispatchTouchEvent(event);
        // Returns the event to the pool once it has been dispatched.
        event.recycle();
    }
}
