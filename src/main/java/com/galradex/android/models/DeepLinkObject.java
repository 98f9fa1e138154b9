/*
 * Holds the parameters parsed from a deep link and carries them between components as a
 * Parcelable. These include the target screen, language, search query, filters, brand, category,
 * product and feed ids, sort settings and UTM data. writeToParcel and the Parcel constructor must
 * handle fields in the same order, because a Parcel is read positionally. hasAuthScreenLink
 * separates login and register links from all other screens.
 */
package com.galradex.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.galradex.android.models.filters.Filter;
import com.galradex.android.projectUtils.DeeplinkHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeepLinkObject implements Parcelable {

    private String languageISO;
    private DeeplinkHandler.DeepLinkScreen deepLinkScreen;
    private String queryString;
    private List<Filter> filters;
    private Brand brand;
    private Category category;
    private String productId;
    private String feedId;

    private String sortDirection;
    private String sortType;

    private Map<String, Object> utmData;

    private boolean shouldOpenProductDetails;

    /**
     * Starting with an empty filter list and an empty UTM map lets addFilter and getUtmData work
     * without null checks; addFilter needs the list to be non-null, so it fails after
     * setFilters(null).
     */
    public DeepLinkObject() {
        this.filters = new ArrayList<>();
        this.utmData = new HashMap<>();
    }

    protected DeepLinkObject(Parcel in) {
        int tmpDeepLinkScreen = in.readInt();
        // The screen is stored as its enum ordinal, with -1 standing for null, so an ordinal of 2
        // maps back to values()[2]; reordering the DeepLinkScreen constants would change which
        // screen a written ordinal names.
        this.deepLinkScreen = tmpDeepLinkScreen == -1 ? null : DeeplinkHandler.DeepLinkScreen.values()[tmpDeepLinkScreen];
        this.languageISO = in.readString();
        this.queryString = in.readString();
        // readParcelable returns null when the writer stored a null brand or category.
        this.brand = in.readParcelable(Brand.class.getClassLoader());
        this.category = in.readParcelable(Category.class.getClassLoader());
        this.filters = new ArrayList<>();
        // Filters are read into the fresh list using Filter's class loader, and UTM values are
        // read into a new map the same way, mirroring writeList and writeMap.
        in.readList(this.filters, Filter.class.getClassLoader());
        this.productId = in.readString();
        this.feedId = in.readString();
        this.utmData = new HashMap<>();
        in.readMap(this.utmData, String.class.getClassLoader());
        // The boolean travels as one byte: 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        this.shouldOpenProductDetails = in.readByte() != 0;
    }

    public static final Creator<DeepLinkObject> CREATOR = new Creator<DeepLinkObject>() {
        @Override
        public DeepLinkObject createFromParcel(Parcel source) {
            return parseDeepLinkObject(source);
        }

        @Override
        public DeepLinkObject[] newArray(int size) {
            return newDeepLinkObjectArray(size);
        }

        public DeepLinkObject parseDeepLinkObject(Parcel source) {
            return new DeepLinkObject(source);
        }

        public DeepLinkObject[] newDeepLinkObjectArray(int size) {
            return new DeepLinkObject[size];
        }
    };

    public List<Filter> getFilters() {
        return filters;
    }

    public void setFilters(List<Filter> filters) {
        this.filters = filters;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public DeeplinkHandler.DeepLinkScreen getDeepLinkScreen() {
        return deepLinkScreen;
    }

    public void setDeepLinkScreen(DeeplinkHandler.DeepLinkScreen deepLinkScreen) {
        this.deepLinkScreen = deepLinkScreen;
    }

    public String getLanguageISO() {
        return languageISO;
    }

    public void setLanguageISO(String languageISO) {
        this.languageISO = languageISO;
    }

    public String getQueryString() {
        return queryString;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public void addFilter(Filter filter) {
        // Appends to the current list, so filters added in successive calls accumulate instead of
        // replacing each other.
        this.filters.add(filter);
    }

    public Map<String, Object> getUtmData() {
        return utmData;
    }

    public void setUtmData(Map<String, Object> utmData) {
        this.utmData = utmData;
    }

    public boolean shouldOpenProductDetails() {
        return shouldOpenProductDetails;
    }

    public void setShouldOpenProductDetails(boolean shouldOpenProductDetails) {
        this.shouldOpenProductDetails = shouldOpenProductDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here sets the read order in the Parcel constructor: screen, language,
        // query, brand, category, filters, product id, feed id, UTM map, then the open-details
        // flag.
        dest.writeInt(this.deepLinkScreen == null ? -1 : this.deepLinkScreen.ordinal());
        dest.writeString(this.languageISO);
        dest.writeString(this.queryString);
        dest.writeParcelable(this.brand, 0);
        dest.writeParcelable(this.category, 0);
        dest.writeList(this.filters);
        dest.writeString(this.productId);
        dest.writeString(this.feedId);
        dest.writeMap(this.utmData);
        dest.writeByte((byte) (this.shouldOpenProductDetails ? 1 : 0));
    }

    public boolean hasAuthScreenLink() {
        // True only for the login or register screen; a null screen gives false.
        return deepLinkScreen == DeeplinkHandler.DeepLinkScreen.DEEP_LINK_SCREEN_LOGIN || deepLinkScreen == DeeplinkHandler.DeepLinkScreen.DEEP_LINK_SCREEN_REGISTER;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public String getSortDirection() {
        return sortDirection;
    }

    public void setSortDirection(String sortDirection) {
        this.sortDirection = sortDirection;
    }

}
