/*
 * Keeps the user's last followed brand, last explored category and subcategory, last added
 * category, last shop brand and price-drop bookkeeping in the user shared preferences returned by
 * SharedPreferencesUtil. Every public setter and getter goes through one of four private helpers,
 * and each helper fetches those preferences with the injected context, so context must be set
 * before any of them runs. String values read back as null when never stored, and the count reads
 * back as 0.
 */
package com.galradex.android.mangers;

import android.content.Context;

import com.galradex.android.app.GalraDexApp;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.projectUtils.SharedPreferencesUtil;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserPreferencesManager implements InjectedComponent {

    /**
     * These key strings are what gets persisted, so renaming one makes previously saved values
     * unreachable; for example, the added-category key is spelled lastAddedCatgoryName and must
     * stay that way to read existing data.
     */
    public static final String LAST_FOLLOWED_BRAND = "lastFollowedBrand";
    public static final String LAST_EXPLORED_SUBCATEGORY = "lastExploredSubCategory";
    public static final String LAST_EXPLORED_CATEGORY = "lastExploredCategory";
    public static final String LAST_ADDED_CATEGORY = "lastAddedCatgoryName";
    public static final String LAST_GO_TO_SHOP_BRAND = "lastGoToShopBrandName";
    public static final String LAST_CHECKED_PRICE_DROPS = "lastCheckedPriceDrops";
    public static final String PRICE_DROPS_COUNT = "priceDropsCount";

    @Inject
    Context context;

    @Inject
    public UserPreferencesManager() {
        GalraDexApp.getsInstance().inject(this, null);
    }

    public void setLastFollowedBrand(String brandId) {
        putStringPreference(LAST_FOLLOWED_BRAND, brandId);
    }

    public String getLastFollowedBrand() {
        return getStringPreference(LAST_FOLLOWED_BRAND, null);
    }

    public void setLastExploredSubCategory(String categoryId) {
        putStringPreference(LAST_EXPLORED_SUBCATEGORY, categoryId);
    }

    public String getLastExploredSubCategory() {
        return getStringPreference(LAST_EXPLORED_SUBCATEGORY, null);
    }

    public void setLastExploredCategory(String categoryId) {
        putStringPreference(LAST_EXPLORED_CATEGORY, categoryId);
    }

    public String getLastExploredCategory() {
        return getStringPreference(LAST_EXPLORED_CATEGORY, null);
    }

    public void setLastAddedCategory(String categoryId) {
        putStringPreference(LAST_ADDED_CATEGORY, categoryId);
    }

    public String getLastAddedCategory() {
        return getStringPreference(LAST_ADDED_CATEGORY , null);
    }

    public void setLastGoToShopBrand(String brandId) {
        putStringPreference(LAST_GO_TO_SHOP_BRAND, brandId);
    }

    public String getLastGoToShopBrand() {
        return getStringPreference(LAST_GO_TO_SHOP_BRAND, null);
    }

    public void setLastCheckedPriceDrops(String lastChecked) {
        putStringPreference(LAST_CHECKED_PRICE_DROPS, lastChecked);
    }

    public String getLastCheckedPriceDrops() {
        // An unset value and a stored "0" both count as never checked. In that case the current
        // time in milliseconds is stored as a string, so the first call returns that time rather
        // than "0", and later calls return it unchanged until the setter replaces it.
        if(getStringPreference(LAST_CHECKED_PRICE_DROPS, "0").equals("0")) {
            setLastCheckedPriceDrops(System.currentTimeMillis() + "");
        }
        // This second read sees the value just written because apply updates the in-memory
        // preferences at once, even though the disk write happens later.
        return getStringPreference(LAST_CHECKED_PRICE_DROPS, "0");
    }

    public void setPriceDropCount(int count) {
        putIntPreference(PRICE_DROPS_COUNT, count);
    }

    public int getPriceDropCount () {
       return getIntPreference(PRICE_DROPS_COUNT, 0);
    }

    private void putStringPreference(String key, String value) {
        SharedPreferencesUtil.getUserSharedPref(context)
                .edit()
                .putString(key, value)
                .apply();
    }

    private String getStringPreference(String key, String defValue) {
        return SharedPreferencesUtil.getUserSharedPref(context).getString(key, defValue);
    }

    private void putIntPreference(String key, int value) {
        SharedPreferencesUtil.getUserSharedPref(context)
                .edit()
                .putInt(key, value)
                .apply();
    }

    private int getIntPreference(String key, int defValue) {
        return SharedPreferencesUtil.getUserSharedPref(context).getInt(key, defValue);
    }

}
