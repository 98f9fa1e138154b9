/*
 * Shows seven image URLs through ProductImagesAdapter in a ViewPager, then waits for the page at
 * position 1 to display a decoded image. A ShopApiServer is started before each test and stopped
 * after it. Each URL is built from the server's address, so the image loads go to it.
 */
package com.galradex.android.ui.fragments;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.galradex.android.models.product.ProductImagesURL;
import com.galradex.android.ui.adapters.ProductImagesAdapter;
import com.galradex.stubs.shopapi.ShopApiServer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The product gallery: ProductImagesAdapter pages through ProductImageSlideFragment, each showing
 * its image from the shop-API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductImageSlideFragmentTest {

    private ShopApiServer server;

    @Before
    public void setUp() {
        // No Play services here: the Facebook SDK's binding to the advertising-id service fails.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        server = new ShopApiServer().start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void galleryShowsItsPagesWithTheirImages() throws Exception {
        ArrayList<ProductImagesURL> images = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            images.add(new Gson().fromJson("{\"url\":\"" + server.getAddress() + "images/p" + i + ".jpg\"}",
                    ProductImagesURL.class));
        }
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // Fragment pages are added into the pager by its view id, so the pager needs an id before
        // the adapter is set.
        pager.setId(1234);
        activity.setContentView(pager);
        pager.setAdapter(new ProductImagesAdapter(activity.getSupportFragmentManager(), images));
        // Idling the main looper runs the pending fragment transactions that create the pages.
        shadowOf(Looper.getMainLooper()).idle();
        // Seven images give five pages.
        assertEquals(5, pager.getAdapter().getCount());

        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // For a position that already has a fragment, instantiateItem returns that fragment, and
        // its view is the page's ImageView.
        ImageView page = (ImageView) ((ProductImageSlideFragment) pager.getAdapter()
                .instantiateItem(pager, 1)).getView();
        long end = System.currentTimeMillis() + 60000;
        // The image arrives off the main thread. Each pass idles the main looper so a posted
        // result can reach the view, and the loop gives up after sixty seconds.
        while (page.getDrawable() == null) {
            if (System.currentTimeMillis() > end) {
                fail("the image never came");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A positive intrinsic width shows that a real decoded image was set.
        assertTrue(page.getDrawable().getIntrinsicWidth() > 0);
    }
}
