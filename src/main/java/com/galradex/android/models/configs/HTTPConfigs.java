/*
 * Parcelable holder for part of the server settings that AppConfiguration also carries: page size,
 * contact address and two link strings, mapped from the same JSON keys. Gson fills it through the
 * no-arg constructor. writeToParcel and the protected Parcel constructor pass the fields in one
 * fixed order, the int first and then three strings, and CREATOR rebuilds the object from that
 * order.
 */
package com.galradex.android.models.configs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HTTPConfigs implements Parcelable {

    /**
     * Has no initializer, so it is 0 when the JSON lacks the key.
     */
    @SerializedName("num_products_per_page")
    private int maxProductsPerPage;
    @SerializedName("contact_us")
    private String contactUsEmail;
    @SerializedName("terms_and_conditions")
    private String termsAndConditionsUrl;
    @SerializedName("privacy_policy")
    private String privacyPolicy;

    public HTTPConfigs() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.maxProductsPerPage);
        dest.writeString(this.contactUsEmail);
        dest.writeString(this.termsAndConditionsUrl);
        dest.writeString(this.privacyPolicy);
    }

    /**
     * Must mirror the order in writeToParcel: the int, then contact email, terms URL and privacy
     * policy. If the order differs, each string lands in the wrong field.
     */
    protected HTTPConfigs(Parcel in) {
        this.maxProductsPerPage = in.readInt();
        this.contactUsEmail = in.readString();
        this.termsAndConditionsUrl = in.readString();
        this.privacyPolicy = in.readString();
    }

    public static final Parcelable.Creator<HTTPConfigs> CREATOR = new Parcelable.Creator<HTTPConfigs>() {
        @Override
        public HTTPConfigs createFromParcel(Parcel source) {
            return new HTTPConfigs(source);
        }

        @Override
        public HTTPConfigs[] newArray(int size) {
            return new HTTPConfigs[size];
        }
    };

    public int getMaxProductsPerPage() {
        return maxProductsPerPage;
    }

    public void setMaxProductsPerPage(int maxProductsPerPage) {
        this.maxProductsPerPage = maxProductsPerPage;
    }

    public String getContactUsEmail() {
        return contactUsEmail;
    }

    public void setContactUsEmail(String contactUsEmail) {
        this.contactUsEmail = contactUsEmail;
    }

    public String getTermsAndConditionsURL() {
        return termsAndConditionsUrl;
    }

    public void setTermsAndConditionsURL(String termsAndConditionsUrl) {
        this.termsAndConditionsUrl = termsAndConditionsUrl;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }
}
