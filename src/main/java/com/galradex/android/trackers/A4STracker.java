/*
 * Sends the app's analytics to the A4S SDK, held in one field that is obtained once in the
 * constructor. The update and track methods each build a Bundle of named attributes and pass it to
 * updateDeviceInfo through updateUserPreference. The event methods send a numeric id and a string
 * value to trackEvent, and both come from the CustomEvent enum. trackState keeps at most one State
 * set, using the SDK's putState. Dates are all formatted by DateUtils as year-month-day, and no
 * method keeps any data of its own between calls.
 */
package com.galradex.android.trackers;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ad4screen.sdk.A4S;
import com.adjust.sdk.AdjustAttribution;
import com.galradex.android.constants.Constants;
import com.galradex.android.constants.Constants.ScreenName;
import com.galradex.android.models.Brand;
import com.galradex.android.models.User;
import com.galradex.android.models.filters.Filter;
import com.galradex.android.models.product.Product;
import com.galradex.android.models.productCollection.ProductCollection;
import com.utils.collections.date.DateUtils;

import java.util.Date;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One instance is shared per injection graph, so every caller reaches the same SDK handle.
 */
@Singleton
public class A4STracker {

    /**
     * Set once from A4S.get in the constructor, and every method below forwards to it with no null
     * check.
     */
    private A4S sdk;

    /**
     * These keys serve twice: they read values from the caller's in-app map, and they name the
     * entries written into the outgoing Bundle, so callers must fill the map with exactly these
     * strings.
     */
    public static final String ACTION_KEY = "action";
    public static final String TYPE_KEY = "type";
    public static final String CAMPAIGN_ID_KEY = "campaignId";
    public static final String CAMPAIGN_NAME_KEY = "campaignName";
    public static final String BUTTON_SELECTED_KEY = "buttonSelected";
    public static final String MESSAGE_ID_KEY = "messageId";
    public static final String TIMESTAMP_KEY = "timestamp";
    public static final String RATE_THE_APP_ID_KEY = "rateTheAppId";
    public static final String RATE_THE_APP_BTN_SELECTED_KEY = "rateTheAppButtonSelected";
    public static final String RATE_THE_APP_TIMESTAMP_KEY = "rateTheAppTimestamp";

    public static final String ACTION_CLOSED = "Closed";
    public static final String ACTION_CLICK = "Click";
    public static final String ACTION_VIEW = "View";


    @Inject
    public A4STracker(Context context) {
        // Called by the injector with a Context from the graph, so the SDK handle exists before
        // any tracking method can run.
        sdk = A4S.get(context);
    }

    /**
     * Each value is cast to String, so a map value of any other type throws ClassCastException.
     * The first six keys are copied even when they are missing, and Map.get then puts a null into
     * the Bundle under that key.
     */
    public void updateDeviceInfoWithInApp(@NonNull Map<String, Object> inAppInfo){

        Bundle bundle = new Bundle();
        bundle.putString(ACTION_KEY, (String) inAppInfo.get(ACTION_KEY));
        bundle.putString(TYPE_KEY, (String) inAppInfo.get(TYPE_KEY));
        bundle.putString(CAMPAIGN_ID_KEY, (String) inAppInfo.get(CAMPAIGN_ID_KEY));
        bundle.putString(CAMPAIGN_NAME_KEY, (String) inAppInfo.get(CAMPAIGN_NAME_KEY));
        bundle.putString(MESSAGE_ID_KEY, (String) inAppInfo.get(MESSAGE_ID_KEY));
        bundle.putString(TIMESTAMP_KEY, (String) inAppInfo.get(TIMESTAMP_KEY));
        // The button entry is only added when the key is present, so a message with no buttons
        // sends no buttonSelected entry at all.
        if (inAppInfo.containsKey(BUTTON_SELECTED_KEY)) {
            bundle.putString(BUTTON_SELECTED_KEY, (String) inAppInfo.get(BUTTON_SELECTED_KEY));
        }

        // The rate-the-app id decides the whole group. Once it is present, the button and
        // timestamp entries are copied too, and they become null if the map lacks them.
        if (inAppInfo.containsKey(RATE_THE_APP_ID_KEY)){
            bundle.putString(RATE_THE_APP_ID_KEY, (String) inAppInfo.get(RATE_THE_APP_ID_KEY));
            bundle.putString(RATE_THE_APP_BTN_SELECTED_KEY, (String) inAppInfo.get(RATE_THE_APP_BTN_SELECTED_KEY));
            bundle.putString(RATE_THE_APP_TIMESTAMP_KEY, (String) inAppInfo.get(RATE_THE_APP_TIMESTAMP_KEY));
        }


        // All collected entries go out in one updateDeviceInfo call rather than one call per key.
        sdk.updateDeviceInfo(bundle);
    }

    /**
     * Copies four attribution fields under fixed lowercase keys, and a null field goes out as a
     * null value.
     */
    public void updateDeviceInfoWithAdjustAttributionInfo(@NonNull AdjustAttribution attribution) {
        Bundle bundle = new Bundle();
        bundle.putString("network", attribution.network);
        bundle.putString("campaign", attribution.campaign);
        bundle.putString("adgroup", attribution.adgroup);
        bundle.putString("creative", attribution.creative);
        sdk.updateDeviceInfo(bundle);
    }

    /**
     * A plain pass-through for a Bundle the caller has already built. It does the same work as
     * updateUserPreference.
     */
    public void updateDeviceInfo(Bundle deviceInfo){
        sdk.updateDeviceInfo(deviceInfo);
    }

    public void trackRegistration(User user) {
        Bundle userInfo = new Bundle();
        // The full name is what is sent, even though the key is firstName.
        userInfo.putString("firstName",user.getFullName()); //should we use first name?
        userInfo.putString("gender", user.getGenderString());
        // The boolean notification flag becomes the text YES or NO, so the receiving attribute is
        // always one of those two strings.
        userInfo.putString("nlSubscriptionStatus",user.hasNotifications()?"YES":"NO");
        // trackRegistrationStarted writes the same registration key with Started, and this call
        // writes Done.
        userInfo.putString("registration","Done");
        userInfo.putString("shopCountry", user.getCountryCode());
        updateUserPreference(userInfo);
    }

    public void trackShopLanguage(String userLanguage) {
        Bundle userInfo = new Bundle();
        userInfo.putString("shopLanguage",userLanguage);
        updateUserPreference(userInfo);
    }


    /**
     * The date is turned into a year-month-day string before it is sent. For example, a Date on 5
     * March of some year becomes that year's 5 March in the DateUtils YearMonthDay layout.
     */
    public void trackRegistrationStarted(Date registrationDate) {
        Bundle userInfo = new Bundle();

        userInfo.putString("registrationDate", DateUtils.getInstance().dateString(registrationDate, DateUtils.DateUtilFormat.YearMonthDay));
        userInfo.putString("registration", "Started");
        updateUserPreference(userInfo);
    }

    /**
     * Sends two attributes first and then the login event, so the id and date are pushed before
     * event 101 with the value Login is tracked.
     */
    public void trackLogin(User user, Date loginDate) {
        Bundle userInfo = new Bundle();

        // Concatenating with an empty string turns the id into text whatever its numeric type is.
        userInfo.putString("loginUserID", user.getUserId() + "");
        userInfo.putString("loginUserDate", DateUtils.getInstance().dateString(loginDate, DateUtils.DateUtilFormat.YearMonthDay));

        updateUserPreference(userInfo);

        trackEvent(CustomEvent.CUSTOM_EVENTS_LOGIN);
    }

    /**
     * Sends the product's SKU, title, discount as a float and the save date. The collection is
     * optional: when it is null, no collection name and no total are sent.
     */
    public void trackLastProductSaved(Product product, ProductCollection collection, Date productSavedDate) {
        Bundle userInfo = new Bundle();

        userInfo.putString("lastSavedProductSKU", product.getUUID());
        userInfo.putString("lastSavedProductName", product.getTitle());
        userInfo.putFloat("lastSavedDiscount", product.getDiscountPercentage());
        userInfo.putString("lastSavedDate", DateUtils.getInstance().dateString(productSavedDate, DateUtils.DateUtilFormat.YearMonthDay));
        if(collection != null){
            userInfo.putString("lastSavedPickedCollection", collection.getName());

            try {
                // getItems is parsed as an integer. For example "12" sends totalSavedProducts 12,
                // while a value like "12 items" or null throws, the catch skips it, and the rest
                // of the Bundle is still sent.
                int collectionCount = Integer.parseInt(collection.getItems());
                userInfo.putInt("totalSavedProducts", collectionCount);
            }catch (Exception e){
                // no tracking of collection count by this criteria
            }
        }

        updateUserPreference(userInfo);
    }

    public void trackLastExploredCategory(String category, Date searchDate) {
        Bundle userInfo = new Bundle();

        userInfo.putString("lastExploredCategory", category);
        userInfo.putString("lastExploredCategoryDate", DateUtils.getInstance().dateString(searchDate, DateUtils.DateUtilFormat.YearMonthDay));

        updateUserPreference(userInfo);
    }

    /**
     * Unlike the category and search methods, this one sends no date.
     */
    public void trackLastExploredSubCategory(String subCategory) {
        Bundle userInfo = new Bundle();
        userInfo.putString("lastExploredSubcategory", subCategory);
        updateUserPreference(userInfo);
    }

    public void trackLastExploredSearchQuery(String searchQuery, Date searchDate) {
        Bundle userInfo = new Bundle();

        userInfo.putString("lastExploredSearchQuery", searchQuery);
        userInfo.putString("lastExploredSearchDate", DateUtils.getInstance().dateString(searchDate, DateUtils.DateUtilFormat.YearMonthDay));

        updateUserPreference(userInfo);
    }

    public void trackLastDiscoveredBrand(Brand discoveredBrand, Date discoverDate) {
        Bundle userInfo = new Bundle();
        userInfo.putString("lastDiscoveredBrandName", discoveredBrand.getName());
        userInfo.putString("lastDiscoveredBrandDate", DateUtils.getInstance().dateString(discoverDate, DateUtils.DateUtilFormat.YearMonthDay));
        updateUserPreference(userInfo);
    }

    /**
     * The count is sent as an int, so the receiving attribute stays numeric.
     */
    public void trackCollectionCount( int collectionsCount) {
        Bundle userInfo = new Bundle();
        userInfo.putInt("CollectionCount",collectionsCount );
        updateUserPreference(userInfo);
    }

    /**
     * The count is always sent. The brand name is only read and sent when trackName is true, so
     * lastFollowedBrand may be null in that case.
     */
    public void trackLastFollowedBrand(Brand lastFollowedBrand, int followedBrandsCount, boolean trackName) {
        Bundle userInfo = new Bundle();
        userInfo.putInt("followedBrandsCount", followedBrandsCount);
        if (trackName)
            userInfo.putString("lastfollowedBrand", lastFollowedBrand.getName());
        updateUserPreference(userInfo);
    }

    /**
     * Works the same way as trackLastFollowedBrand: the count is always sent, and the category
     * name only when trackName is true.
     */
    public void trackLastAddedCategory(String addedCategory, int addedCategoriesCount, boolean trackName) {
        Bundle userInfo = new Bundle();
        userInfo.putInt("addedCategoriesCount",addedCategoriesCount);
        if (trackName)
            userInfo.putString("lastaddedCatgeoryName",addedCategory);
        updateUserPreference(userInfo);
    }

    /**
     * Sends only the SKU and title, and no date, for the product the user last opened.
     */
    public void trackLastProductViewed(@NonNull Product viewedProduct) {
        Bundle userInfo = new Bundle();
        userInfo.putString("lastViewedProductSKU", viewedProduct.getUUID());
        userInfo.putString("lastViewedProductName", viewedProduct.getTitle());
        updateUserPreference(userInfo);
    }

    /**
     * Sends eight attributes in one update: ids and names as strings, the retailer id as an int,
     * and the price and discount as floats.
     */
    public void trackLastGoToShop(@NonNull Product product, @NonNull Date clickDate) {
        Bundle userInfo = new Bundle();
        userInfo.putString("lastGoToShopProductSKU", product.getUUID());
        userInfo.putString("lastGotoShopProductName", product.getTitle());
        userInfo.putString("lastGoToShopBrandName", product.getBrandName());
        userInfo.putString("lastGoToShopStoreName", product.getRetailerName());
        userInfo.putInt("lastGoToShopStoreID", product.getRetailerId());
        userInfo.putString("lastGoToShopDate", DateUtils.getInstance().dateString(clickDate, DateUtils.DateUtilFormat.YearMonthDay));
        userInfo.putFloat("lastGoToShopPrice", product.getDiscountedPrice());
        userInfo.putFloat("lastGoToShopDiscount", product.getDiscountPercentage());

        updateUserPreference(userInfo);
    }

    /**
     * The product count and the name of the most used collection go out through two separate
     * calls, trackMostUsedCollection sending the name.
     */
    public void trackMostUsedCollectionChanged(int countProducts) {
        Bundle userInfo = new Bundle();
        userInfo.putInt("mostUsedCollectionProductCount",  countProducts);
        updateUserPreference(userInfo);
    }

    public void trackMostUsedCollection(@NonNull ProductCollection productCollection) {
        Bundle userInfo = new Bundle();
        userInfo.putString("mostUsedCollection", productCollection.getName());

        updateUserPreference(userInfo);
    }

    /**
     * Every track method that sets attributes ends here, so a change to how attributes reach the
     * SDK only needs to be made in this one place.
     */
    public void updateUserPreference(@NonNull Bundle deviceInfo){
        sdk.updateDeviceInfo(deviceInfo);
    }

    /**
     * The id and label both come from the enum's switches. For example, CUSTOM_EVENTS_LOGIN sends
     * id 101 with the value Login.
     */
    public void trackEvent(@NonNull CustomEvent customEvent){
        sdk.trackEvent(CustomEvent.identifier(customEvent), CustomEvent.valueOf(customEvent));
    }

    /**
     * Passing null only clears. A non-null state first clears all of them, then stores its display
     * name as both key and value, for example STATE_HOME gives putState("Home", "Home"). The
     * clearing loop must run first, or it would erase the state just set.
     */
    public void trackState(@Nullable State state){
        //reset all states
        for (State statusItem : State.values()) {
            sdk.putState(statusItem.toString(), null);
        }
        // add new state
        if (state != null) sdk.putState(state.toString(), state.toString());
    }

    /**
     * The event value is the brand's name rather than the fixed label from CustomEvent.valueOf.
     */
    public void trackChangeBrandListFollow(Brand brand) {
        sdk.trackEvent(CustomEvent.identifier(CustomEvent.CUSTOM_EVENTS_CHANGE_BRAND_LIST_FOLLOW), brand.getName());
    }

    /**
     * Only the brand and category filter types produce an event, with id 114 or 108. Any other
     * type sends nothing. The value sent is the filter's criteria rather than the enum label.
     */
    public void trackApplyFilter(Filter filter) {
        if (Constants.BRAND.equals(filter.trackerFilterType())) {
            sdk.trackEvent(CustomEvent.identifier(CustomEvent.CUSTOM_EVENTS_APPLY_FIlTER_BRAND), filter.trackerFilterCriteria());
        }else if (Constants.CATEGORY.equals(filter.trackerFilterType())) {
            sdk.trackEvent(CustomEvent.identifier(CustomEvent.CUSTOM_EVENTS_APPLY_FILTER_CATEGORY), filter.trackerFilterCriteria());
        }
    }

    /**
     * Only the two explore screens map to events, 109 and 110. Every other screen name sends
     * nothing, and eventValue is forwarded unchanged.
     */
    public void trackScreen(String screenName, String eventValue){
        if (ScreenName.SCREEN_NAME_EXPLORE_BRANDS.equals(screenName)){
            sdk.trackEvent(CustomEvent.identifier(CustomEvent.CUSTOM_EVENTS_EXPLORE_BRANDS), eventValue);
        }else
        if (ScreenName.SCREEN_NAME_EXPLORE_CATEGORY.equals(screenName)){
            sdk.trackEvent(CustomEvent.identifier(CustomEvent.CUSTOM_EVENTS_EXPLORE_CATEORY), eventValue);
        }
    }

    public void trackLogout() {
        // Builds the same id and value pair that trackEvent(CUSTOM_EVENTS_LOGOUT) would, giving
        // 111 and logOut.
        sdk.trackEvent(CustomEvent.identifier(CustomEvent.CUSTOM_EVENTS_LOGOUT), CustomEvent.valueOf(CustomEvent.CUSTOM_EVENTS_LOGOUT));
    }

    /**
     * The value is the title and UUID joined by a colon. For example, title "Red Shoe" and UUID
     * "a1" send "Red Shoe:a1" under id 112.
     */
    public void trackShareProduct(Product product) {
        sdk.trackEvent(CustomEvent.identifier(CustomEvent.CUSTOM_EVENTS_SHARE_PRODUCT), product.getTitle()+":"+product.getUUID());
    }

    /**
     * Same title:UUID value as the share event, sent under id 113.
     */
    public void trackClickout(Product product) {
        sdk.trackEvent(CustomEvent.identifier(CustomEvent.CUSTOM_EVENTS_CLICKOUT), product.getTitle()+":"+product.getUUID());
    }

    /**
     * Same title:UUID value, sent under id 115.
     */
    public void trackProductView(Product product) {
        sdk.trackEvent(CustomEvent.identifier(CustomEvent.CUSTOM_EVENTS_PRODUCT), product.getTitle()+":"+product.getUUID());
    }


    /**
     * Each constant maps to a numeric id and a text label through two explicit switches, not
     * through ordinal() or name(). Reordering the constants therefore leaves what is sent
     * unchanged, while adding one needs a case in both switches.
     */
    public enum CustomEvent {
        CUSTOM_EVENTS_LEAD,
        CUSTOM_EVENTS_LOGIN,
        CUSTOM_EVENTS_FEED_CUSTOMIZATION,
        CUSTOM_EVENTS_ADD_TO_COLLECTION,
        CUSTOM_EVENTS_GO_TO_SHOP,
        CUSTOM_EVENTS_NEW_COLLECTION,
        CUSTOM_EVENTS_CHANGE_BRAND_LIST_FOLLOW,
        CUSTOM_EVENTS_APPLY_FILTER_CATEGORY,
        CUSTOM_EVENTS_EXPLORE_BRANDS,
        CUSTOM_EVENTS_EXPLORE_CATEORY,
        CUSTOM_EVENTS_LOGOUT,
        CUSTOM_EVENTS_SHARE_PRODUCT,
        CUSTOM_EVENTS_CLICKOUT,
        CUSTOM_EVENTS_APPLY_FIlTER_BRAND,
        CUSTOM_EVENTS_PRODUCT;

        /**
         * This overload takes a CustomEvent rather than a String, so it sits beside the enum's own
         * name lookup and does not replace it. Every current constant has a case. The default
         * label is only reached by a constant with no case, and a null argument throws from the
         * switch.
         */
        public static String valueOf(CustomEvent customEvent){
            switch (customEvent){
                case CUSTOM_EVENTS_LEAD:return "Lead";
                case CUSTOM_EVENTS_LOGIN:return "Login";
                case CUSTOM_EVENTS_FEED_CUSTOMIZATION:return "Feed Customization";
                case CUSTOM_EVENTS_ADD_TO_COLLECTION:return "Add to Collection";
                case CUSTOM_EVENTS_NEW_COLLECTION:return "Create a new collection";
                case CUSTOM_EVENTS_GO_TO_SHOP:return "Go to Shop";
                case CUSTOM_EVENTS_APPLY_FILTER_CATEGORY:return "applyFilter:category";
                case CUSTOM_EVENTS_EXPLORE_BRANDS:return "Explore-brands-screen";
                case CUSTOM_EVENTS_EXPLORE_CATEORY:return "Explore-category-screen";
                case CUSTOM_EVENTS_CHANGE_BRAND_LIST_FOLLOW:return "changeBrandList:follow";
                case CUSTOM_EVENTS_LOGOUT:return "logOut";
                case CUSTOM_EVENTS_SHARE_PRODUCT:return "shareProduct";
                case CUSTOM_EVENTS_CLICKOUT:return "clickout";
                case CUSTOM_EVENTS_APPLY_FIlTER_BRAND:return "applyFilter:brand";
                case CUSTOM_EVENTS_PRODUCT:return " product";
                default: return "Create a new collection";
            }
        }

        /**
         * Ids are fixed numbers: LEAD is 10 and the rest fall between 101 and 115. A constant with
         * no case would fall to the default of 106, which is the same id NEW_COLLECTION sends.
         */
        public static long identifier(CustomEvent customEvent){
            switch (customEvent){
                case CUSTOM_EVENTS_LEAD:return 10L;
                case CUSTOM_EVENTS_LOGIN:return 101L;
                case CUSTOM_EVENTS_FEED_CUSTOMIZATION:return 102L;
                case CUSTOM_EVENTS_ADD_TO_COLLECTION:return 103L;
                case CUSTOM_EVENTS_NEW_COLLECTION:return 106L;
                case CUSTOM_EVENTS_GO_TO_SHOP:return 105L;
                case CUSTOM_EVENTS_CHANGE_BRAND_LIST_FOLLOW:return 107L;
                case CUSTOM_EVENTS_APPLY_FILTER_CATEGORY:return 108L;
                case CUSTOM_EVENTS_EXPLORE_BRANDS:return 109L;
                case CUSTOM_EVENTS_EXPLORE_CATEORY:return 110L;
                case CUSTOM_EVENTS_LOGOUT:return 111L;
                case CUSTOM_EVENTS_SHARE_PRODUCT:return 112L;
                case CUSTOM_EVENTS_CLICKOUT:return 113L;
                case CUSTOM_EVENTS_APPLY_FIlTER_BRAND:return 114L;
                case CUSTOM_EVENTS_PRODUCT:return 115L;
                default: return 106L;
            }
        }

    }

    //accengage states
    public enum State {
        /**
         * States reach the SDK by their toString display names, not by their constant names, and
         * trackState walks values() to clear every one of them.
         */
        STATE_HOME,
        STATE_ACCOUNT,
        STATE_LISTING,
        STATE_PERSONALISED_FEED,
        STATE_EXPLORE_DEALS,
        STATE_DISCOVER_BRANDS,
        STATE_PRODUCT,
        STATE_COLLECTIONS,
        STATE_ALL_SAVES,
        STATE_PRICE_ALERTS,
        STATE_BRANDS,;

        /**
         * Every constant has its own case, so the empty default is only returned for a constant
         * added without one. Renaming a label changes the SDK key, and trackState will then clear
         * the new key, not the old one.
         */
        @Override
        public String toString() {
            String appStatus = "";
            switch (this) {
                case STATE_HOME:
                    appStatus = "Home";
                    break;
                case STATE_ACCOUNT:
                    appStatus = "Account";
                    break;
                case STATE_LISTING:
                    appStatus = "Listing";
                    break;
                case STATE_PERSONALISED_FEED:
                    appStatus = "Personalized Feed";
                    break;
                case STATE_EXPLORE_DEALS:
                    appStatus = "Explore Deals";
                    break;
                case STATE_DISCOVER_BRANDS:
                    appStatus = "Discover Brands";
                    break;
                case STATE_PRODUCT:
                    appStatus = "Product";
                    break;
                case STATE_COLLECTIONS:
                    appStatus = "Collections";
                    break;
                case STATE_ALL_SAVES:
                    appStatus = "All Saves";
                    break;
                case STATE_PRICE_ALERTS:
                    appStatus = "Price Alerts";
                    break;
                case STATE_BRANDS:
                    appStatus = "Brands";
                    break;
            }
            return appStatus;
        }

    }
}
