/*
 * Holds a list of categories passed to the constructor or the setter; the list reference is stored
 * as given, not copied.
 */
package com.galradex.android.models;

import java.util.List;

/**
 * List of categories model
 */

public class CategoryList {

    private List<Category> categories;

    public CategoryList(List<Category> categories) {
        this.categories = categories;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

}
