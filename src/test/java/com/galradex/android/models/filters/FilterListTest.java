/*
 * Exercises the filter models: three Filter subclasses written into one Parcel and read back in
 * order, a FilterList whose last brand value is removed before its request URL is built, and the
 * tracker text of a filter left with no values.
 */
package com.galradex.android.models.filters;

import android.os.Parcel;

import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.models.Category;
import com.galradex.android.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FilterListTest {

    @Test
    public void filtersCrossAParcelWithWhatFollows() {
        Category category = new Category();
        category.setCategoryId("10020");
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(new CategoryFilter(category), 0);
        parcel.writeParcelable(new GenderFilter(User.Gender.FEMALE), 0);
        parcel.writeParcelable(new PriceFilter(10, 50), 0);
        // A trailing string shows that each filter reads back exactly the bytes it wrote; a filter
        // reading too few or too many would make this string come out wrong.
        parcel.writeString("next");
        parcel.setDataPosition(0);

        ClassLoader loader = Filter.class.getClassLoader();
        assertEquals("category_id:(10020)", ((Filter) parcel.readParcelable(loader)).URLValue());
        // The gender filter comes back in category_id form, so its URL value is a category
        // condition rather than a gender one.
        assertEquals("category_id:(10014)", ((Filter) parcel.readParcelable(loader)).URLValue());
        assertEquals("discounted_price:[10.0 TO 50.0]", ((Filter) parcel.readParcelable(loader)).URLValue());
        assertEquals("next", parcel.readString());
        parcel.recycle();
    }

    @Test
    public void deselectingTheLastBrandLeavesNoEmptyCondition() {
        AuthorizationManager authorizationManager = new AuthorizationManager(RuntimeEnvironment.getApplication());
        authorizationManager.setUser(new User());
        FilterList filterList = new FilterList();
        filterList.addFilter(new BrandFilter(new SimpleFilterValue("7")));
        filterList.setShouldApplyFilters(true);
        // A new SimpleFilterValue with the same id is passed, so removal goes by value equality
        // and not by the instance added.
        filterList.removeFilterValue(new SimpleFilterValue("7"));

        // Even with filters applied, the URL holds only a category condition and no empty brand
        // part.
        assertEquals("https://api.shop.example/search?filter=category_id%3A(10001)",
                filterList.buildUrl("https://api.shop.example/search", authorizationManager));
        assertTrue(filterList.getFilters().isEmpty());
    }

    @Test
    public void trackerCriteriaOfAFilterWithoutValuesIsEmpty() {
        BrandFilter filter = new BrandFilter(new SimpleFilterValue("7"));
        filter.removeValue(new SimpleFilterValue("7"));
        assertEquals("", filter.trackerFilterCriteria());
    }
}
