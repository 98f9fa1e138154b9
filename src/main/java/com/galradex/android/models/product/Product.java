/*
 * Carries a product from the Gson-parsed API answer to the screens and through Parcel bundles
 * between them. The protected constructor reads the fields in the same fixed order writeToParcel
 * writes them. equals and hashCode rest on the UUID alone, which lists such as the saves rely on
 * through contains and remove.
 */
package com.galradex.android.models.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A product of the shop API, mapped by Gson. Two products are equal when their UUIDs are, which is
 * how the grids find a product again in another list.
 */
public class Product implements Parcelable {

    @SerializedName("uuid")
    private String uuid;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("brand_id")
    private int brandId;
    @SerializedName("brand_name")
    private String brandName;
    @SerializedName("retailer_id")
    private int retailerId;
    @SerializedName("retailer_name")
    private String retailerName;
    @SerializedName("category_name")
    private String categoryName;
    /**
     * Gson maps the JSON price onto a float; the currency comes separately below.
     */
    @SerializedName("price")
    private float actualPrice;
    @SerializedName("discounted_price")
    private float discountedPrice;
    /**
     * Kept as a float as sent; discountPercentageString rounds it for the badge.
     */
    @SerializedName("discount_percentage")
    private float discountPercentage;
    @SerializedName("currency")
    private String currencyValue;
    /**
     * Path of the main image, appended to the image resizer's address by the adapters.
     */
    @SerializedName("image")
    private String mainImageURL;
    /**
     * Null when the JSON has no images; getImagesUrl never returns null.
     */
    @SerializedName("images")
    private ArrayList<ProductImagesURL> imagesUrl;
    @SerializedName("deep_link")
    private String deepLink;

    /**
     * Gson fills the fields after building the product through this empty constructor.
     */
    public Product() {
    }

    /**
     * Read order must match writeToParcel.
     */
    protected Product(Parcel in) {
        // Each read must match writeToParcel in place and type: strings, ints and floats share one
        // stream, so one field out of order shifts all that follow.
        this.uuid = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.brandId = in.readInt();
        this.brandName = in.readString();
        this.retailerId = in.readInt();
        this.retailerName = in.readString();
        this.categoryName = in.readString();
        this.actualPrice = in.readFloat();
        this.discountedPrice = in.readFloat();
        this.discountPercentage = in.readFloat();
        this.currencyValue = in.readString();
        this.mainImageURL = in.readString();
        // A list written as null comes back as null, which getImagesUrl covers.
        this.imagesUrl = in.createTypedArrayList(ProductImagesURL.CREATOR);
        this.deepLink = in.readString();
    }

    public String getUUID() {
        return uuid;
    }

    public void setUUID(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public int getRetailerId() {
        return retailerId;
    }

    public String getRetailerName() {
        return retailerName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * The original price, before the discount.
     */
    public float getActualPrice() {
        return actualPrice;
    }

    public float getDiscountedPrice() {
        return discountedPrice;
    }

    public float getDiscountPercentage() {
        return discountPercentage;
    }

    /**
     * The discount badge text, e.g. 25.0 gives "-25%".
     */
    public String discountPercentageString() {
        // Math.round on a float rounds half up to an int, so 24.5 shows "-25%" and 0 shows "-0%".
        return "-" + Math.round(discountPercentage) + "%";
    }

    /**
     * Currency code as the API sends it (EUR, SEK, INR or "Rs."); AppConfigManager turns it into a
     * symbol.
     */
    public String getCurrencyValue() {
        return currencyValue;
    }

    public String getMainImageURL() {
        return mainImageURL;
    }

    public ArrayList<ProductImagesURL> getImagesUrl() {
        // The new empty list is kept, so later calls return the same list object.
        if (imagesUrl == null) {
            imagesUrl = new ArrayList<>();
        }
        return imagesUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also accepts subclasses of Product.
        if (!(o instanceof Product)) return false;

        Product product = (Product) o;

        // Two products without a UUID are equal to each other.
        return uuid != null ? uuid.equals(product.uuid) : product.uuid == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: the same UUID gives the same hash, and no UUID hashes to 0.
        return uuid != null ? uuid.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the read order of the protected constructor; change both together.
        dest.writeString(this.uuid);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeInt(this.brandId);
        dest.writeString(this.brandName);
        dest.writeInt(this.retailerId);
        dest.writeString(this.retailerName);
        dest.writeString(this.categoryName);
        dest.writeFloat(this.actualPrice);
        dest.writeFloat(this.discountedPrice);
        dest.writeFloat(this.discountPercentage);
        dest.writeString(this.currencyValue);
        dest.writeString(this.mainImageURL);
        // writeTypedList also takes a null list, which createTypedArrayList reads back as null.
        dest.writeTypedList(this.imagesUrl);
        dest.writeString(this.deepLink);
    }

    /**
     * Parcelable needs this static field to rebuild products, and arrays of them, from a Parcel.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
}
