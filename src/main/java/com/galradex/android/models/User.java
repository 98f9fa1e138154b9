/*
 * Models a user's profile as Gson reads it from JSON (id, role, favourites, gender, contact
 * details, collections, saved products and per-key feed positions) and lets it pass between
 * Android components as a Parcelable. When their field is null, several getters create an empty
 * list, map or result on first access, so callers of those getters get a usable object.
 * writeToParcel and the Parcel constructor are a matched pair. They use one fixed field order that
 * differs from the declaration order, and any new field must go in at the same position in both.
 */
package com.galradex.android.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.galradex.android.models.product.ProductResult;
import com.galradex.android.models.productCollection.ProductCollection;
import com.galradex.android.trackers.AccengageTrackingObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class User implements Parcelable
{
    @SerializedName("id")
    private int userId;
    @SerializedName("role")
    private String role;
    @SerializedName("exp")
    private long exp;
    @SerializedName("favouritesBrands")
    private List<Brand> favouriteBrands;
    @SerializedName("favouritesCategories")
    private List<Category> favouriteCategories;
    @SerializedName("gender")
    private Gender gender;
    @SerializedName("notificationStatus")
    private boolean notifications;
    @SerializedName("full_name")
    private String fullName;
    @SerializedName("email")
    private String email;
    @SerializedName("birthDate")
    private Date birthDate;
    @SerializedName("picture")
    private String userAvatar;
    @SerializedName("collections")
    private List<ProductCollection> productCollections;
    @SerializedName("option_country_iso")
    private String countryCode;
    @SerializedName("accengageObject")
    private AccengageTrackingObject accengageTrackingObject;
    @SerializedName("allSavesProducts")
    private ProductResult allSavesProducts;
    @SerializedName("feedPosition")
    private HashMap<String, Integer> feedPositions;

    /**
     * Only favouriteBrands is pre-filled here, and the other lists stay null until their getters
     * run or a value is set. The setter and the Parcel constructor can still put null back, which
     * is why getFavouriteBrands checks again.
     */
    public User()
    {
        favouriteBrands = new ArrayList<>();
    }

    public int getUserId()
    {
        return userId;
    }

    public void setUserId(int userId)
    {
        this.userId = userId;
    }

    public String getRole()
    {
        return role;
    }

    public void setRole(String role)
    {
        this.role = role;
    }

    public long getExp()
    {
        return exp;
    }

    public void setExp(long exp)
    {
        this.exp = exp;
    }

    /**
     * Replaces a null list with an empty one and returns the stored list itself, so items added
     * through the returned list change this user.
     */
    public @NonNull
    List<Brand> getFavouriteBrands()
    {
        if (favouriteBrands == null) {
            favouriteBrands = new ArrayList<>();
        }
        return favouriteBrands;
    }

    public void setFavouriteBrands(List<Brand> favouriteBrands)
    {
        this.favouriteBrands = favouriteBrands;
    }

    public @NonNull
    List<Category> getFavouriteCategories()
    {
        if (favouriteCategories == null) {
            favouriteCategories = new ArrayList<>();
        }
        return favouriteCategories;
    }

    public void setFavouriteCategories(List<Category> favouriteCategories)
    {
        this.favouriteCategories = favouriteCategories;
    }

    public Gender getGender()
    {
        return gender;
    }

    public void setGender(Gender gender)
    {
        this.gender = gender;
    }

    public boolean hasNotifications()
    {
        return notifications;
    }

    public void setNotifications(boolean notifications)
    {
        this.notifications = notifications;
    }

    public String getFullName()
    {
        return fullName;
    }

    public void setFullName(String fullName)
    {
        this.fullName = fullName;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public Date getBirthDate()
    {
        return birthDate;
    }

    public void setBirthDate(Date birthDate)
    {
        this.birthDate = birthDate;
    }

    /**
     * Any gender other than FEMALE, null included, yields "male".
     */
    public String getGenderString()
    {
        return (gender == Gender.FEMALE) ? "female" : "male";
    }

    public @NonNull
    List<ProductCollection> getProductCollections()
    {
        if (productCollections == null) {
            productCollections = new ArrayList<>();
        }
        return productCollections;
    }

    public void setProductCollections(List<ProductCollection> productCollections)
    {
        this.productCollections = productCollections;
    }

    public String getUserAvatar()
    {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar)
    {
        this.userAvatar = userAvatar;
    }


    public String getCountryCode()
    {
        return countryCode;
    }

    public void setCountryCode(String countryCode)
    {
        this.countryCode = countryCode;
    }

    public AccengageTrackingObject getAccengageTrackingObject()
    {
        return accengageTrackingObject;
    }

    public void setAccengageTrackingObject(AccengageTrackingObject accengageTrackingObject)
    {
        this.accengageTrackingObject = accengageTrackingObject;
    }

    /**
     * Like the list getters, it creates an empty ProductResult when none is stored and keeps it in
     * the field, so later calls return the same object.
     */
    public ProductResult getAllSavesProducts()
    {
        if (allSavesProducts == null) {
            allSavesProducts = new ProductResult();
        }
        return allSavesProducts;
    }

    /**
     * Turns a null argument into a new empty ProductResult, so this setter never leaves the field
     * null. The Parcel constructor can still store null there, and getAllSavesProducts then covers
     * that case.
     */
    public void setAllSavesProducts(ProductResult allSavesProducts)
    {
        if (allSavesProducts != null) {
            this.allSavesProducts = allSavesProducts;
        } else {
            this.allSavesProducts = new ProductResult();
        }
    }

    /**
     * Creates an empty map when none is stored and returns the stored map itself, so entries put
     * into the result are kept on this user.
     */
    public HashMap<String, Integer> getFeedPositions()
    {
        if (feedPositions == null) {
            feedPositions = new HashMap<>();
        }
        return feedPositions;
    }

    public void setFeedPositions(HashMap<String, Integer> feedPositions)
    {
        this.feedPositions = feedPositions;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Gender is written with writeValue, which tags the value with its kind, so a null gender
        // also round-trips; the constructor casts whatever readValue returns.
        dest.writeValue(this.gender);
        dest.writeByte(this.notifications ? (byte) 1 : (byte) 0);
        dest.writeInt(this.userId);
        dest.writeString(this.role);
        dest.writeLong(this.exp);
        // Each nullable list is preceded by a marker byte, 0 for null and 1 for present, so the
        // reader can restore null rather than an empty list. The marker and its list must always
        // be written together.
        if (this.favouriteBrands == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.favouriteBrands);
        }
        if (this.favouriteCategories == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.favouriteCategories);
        }
        dest.writeString(this.fullName);
        dest.writeString(this.email);
        // A missing birth date is written as the value -1, and the constructor maps that value
        // back to null.
        dest.writeLong(this.birthDate != null ? this.birthDate.getTime() : -1);
        dest.writeString(this.userAvatar);
        if (this.productCollections == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.productCollections);
        }
        dest.writeString(this.countryCode);
        // Both nested objects go through writeParcelable, which records the class name so that
        // readParcelable can recreate the right type, or null.
        dest.writeParcelable(this.accengageTrackingObject, 0);
        dest.writeParcelable(this.allSavesProducts, 0);
        dest.writeMap(this.feedPositions);
    }

    /**
     * Restores fields strictly in the order writeToParcel wrote them: gender, notification flag,
     * id, role, exp, brands, categories, name, email, birth date, avatar, collections, country
     * code, tracking object, saved products, feed positions.
     */
    protected User(Parcel in)
    {
        this.gender = (Gender) in.readValue(Gender.class.getClassLoader());
        this.notifications = in.readByte() != 0;
        this.userId = in.readInt();
        this.role = in.readString();
        this.exp = in.readLong();
        // A marker of 1 means a list follows. Any other value leaves the field null and reads no
        // list data, which matches the writer's 0 branch.
        if (in.readByte() == 0x01) {
            this.favouriteBrands = new ArrayList<Brand>();
            in.readList(this.favouriteBrands, Brand.class.getClassLoader());
        } else {
            this.favouriteBrands = null;
        }
        if (in.readByte() == 0x01) {
            this.favouriteCategories = new ArrayList<Category>();
            in.readList(this.favouriteCategories, Category.class.getClassLoader());
        } else {
            this.favouriteCategories = null;
        }
        this.fullName = in.readString();
        this.email = in.readString();
        long tmpBirthDate = in.readLong();
        // For example, a stored 0 becomes a Date at the epoch, while a stored -1 becomes null.
        this.birthDate = tmpBirthDate == -1 ? null : new Date(tmpBirthDate);
        this.userAvatar = in.readString();
        if (in.readByte() == 0x01) {
            this.productCollections = new ArrayList<ProductCollection>();
            in.readList(this.productCollections, Brand.class.getClassLoader());
        } else {
            this.productCollections = null;
        }
        this.countryCode = in.readString();
        this.accengageTrackingObject = in.readParcelable(AccengageTrackingObject.class.getClassLoader());
        this.allSavesProducts = in.readParcelable(ProductResult.class.getClassLoader());
        // readMap fills an existing map, so it must not be null
        this.feedPositions = new HashMap<>();
        in.readMap(this.feedPositions, Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>()
    {
        @Override
        public User createFromParcel(Parcel source)
        {
            return new User(source);
        }

        @Override
        public User[] newArray(int size)
        {
            return new User[size];
        }
    };

    public enum Gender
    {
        @SerializedName("male")
        MALE,
        @SerializedName("female")
        FEMALE,
    }
}
