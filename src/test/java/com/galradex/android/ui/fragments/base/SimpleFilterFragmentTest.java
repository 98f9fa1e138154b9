/*
 * Opens the brands filter from a started FilterActivity and feeds it two brands over the default
 * EventBus. It then narrows the list with a search and taps the one remaining row twice. The first
 * tap must add that brand to the fragment's filter manager and the second must take it out.
 */
package com.galradex.android.ui.fragments.base;

import android.os.Looper;

import com.galradex.android.R;
import com.galradex.android.models.Brand;
import com.galradex.android.models.filters.BrandFilter;
import com.galradex.android.ui.activities.FilterActivity;
import com.galradex.android.ui.fragments.BrandsFilterFragment;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SimpleFilterFragment through BrandsFilterFragment, opened from the filter screen's brands row.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleFilterFragmentTest {

    @Before
    public void noAdvertisingIdService() {
        // Branch has the Facebook SDK look up a deferred app link when a screen starts, which binds
        // the advertising id service; Robolectric would connect it with a null binder.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    @Test
    public void tapOnSearchedBrandAddsThenRemovesItsFilter() {
        ActivityController<FilterActivity> controller = Robolectric.buildActivity(FilterActivity.class).setup();
        FilterActivity activity = controller.get();
        // The click commits BrandsFilterFragment, and idling the main looper runs that commit so
        // the tag lookup below finds the fragment.
        activity.findViewById(R.id.brands_layout_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BrandsFilterFragment fragment = (BrandsFilterFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(BrandsFilterFragment.class.getSimpleName());

        Brand nike = brand(7, "Nike");
        Brand adidas = brand(3, "Adidas");
        // The count is checked right after posting, so the fragment's list takes in the brands on
        // this thread during the post.
        EventBus.getDefault().post(new ArrayList<>(Arrays.asList(nike, adidas)));
        assertEquals(2, fragment.mListView.getAdapter().getCount());

        // The search keeps Nike only, so the first row is Nike.
        fragment.mSearchEditText.setText("NI");
        // "NI" keeps "Nike", so the search ignores case.
        assertEquals(1, fragment.mListView.getAdapter().getCount());
        // Row 0 of the filtered list is Nike, so the filter manager gains Nike while Adidas stays
        // out.
        fragment.mListView.performItemClick(null, 0, 0);
        assertTrue(fragment.mFilterManager.hasFilterValue(BrandFilter.class, nike, 0));
        assertFalse(fragment.mFilterManager.hasFilterValue(BrandFilter.class, adidas, 0));

        // A second tap on the same row takes Nike back out.
        fragment.mListView.performItemClick(null, 0, 0);
        assertFalse(fragment.mFilterManager.hasFilterValue(BrandFilter.class, nike, 0));

        // Runs the activity through the rest of its lifecycle so it is not left resumed.
        controller.pause().stop().destroy();
    }

    private static Brand brand(int id, String name) {
        Brand brand = new Brand();
        brand.setId(id);
        brand.setName(name);
        return brand;
    }
}
