/*
 * Checks Category equality as List.indexOf uses it: a fresh Category without an id matches the
 * stored id-less one at index 1, and a Category with an id is not found among id-less ones.
 */
package com.galradex.android.models;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @Test
    public void categoryWithoutIdIsFoundInAList() {
        Category dresses = new Category();
        dresses.setCategoryId("10020");
        Category withoutId = new Category();
        List<Category> categories = Arrays.asList(dresses, withoutId);

        assertEquals(1, categories.indexOf(new Category()));
        assertEquals(-1, Arrays.asList(withoutId).indexOf(dresses));
    }
}
