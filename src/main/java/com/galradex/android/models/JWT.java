/*
 * Models an access token response: Gson fills the token string, its type, a lifetime, the user id
 * and a new-account flag from the JSON keys access_token, token_type, expires_in, user_id and
 * is_new. The object also passes between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor are a pair that must list the fields in the same order and with the same
 * primitive widths.
 */
package com.galradex.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class JWT implements Parcelable
{
    @SerializedName("access_token")
    private String tokenString;

    @SerializedName("token_type")
    private String type;

    @SerializedName("expires_in")
    private long expiresIn;

    @SerializedName("user_id")
    private int userId;

    @SerializedName("is_new")
    private boolean isNew;

    public JWT()
    {
    }

    public String getTokenString()
    {
        return tokenString;
    }

    public void setTokenString(String tokenString)
    {
        this.tokenString = tokenString;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public long getExpiresIn()
    {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn)
    {
        this.expiresIn = expiresIn;
    }

    public int getUserId()
    {
        return userId;
    }

    public void setUserId(int userId)
    {
        this.userId = userId;
    }

    public boolean isNew()
    {
        return isNew;
    }

    public void setIsNew(boolean isNew)
    {
        this.isNew = isNew;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.tokenString);
        dest.writeString(this.type);
        dest.writeLong(this.expiresIn);
        dest.writeInt(this.userId);
        // The flag is stored as a single byte, 1 for true and 0 for false, and the constructor
        // turns it back into a boolean with a != 0 test.
        dest.writeByte(this.isNew ? (byte) 1 : (byte) 0);
    }

    protected JWT(Parcel in)
    {
        this.tokenString = in.readString();
        this.type = in.readString();
        // expiresIn is a long and userId an int; reading either with a different width would shift
        // every later field in the parcel.
        this.expiresIn = in.readLong();
        this.userId = in.readInt();
        this.isNew = in.readByte() != 0;
    }

    public static final Parcelable.Creator<JWT> CREATOR = new Parcelable.Creator<JWT>()
    {
        @Override
        public JWT createFromParcel(Parcel source)
        {
            return new JWT(source);
        }

        @Override
        public JWT[] newArray(int size)
        {
            return new JWT[size];
        }
    };
}
