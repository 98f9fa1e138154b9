/*
 * Holds app-wide configuration in one injected singleton: the server configuration object, a
 * translation table, a fixed currency-code-to-symbol table, the pending deep link, and install
 * attribution data. Translations and attribution are defaulted lazily, so readers get an empty map
 * rather than null. String lookups fall back to the key itself, and attribution is read from
 * shared preferences once and written back whenever it is set.
 */
package com.galradex.android.mangers;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.adjust.sdk.AdjustAttribution;
import com.galradex.android.app.GalraDexApp;
import com.galradex.android.constants.Constants;
import com.galradex.android.models.DeepLinkObject;
import com.galradex.android.models.configs.AppConfiguration;
import com.galradex.android.projectUtils.DeeplinkHandler;
import com.utils.collections.CollectionsUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AppConfigManager {

    /**
     * Parallel arrays matched by index, so CURRENCY_SYMBOLS needs at least as many entries as
     * CURRENCY_CODES. Two codes share the same symbol.
     */
    private static final String[] CURRENCY_CODES = {"EUR", "INR", "Rs.", "SEK"};
    private static final String[] CURRENCY_SYMBOLS = {"€", "₹", "₹", "kr"};


    private AdjustAttribution adjustAttribution;
    private HashMap<String, String> translations;
    private HashMap<String, String> currencySymbolMap;
    private AppConfiguration appConfiguration;
    private DeepLinkObject deepLinkObject;

    @Inject
    public AppConfigManager(){
        // The map is created before the fill loop below, which pairs each code with the symbol at
        // the same index.
        currencySymbolMap = new HashMap<>();
        GalraDexApp.getsInstance().inject(this, null);
        for(int i = 0; i < CURRENCY_CODES.length; i++){
            currencySymbolMap.put(CURRENCY_CODES[i], CURRENCY_SYMBOLS[i]);
        }

    }

    public AppConfiguration getAppConfiguration() {
        return appConfiguration;
    }

    public void setAppConfiguration(AppConfiguration appConfiguration) {
        this.appConfiguration = appConfiguration;
    }


    /**
     * Creates an empty map on first use so callers never receive null. The returned map is the
     * live field, so a caller's changes to it are seen by getLocalizedString.
     */
    public HashMap<String, String> getTranslations() {
        if(translations == null){
            translations = new HashMap<>();
        }
        return translations;
    }

    /**
     * Stores a copy, so later changes to the caller's map do not reach this manager. Null becomes
     * an empty map.
     */
    public void setTranslations(HashMap<String, String> translations) {
        if(translations != null) {
            this.translations = new HashMap<>(translations);
        } else{
            this.translations = new HashMap<>();
        }
    }

    public String getCurrencySymbol(String currency){
        // Unknown codes pass through unchanged: "INR" gives "₹", while "USD" gives "USD".
        return currencySymbolMap.containsKey(currency) ? currencySymbolMap.get(currency) : currency;
    }

    public String getGAID(){
        // Returns null when there is no configuration or it has no analytics ID object. Otherwise
        // it returns the live ID, which may itself be null.
        return appConfiguration != null && appConfiguration.getGoogleAnalyticsID() != null ? appConfiguration.getGoogleAnalyticsID().getLiveID() : null;
    }


    /**
     * Falls back to the key when CollectionsUtils reports the table empty, when the key is empty,
     * or when the key is absent. With a table {"hello": "Hallo"}, "hello" gives "Hallo" and "bye"
     * gives "bye".
     */
    public String getLocalizedString(String key) {
        if (CollectionsUtils.isEmpty(translations) || TextUtils.isEmpty(key)) {
            return key;
        } else {
            if (translations.containsKey(key)) {
                return translations.get(key);
            } else {
                return key;
            }
        }
    }

    public String getLocalizedString(Context context, @StringRes int key) {
        // A resource ID of zero or less counts as no string and yields an empty string without
        // calling Context.getString.
        if (key > 0) {
            return getLocalizedString(context.getString(key));
        }
        return "";
    }

    public DeepLinkObject getDeepLinkObject() {
        return deepLinkObject;
    }

    public void setDeepLinkObject(DeepLinkObject deepLinkObject) {
        this.deepLinkObject = deepLinkObject;
    }

    public boolean hasDeepLink(){
        return deepLinkObject != null;
    }


    public boolean isDeepLinkForCategories(){
        // True only when a deep link is held and its screen is one of the four listed category or
        // deals screens.
        return deepLinkObject != null && (deepLinkObject.getDeepLinkScreen() == DeeplinkHandler.DeepLinkScreen.DEEP_LINK_SCREEN_LE_CATEGORY ||
                deepLinkObject.getDeepLinkScreen() == DeeplinkHandler.DeepLinkScreen.DEEP_LINK_SCREEN_LE_SUBCATEGORY ||
                deepLinkObject.getDeepLinkScreen() == DeeplinkHandler.DeepLinkScreen.DEEP_LINK_SCREEN_LA_CATEGORY ||
                deepLinkObject.getDeepLinkScreen() == DeeplinkHandler.DeepLinkScreen.DEEP_LINK_SCREEN_EXPLORE_DEALS);
    }


    public Map<String, Object> getAdjustAttributionData(@NonNull Context context) {

        // Attribution is loaded from shared preferences only once. After that the cached object is
        // reused even if every field came back null, so later values arrive only through
        // setAdjustAttribution.
        if (adjustAttribution == null) {
            adjustAttribution = new AdjustAttribution();
            SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.SHARED_PREFS, Context.MODE_PRIVATE);
            adjustAttribution.network = sharedPreferences.getString("adjustNetwork", null);
            adjustAttribution.adgroup = sharedPreferences.getString("adjustAdgroup", null);
            adjustAttribution.campaign = sharedPreferences.getString("adjustCampaign", null);
            adjustAttribution.creative = sharedPreferences.getString("adjustCreative", null);
        }

        Map<String, Object> map = new HashMap<>();

        // With no field set, the result is an empty map. Otherwise all four install keys are
        // present, and null fields are sent as empty strings. For example, only network set gives
        // installNetwork with its value and the other three as "".
        if (adjustAttribution.network != null || adjustAttribution.adgroup != null || adjustAttribution.campaign != null || adjustAttribution.creative != null) {
            map.put("installNetwork", adjustAttribution.network != null ? adjustAttribution.network : "");
            map.put("installAdgroup", adjustAttribution.adgroup != null ? adjustAttribution.adgroup : "");
            map.put("installCampaign", adjustAttribution.campaign != null ? adjustAttribution.campaign : "");
            map.put("installCreative", adjustAttribution.creative != null ? adjustAttribution.creative : "");
        }
        return map;
    }

    public void setAdjustAttribution(@NonNull Context context, @NonNull AdjustAttribution attribution) {
        // Updates the cache at once and persists under the same preference keys that
        // getAdjustAttributionData reads. apply writes those preferences asynchronously.
        this.adjustAttribution = attribution;
        context.getSharedPreferences(Constants.SHARED_PREFS, Context.MODE_PRIVATE).edit()
                .putString("adjustNetwork", attribution.network)
                .putString("adjustCreative", attribution.creative)
                .putString("adjustCampaign", attribution.campaign)
                .putString("adjustAdgroup", attribution.adgroup).apply();
    }
}
