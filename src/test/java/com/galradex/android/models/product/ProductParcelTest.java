/*
 * Parses a two-product search result, puts its first product and a statistics object built from
 * the whole result into an Intent, then sends the Intent through a Parcel and reads both extras
 * back. The assertions cover the product's text fields, prices, formatted discount and first image
 * URL, and the statistics' price range and currency after the round trip.
 */
package com.galradex.android.models.product;

import android.content.Intent;
import android.os.Parcel;

import com.galradex.android.parser.GenericParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ProductParcelTest {

    /**
     * The second product has no brand, retailer or images, so it matters only to the statistics:
     * its discounted 12.4 is below the first product's 60.0 and becomes the minimum, while 60.0 is
     * the maximum.
     */
    private static final String RESULT = "{\"query\":\"\",\"filter\":\"category_id:(10014)\",\"rows\":38,\"count\":2,\"result\":["
            + "{\"uuid\":\"bcce4a74\",\"title\":\"Dress\",\"brand_id\":1701,\"brand_name\":\"Nike\",\"retailer_id\":3,"
            + "\"retailer_name\":\"Zalando\",\"category_name\":\"Dresses\",\"price\":80.0,\"discounted_price\":60.0,"
            + "\"discount_percentage\":25.0,\"currency\":\"EUR\",\"image\":\"p/123.jpg\","
            + "\"images\":[{\"url\":\"https://img.shop.example/123.jpg\"}],\"deep_link\":\"http://www.dealsite-es.example/p/123\"},"
            + "{\"uuid\":\"77aa\",\"title\":\"Shirt\",\"price\":20.5,\"discounted_price\":12.4,\"currency\":\"EUR\"}]}";

    @Test
    public void productAndStatisticsCrossAnIntent() throws Exception {
        ProductResult result = new GenericParser<>(ProductResult.class).parse(RESULT);
        Intent intent = new Intent();
        intent.putExtra("PRODUCT", result.getProducts().get(0));
        intent.putExtra("STATS", new ProductResultStatistics(result));

        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Extras are unparcelled lazily, so the class loader must be set before getParcelableExtra
        // for Product and ProductResultStatistics to be found.
        received.setExtrasClassLoader(Product.class.getClassLoader());

        Product product = received.getParcelableExtra("PRODUCT");
        assertEquals("bcce4a74", product.getUUID());
        assertEquals("Dress Nike 1701 Zalando 3 Dresses EUR p/123.jpg http://www.dealsite-es.example/p/123",
                product.getTitle() + " " + product.getBrandName() + " " + product.getBrandId() + " "
                        + product.getRetailerName() + " " + product.getRetailerId() + " " + product.getCategoryName() + " "
                        + product.getCurrencyValue() + " " + product.getMainImageURL() + " " + product.getDeepLink());
        assertEquals(80.0f, product.getActualPrice(), 0f);
        assertEquals(60.0f, product.getDiscountedPrice(), 0f);
        // The JSON's 25.0 comes out as -25%: a whole number with a leading minus sign.
        assertEquals("-25%", product.discountPercentageString());
        assertEquals("https://img.shop.example/123.jpg", product.getImagesUrl().get(0).getImageUrl());

        // The price bar spans the lowest to the highest discounted price of the result.
        ProductResultStatistics statistics = received.getParcelableExtra("STATS");
        assertEquals(12.4f, statistics.getMinPrice(), 0f);
        assertEquals(60.0f, statistics.getMaxPrice(), 0f);
        assertEquals("EUR", statistics.getCurrencyValue());
    }
}
