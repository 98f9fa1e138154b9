/*
 * Category model filled by Gson, holding a nested list of subcategories of the same type, so one
 * object can carry a whole category tree. It travels between components as a Parcelable: the
 * subcategory list is written as a typed list and rebuilt with the same CREATOR, recursing through
 * every level. It also acts as a filter choice whose value is the id and whose label is the name.
 * Equality and hashing depend on the id alone.
 */
package com.galradex.android.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;

import com.galradex.android.models.filters.FilterValue;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Category class model
 */
public class Category implements Parcelable, FilterValue {

    public static final Creator<Category> CREATOR = new Creator<Category>() {


        @Override
        public Category createFromParcel(Parcel source) {
            return parseCategory(source);
        }

        @Override
        public Category[] newArray(int size) {
            return newCategoryArray(size);
        }

        public Category parseCategory(Parcel source) {
            return new Category(source);
        }

        public Category[] newCategoryArray(int size) {
            return new Category[size];
        }
    };
    @SerializedName("id_category")
    private String categoryId;
    @SerializedName("name")
    private String categoryName;
    @SerializedName("subcategories")
    private List<Category> subcategories;
    @SerializedName("image")
    private String imageUrl;
    @SerializedName("products_count")
    private int productCount;
    /**
     * resourceId has no SerializedName annotation, so Gson maps it by its field name; it holds a
     * drawable resource id set through setResourceId.
     */
    private int resourceId;

    public Category() {
    }

    /**
     * Reads in the exact order that writeToParcel writes: id, name, subcategories, image URL,
     * product count, resource id.
     */
    protected Category(Parcel in) {
        this.categoryId = in.readString();
        this.categoryName = in.readString();
        this.subcategories = in.createTypedArrayList(Category.CREATOR);
        this.imageUrl = in.readString();
        this.productCount = in.readInt();
        this.resourceId = in.readInt();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match is required, so subclasses never compare equal; equality uses only the
        // id, and two null ids are equal.
        if (o == null || getClass() != o.getClass()) return false;

        Category category = (Category) o;

        return categoryId != null ? categoryId.equals(category.categoryId) : category.categoryId == null;

    }

    @Override
    public int hashCode() {
        int result = categoryId != null ? categoryId.hashCode() : 0;
        // Adds 31 to the id's hash, so a null id hashes to 31; because equal objects have equal
        // ids, this stays consistent with equals.
        result = result + 31;
        return result;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String id) {
        this.categoryId = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<Category> getSubcategory() {
        // Creating the list on first access means callers never get null and can add subcategories
        // straight to the returned list.
        if (subcategories == null) {
            subcategories = new ArrayList<>();
        }
        return subcategories;
    }

    public void setSubcategory(List<Category> subcategory) {
        this.subcategories = subcategory;
    }

    public String getURLValue() {
        // An id of 12 gives "category_id:12"; a null id gives "category_id:null".
        return "category_id:" + categoryId;
    }

    @Override
    public String getValue() {
        // String concatenation turns a null id into the text "null" rather than returning null.
        return categoryId + "";
    }

    @Override
    public String getDisplayName() {
        return categoryName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(@DrawableRes int resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.categoryId);
        dest.writeString(this.categoryName);
        dest.writeTypedList(this.subcategories);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.productCount);
        dest.writeInt(this.resourceId);
    }
}
