/*
 * Immutable Parcelable value that carries a single string id, built through the nested Builder or
 * restored from a Parcel. Equality and hash code depend only on the id, so two options with the
 * same id compare as equal.
 */
package io.intercom.android.sdk.models;

import android.os.Parcel;
import android.os.Parcelable;

public class LWROption implements Parcelable {

    public static final Creator<LWROption> CREATOR = new Creator<LWROption>() {
        @Override
        public LWROption createFromParcel(Parcel in) {
            return new LWROption(in);
        }

        @Override
        public LWROption[] newArray(int size) {
            return new LWROption[size];
        }
    };

    private final String id;

    public LWROption() {
        this(new Builder());
    }

    private LWROption(Builder builder) {
        // A null builder id is stored as an empty string, so builder-made options never hold null.
        this.id = builder.id == null ? "" : builder.id;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LWROption that = (LWROption) o;
        // The id can still be null here when it was read from a Parcel, because that path skips
        // the empty-string default; hence the null-safe comparison.
        return id != null ? id.equals(that.id) : that.id == null;

    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Reads the single field written by writeToParcel, so both methods must stay in step if fields
     * are added.
     */
    protected LWROption(Parcel in) {
        id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }

    public static final class Builder {

        private String id;

        public Builder withId(String id) {
            this.id = id;
            return this;
        }

        public LWROption build() {
            return new LWROption(this);
        }
    }
}
