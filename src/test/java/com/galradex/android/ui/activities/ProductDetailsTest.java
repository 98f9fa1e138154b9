/*
 * A Robolectric test that opens the details screen straight from an intent holding only a product
 * id, after Splash has stored the signed-in data, then polls until the asynchronous load fills the
 * screen. It taps a similar product, presses Back to return to the shirt, and presses Back again
 * to check the result that the screen hands back. All views are read through the activity, and
 * waitFor covers each asynchronous change.
 */
package com.galradex.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galradex.android.R;
import com.galradex.android.models.bus.SimilarProductsEvent;
import com.galradex.android.models.product.Product;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.galradex.android.ui.activities.SignedInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The details screen as a grid opens it, against the shop-API stand-in: the product, its images,
 * its similar products, a tap through to a similar product and Back to the first one and out.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailsTest {

    private static final String SHIRT = "0f517782-9062-50c9-ab79-534e98a5ec71";

    private SignedInSession session;
    /**
     * Stays null if a test fails before building the details screen, hence the check in tearDown.
     */
    private ActivityController<ProductDetailsActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        session.stop();
    }

    @Test
    public void productImagesAndSimilarProductsTappedThroughAndBack() throws Exception {
        session = new SignedInSession("bo@shop.example");
        // Splash runs only for the data it stores, and its started intent is ignored.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        splash.pause().stop().destroy();

        Product shirt = new Product();
        shirt.setUUID(SHIRT);
        // The item position 3 and grid index 1 are not used by the screen's content; they come
        // back unchanged in the result event.
        controller = Robolectric.buildActivity(ProductDetailsActivity.class, new Intent()
                .putExtra("PRODUCT", shirt).putExtra("ITEM_POSTION", 3).putExtra("GRID_INDEX", 1)).setup();
        ProductDetailsActivity details = controller.get();
        TextView title = (TextView) details.findViewById(R.id.toolbar_title);
        // The toolbar title is empty until the product has loaded.
        waitFor(() -> title.getText().length() > 0);
        RecyclerView list = (RecyclerView) details.findViewById(R.id.product_details_recycler_view);
        assertEquals("Bexley - Modaria", title.getText().toString());
        assertEquals("Oxford cotton shirt", productTitle(details));
        assertEquals(3, ((ViewPager) details.findViewById(R.id.images_viewpager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, details.findViewById(R.id.slide_page_indicator).getVisibility());
        // The list holds the product's own row first and its similar products after it, so more
        // than one row means at least one similar product.
        int listed = list.getAdapter().getItemCount();
        assertTrue(listed > 1);

        // a similar product: its details replace the shirt's
        RecyclerView.ViewHolder similar = holderAt(list, 1);
        String similarTitle = ((TextView) similar.itemView.findViewById(R.id.product_title)).getText().toString();
        similar.itemView.performClick();
        // The first row still shows the shirt until the similar product's details replace it.
        waitFor(() -> productTitle(details) != null && !"Oxford cotton shirt".equals(productTitle(details)));
        assertEquals(similarTitle, title.getText().toString());

        // Back shows the shirt again, and Back once more leaves with its similar products
        details.onBackPressed();
        waitFor(() -> "Oxford cotton shirt".equals(productTitle(details)));
        assertEquals("Bexley - Modaria", title.getText().toString());
        // The first Back only returns to the shirt; the second one finishes the screen.
        assertFalse(details.isFinishing());
        details.onBackPressed();
        assertTrue(details.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        SimilarProductsEvent event = shadowOf(details).getResultIntent().getParcelableExtra("SIMILAR_PRODUCTS_EVENT");
        assertEquals(SHIRT, event.getProduct().getUUID());
        assertEquals(3, event.getItemPosition());
        assertEquals(1, event.getGridIndex());
        // The event holds the similar products capped at five; for example 9 rows give 5, and 3
        // rows give 2.
        assertEquals(Math.min(5, listed - 1), event.getProducts().size());
    }

    /** The title of the product on show, in the first row; null while that row is not laid out. */
    private static String productTitle(Activity details) {
        TextView view = (TextView) details.findViewById(R.id.product_brand_text_view);
        // Null while the first row is not laid out, which lets waitFor poll on it.
        return view == null ? null : view.getText().toString();
    }

    /** The row at the position, scrolled into view. */
    private static RecyclerView.ViewHolder holderAt(RecyclerView list, int position) throws Exception {
        // RecyclerView binds holders only for rows on screen, so the row is scrolled into view and
        // polled until its holder exists.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }
}
