package com.galradex.android.trackers;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.galradex.android.app.GalraDexApp;
import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.mangers.UserPreferencesManager;
import com.galradex.android.models.Brand;
import com.galradex.android.models.Category;
import com.galradex.android.models.User;
import com.galradex.android.models.bus.AuthenticationEvent;
import com.galradex.android.models.filters.Filter;
import com.galradex.android.models.product.Product;
import com.galradex.android.models.product.ProductResult;
import com.galradex.android.models.productCollection.ProductCollection;
import com.utils.collections.date.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tracker that allows tracking events and screens from a single place
 * <p>
 * Handles events and screen tracking for Google Tag Manager, Adjust and A4S
 */

@Singleton
public class Tracker {

    /**
     * Downstream trackers are field-injected, so they are null until injection has run; calling
     * any tracking method before that throws a NullPointerException.
     */
    @Inject
    GTMTracker gtmTracker;
    @Inject
    AdjustTracker adjustTracker;
    @Inject
    A4STracker a4STracker;

    @Inject
    UserPreferencesManager userPreferencesManager;
    @Inject
    AppConfigManager appConfigManager;

    @Inject
    public Tracker() {
        // The constructor asks the app object to inject this instance as well, so fields may be
        // set both here and by the injection adapter after construction; the app instance must
        // already exist when a Tracker is built.
        GalraDexApp.getsInstance().inject(this, null);
    }

    /**
     * Notify the tracker that the country was changed for the first time
     *
     * @param newCountryCode The new country code
     */
    public void trackFirstCountryChange(@NonNull String newCountryCode) {
        gtmTracker.trackFirstCountryChange(newCountryCode);
    }

    /**
     * Notify the tracker that the country was changed
     *
     * @param newCountryCode The new country code
     */
    public void trackCountryChanged(@NonNull String newCountryCode) {
        gtmTracker.trackCountryChanged(newCountryCode);
    }

    /**
     * Notify the tracker that the app was opened
     */
    public void trackAppOpened(@Nullable Map<String, Object> trackingOptions, @Nullable Map<String, Object> params) {
        // Adjust receives no parameters here even when params is non-null; only GTM sees
        // trackingOptions and params.
        gtmTracker.trackAppOpened(trackingOptions, params);

        //adjust
        adjustTracker.trackAppOpened(null);
    }

    /**
     * Tracks screen change
     */
    public void trackScreen(@NonNull String screenTitle, @NonNull String screenType, @Nullable Map<String, Object> params) {
        // Screen changes fan out to all three trackers, and only Adjust receives the extra params.
        gtmTracker.trackScreen(screenTitle, screenType);

        //adjust track screen
        adjustTracker.trackViewScreen(screenTitle, params);

        a4STracker.trackScreen(screenTitle, screenType);
    }

    /**
     * Tracks app first launch
     */
    public void trackFirstLaunch(@Nullable Map<String, Object> trackingOptions) {
        gtmTracker.trackFirstLaunch(trackingOptions);

        // The shop language is the device default locale's language, lower-cased, not the selected
        // shop country.
        a4STracker.trackShopLanguage(Locale.getDefault().getLanguage().toLowerCase());
    }


    /**
     * Tracks login success or registration success
     */
    public void trackAuth(@NonNull AuthenticationEvent.AuthType authType, @NonNull AuthorizationManager authManager) {
        gtmTracker.trackAuth(authType, authManager);


        // The user id is pushed to A4S device info before a registration is tracked, so the
        // registration and lead events attach to the newly authenticated user.
        Bundle reloadProperties = new Bundle();
        // The same "userID" key that trackAutoLogin writes.
        reloadProperties.putString("userID", authManager.getUserId());
        a4STracker.updateDeviceInfo(reloadProperties);

        // Plain logins only update device info here; registration and lead events fire for
        // register-type auth only.
        if (authType.isRegisterEvent()) {
            a4STracker.trackRegistration(authManager.getUser());
            a4STracker.trackEvent(A4STracker.CustomEvent.CUSTOM_EVENTS_LEAD);
        }

    }

    /**
     * Tracks login success or registration success
     */
    public void trackLogin(@NonNull AuthenticationEvent.AuthType authType, @NonNull AuthorizationManager authManager) {
        gtmTracker.trackLogin(authType, authManager);

        adjustTracker.trackLogin(authType);

        // The login timestamp is the moment of this call, not a server time.
        a4STracker.trackLogin(authManager.getUser(), new Date());

    }

    /**
     * Tracks when a user uses the autologin
     */
    public void trackAutoLogin(@NonNull AuthorizationManager authorizationManager) {
        gtmTracker.trackAutoLogin(authorizationManager);

        Bundle reloadProperties = new Bundle();
        // Key spelled "userID", as in trackAuth.
        reloadProperties.putString("userID", authorizationManager.getUserId());
        a4STracker.updateDeviceInfo(reloadProperties);

        a4STracker.trackEvent(A4STracker.CustomEvent.CUSTOM_EVENTS_LOGIN);


    }

    /**
     * Tracks register fail
     */
    public void trackRegistrationFail(@NonNull AuthenticationEvent.AuthType authType, @NonNull String errorMsg) {
        gtmTracker.trackRegistrationFail(authType, errorMsg);
    }

    /**
     * Tracks login fail
     */
    public void trackLoginFail(@NonNull AuthenticationEvent.AuthType authType, @NonNull String errorMsg) {
        gtmTracker.trackLoginFail(authType, errorMsg);
    }

    /**
     * Tracks logout event
     */
    public void trackLogout() {
        gtmTracker.trackLogout();

        adjustTracker.trackLogout();

        a4STracker.trackLogout();
    }

    /**
     * Track forgot password detected
     */
    public void trackForgotPassword() {
        gtmTracker.trackForgotPassword();
    }


    /**
     * Tracks when a user subscribes or unsubscribes for the newsletter
     */
    public void trackNewsletterSubscription(String email, boolean subscribed) {
        gtmTracker.trackNewsletterSubscription(email, subscribed);
    }

    /**
     * Tracks catalog loading events
     */

    public void trackCatalogEvent(@NonNull ProductResult productResult, @Nullable String searchKey, @Nullable HashMap<String, String> filterParams) {
        // The GTM method name is spelled trakcCatalogEvent and must be called as it stands.
        gtmTracker.trakcCatalogEvent(productResult, searchKey, filterParams);

        adjustTracker.trackViewListing(productResult, searchKey);
    }

    /**
     * Tracks when a catalog filter is applied
     */
    public void trackFilterCatalog(@NonNull Filter filter) {
        gtmTracker.trackFilterCatalog(filter);

        a4STracker.trackApplyFilter(filter);
    }

    /**
     * Tracks when search is activated
     */
    public void trackSearchActivated() {
        gtmTracker.trackSearchActivated();
    }

    /**
     * Tracks when a search is applied
     */
    public void trackSearchApplied(@NonNull String searchMethod, @NonNull String searchKey, @NonNull String suggestionType) {
        gtmTracker.trackSearchApplied(searchMethod, searchKey, suggestionType);
    }

    /**
     * Tracks when brand list is changed
     */
    public void trackBrandListEdited(boolean follow, @NonNull Brand brand, int totalNoOfBrands) {
        gtmTracker.trackBrandListEdited(follow, brand, totalNoOfBrands);

        // Runs for both follow and unfollow; trackLastFollowedBrand itself skips a null brand,
        // although the GTM call above is made first regardless.
        trackLastFollowedBrand(brand, follow, totalNoOfBrands);

        a4STracker.trackEvent(A4STracker.CustomEvent.CUSTOM_EVENTS_FEED_CUSTOMIZATION);

        if (follow) {

            a4STracker.trackChangeBrandListFollow(brand);

            // Only a follow updates the stored last followed brand, so an unfollow leaves the
            // previous id in place. The id is turned into a string by concatenating it with an
            // empty string.
            userPreferencesManager.setLastFollowedBrand(brand.getId() + "");
        }

    }


    /**
     * Tracks when category is favorited
     */
    public void trackCategoryListEdited(boolean follow, @NonNull String categoryName, String categoryId, User user) {
        // user must be non-null and have a non-null favourites list; the size passed is whatever
        // the list holds at call time, so callers decide whether it already includes this change.
        gtmTracker.trackCategoryListEdited(follow, categoryName, user.getFavouriteCategories().size());

        if (follow) {

            // The category name is localized for A4S, while the id is what gets stored in
            // preferences.
            trackLastAddedCategory(categoryName, user.getFavouriteCategories().size(), follow);

            userPreferencesManager.setLastAddedCategory(categoryId);
        }


    }


    /**
     * Tracks when collection is created/removed
     */
    public void trackAddRemoveCollection(boolean isAdding, int collectionCount) {
        gtmTracker.trackAddRemoveCollection(isAdding, collectionCount);

        if (isAdding) {
            // The collection count and the new-collection event go to A4S only when adding;
            // removals reach GTM only.
            trackCollectionCount(collectionCount);


            a4STracker.trackEvent(A4STracker.CustomEvent.CUSTOM_EVENTS_NEW_COLLECTION);

        }
    }

    /**
     * Tracks when a product is clicked
     */
    public void trackProductClick(@NonNull Product product, String listType) {

        gtmTracker.trackProductClick(product, listType);

        a4STracker.trackProductView(product);
    }

    /**
     * Tracks when PDP is opened
     */
    public void trackProductDetails(@NonNull Product product, User user) {
        gtmTracker.trackProductDetails(product);

        adjustTracker.trackViewProduct(product);

        // user must be non-null; the A4S last-viewed event is sent only if the user's tracking
        // object holds a viewed product.
        trackLastProductViewed(user);
    }


    /**
     * Tracks the redirect to the shop website
     */
    public void trackToTheShop(@NonNull Product product, @NonNull AuthorizationManager authorizationManager) {
        gtmTracker.trackToTheShop(product, authorizationManager);

        adjustTracker.trackClickout(product);

        trackLastGoToShop(product);

        a4STracker.trackEvent(A4STracker.CustomEvent.CUSTOM_EVENTS_GO_TO_SHOP);

        a4STracker.trackClickout(product);

        // Stores the brand id as a string so later sessions know the last brand sent to the shop.
        userPreferencesManager.setLastGoToShopBrand(product.getBrandId() + "");

    }


    /**
     * Tracks if product was saved
     */
    public void trackAddToCollection(@NonNull Product product, @NonNull String collectionId, User user) {
        gtmTracker.trackAddToCollection(product);

        adjustTracker.trackAddToCollection(product, collectionId);

        a4STracker.trackEvent(A4STracker.CustomEvent.CUSTOM_EVENTS_ADD_TO_COLLECTION);

        // Reports the user's stored last-saved data, not the product argument, and only when all
        // three saved fields are present.
        trackLastProductSaved(user);
    }

    /**
     * Tracks if product is shared
     */
    public void trackShareProduct(@NonNull Product product) {
        gtmTracker.trackShareProduct(product);

        adjustTracker.trackProductShare(product);

        a4STracker.trackShareProduct(product);
    }


    /**
     * Tracks the first products of a loaded catalog page
     */
    public void trackProductLoad(@NonNull ProductResult productResult, boolean isFirstPage, int pageIndex, String listType) {
        gtmTracker.trackProductLoad(productResult, isFirstPage, pageIndex, listType);
    }

    /**
     * Adjust
     * <p>
     * Tracks explore deals event
     */
    public void trackExploreDeals(@NonNull ProductResult productResult, @NonNull Category category, @NonNull Category subCategory) {
        // Adjust takes the subcategory before the category, the reverse of this method's parameter
        // order.
        adjustTracker.trackExploreDeals(productResult, subCategory, category);
    }

    /**
     * Adjust
     * <p>
     * Tracks discover brand event
     */
    public void trackDiscoverBrand(@NonNull ProductResult productResult, @Nullable Category category, @NonNull Brand brand) {
        adjustTracker.trackDiscoverBrand(productResult, category, brand);
    }

    /**
     * Adjust
     * <p>
     * Tracks all saves event
     */
    public void trackAllSaves(@NonNull ProductResult productResult) {
        adjustTracker.trackViewAllSaves(productResult);
    }

    /**
     * Adjust
     * <p>
     * Tracks personalized feed event
     */
    public void trackPersonalizedFeed(@NonNull ProductResult productResult, @NonNull List<Category> categories, @NonNull List<Brand> brands) {
        adjustTracker.trackPersonalizedFeed(productResult, categories, brands);
    }

    /**
     * Tracks when all products were viewed
     */

    public void trackAllProductViewed() {
        gtmTracker.trackAllProductViewed();
    }


    /**
     * Adjust
     * <p>
     * Tracks feed customization event
     */
    public void trackFeedCustomization(@NonNull List<Brand> brands, @NonNull List<Category> categories) {
        adjustTracker.trackFeedCustomization(brands, categories);
    }

    /**
     * A4S
     * <p>
     * Tracks an action from an InApp message
     */
    public void trackInAppMessage(@NonNull Intent intent) {


        String action = intent.getAction();

        // The params map always carries a timestamp. An unrecognised action adds no "action" key,
        // but the map is still sent to GTM and A4S.
        Map<String, Object> params = buildIntentParams(intent);

        // It's an InApp action
        if ("com.ad4screen.sdk.intent.action.DISPLAYED".equals(action)) {

            params.put(A4STracker.ACTION_KEY, A4STracker.ACTION_VIEW);

        } else if ("com.ad4screen.sdk.intent.action.CLICKED".equals(action)) {

            params.put(A4STracker.ACTION_KEY, A4STracker.ACTION_CLICK);

        } else if ("com.ad4screen.sdk.intent.action.CLOSED".equals(action)) {

            params.put(A4STracker.ACTION_KEY, A4STracker.ACTION_CLOSED);
        }


// GTM event
        gtmTracker.trackInAppMessage(params);


        /**
         * update device properties with in-app details
         */
        a4STracker.updateDeviceInfoWithInApp(params);


    }


    /**
     * Tracks "Tap to see new things"
     */
    public void trackTapToSeeNewThings(String screenName) {
        gtmTracker.trackTapToSeeNewThings(screenName);
    }


    /**
     * prepare intent params
     */
    private Map<String, Object> buildIntentParams(@NonNull Intent intent) {

        Map<String, Object> params = new HashMap<>();
        if (intent.hasExtra("type")) {
            String type = intent.getStringExtra("type");

            params.put(A4STracker.TYPE_KEY, type);
        }

        if (intent.hasExtra("campaignId")) {
            String campaignId = intent.getStringExtra("campaignId");

            params.put(A4STracker.CAMPAIGN_ID_KEY, campaignId);
        }

        if (intent.hasExtra("campaignName")) {
            String campaignName = intent.getStringExtra("campaignName");

            params.put(A4STracker.CAMPAIGN_NAME_KEY, campaignName);
        }

        if (intent.hasExtra("messageId")) {
            String messageId = intent.getStringExtra("messageId");

            params.put(A4STracker.MESSAGE_ID_KEY, messageId);
        }

        if (intent.hasExtra("buttonSelected")) {
            String buttonSelected = intent.getStringExtra("buttonSelected");

            params.put(A4STracker.BUTTON_SELECTED_KEY, buttonSelected);
        }

        // The rate-the-app fields are added only when both extras are present, so the id is never
        // sent without its button.
        if (intent.hasExtra("rateTheAppId") && intent.hasExtra("rateTheAppButtonSelected")) {

            String rateTheAppId = intent.getStringExtra("rateTheAppId");
            String rateTheAppButtonSelected = intent.getStringExtra("rateTheAppButtonSelected");

            params.put(A4STracker.RATE_THE_APP_ID_KEY, rateTheAppId);
            params.put(A4STracker.RATE_THE_APP_BTN_SELECTED_KEY, rateTheAppButtonSelected);
            // This timestamp is taken separately from the general "timestamp" below, so the two
            // can differ slightly.
            params.put(A4STracker.RATE_THE_APP_TIMESTAMP_KEY, DateUtils.getInstance().dateString(Calendar.getInstance().getTime(), DateUtils.DateUtilFormat.DateTime));
        }

        // Set on every call, so downstream consumers can rely on this key.
        params.put(A4STracker.TIMESTAMP_KEY, DateUtils.getInstance().dateString(Calendar.getInstance().getTime(), DateUtils.DateUtilFormat.DateTime));

        return params;
    }

    /**
     * Handle a4S registration started
     */
    public void trackRegistrationStarted() {

        a4STracker.trackRegistrationStarted(new Date());
    }

    /**
     * Handle a4S last saved product
     */
    public void trackLastProductSaved(User user) {
        AccengageTrackingObject accengageTrackingObject = user.getAccengageTrackingObject();

        // Each stored field is checked for null because A4S needs the product, collection and date
        // together; if any is missing nothing is sent.
        if (accengageTrackingObject != null && accengageTrackingObject.getLastProductSaved() != null && accengageTrackingObject.getLastProductSavedDate() != null && accengageTrackingObject.getLastSavedPickedCollection() != null) {

            a4STracker.trackLastProductSaved(accengageTrackingObject
                    .getLastProductSaved(), accengageTrackingObject.getLastSavedPickedCollection(), accengageTrackingObject.getLastProductSavedDate());
        }
    }


    /**
     * Handle a4S last explored category
     */
    public void trackLastExploredCategory(String category, String categoryId) {

        // A null category sends nothing and leaves the stored last explored category unchanged.
        if (category != null) {
            String trackedCategoryTitle = appConfigManager.getLocalizedString(category);

            Date todayDate = new Date();
            a4STracker.trackLastExploredCategory(trackedCategoryTitle, todayDate);
            // Stores the id, while A4S receives the localized title.
            userPreferencesManager.setLastExploredCategory(categoryId);

        }
    }

    /**
     * Handle a4S last explored subCategory
     */
    public void trackLastExploredSubCategory(String subCategory) {

        // No null check here, unlike trackLastExploredCategory; subCategory is passed to
        // getLocalizedString as is.
        String trackedCategoryTitle = appConfigManager.getLocalizedString(subCategory);
        a4STracker.trackLastExploredSubCategory(trackedCategoryTitle);
    }


    /**
     * Handle a4S  last explored search query
     */
    public void trackLastExploredSearchQuery(User user) {
        AccengageTrackingObject accengageTrackingObject = user.getAccengageTrackingObject();
        if (accengageTrackingObject != null && accengageTrackingObject.getLastSearchQuery() != null && accengageTrackingObject.getLastSearchQueryDate() != null) {

            a4STracker.trackLastExploredSearchQuery(accengageTrackingObject.getLastSearchQuery(), accengageTrackingObject.getLastSearchQueryDate());
        }
    }

    /**
     * Handle a4S  last discovered brand
     */
    public void trackLastDiscoveredBrand(User user) {
        AccengageTrackingObject accengageTrackingObject = user.getAccengageTrackingObject();

        if (accengageTrackingObject != null && accengageTrackingObject.getLastDiscoveredBrand() != null && accengageTrackingObject.getLastDiscoveredBrandDate() != null) {

            a4STracker.trackLastDiscoveredBrand(accengageTrackingObject.getLastDiscoveredBrand(), accengageTrackingObject.getLastDiscoveredBrandDate());
        }
    }


    /**
     * Handle a4S  number of wishlists
     */
    public void trackCollectionCount(int numberOfWishlists) {

        a4STracker.trackCollectionCount(numberOfWishlists);

    }

    /**
     * Handle a4S  last followed brand
     */
    public void trackLastFollowedBrand(Brand brand, boolean isFollowing, int numberOfBrands) {

        if (brand != null) {
            a4STracker.trackLastFollowedBrand(brand, numberOfBrands, isFollowing);

        }
    }

    /**
     * Handle a4S  last followed categories
     */
    public void trackLastAddedCategory(String categoryName, int numberOfCategory, boolean isAdding) {

        // A null name is skipped, so nothing is localized or sent.
        if (categoryName != null) {
            String trackedCategoryTitle = appConfigManager.getLocalizedString(categoryName);
            a4STracker.trackLastAddedCategory(trackedCategoryTitle, numberOfCategory, isAdding);
        }


    }


    /**
     * Handle a4S  last product viewed
     */
    public void trackLastProductViewed(User user) {
        AccengageTrackingObject accengageTrackingObject = user.getAccengageTrackingObject();

        if (accengageTrackingObject != null && accengageTrackingObject.getLastViewedProduct() != null) {

            a4STracker.trackLastProductViewed(accengageTrackingObject.getLastViewedProduct());
        }
    }

    /**
     * Handle a4S  last go to shop
     */
    public void trackLastGoToShop(Product product) {
        if (product != null) {
            // The go-to-shop date is taken at call time.
            Date lastGoToShopDate = new Date();
            a4STracker.trackLastGoToShop(product, lastGoToShopDate);
        }

    }


    /**
     * Handle a4S  most used collection
     */

    public void trackMostUsedCollection(ProductCollection collection) {

        a4STracker.trackMostUsedCollection(collection);
    }

    /**
     * Handle a4S  most used collection changed
     */
    public void trackMostUsedCollectionChanged(int countSavedAdded) {

        a4STracker.trackMostUsedCollectionChanged(countSavedAdded);
    }

    /**
     * Handle a4S  state
     */
    public void trackState(A4STracker.State state) {

        a4STracker.trackState(state);
    }


    /**
     * Track the cached events
     */
    public void trackCachedEvents() {
        gtmTracker.trackCachedEvents();
    }

    /**
     * Track hot deals viewed event
     */
    public void trackHotDealsViewed() {
        gtmTracker.trackHotDealsViewed();
    }

    /**
     * Tracks the price drop simulation
     */
    public void trackPriceDropSimulation() {
        gtmTracker.trackPriceDropSimulation();
    }

    /**
     * tracks notification inbox
     */
    public void trackNotificationInbox() {
        gtmTracker.trackNotificationInbox();
    }

    /**
     * tracks sub category  opened event
     */
    public void trackSubCategoryOpened(String categoryName) {
        gtmTracker.trackSubCategoryOpened(categoryName);
    }

    /**
     * tracks sub feed  opened event
     */
    public void trackSubFeedOpened(String feedName) {
        gtmTracker.trackSubFeedOpened(feedName);
    }
}
