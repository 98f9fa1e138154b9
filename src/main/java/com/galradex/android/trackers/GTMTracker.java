/*
 * Sends app analytics into the Google Tag Manager data layer as named events with key-value maps,
 * some of them nested ecommerce structures built from Product objects. The constructor starts an
 * asynchronous container load and stores the resulting holder when its callback fires. Most calls
 * push at once. Launch, install, failure and forgotten-password events go into a bounded queue
 * instead, as do screen and country events while the GA id still resolves to the default string,
 * and trackCachedEvents later drains that queue. After most immediate pushes,
 * refreshContainerIfStale refreshes the held container when more than 15 minutes have passed,
 * using a lastRefreshTime shared by all calls.
 */
package com.galradex.android.trackers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.galradex.android.R;
import com.galradex.android.app.GalraDexApp;
import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.models.Brand;
import com.galradex.android.models.bus.AuthenticationEvent;
import com.galradex.android.models.filters.Filter;
import com.galradex.android.models.product.Product;
import com.galradex.android.models.product.ProductResult;
import com.galradex.android.projectUtils.URLBuilder;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.utils.collections.CollectionsUtils;
import com.utils.collections.date.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GTMTracker {

    /**
     * Event names and data-layer keys are pushed verbatim, so changing a value changes the key the
     * Tag Manager container receives. A few push sites use literals instead, such as
     * "loginFailed", "search", "offerImpressions", "screenName" and "subCategoryName".
     */
    public static final String AUTO_LOGIN = "autoLogin";
    public static final String EVENT_OPEN_APP = "openApp-trueCampaign";
    public static final String EVENT_CHANGE_LANGUAGE = "changeLanguage";
    public static final String EVENT_OPEN_SCREEN = "openScreen";
    public static final String EVENT_REGISTER = "registerSuccess";
    public static final String EVENT_LOGIN = "loginSuccess";
    public static final String EVENT_LOGOUT = "logOut";
    public static final String EVENT_REGISTER_FAILED = "registerFailed";
    public static final String EVENT_PASSWORD_FORGOTTEN = "passwordForgotten";
    public static final String EVENT_NEWSLETTER_SUBSCRIPTION = "NLsignup";
    public static final String EVENT_CATALOG_UPDATE = "catalogUpdate";
    public static final String EVENT_SEARCH_ACTIVATED = "searchActivated";
    public static final String EVENT_APPLY_FILTER = "applyFilter";
    public static final String EVENT_OFFER_CLICK = "offerClick";
    public static final String KEY_APP_COUNTRY = "app_country";
    public static final String KEY_APP_LANGUAGE = "app_language";
    public static final String KEY_APP_CURRENCY = "app_currency";
    public static final String KEY_IS_CAMPAIGN = "isCampaign";
    public static final String KEY_GA_ID = "gaId";
    public static final String EVENT_VIEW_OFFER_DETAILS = "viewOfferDetails";
    public static final String EVENT_CHANGE_BRAND_LIST = "changeBrandList";
    public static final String EVENT_CHANGE_CATEGORY_LIST = "changeCategoryList";
    public static final String EVENT_ADD_REMOVE_COLLECTION = "changeCollection";
    public static final String EVENT_CLICKOUT = "offerClickout";
    public static final String EVENT_IN_APP_MESSAGE = "inAppMessage";
    private static final String KEY_USER_SAVES = "userSaves";
    private static final String KEY_IMPRESSIONS = "impressions";
    public static final String EVENT_SUB_CATEGORY = "subCategory";
    public static final String EVENT_NOTIFICATION_INBOX = "notificationInbox";
    public static final String EVENT_SUB_FEED = "subFeed";
    public static final String EVENT_ALL_OFFERS_VIEWED = "allOffersViewed";
    public static final String EVENT_ADD_TO_COLLECTIONS = "addToCollections";
    public static final String EVENT_SHARE_PRODUCT = "shareProduct";
    public static final String EVENT_HOT_DEALS = "hotDeals";
    public static final String KEY_FILTER_TYPE = "filterType";
    public static final String KEY_FILTER_CRITERIA = "filterCriteria";
    public static final String EVENT_PRICE_DROP_SIMULATION = "priceDropSimulation";
    public static final String EVENT_SEE_NEW_THINGS = "tapToSeeNewThings";
    public static final String KEY_ACTION = "action";
    public static final String KEY_ACTION_FIELD = "actionField";
    public static final String KEY_APP_INSTALL = "appInstall";
    public static final String KEY_BRAND = "brand";
    public static final String KEY_CAMPAIGN = "campaign";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_CLICK = "click";
    public static final String KEY_CLICK_TYPE = "clickType";
    public static final String KEY_COUPON = "coupon";
    public static final String KEY_CURRENCY_CODE = "currencyCode";
    public static final String KEY_DETAIL = "detail";
    public static final String KEY_ECOMMERCE = "ecommerce";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_GO_TO_DETAILS = "go to details";
    public static final String KEY_ID = "id";
    public static final String KEY_INSTALL_ADGROUP = "installAdgroup";
    public static final String KEY_INSTALL_CAMPAIGN = "installCampaign";
    public static final String KEY_INSTALL_CREATIVE = "installCreative";
    public static final String KEY_INSTALL_NETWORK = "installNetwork";
    public static final String KEY_LIST = "list";
    public static final String KEY_LOGIN_ERROR = "loginError";
    public static final String KEY_LOGIN_METHOD = "loginMethod";
    public static final String KEY_MEDIUM = "medium";
    public static final String KEY_NAME = "name";
    public static final String KEY_NR_OFFERS_TOTAL = "nrOffersTotal";
    public static final String KEY_N_LSUBSCRIPTION = "NLsubscription";
    public static final String KEY_PRICE = "price";
    public static final String KEY_PRODUCTS = "products";
    public static final String KEY_PRODUCT_ID = "productId";
    public static final String KEY_PRODUCT_NAME = "productName";
    public static final String KEY_PURCHASE = "purchase";
    public static final String KEY_QUANTITY = "quantity";
    public static final String KEY_REGISTER_ERROR = "registerError";
    public static final String KEY_REGISTER_METHOD = "registerMethod";
    public static final String KEY_SEARCH_KEYWORD = "searchKeyword";
    public static final String KEY_SEARCH_METHOD = "searchMethod";
    public static final String KEY_SIGNUP_METHOD = "signupMethod";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_SUGGESTION_TYPE = "suggestionType";
    public static final String KEY_TRANSACTION_ID = "transactionId";
    public static final String KEY_USER_BRANDS = "userBrands";
    public static final String KEY_USER_CATEGORIES = "userCategories";
    public static final String KEY_USER_COLLECTIONS = "userCollections";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_VARIANT = "variant";
    public static final String PRODUCT = "product";
    /**
     * Assigned by injection after construction; resolveGaId reads its GA id on every call, so any
     * method that resolves the id needs this set.
     */
    @Inject
    AppConfigManager appConfigManager;
    /**
     * Last GA id resolved by trackCountryChanged, which is the only writer. trackFirstLaunch
     * copies it into install events, so before any country change it is still null there.
     */
    private String gaId;
    /**
     * Assigned only in the container-load callback, so it stays null until the load result
     * arrives; refreshContainerIfStale calls refresh on it.
     */
    private ContainerHolder containerHolder;
    private final TagManager tagManager;
    /**
     * Millisecond timestamp of construction or of the last container refresh, used as the base of
     * the 15-minute staleness check.
     */
    private long lastRefreshTime;
    /**
     * Holds events that are not pushed right away, up to 100. ArrayBlockingQueue.add throws
     * IllegalStateException when the queue is full, so queued events depend on trackCachedEvents
     * draining it.
     */
    private ArrayBlockingQueue<GTMEvent> eventQueue;
    private Context context;

    /**
     * Builds the TagManager from the given context, starts the refresh clock and the empty queue,
     * then requests the container named by the GTM_ID string resource, with the bundled binary
     * resource as the default container.
     */
    @Inject
    public GTMTracker(Context context) {
        GalraDexApp.getsInstance().inject(this, null);
        this.tagManager = TagManager.getInstance(context);
        lastRefreshTime = System.currentTimeMillis();
        eventQueue = new ArrayBlockingQueue<GTMEvent>(100);
        this.context = context;

        // The load is asynchronous and the callback below runs later, so tracking calls made right
        // after construction push to the data layer while containerHolder is still null.
        PendingResult<ContainerHolder> pending = tagManager.loadContainerPreferNonDefault(
                context.getString(R.string.GTM_ID),
                R.raw.gtm_container_binary);

        pending.setResultCallback(new ResultCallback<ContainerHolder>() {
            @Override
            public void onResult(ContainerHolder containerHolder) {
                // A failed status is only logged; the holder is stored either way, so later
                // refreshes still go through it.
                if (!containerHolder.getStatus().isSuccess()) {
                    Log.e("FAIL", "failure loading container");
                }
                GTMTracker.this.containerHolder = containerHolder;
            }
        });
    }

    /**
     * Pushes a language-change event tagged with the default GA id straight away, then repeats it
     * through trackCountryChanged, which pushes again with a configured id or queues the copy. For
     * example, with no GA id configured, one event goes out now and one waits in the queue.
     */
    public void trackFirstCountryChange(@NonNull String countryCode) {
        tagManager.getDataLayer()
                .pushEvent(EVENT_CHANGE_LANGUAGE, DataLayer.mapOf(KEY_GA_ID, context.getString(R.string.GA_ID_DEFAULT), KEY_APP_COUNTRY, countryCode));
        trackCountryChanged(countryCode);
        refreshContainerIfStale();
    }

    public void trackCountryChanged(@NonNull String countryCode) {
        // The resolved id is cached in gaId as a side effect, which trackFirstLaunch later reads;
        // the map gets its own resolveGaId call from the same configuration.
        gaId = resolveGaId();
        Map<String, Object> eventParams = DataLayer.mapOf(KEY_GA_ID, resolveGaId(), KEY_APP_COUNTRY, countryCode);

        // Only a configured id triggers an immediate push. While the id is still the default, the
        // event is queued so trackCachedEvents can resend it with the id that is current when the
        // queue is drained.
        if (!gaId.equals(context.getString(R.string.GA_ID_DEFAULT))) {
            tagManager.getDataLayer()
                    .pushEvent(EVENT_CHANGE_LANGUAGE, eventParams);
            refreshContainerIfStale();
        } else {
            eventQueue.add(new GTMEvent(EVENT_CHANGE_LANGUAGE, eventParams));
        }
    }

    /**
     * Install and campaign keys come from the caller when its map is non-empty, otherwise from the
     * placeholder maps. The four entries put afterward override any same-named keys from those
     * maps, and the event is always queued, never pushed here.
     */
    public void trackAppOpened(@Nullable Map<String, Object> installParams, @Nullable Map<String, Object> campaignParams) {
        HashMap<String, Object> eventParams = new HashMap<>();
        if (CollectionsUtils.isEmpty(installParams)) {
            eventParams.putAll(getInstallParams());
        } else {
            eventParams.putAll(installParams);
        }

        if (CollectionsUtils.isEmpty(campaignParams)) {
            eventParams.putAll(getCampaignParams());
        } else {
            eventParams.putAll(campaignParams);
        }

        eventParams.put(KEY_GA_ID, resolveGaId());
        eventParams.put(KEY_APP_COUNTRY, URLBuilder.getCountryCode());
        eventParams.put(KEY_APP_LANGUAGE, Locale.getDefault().getLanguage());
        // Currency is fixed to EUR regardless of country or product.
        eventParams.put(KEY_APP_CURRENCY, "EUR");

        eventQueue.add(new GTMEvent(EVENT_OPEN_APP, eventParams));
    }

    /**
     * Uses the same routing as trackCountryChanged. The screen event is queued while the GA id is
     * the default, and once a configured id exists it is pushed followed by a staleness check.
     */
    public void trackScreen(@NonNull String screenName, @NonNull String screenType) {
        Map<String, Object> eventParams = DataLayer.mapOf("screenName", screenName, "screenType", screenType);
        eventParams.put(KEY_GA_ID, resolveGaId());
        if (resolveGaId().equals(context.getString(R.string.GA_ID_DEFAULT))) {
            eventQueue.add(new GTMEvent(EVENT_OPEN_SCREEN, eventParams));
        } else {
            tagManager.getDataLayer()
                    .pushEvent(EVENT_OPEN_SCREEN, eventParams);
            refreshContainerIfStale();
        }
    }

    /**
     * With a null or empty map, a fresh placeholder map is used; otherwise the caller's own map
     * receives the gaId entry, so the caller sees that change. The value is the cached gaId field
     * rather than a fresh resolve, and the event is always queued.
     */
    public void trackFirstLaunch(@Nullable Map<String, Object> installParams) {
        if (CollectionsUtils.isEmpty(installParams)) {
            installParams = getInstallParams();
            installParams.put(KEY_GA_ID, gaId);
        } else {
            installParams.put(KEY_GA_ID, gaId);
        }
        eventQueue.add(new GTMEvent(KEY_APP_INSTALL, installParams));
    }

    /**
     * Drains the queue oldest first and passes each event the currently resolved GA id through
     * updateGaID before pushing it. A single staleness check runs after the loop, and on an empty
     * queue that check is all that happens.
     */
    public void trackCachedEvents() {
        while (!eventQueue.isEmpty()) {
            GTMEvent event = eventQueue.poll();
            event.updateGaID(resolveGaId());
            tagManager.getDataLayer()
                    .pushEvent(event.getEventName(), event.getMap());
        }
        refreshContainerIfStale();
    }

    /**
     * Register types push registerSuccess with the user's profile counts; any other type is passed
     * to trackLogin. Collection, save, brand and category sizes are sent as decimal strings, so 3
     * saves gives "3", and hasNotifications becomes "true" or "false".
     */
    public void trackAuth(@NonNull AuthenticationEvent.AuthType type, @NonNull AuthorizationManager authorizationManager) {

        if (type.isRegisterEvent()) {
            tagManager.getDataLayer()
                    .pushEvent(EVENT_REGISTER, DataLayer.mapOf(KEY_USER_ID, authorizationManager.getUserId(),
                            KEY_REGISTER_METHOD, type.trackerString(),
                            KEY_GENDER, authorizationManager.getUser().getGender().toString(),
                            KEY_USER_COLLECTIONS, "" + authorizationManager.getUser().getProductCollections().size(),
                            KEY_USER_SAVES, "" + authorizationManager.getUser().getAllSavesProducts().getProducts().size(),
                            KEY_USER_BRANDS, "" + authorizationManager.getUser().getFavouriteBrands().size(),
                            KEY_USER_CATEGORIES, "" + authorizationManager.getUser().getFavouriteCategories().size(),
                            KEY_N_LSUBSCRIPTION, authorizationManager.getUser().hasNotifications() ? "true" : "false"));
            refreshContainerIfStale();
        } else {
            trackLogin(type, authorizationManager);
        }
    }

    /**
     * Sends the same user fields as the register branch of trackAuth, under loginMethod instead of
     * registerMethod.
     */
    public void trackLogin(@NonNull AuthenticationEvent.AuthType type, @NonNull AuthorizationManager authorizationManager) {
        tagManager.getDataLayer()
                .pushEvent(EVENT_LOGIN, DataLayer.mapOf(KEY_USER_ID, authorizationManager.getUserId(),
                        KEY_LOGIN_METHOD, type.trackerString(),
                        KEY_GENDER, authorizationManager.getUser().getGender().toString(),
                        KEY_USER_COLLECTIONS, "" + authorizationManager.getUser().getProductCollections().size(),
                        KEY_USER_SAVES, "" + authorizationManager.getUser().getAllSavesProducts().getProducts().size(),
                        KEY_USER_BRANDS, "" + authorizationManager.getUser().getFavouriteBrands().size(),
                        KEY_USER_CATEGORIES, "" + authorizationManager.getUser().getFavouriteCategories().size(),
                        KEY_N_LSUBSCRIPTION, authorizationManager.getUser().hasNotifications() ? "true" : "false"));
        refreshContainerIfStale();
    }

    /**
     * Identical to trackLogin except that the login method is the fixed autoLogin value rather
     * than a value from an AuthType.
     */
    public void trackAutoLogin(@NonNull AuthorizationManager authorizationManager) {
        tagManager.getDataLayer()
                .pushEvent(EVENT_LOGIN, DataLayer.mapOf(KEY_USER_ID, authorizationManager.getUserId(),
                        KEY_LOGIN_METHOD, AUTO_LOGIN,
                        KEY_GENDER, authorizationManager.getUser().getGender().toString(),
                        KEY_USER_COLLECTIONS, "" + authorizationManager.getUser().getProductCollections().size(),
                        KEY_USER_SAVES, "" + authorizationManager.getUser().getAllSavesProducts().getProducts().size(),
                        KEY_USER_BRANDS, "" + authorizationManager.getUser().getFavouriteBrands().size(),
                        KEY_USER_CATEGORIES, "" + authorizationManager.getUser().getFavouriteCategories().size(),
                        KEY_N_LSUBSCRIPTION, authorizationManager.getUser().hasNotifications() ? "true" : "false"));
        refreshContainerIfStale();
    }

    /**
     * Failures are queued rather than pushed, so they reach the data layer only when
     * trackCachedEvents runs, and no staleness check happens here.
     */
    public void trackRegistrationFail(@NonNull AuthenticationEvent.AuthType type, @NonNull String message) {
        eventQueue.add(new GTMEvent(EVENT_REGISTER_FAILED,
                DataLayer.mapOf(KEY_REGISTER_METHOD, type.trackerString(),
                        KEY_REGISTER_ERROR, message)));
    }

    /**
     * Uses the literal event name loginFailed, which has no constant of its own, and is queued
     * like registration failures.
     */
    public void trackLoginFail(@NonNull AuthenticationEvent.AuthType type, @NonNull String message) {
        eventQueue.add(new GTMEvent("loginFailed",
                DataLayer.mapOf(KEY_LOGIN_METHOD, type.trackerString(),
                        KEY_LOGIN_ERROR, message)));
    }

    /**
     * Pushes an empty parameter map, so the event carries only its name.
     */
    public void trackLogout() {
        tagManager.getDataLayer().pushEvent(EVENT_LOGOUT, new HashMap<String, Object>());
        refreshContainerIfStale();
    }

    /**
     * Queued with an empty map and sent on the next trackCachedEvents call.
     */
    public void trackForgotPassword() {
        eventQueue.add(new GTMEvent(EVENT_PASSWORD_FORGOTTEN, new HashMap<String, Object>()));
    }

    /**
     * The subscribe flag is sent as the string "true" or "false", not as a boolean.
     */
    public void trackNewsletterSubscription(String trackerString, boolean subscribe) {
        String subscription = "false";
        if (subscribe) {
            subscription = "true";
        }
        tagManager.getDataLayer().pushEvent(EVENT_NEWSLETTER_SUBSCRIPTION, DataLayer.mapOf(KEY_SIGNUP_METHOD, trackerString, GTMTracker.KEY_N_LSUBSCRIPTION, subscription));
        refreshContainerIfStale();
    }

    /**
     * Filter entries are copied first, so a searchKeyword or nrOffersTotal key inside filterParams
     * is overwritten by the values put after it. For example, filters {brand: x}, key "shoes" and
     * 40 rows give three entries. The row count is stored as returned by getRows, not converted to
     * a string.
     */
    public void trakcCatalogEvent(@NonNull ProductResult result, @Nullable String searchKey, @Nullable HashMap<String, String> filterParams) {
        HashMap<String, Object> params = new HashMap<>();

        if (!CollectionsUtils.isEmpty(filterParams)) {
            params.putAll(filterParams);
        }

        if (!TextUtils.isEmpty(searchKey)) {
            params.put(KEY_SEARCH_KEYWORD, searchKey);
        }
        params.put(KEY_NR_OFFERS_TOTAL, result.getRows());

        tagManager.getDataLayer()
                .pushEvent(EVENT_CATALOG_UPDATE, params);
        refreshContainerIfStale();
    }

    /**
     * The filter supplies both the type and the criteria strings through its own tracker methods.
     */
    public void trackFilterCatalog(@NonNull Filter filter) {
        tagManager.getDataLayer()
                .pushEvent(EVENT_APPLY_FILTER, DataLayer.mapOf(KEY_FILTER_TYPE, filter.trackerFilterType(),
                        KEY_FILTER_CRITERIA, filter.trackerFilterCriteria()));
        refreshContainerIfStale();
    }

    public void trackSearchActivated() {
        tagManager.getDataLayer()
                .pushEvent(EVENT_SEARCH_ACTIVATED, new HashMap<String, Object>());
        refreshContainerIfStale();
    }

    /**
     * Uses the literal event name search, and searchManner is sent under the suggestionType key.
     */
    public void trackSearchApplied(@NonNull String searchMethod, @NonNull String searchKey, @NonNull String searchManner) {
        tagManager.getDataLayer()
                .pushEvent("search", DataLayer.mapOf(KEY_SEARCH_METHOD, searchMethod,
                        KEY_SEARCH_KEYWORD, searchKey,
                        KEY_SUGGESTION_TYPE, searchManner));
        refreshContainerIfStale();
    }

    /**
     * The follow flag becomes "follow" or "unfollow", and the caller-supplied set size is sent as
     * a string, so 5 becomes "5".
     */
    public void trackBrandListEdited(boolean follow, @NonNull Brand brand, int brandSetSize) {
        String followState = "follow";
        if (!follow) {
            followState = "unfollow";
        }
        tagManager.getDataLayer()
                .pushEvent(EVENT_CHANGE_BRAND_LIST, DataLayer.mapOf(KEY_ACTION, followState,
                        KEY_BRAND, brand.getName(),
                        KEY_USER_BRANDS, "" + brandSetSize));
        refreshContainerIfStale();
    }

    /**
     * Has the same shape as trackBrandListEdited, with the category string sent as given.
     */
    public void trackCategoryListEdited(boolean follow, @NonNull String category, int categorySetSize) {
        String followState = "follow";
        if (!follow) {
            followState = "unfollow";
        }
        tagManager.getDataLayer()
                .pushEvent(EVENT_CHANGE_CATEGORY_LIST, DataLayer.mapOf(KEY_ACTION, followState,
                        KEY_CATEGORY, category,
                        KEY_USER_CATEGORIES, "" + categorySetSize));
        refreshContainerIfStale();
    }

    /**
     * Sends "add" or "remove" with the collection count as a string; no product is included.
     */
    public void trackAddRemoveCollection(boolean added, int colectionSize) {
        String operation = "add";
        if (!added) {
            operation = "remove";
        }
        tagManager.getDataLayer()
                .pushEvent(EVENT_ADD_REMOVE_COLLECTION, DataLayer.mapOf(KEY_ACTION, operation,
                        KEY_USER_COLLECTIONS, "" + colectionSize));
        refreshContainerIfStale();
    }

    /**
     * The ecommerce map is keyed by KEY_CLICK. Price is sent as a string, and coupon is
     * the discount with "%" appended; for example, a discount of 20 gives "20%".
     */
    public void trackProductClick(@NonNull Product product, String searchType) {
        // Title and UUID are sent both at the top level and inside the single-element products
        // list. The search type goes under actionField.list, so it labels the click.
        tagManager.getDataLayer().pushEvent(EVENT_OFFER_CLICK, DataLayer.mapOf(
                KEY_CLICK_TYPE, KEY_GO_TO_DETAILS,
                KEY_PRODUCT_NAME, product.getTitle(),
                KEY_PRODUCT_ID, product.getUUID(),
                KEY_ECOMMERCE,
                DataLayer.mapOf(KEY_CURRENCY_CODE, product.getCurrencyValue(),
                        KEY_CLICK,
                        DataLayer.mapOf(
                                KEY_ACTION_FIELD,
                                DataLayer.mapOf(KEY_LIST, searchType),
                                KEY_PRODUCTS,
                                DataLayer.listOf(
                                        DataLayer.mapOf(
                                                KEY_NAME, product.getTitle(),
                                                KEY_ID, product.getUUID(),
                                                KEY_CATEGORY, product.getCategoryName(),
                                                KEY_BRAND, product.getBrandName(),
                                                KEY_PRICE, product.getDiscountedPrice() + "",
                                                KEY_COUPON, product.getDiscountPercentage() + "%"
                                        )
                                )
                        )
                )
        ));

        refreshContainerIfStale();
    }

    /**
     * Sends the same product fields as trackProductClick, but nested under detail with no
     * actionField or click type.
     */
    public void trackProductDetails(@NonNull Product product) {
        tagManager.getDataLayer()
                .pushEvent(EVENT_VIEW_OFFER_DETAILS, DataLayer.mapOf(
                        KEY_PRODUCT_NAME, product.getTitle(),
                        KEY_PRODUCT_ID, product.getUUID(),
                        KEY_ECOMMERCE,
                        DataLayer.mapOf(KEY_CURRENCY_CODE, product.getCurrencyValue(),
                                KEY_DETAIL,
                                DataLayer.mapOf(KEY_PRODUCTS,
                                        DataLayer.listOf(
                                                DataLayer.mapOf(
                                                        KEY_NAME, product.getTitle(),
                                                        KEY_ID, product.getUUID(),
                                                        KEY_CATEGORY, product.getCategoryName(),
                                                        KEY_BRAND, product.getBrandName(),
                                                        KEY_PRICE, product.getDiscountedPrice() + "",
                                                        KEY_COUPON, product.getDiscountPercentage() + "%"

                                                )

                                        )
                                )
                        )
                ));
        refreshContainerIfStale();
    }

    public void trackToTheShop(@NonNull Product product, @NonNull AuthorizationManager authorizationManager) {
        // The transaction id joins the formatted date, the formatted time, the user id and the
        // product UUID with slashes.
        String timeStamp = DateUtils.getInstance().dateString(new Date(), DateUtils.DateUtilFormat.YearMonthDay) + "/";
        timeStamp += DateUtils.getInstance().dateString(new Date(), DateUtils.DateUtilFormat.TimeFormat) + "/";
        timeStamp += authorizationManager.getUserId() + "/" + product.getUUID();

        // The same transaction id appears at the top level and as actionField.id. The product is
        // reported as one unit with variant product, its price as a string and its coupon as the
        // discount with a percent sign.
        tagManager.getDataLayer().pushEvent(EVENT_CLICKOUT, DataLayer.mapOf(
                KEY_PRODUCT_NAME, product.getTitle(),
                KEY_PRODUCT_ID, product.getUUID(),
                KEY_TRANSACTION_ID, timeStamp,
                KEY_ECOMMERCE,
                DataLayer.mapOf(
                        KEY_CURRENCY_CODE, product.getCurrencyValue(),
                        KEY_PURCHASE, DataLayer.mapOf(
                                KEY_ACTION_FIELD,
                                DataLayer.mapOf(
                                        KEY_ID, timeStamp
                                ),
                                KEY_PRODUCTS,
                                DataLayer.listOf(

                                        DataLayer.mapOf(
                                                KEY_NAME, product.getTitle(),
                                                KEY_ID, product.getUUID(),
                                                KEY_VARIANT, PRODUCT,
                                                KEY_CATEGORY, product.getCategoryName(),
                                                KEY_BRAND, product.getBrandName(),
                                                KEY_PRICE, product.getDiscountedPrice() + "",
                                                KEY_COUPON, product.getDiscountPercentage() + "%",
                                                KEY_QUANTITY, 1)
                                )
                        )
                )));
        refreshContainerIfStale();
    }

    public void trackAddToCollection(@NonNull Product product) {
        tagManager.getDataLayer()
                .pushEvent(EVENT_ADD_TO_COLLECTIONS, DataLayer.mapOf(KEY_PRODUCT_NAME, product.getTitle(),
                        KEY_PRODUCT_ID, product.getUUID()));
        refreshContainerIfStale();
    }

    public void trackShareProduct(@NonNull Product product) {
        tagManager.getDataLayer()
                .pushEvent(EVENT_SHARE_PRODUCT, DataLayer.mapOf(KEY_PRODUCT_NAME, product.getTitle(),
                        KEY_PRODUCT_ID, product.getUUID()));
        refreshContainerIfStale();
    }

    /**
     * At most 2 products are reported, or 3 for the first page. For example, a result of 10
     * products on a later page sends the first 2. The pageIndex parameter is not read.
     */
    public void trackProductLoad(@NonNull ProductResult result, boolean isFirstPage, int pageIndex, String searchType) {
        List<Map<String, Object>> dataList = new ArrayList<>();
        // Caps how many products go into the impression list; the loop below stops at this cap or
        // at the list size, whichever comes first.
        int productsCount = 2;

        if (isFirstPage) {
            productsCount = 3;
        }

        // A null result or an empty product list sends nothing and skips the staleness check.
        if (result != null &&
                !CollectionsUtils.isEmpty(result.getProducts())) {

            for (int i = 0; i < result.getProducts().size() && i < productsCount; i++) {
                dataList.add(DataLayer.mapOf(KEY_PRODUCT_NAME, result.getProducts().get(i).getTitle(),
                        KEY_ID, result.getProducts().get(i).getUUID(),
                        KEY_VARIANT, PRODUCT,
                        KEY_CATEGORY, result.getProducts().get(i).getCategoryName(),
                        KEY_BRAND, result.getProducts().get(i).getBrandName(),
                        KEY_PRICE, result.getProducts().get(i).getDiscountedPrice(),
                        KEY_COUPON, result.getProducts().get(i).getTitle(),
                        KEY_COUPON, result.getProducts().get(i).getDiscountPercentage() + "%",
                        KEY_LIST, searchType));
            }

            // The currency for the whole impression event is taken from the first product only,
            // and the impressions list keeps the collected maps in loop order.
            tagManager.getDataLayer()
                    .pushEvent("offerImpressions", DataLayer.mapOf(KEY_CURRENCY_CODE, result.getProducts().get(0).getCurrencyValue(),
                            KEY_IMPRESSIONS, DataLayer.listOf(dataList.toArray())));
            refreshContainerIfStale();
        }
    }

    public void trackAllProductViewed() {
        tagManager.getDataLayer()
                .pushEvent(EVENT_ALL_OFFERS_VIEWED, new HashMap<String, Object>());
        refreshContainerIfStale();
    }

    /**
     * Pushes the caller's map unchanged under inAppMessage, with no GA id added and no staleness
     * check.
     */
    public void trackInAppMessage(@NonNull Map<String, Object> params) {
        tagManager.getDataLayer().pushEvent(EVENT_IN_APP_MESSAGE, params);
    }

    /**
     * The map carries the GA id, the event name under action, and the screen name keyed by the
     * event name itself.
     */
    public void trackTapToSeeNewThings(@NonNull String screenName) {
        Map map = new HashMap();
        map.put(KEY_GA_ID, resolveGaId());
        map.put(KEY_ACTION, EVENT_SEE_NEW_THINGS);
        map.put(EVENT_SEE_NEW_THINGS, screenName);
        tagManager.getDataLayer()
                .pushEvent(EVENT_SEE_NEW_THINGS, map);
        refreshContainerIfStale();
    }

    /**
     * The event name is used as both key and value in the map, so the event carries a fixed marker
     * plus the GA id.
     */
    public void trackHotDealsViewed() {
        Map map = new HashMap();
        map.put(KEY_GA_ID, resolveGaId());
        map.put(EVENT_HOT_DEALS, EVENT_HOT_DEALS);
        tagManager.getDataLayer()
                .pushEvent(EVENT_HOT_DEALS, map);
        refreshContainerIfStale();
    }

    /**
     * Has the same shape as trackHotDealsViewed, under its own event name.
     */
    public void trackPriceDropSimulation() {
        Map map = new HashMap();
        map.put(KEY_GA_ID, resolveGaId());
        map.put(EVENT_PRICE_DROP_SIMULATION, EVENT_PRICE_DROP_SIMULATION);
        tagManager.getDataLayer()
                .pushEvent(EVENT_PRICE_DROP_SIMULATION, map);
        refreshContainerIfStale();
    }

    /**
     * Sends the GA id and the sub-category name; trackSubFeedOpened below follows the same pattern
     * with subFeedName.
     */
    public void trackSubCategoryOpened(String subcategory) {
        Map event = new HashMap();
        event.put(KEY_GA_ID, resolveGaId());
        event.put("subCategoryName", subcategory);
        tagManager.getDataLayer().pushEvent(EVENT_SUB_CATEGORY, event);
        refreshContainerIfStale();
    }

    public void trackSubFeedOpened(String subFeed) {
        Map event = new HashMap();
        event.put(KEY_GA_ID, resolveGaId());
        event.put("subFeedName", subFeed);
        tagManager.getDataLayer().pushEvent(EVENT_SUB_FEED, event);
        refreshContainerIfStale();
    }

    /**
     * Returns the configured GA id, or the GA_ID_DEFAULT string when the configured value is null
     * or empty. The queueing checks compare against that same default string, so a missing id and
     * an id equal to the default are treated alike.
     */
    private String resolveGaId() {
        String ga = appConfigManager.getGAID();
        if (TextUtils.isEmpty(ga)) {
            ga = context.getString(R.string.GA_ID_DEFAULT);
        }
        return ga;
    }

    /**
     * Returns a new mutable map on each call, with the four install keys set to empty strings;
     * trackFirstLaunch relies on this when it adds gaId.
     */
    private Map<String, Object> getInstallParams() {
        Map<String, Object> map = new HashMap<>();
        map.put(KEY_INSTALL_NETWORK, "");
        map.put(KEY_INSTALL_ADGROUP, "");
        map.put(KEY_INSTALL_CAMPAIGN, "");
        map.put(KEY_INSTALL_CREATIVE, "");
        return map;
    }

    /**
     * Placeholder campaign data: isCampaign is the string "False", and source, campaign and medium
     * are empty.
     */
    private Map<String, Object> getCampaignParams() {
        Map<String, Object> map = new HashMap<>();
        map.put(KEY_IS_CAMPAIGN, "False");
        map.put(KEY_SOURCE, "");
        map.put(KEY_CAMPAIGN, "");
        map.put(KEY_MEDIUM, "");
        return map;
    }

    /**
     * Refreshes the container only when more than 15 minutes, or 900000 ms, have passed since the
     * last refresh or since construction. For example, a call exactly 900000 ms after the last
     * refresh does nothing, while one at 900001 ms refreshes and resets the clock.
     */
    private void refreshContainerIfStale() {
        long currentTimeStamp = System.currentTimeMillis();
        long minute = 60 * 1000;
        if (currentTimeStamp - lastRefreshTime > 15 * minute) {
            containerHolder.refresh();
            // The clock moves only when a refresh happens, so the calls in between leave the
            // 15-minute window anchored to the last refresh.
            lastRefreshTime = currentTimeStamp;
        }
    }

    /**
     * Sends only the GA id under notificationInbox.
     */
    public void trackNotificationInbox() {
        Map map = new HashMap();
        map.put(KEY_GA_ID, resolveGaId());
        tagManager.getDataLayer()
                .pushEvent(EVENT_NOTIFICATION_INBOX, map);
        refreshContainerIfStale();
    }
}
