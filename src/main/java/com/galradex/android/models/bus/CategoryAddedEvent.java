/*
 * Mutable event carrying a single category id, kept as a string rather than a number.
 */
package com.galradex.android.models.bus;

public class CategoryAddedEvent
{
    private String categoryId;

    public CategoryAddedEvent(String categoryId)
    {
        this.categoryId = categoryId;
    }

    public String getCategoryId()
    {
        return categoryId;
    }

    public void setCategoryId(String categoryId)
    {
        this.categoryId = categoryId;
    }
}
