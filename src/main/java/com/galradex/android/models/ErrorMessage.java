/*
 * Gson target for an endpoint response that carries an error under the message key; it can also be
 * passed between components as a Parcelable holding that one string.
 */
package com.galradex.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * For handling endpoint calls that return a error message
 */
public class ErrorMessage implements Parcelable {

    /**
     * Package-private, so code in this package may read it directly; it stays null when the
     * response has no message key.
     */
    @SerializedName("message")
    String message;

    public ErrorMessage() {}

    /**
     * The Parcel round trip writes and reads only the message string, so a null message comes back
     * as null.
     */
    protected ErrorMessage(Parcel in) {
        this.message = in.readString();
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
    }

    public static final Creator<ErrorMessage> CREATOR = new Creator<ErrorMessage>() {
        @Override
        public ErrorMessage createFromParcel(Parcel source) {
            return parseErrorMessage(source);
        }

        @Override
        public ErrorMessage[] newArray(int size) {
            return newErrorMessageArray(size);
        }

        public ErrorMessage parseErrorMessage(Parcel source) {
            return new ErrorMessage(source);
        }

        public ErrorMessage[] newErrorMessageArray(int size) {
            return new ErrorMessage[size];
        }
    };
}
