/*
 * Holds a pair of tracking identifiers, one live and one for testing, filled by Gson from the JSON
 * keys tracking_id and tracking_id_test. It also travels between Android components as a
 * Parcelable, and writeToParcel and the Parcel constructor must handle the two strings in the same
 * order, live first, then testing.
 */
package com.galradex.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GoogleAnalyticsID implements Parcelable
{
    @SerializedName("tracking_id")
    String liveID;
    @SerializedName("tracking_id_test")
    String testingID;

    public GoogleAnalyticsID()
    {
    }

    public String getLiveID()
    {
        return liveID;
    }

    public void setLiveID(String liveID)
    {
        this.liveID = liveID;
    }

    public String getTestingID()
    {
        return testingID;
    }

    public void setTestingID(String testingID)
    {
        this.testingID = testingID;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.liveID);
        dest.writeString(this.testingID);
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them; because both values
     * are strings, swapping the two reads would quietly exchange the live and test values.
     */
    protected GoogleAnalyticsID(Parcel in)
    {
        this.liveID = in.readString();
        this.testingID = in.readString();
    }

    public static final Creator<GoogleAnalyticsID> CREATOR = new Creator<GoogleAnalyticsID>()
    {
        @Override
        public GoogleAnalyticsID createFromParcel(Parcel source)
        {
            return new GoogleAnalyticsID(source);
        }

        @Override
        public GoogleAnalyticsID[] newArray(int size)
        {
            return new GoogleAnalyticsID[size];
        }
    };
}
