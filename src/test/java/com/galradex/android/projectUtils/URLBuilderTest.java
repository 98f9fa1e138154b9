/*
 * Parses URLs built by URLBuilder with android.net.Uri and checks host, path and query parameters:
 * the API version and rows of a paged search, and how several filters merge into one filter
 * parameter.
 */
package com.galradex.android.projectUtils;

import android.net.Uri;

import com.galradex.android.models.filters.Filter;
import com.galradex.android.models.filters.RetailerFilter;
import com.galradex.android.models.filters.SimpleFilterValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class URLBuilderTest {

    @Test
    public void searchAddressCarriesVersionFiltersAndPage() {
        String url = URLBuilder.buildUrlForPath("search");
        url = URLBuilder.appendPageParameters(url, 2);
        Uri uri = Uri.parse(url);
        assertEquals("api.shop.example", uri.getHost());
        assertEquals("/search", uri.getPath());
        assertEquals("1.3", uri.getQueryParameter("v"));
        assertEquals("76,38", uri.getQueryParameter("rows"));
    }

    @Test
    public void filtersAreJoinedIntoOneFilterParameter() {
        Filter brands = new RetailerFilter(new SimpleFilterValue("3"));
        brands.addValue(new SimpleFilterValue("7"));
        // Built as a RetailerFilter, so its range also comes out under retailer_name.
        Filter price = new RetailerFilter(new SimpleFilterValue("10"));
        // Range mode writes the two values as [10 TO 50], while the other filter lists its values
        // in parentheses; the two parts are joined with AND.
        price.setIsFilterRange(true);
        price.addValue(new SimpleFilterValue("50"));
        String url = URLBuilder.appendFilters("https://api.shop.example/search", Arrays.asList(brands, price));
        assertEquals("retailer_name:(3 7) AND retailer_name:[10 TO 50]",
                Uri.parse(url).getQueryParameter("filter"));
    }
}
