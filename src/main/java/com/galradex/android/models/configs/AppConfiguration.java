/*
 * Holds app settings that Gson deserializes from the JSON keys named in each @SerializedName, and
 * carries them between Android components as a Parcelable. Gson fills the fields by reflection
 * after the public no-arg constructor runs. A key missing from the JSON therefore leaves its field
 * at its initializer: null, 0, or the constant default for the similar-products count.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, and CREATOR
 * connects them when Android unparcels.
 */
package com.galradex.android.models.configs;

import android.os.Parcel;
import android.os.Parcelable;

import com.galradex.android.constants.Constants;
import com.galradex.android.models.GoogleAnalyticsID;
import com.google.gson.annotations.SerializedName;

public class AppConfiguration implements Parcelable {
    /**
     * The analytics ID is a nested Parcelable, so it is written with writeParcelable and read back
     * with its own class loader.
     */
    @SerializedName("ga")
    private GoogleAnalyticsID googleAnalyticsID;
    @SerializedName("language")
    private String language;
    @SerializedName("contact_us")
    private String contactUsEmail;
    @SerializedName("terms_and_conditions")
    private String termsAndConditionsLink;
    @SerializedName("privacy_policy")
    private String privacyAndPolicyLink;
    @SerializedName("num_products_per_page")
    private int maxProductsPerPage;
    @SerializedName("similar_products")
    private int numSimilarProducts = Constants.SIMILAR_PRODUCT_LIMIT_DEFAULT;


    public AppConfiguration() {
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }


    public GoogleAnalyticsID getGoogleAnalyticsID() {
        return googleAnalyticsID;
    }

    public void setGoogleAnalyticsID(GoogleAnalyticsID googleAnalyticsID) {
        this.googleAnalyticsID = googleAnalyticsID;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor must read back identically.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.googleAnalyticsID, 0);
        dest.writeString(this.language);
        dest.writeString(this.contactUsEmail);
        dest.writeString(this.termsAndConditionsLink);
        dest.writeString(this.privacyAndPolicyLink);
        dest.writeInt(this.maxProductsPerPage);
        dest.writeInt(this.numSimilarProducts);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: the analytics ID, four strings, then two
     * ints. Swapping any pair would assign every later value to the wrong field.
     */
    protected AppConfiguration(Parcel in) {
        this.googleAnalyticsID = in.readParcelable(GoogleAnalyticsID.class.getClassLoader());
        this.language = in.readString();
        this.contactUsEmail = in.readString();
        this.termsAndConditionsLink = in.readString();
        this.privacyAndPolicyLink = in.readString();
        this.maxProductsPerPage = in.readInt();
        this.numSimilarProducts = in.readInt();
    }

    /**
     * Android looks this field up by name when it unparcels, so it must stay public static final
     * and be called CREATOR.
     */
    public static final Parcelable.Creator<AppConfiguration> CREATOR = new Parcelable.Creator<AppConfiguration>() {
        @Override
        public AppConfiguration createFromParcel(Parcel source) {
            return new AppConfiguration(source);
        }

        @Override
        public AppConfiguration[] newArray(int size) {
            return new AppConfiguration[size];
        }
    };

    public String getContactUsEmail() {
        return contactUsEmail;
    }

    public void setContactUsEmail(String contactUsEmail) {
        this.contactUsEmail = contactUsEmail;
    }

    public String getTermsAndConditionsLink() {
        return termsAndConditionsLink;
    }

    public void setTermsAndConditionsLink(String termsAndConditionsLink) {
        this.termsAndConditionsLink = termsAndConditionsLink;
    }

    public String getPrivacyAndPolicyLink() {
        return privacyAndPolicyLink;
    }

    public void setPrivacyAndPolicyLink(String privacyAndPolicyLink) {
        this.privacyAndPolicyLink = privacyAndPolicyLink;
    }

    /**
     * Stays 0 when the JSON has no "num_products_per_page" key, because the field has no
     * initializer.
     */
    public int getMaxProductsPerPage() {
        return maxProductsPerPage;
    }

    public void setMaxProductsPerPage(int maxProductsPerPage) {
        this.maxProductsPerPage = maxProductsPerPage;
    }

    public int getNumSimilarProducts() {
        return numSimilarProducts;
    }

    public void setNumSimilarProducts(int numSimilarProducts) {
        this.numSimilarProducts = numSimilarProducts;
    }
}
