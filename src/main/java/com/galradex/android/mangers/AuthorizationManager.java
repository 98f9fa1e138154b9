package com.galradex.android.mangers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galradex.android.models.JWT;
import com.galradex.android.models.User;
import com.galradex.android.models.bus.UserChangedEvent;
import com.galradex.android.models.productCollection.ProductCollectionList;
import com.galradex.android.projectUtils.SafeGsonParser;

import de.greenrobot.event.EventBus;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.identity.Registration;

import static com.galradex.android.constants.Constants.SHARED_PREFS;

/**
 * Holds the signed-in session: the token from the server and the user's profile. Both are kept as
 * Gson JSON in the app's shared preferences, so a restart finds the user still signed in. One
 * instance is shared through AuthorizationModule.
 */
public class AuthorizationManager {
    /**
     * Both values live under these keys in the same preferences file, and logoutUser removes both
     * keys.
     */
    private static final String KEY_JWT = "jwt";
    private static final String KEY_USER = "user";

    private Context context;
    private JWT jwt;
    private User user;

    /**
     * These flags are kept only in memory and are never written to the preferences, so they start
     * false after a restart.
     */
    private boolean userPreferencesChanged;
    private boolean userGenderChanged;
    private boolean avatarChanged;

    public AuthorizationManager(Context context) {
        this.context = context;
        // Restores the session stored by an earlier run; a missing or unreadable value stays null.
        String jwtJson = getPreferences().getString(KEY_JWT, null);
        if (jwtJson != null) {
            jwt = SafeGsonParser.safeParseJson(jwtJson, JWT.class);
        }
        String userJson = getPreferences().getString(KEY_USER, null);
        if (userJson != null) {
            user = SafeGsonParser.safeParseJson(userJson, User.class);
        }
    }

    public boolean isUserAuthorized() {
        // A token object whose token string is null or empty counts as signed out, just like a
        // missing token.
        return jwt != null && !TextUtils.isEmpty(jwt.getTokenString());
    }

    /**
     * Stores the token of a new login; the profile follows later through setUser.
     */
    public void setAuthorization(JWT jwt) {
        this.jwt = jwt;
        // The field changes first, so readers see the new token at once. apply writes the
        // preferences later.
        getPreferences().edit().putString(KEY_JWT, SafeGsonParser.safeToJsonString(jwt)).apply();
    }

    /**
     * The raw access token, without "Bearer "; null when nobody is signed in.
     */
    public String getAuthorization() {
        return jwt != null ? jwt.getTokenString() : null;
    }

    /**
     * Taken from the token, so it is known right after login, before the profile has arrived.
     */
    public String getUserId() {
        // Null only when there is no token.
        return jwt != null ? String.valueOf(jwt.getUserId()) : null;
    }

    public User getUser() {
        return user;
    }

    /**
     * Callers follow with saveUser, which stores the user.
     */
    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Stores the current user and tells the screens waiting for UserChangedEvent, which redraw
     * what depends on the user (e.g. the saved products).
     */
    public void saveUser() {
        getPreferences().edit().putString(KEY_USER, SafeGsonParser.safeToJsonString(user)).apply();
        EventBus.getDefault().post(new UserChangedEvent());
    }

    public void setUserProductCollections(ProductCollectionList productCollectionList) {
        // Needs a user. The new collections stay in memory until the next saveUser stores them.
        user.setProductCollections(productCollectionList.getProductCollections());
    }

    /**
     * Remembers how far a grid was scrolled, under the grid's key; stored with the next saveUser.
     */
    public void addFeedPositions(String key, int position) {
        // Needs a user. A second call with the same key replaces the earlier position.
        user.getFeedPositions().put(key, position);
    }

    /**
     * Ends the session: forgets the token and the user, here and in the preferences, clears the
     * stored notifications and the Intercom user.
     */
    public void logoutUser(NotificationManager notificationManager) {
        jwt = null;
        user = null;
        // Both keys go in one edit, so a restart finds neither the token nor the user.
        getPreferences().edit().remove(KEY_JWT).remove(KEY_USER).apply();
        notificationManager.clearAllNotifications(context);
        Intercom.client().reset();
    }

    public void registerIntercomeUser() {
        // The id comes from the token, so this works only after setAuthorization. Without a token
        // the id is null.
        Intercom.client().registerIdentifiedUser(Registration.create().withUserId(getUserId()));
    }

    public boolean isUserPreferencesChanged() {
        return userPreferencesChanged;
    }

    public void setUserPreferencesChanged(boolean userPreferencesChanged) {
        this.userPreferencesChanged = userPreferencesChanged;
    }

    public boolean isUserGenderChanged() {
        return userGenderChanged;
    }

    public void setUserGenderChanged(boolean userGenderChanged) {
        this.userGenderChanged = userGenderChanged;
    }

    public boolean isAvatarChanged() {
        return avatarChanged;
    }

    public void setAvatarChanged(boolean avatarChanged) {
        this.avatarChanged = avatarChanged;
    }

    private SharedPreferences getPreferences() {
        // Every read and write uses this one private file, named SHARED_PREFS.
        return context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
    }
}
