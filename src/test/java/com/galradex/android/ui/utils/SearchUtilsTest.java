/*
 * Saves search terms through SearchUtils and reads them back. A repeated term moves to the front
 * and appears only once, and an empty term is not kept. Ten newer terms push the older ones out,
 * so the list holds ten, newest first.
 */
package com.galradex.android.ui.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchUtilsTest {

    @Test
    public void savedSearchesComeBackNewestFirstOnceEachAndAtMostTen() {
        Context context = RuntimeEnvironment.getApplication();
        SearchUtils.saveSearch(context, "shoes");
        SearchUtils.saveSearch(context, "dress");
        SearchUtils.saveSearch(context, "shoes");
        SearchUtils.saveSearch(context, "");
        assertEquals(Arrays.asList("shoes", "dress"), new ArrayList<>(SearchUtils.getSavedSearches(context)));

        for (int i = 0; i < 10; i++) {
            SearchUtils.saveSearch(context, "term" + i);
        }
        List<String> searches = new ArrayList<>(SearchUtils.getSavedSearches(context));
        assertEquals(10, searches.size());
        // term9, saved last, comes first and term0 is tenth, so shoes and dress are gone.
        assertEquals("term9", searches.get(0));
        assertEquals("term0", searches.get(9));
    }
}
