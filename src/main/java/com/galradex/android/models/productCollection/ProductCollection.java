/*
 * Holds one product collection as four strings, which Gson fills from the JSON keys id, name,
 * items and selected, and which Android Parcels carry in the fixed order id, name, items,
 * selected.
 */
package com.galradex.android.models.productCollection;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ProductCollection implements Parcelable {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("items")
    private String items;

    @SerializedName("selected")
    private String selected;

    public ProductCollection() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing the order on only one
     * side would shift each value into the wrong field.
     */
    protected ProductCollection(Parcel in) {
        id = in.readString();
        name = in.readString();
        items = in.readString();
        selected = in.readString();
    }

    public static final Creator<ProductCollection> CREATOR = new Creator<ProductCollection>() {
        @Override
        public ProductCollection createFromParcel(Parcel in) {
            return new ProductCollection(in);
        }

        @Override
        public ProductCollection[] newArray(int size) {
            return new ProductCollection[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProductCollection)) return false;

        ProductCollection that = (ProductCollection) o;

        // Compares id, name and items with nulls handled, so two nulls match; selected is left
        // out, so collections that differ only in selection are equal, and hashCode uses the same
        // three fields.
        return !(id != null ? !id.equals(that.id) : that.id != null) && !(name != null ? !name.equals(that.name) : that.name != null) && !(items != null ? !items.equals(that.items) : that.items != null);

    }

    /**
     * Returns a string, not a boolean; a null or empty value is replaced by "0" and stored back,
     * so later parcels carry "0" as well.
     */
    public String isSelected() {
        if (TextUtils.isEmpty(selected)) {
            selected = "0";
        }
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    @Override
    public int hashCode() {
        // Example: id "a" (97), name "b" (98) and items null give 97, then 31*97+98 = 3105, then
        // 31*3105+0 = 96255.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (items != null ? items.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(items);
        dest.writeString(selected);
    }
}
