/*
 * Feeds ProductDetailsParser a details response that holds a product but no similar products, and
 * checks that the resulting SimilarProductList holds exactly that one product, matched by uuid.
 */
package com.galradex.android.parser;

import com.galradex.android.models.product.SimilarProductList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailsParserTest {

    @Test
    public void detailsWithoutSimilarProductsGiveTheProductAlone() throws Exception {
        SimilarProductList list = new ProductDetailsParser().parse("{\"product\":{\"uuid\":\"bcce4a74\",\"title\":\"Dress\"}}");
        assertEquals(1, list.getSimilarProducts().size());
        assertEquals("bcce4a74", list.getSimilarProducts().get(0).getUUID());
    }
}
