/*
 * Holds the most recent tracked items (the saved product with its collection and date, the search
 * query and date, the discovered brand and date, the viewed product and the most used collection)
 * in a Parcelable, so they can travel through Android Parcels. writeToParcel and the Parcel
 * constructor handle the fields in one fixed order, and CREATOR lets the framework rebuild an
 * instance from that stream. No field is required, and null values survive the round trip.
 */
package com.galradex.android.trackers;

import android.os.Parcel;
import android.os.Parcelable;

import com.galradex.android.models.Brand;
import com.galradex.android.models.product.Product;
import com.galradex.android.models.productCollection.ProductCollection;

import java.util.Date;

/**
 * Product, ProductCollection and Brand must be Parcelable themselves, because writeParcelable and
 * readParcelable only accept such types.
 */
public class AccengageTrackingObject implements Parcelable {
    private Product lastProductSaved;
    private ProductCollection lastSavedPickedCollection;
    private Date lastProductSavedDate;

    private String lastSearchQuery;
    private Date lastSearchQueryDate;

    private Brand lastDiscoveredBrand;
    private Date lastDiscoveredBrandDate;
    private Product lastViewedProduct;
    private ProductCollection mostUsedCollection;

    /**
     * Leaves every field null until its setter is called.
     */
    public AccengageTrackingObject() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering one side without the
     * other makes later reads pick up the wrong types. Each nested object is loaded with its own
     * class's ClassLoader.
     */
    protected AccengageTrackingObject(Parcel in) {
        lastProductSaved = in.readParcelable(Product.class.getClassLoader());
        lastSavedPickedCollection = in.readParcelable(ProductCollection.class.getClassLoader());
        // Dates travel as Serializable objects, so the result must be cast back. A null written
        // here reads back as null.
        lastProductSavedDate = (Date) in.readSerializable();
        lastSearchQuery = in.readString();
        lastSearchQueryDate = (Date) in.readSerializable();
        lastDiscoveredBrand = in.readParcelable(Brand.class.getClassLoader());
        lastDiscoveredBrandDate = (Date) in.readSerializable();
        lastViewedProduct = in.readParcelable(Product.class.getClassLoader());
        mostUsedCollection = in.readParcelable(ProductCollection.class.getClassLoader());
    }

    /**
     * The accessors store and return the same references they are given, so changing a Date after
     * setting it also changes what this object holds.
     */
    public Product getLastProductSaved() {
        return lastProductSaved;
    }

    public void setLastProductSaved(Product lastProductSaved) {
        this.lastProductSaved = lastProductSaved;
    }

    public ProductCollection getLastSavedPickedCollection() {
        return lastSavedPickedCollection;
    }

    public void setLastSavedPickedCollection(ProductCollection lastSavedPickedCollection) {
        this.lastSavedPickedCollection = lastSavedPickedCollection;
    }

    public Date getLastProductSavedDate() {
        return lastProductSavedDate;
    }

    public void setLastProductSavedDate(Date lastProductSavedDate) {
        this.lastProductSavedDate = lastProductSavedDate;
    }

    public String getLastSearchQuery() {
        return lastSearchQuery;
    }

    public void setLastSearchQuery(String lastSearchQuery) {
        this.lastSearchQuery = lastSearchQuery;
    }

    public Date getLastSearchQueryDate() {
        return lastSearchQueryDate;
    }

    public void setLastSearchQueryDate(Date lastSearchQueryDate) {
        this.lastSearchQueryDate = lastSearchQueryDate;
    }

    public Date getLastDiscoveredBrandDate() {
        return lastDiscoveredBrandDate;
    }

    public void setLastDiscoveredBrandDate(Date lastDiscoveredBrandDate) {
        this.lastDiscoveredBrandDate = lastDiscoveredBrandDate;
    }

    public Brand getLastDiscoveredBrand() {
        return lastDiscoveredBrand;
    }

    public void setLastDiscoveredBrand(Brand lastDiscoveredBrand) {
        this.lastDiscoveredBrand = lastDiscoveredBrand;
    }

    public Product getLastViewedProduct() {
        return lastViewedProduct;
    }

    public void setLastViewedProduct(Product lastViewedProduct) {
        this.lastViewedProduct = lastViewedProduct;
    }

    public ProductCollection getMostUsedCollection() {
        return mostUsedCollection;
    }

    public void setMostUsedCollection(ProductCollection mostUsedCollection) {
        this.mostUsedCollection = mostUsedCollection;
    }

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested objects are written with flags set to 0 rather than the incoming flags value.
        dest.writeParcelable(lastProductSaved, 0);
        dest.writeParcelable(lastSavedPickedCollection, 0);
        dest.writeSerializable(lastProductSavedDate);
        dest.writeString(lastSearchQuery);
        dest.writeSerializable(lastSearchQueryDate);
        dest.writeParcelable(lastDiscoveredBrand, 0);
        dest.writeSerializable(lastDiscoveredBrandDate);
        dest.writeParcelable(lastViewedProduct, 0);
        dest.writeParcelable(mostUsedCollection, 0);
    }

    /**
     * Android looks up this public static field by the name CREATOR when reading the type back
     * from a Parcel.
     */
    public static final Parcelable.Creator<AccengageTrackingObject> CREATOR = new Parcelable.Creator<AccengageTrackingObject>() {
        @Override
        public AccengageTrackingObject createFromParcel(Parcel parcel) {
            return new AccengageTrackingObject(parcel);
        }

        @Override
        public AccengageTrackingObject[] newArray(int size) {
            // Returns an array of the requested size with every slot null, which the framework
            // then fills.
            return new AccengageTrackingObject[size];
        }
    };
}
