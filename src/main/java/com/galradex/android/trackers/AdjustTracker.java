/*
 * Sends app analytics events to the Adjust SDK. Each public track method builds a parameter map
 * and passes it to sendAdjustEvent, either directly or through trackScreen. sendAdjustEvent adds
 * the same device, app and user parameters to every event, as both callback and partner
 * parameters. Screen tracking sends two events per call: one with a view token and one with an fb
 * token. Event tokens are read from string resources when the object is constructed, and device
 * details are kept in static fields. The manager and tracker fields are injected only after the
 * constructor returns, and sending an event needs authorizationManager.
 */
package com.galradex.android.trackers;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.galradex.android.R;
import com.galradex.android.constants.Constants.ScreenName;
import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.models.Brand;
import com.galradex.android.models.Category;
import com.galradex.android.models.User;
import com.galradex.android.models.bus.AuthenticationEvent;
import com.galradex.android.models.product.Product;
import com.galradex.android.models.product.ProductResult;
import com.galradex.android.projectUtils.SafeGsonParser;
import com.galradex.android.projectUtils.URLBuilder;
import com.utils.collections.CollectionsUtils;
import com.utils.collections.app.AppUtils;
import com.utils.collections.date.DateUtils;
import com.utils.collections.device.DeviceUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * There is one instance per graph, and Adjust.onCreate is called once from its constructor.
 */
@Singleton
public class AdjustTracker {

    //region Constructor
    @Inject
    public AdjustTracker(Context context) {
        // This must run first, because appToken is needed by the AdjustConfig built on the next
        // line.
        loadEventTokens(context);
        AdjustConfig config = new AdjustConfig(context, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setLogLevel(LogLevel.ERROR);
        // The listener reads a4sTracker, appConfigManager and gtmTracker only when it fires, not
        // when it is registered. Those fields are set by member injection after this constructor
        // returns.
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution adjustAttribution) {
                a4sTracker.updateDeviceInfoWithAdjustAttributionInfo(adjustAttribution);
                appConfigManager.setAdjustAttribution(context, adjustAttribution);
                // The attribution is stored first, so the data read back here includes the
                // attribution just received.
                gtmTracker.trackAppOpened(appConfigManager.getAdjustAttributionData(context), null);
            }
        });
        // The SDK is started only after the token, log level and listener are set on the config.
        Adjust.onCreate(config);

        //Save shared variables
        appVersion = AppUtils.getAppVersion(context);
        displaySize = DeviceUtils.getDisplaySizeInInches(context);
        deviceType = DeviceUtils.getDeviceType(context);
    }
    //endregion

    //region Public Methods
    public void trackAppOpened(@Nullable String duration) {
        Map<String, Object> params = new HashMap<>();
        // With a null duration, the event carries only the base parameters added by
        // sendAdjustEvent.
        if(duration != null) {
            params.put(AdjustEventKey.DURATION_KEY, duration);
        }
        sendAdjustEvent(appOpenedToken, params);
    }

    /**
     * Each auth type sends its own event; the Google types send the login event.
     */
    public void trackLogin(@NonNull AuthenticationEvent.AuthType authType) {
        // Each case maps one auth type to one token and sends no extra parameters.
        switch (authType) {
            case TYPE_FORM_LOGIN:
                sendAdjustEvent(loginToken, null);

                break;
            case TYPE_FACEBOOK_LOGIN:
                sendAdjustEvent(fbLoginToken, null);
                break;
            case TYPE_FORM_REGISTER:
                sendAdjustEvent(signupToken, null);
                break;
            case TYPE_FACEBOOK_REGISTER:
                sendAdjustEvent(fbSignupToken, null);
                break;
            default:
                sendAdjustEvent(loginToken, null);
        }
    }

    public void trackLogout() {
        sendAdjustEvent(logoutToken, null);
    }

    /**
     * Brands are sent by name and categories by numeric id. Each list is encoded into a single
     * string, so it travels as one parameter. Empty lists still add both keys.
     */
    public void trackFeedCustomization(@NonNull List<Brand> brands, @NonNull List<Category> categories) {
        List<String> brandNames = new ArrayList<String>();
        for (Brand brand : brands) {
            brandNames.add(brand.getName());
        }
        List<String> categoryIds = new ArrayList<String>();
        for (Category category : categories) {
            categoryIds.add(String.valueOf(category.getCategoryId()));
        }
        Map<String, Object> params = new HashMap<>();
        params.put(AdjustEventKey.CATEGORY_IDS_KEY, SafeGsonParser.safeToJsonString(categoryIds));
        params.put(AdjustEventKey.BRANDS_KEY, SafeGsonParser.safeToJsonString(brandNames));

        sendAdjustEvent(feedCustomizationToken, params);
    }

    public void trackAddToCollection(@NonNull Product product, @NonNull String collection) {
        Map<String, Object> params = new HashMap<>();
        // The product keys go in first and the collection key after, so the four product keys and
        // the collection travel together.
        addProductParameters(product, params);
        params.put(AdjustEventKey.COLLECTION_KEY, collection);
        sendAdjustEvent(addToCollectionToken, params);
    }

    public void trackProductShare(@NonNull Product product) {
        Map<String, Object> params = new HashMap<>();
        addProductParameters(product, params);
        sendAdjustEvent(productShareToken, params);
    }

    public void trackViewScreen(@NonNull String screenName, @Nullable Map<String, Object> fbAdditionalParameters) {
        // A name that matches no AppScreenEnum value gives null, and nothing is sent. Names shared
        // by several values resolve as described at screensByName.
        AppScreenEnum screen = AppScreenEnum.fromValue(screenName);
        if (screen != null) {
            trackScreen(screen, fbAdditionalParameters);
        }
    }

    @SuppressWarnings("unchecked")
    public void trackExploreDeals(@NonNull ProductResult response, @NonNull Category category, @NonNull Category subcategory) {
        // Only the first maxProductsPerScreen products are tracked. For example, 5 products give 3
        // trackScreen calls, which is 6 events. An empty product list sends nothing.
        int i = 0;
        Map<String, Object> params = new HashMap<>();
        params.put(AdjustEventKey.CATEGORY_KEY, category.getCategoryName());
        params.put(AdjustEventKey.SUBCATEGORY_KEY, subcategory.getCategoryName());
        while (i < maxProductsPerScreen && i < response.getProducts().size()) {
            // The one map is reused, so each pass replaces only the sku, while category and
            // subcategory stay the same.
            params.put(AdjustEventKey.SKU_KEY, response.getProducts().get(i).getUUID());
            trackScreen(AppScreenEnum.EXPLORE_DEALS, params);
            i++;
        }
    }

    @SuppressWarnings("unchecked")
    public void trackDiscoverBrand(@NonNull ProductResult response, @Nullable Category category, @NonNull Brand brand) {
        int i = 0;
        Map<String, Object> params = new HashMap<>();
        // Without a category the subcategory key is left out, and only brand and sku vary.
        if(category != null) {
            params.put(AdjustEventKey.SUBCATEGORY_KEY, category.getCategoryName());
        }
        params.put(AdjustEventKey.BRAND_KEY, brand.getName());

        while (i < maxProductsPerScreen && i < response.getProducts().size()) {
            params.put(AdjustEventKey.SKU_KEY, response.getProducts().get(i).getUUID());
            trackScreen(AppScreenEnum.DISCOVER_BRANDS, params);
            i++;
        }
    }

    public void trackViewProduct(@NonNull Product product) {
        // This sends a single screen pair for one product, with category and brand added before
        // the product keys.
        Map<String, Object> params = new HashMap<>();
        params.put(AdjustEventKey.CATEGORY_KEY, product.getCategoryName());
        params.put(AdjustEventKey.BRAND_KEY, product.getBrandName());
        addProductParameters(product, params);
        trackScreen(AppScreenEnum.PRODUCT, params);
    }

    public void trackClickout(@NonNull Product product) {
        Map<String, Object> params = new HashMap<>();
        params.put(AdjustEventKey.CATEGORY_KEY, product.getCategoryName());
        params.put(AdjustEventKey.BRAND_KEY, product.getBrandName());
        addProductParameters(product, params);
        // A clickout is a plain event and not a screen, so it sends one event and no fb
        // counterpart.
        sendAdjustEvent(clickoutToken, params);
    }

    @SuppressWarnings("unchecked")
    public void trackViewAllSaves(@NonNull ProductResult response) {
        int i = 0;
        Map<String, Object> params = new HashMap<>();
        while (i < maxProductsPerScreen && i < response.getProducts().size()) {
            Product product = response.getProducts().get(i);
            // Each product overwrites the category, brand and product keys from the previous pass
            // in the shared map.
            params.put(AdjustEventKey.CATEGORY_KEY, product.getCategoryName());
            params.put(AdjustEventKey.BRAND_KEY, product.getBrandName());
            addProductParameters(product, params);
            trackScreen(AppScreenEnum.ALL_SAVES, params);
            i++;
        }
    }

    @SuppressWarnings("unchecked")
    public void trackViewListing(@NonNull ProductResult response, @Nullable String query) {
        int i = 0;
        Map<String, Object> params = new HashMap<>();
        // The query is set once before the loop, and every product's events carry it.
        if(query != null) {
            params.put(AdjustEventKey.QUERY_KEY, query);
        }
        while (i < maxProductsPerScreen && i < response.getProducts().size()) {
            Product product = response.getProducts().get(i);
            params.put(AdjustEventKey.CATEGORY_KEY, product.getCategoryName());
            params.put(AdjustEventKey.BRAND_KEY, product.getBrandName());
            addProductParameters(product, params);
            trackScreen(AppScreenEnum.LISTING, params);
            i++;
        }
    }

    /**
     * Categories are sent by id, as trackFeedCustomization sends them; whole Brand objects are
     * JSON-encoded here, not the names that trackFeedCustomization sends.
     */
    @SuppressWarnings("unchecked")
    public void trackPersonalizedFeed(@NonNull ProductResult response, @Nullable List<Category> categories, @Nullable List<Brand> brands) {
        int i = 0;
        Map<String, Object> params = new HashMap<>();
        // Each filter key is added only when its list has elements.
        if (!CollectionsUtils.isEmpty(categories)) {
            List<String> categoryIds = new ArrayList<String>();
            for (Category category : categories) {
                categoryIds.add(String.valueOf(category.getCategoryId()));
            }
            params.put(AdjustEventKey.CATEGORY_IDS_KEY, SafeGsonParser.safeToJsonString(categoryIds));
        }
        if (!CollectionsUtils.isEmpty(brands)) {
            params.put(AdjustEventKey.BRANDS_KEY, SafeGsonParser.safeToJsonString(brands));
        }
        while (i < maxProductsPerScreen && i < response.getProducts().size()) {
            Product product = response.getProducts().get(i);
            // Only the four product keys change per product. The category and brand filters stay
            // the same on every pass.
            addProductParameters(product, params);
            trackScreen(AppScreenEnum.PERSONALIZED_FEED, params);
            i++;
        }
    }
    //endregion

    //region Private Methods
    private void trackScreen(@NonNull AppScreenEnum screen, @Nullable Map<String, Object> fbAdditionalParameters) {
        // The true flag selects the view token, not the fb token; see getEventToken.
        sendAdjustEvent(getEventToken(screen, true), fbAdditionalParameters);

        // When the caller passes a map, the birthday and gender keys are written into that same
        // map. In the looping callers, later passes therefore already carry those keys in their
        // view events.
        Map<String, Object> fbParameters;
        if (fbAdditionalParameters == null) {
            fbParameters = new HashMap<>();
        } else {
            fbParameters = fbAdditionalParameters;
        }
        // A missing user adds neither key. A user with no birth date or gender adds only the keys
        // it has.
        User user = authorizationManager.getUser();
        if (user != null) {
            Date birthDate = authorizationManager.getUser().getBirthDate();
            if (birthDate != null) {
                // The birth date is sent as a day-month-year string made by DateUtils.
                fbParameters.put(AdjustEventKey.BIRTHDAY_KEY, DateUtils.getInstance().dateString(birthDate, DateUtils.DateUtilFormat.DayMonthYear));
            }
            if (user.getGender() != null) {
                fbParameters.put(AdjustEventKey.GENDER_KEY, user.getGender().toString());
            }
        }
        // The fb event is sent second and carries the base parameters plus any birthday and
        // gender.
        sendAdjustEvent(getEventToken(screen, false), fbParameters);
    }

    private void sendAdjustEvent(@NonNull String eventToken, @Nullable Map<String, Object> params) {
        // Every event gets seven base parameters, each as both a callback and a partner parameter.
        // The caller's entries are added after them, in both forms.
        AdjustEvent event = new AdjustEvent(eventToken);
        event.addCallbackParameter(AdjustEventKey.SHOP_COUNTRY_KEY, URLBuilder.getCountryCode());
        event.addCallbackParameter(AdjustEventKey.APP_VERSION_KEY, appVersion);
        event.addCallbackParameter(AdjustEventKey.DISPLAY_SIZE_KEY, displaySize);
        event.addCallbackParameter(AdjustEventKey.DEVICE_MANUF_KEY, deviceManufacturer);
        event.addCallbackParameter(AdjustEventKey.DEVICE_MODEL_KEY, deviceModel);
        event.addCallbackParameter(AdjustEventKey.DEVICE_KEY, deviceType);
        // The user id is read again for each event, so events sent after a login or logout carry
        // the current value.
        event.addCallbackParameter(AdjustEventKey.USER_ID_KEY, authorizationManager.getUserId());

        event.addPartnerParameter(AdjustEventKey.USER_ID_KEY, authorizationManager.getUserId());
        event.addPartnerParameter(AdjustEventKey.DISPLAY_SIZE_KEY, displaySize);
        event.addPartnerParameter(AdjustEventKey.DEVICE_MANUF_KEY, deviceManufacturer);
        event.addPartnerParameter(AdjustEventKey.DEVICE_MODEL_KEY, deviceModel);
        event.addPartnerParameter(AdjustEventKey.DEVICE_KEY, deviceType);
        event.addPartnerParameter(AdjustEventKey.APP_VERSION_KEY, appVersion);
        event.addPartnerParameter(AdjustEventKey.SHOP_COUNTRY_KEY, URLBuilder.getCountryCode());

        // Values are converted with String.valueOf. A null value becomes the text "null", and a
        // number such as a price of 19.5 becomes "19.5".
        if (!CollectionsUtils.isEmpty(params)) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                event.addCallbackParameter(entry.getKey(), String.valueOf(entry.getValue()));
                event.addPartnerParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // The event is handed to the SDK at the end, once all parameters are set.
        Adjust.trackEvent(event);
    }

    private void addProductParameters(@NonNull Product product, @NonNull Map<String, Object> params) {
        // These four keys are overwritten on every call. When a map is reused across products,
        // only the latest product's values remain.
        params.put(AdjustEventKey.CURRENCY_CODE_KEY, product.getCurrencyValue());
        params.put(AdjustEventKey.PRICE_KEY, product.getActualPrice());
        params.put(AdjustEventKey.DISCOUNT_KEY, product.getDiscountPercentage());
        params.put(AdjustEventKey.SKU_KEY, product.getUUID());
    }

    /**
     * isView true picks the view token and false picks the fb token. A screen missing from the
     * switch gets an empty token.
     */
    private String getEventToken(@NonNull AppScreenEnum screen, boolean isView) {
        // The same switch serves both tokens of a pair, so a new screen needs both its view and
        // its fb token added here.
        String eventToken = "";
        switch (screen) {
            case HOME:
                eventToken = isView ? viewHomeToken : fbHomeToken;
                break;
            case LISTING:
                eventToken = isView ? viewListingToken : fbListingToken;
                break;
            case PERSONALIZED_FEED:
                eventToken = isView ? viewPersonalizedFeedToken : fbPersonalizedFeedToken;
                break;
            case EXPLORE_DEALS:
                eventToken = isView ? viewExploreDealsToken : fbExploreDealsToken;
                break;
            case DISCOVER_BRANDS:
                eventToken = isView ? viewDiscoverBrandsToken : fbDiscoverBrandsToken;
                break;
            case PRODUCT:
                eventToken = isView ? viewProductToken : fbProductToken;
                break;
            case ALL_SAVES:
                eventToken = isView ? viewAllSavesToken : fbAllSavesToken;
                break;
        }
        return eventToken;
    }

    private void loadEventTokens(@NonNull Context context) {
        // Every token is read from a string resource with the matching name, and each resource
        // holds one fixed value for the build.
        appToken = context.getString(R.string.ADJUST_TOKEN);

        appOpenedToken = context.getString(R.string.ADJUST_APP_OPENED_EVENT_TOKEN);
        signupToken = context.getString(R.string.ADJUST_SIGNUP_EVENT_TOKEN);
        fbSignupToken = context.getString(R.string.ADJUST_FB_SIGNUP_EVENT_TOKEN);
        loginToken = context.getString(R.string.ADJUST_LOGIN_EVENT_TOKEN);
        fbLoginToken = context.getString(R.string.ADJUST_FB_LOGIN_EVENT_TOKEN);
        logoutToken = context.getString(R.string.ADJUST_LOGOUT_EVENT_TOKEN);
        feedCustomizationToken = context.getString(R.string.ADJUST_FEED_CUSTOMIZATION_EVENT_TOKEN);
        addToCollectionToken = context.getString(R.string.ADJUST_ADD_TO_COLLECTION_EVENT_TOKEN);
        productShareToken = context.getString(R.string.ADJUST_PRODUCT_SHARE_FEED_EVENT_TOKEN);
        viewHomeToken = context.getString(R.string.ADJUST_VIEW_HOME_EVENT_TOKEN);
        viewListingToken = context.getString(R.string.ADJUST_VIEW_LISTING_EVENT_TOKEN);
        viewPersonalizedFeedToken = context.getString(R.string.ADJUST_VIEW_PERSONALIZED_FEED_EVENT_TOKEN);
        viewExploreDealsToken = context.getString(R.string.ADJUST_VIEW_EXPLORE_DEALS_EVENT_TOKEN);
        viewDiscoverBrandsToken = context.getString(R.string.ADJUST_VIEW_DISCOVER_BRANDS_EVENT_TOKEN);
        viewProductToken = context.getString(R.string.ADJUST_VIEW_PRODUCT_EVENT_TOKEN);
        clickoutToken = context.getString(R.string.ADJUST_CLICKOUT_EVENT_TOKEN);
        viewAllSavesToken = context.getString(R.string.ADJUST_VIEW_ALL_SAVES_TOKEN);
        
        fbHomeToken = context.getString(R.string.ADJUST_VIEW_FB_HOME_EVENT_TOKEN);
        fbListingToken = context.getString(R.string.ADJUST_VIEW_FB_LISTING_EVENT_TOKEN);
        fbPersonalizedFeedToken = context.getString(R.string.ADJUST_VIEW_FB_PERSONALIZED_FEED_EVENT_TOKEN);
        fbExploreDealsToken = context.getString(R.string.ADJUST_VIEW_FB_EXPLORE_DEALS_EVENT_TOKEN);
        fbDiscoverBrandsToken = context.getString(R.string.ADJUST_VIEW_FB_DISCOVER_BRANDS_EVENT_TOKEN);
        fbProductToken = context.getString(R.string.ADJUST_VIEW_FB_PRODUCT_EVENT_TOKEN);
        fbAllSavesToken = context.getString(R.string.ADJUST_VIEW_FB_ALL_SAVES_TOKEN);
    }
    //endregion

    //region Enums

    public enum AppScreenEnum {
        HOME (ScreenName.SCREEN_NAME_SPLASH_SCREEN),
        LISTING (ScreenName.SCREEN_NAME_MY_FEEDS),
        /**
         * LISTING and PERSONALIZED_FEED share one screen name.
         */
        PERSONALIZED_FEED (ScreenName.SCREEN_NAME_MY_FEEDS),
        EXPLORE_DEALS (ScreenName.SCREEN_NAME_EXPLORE_DEALS),
        DISCOVER_BRANDS (ScreenName.SCREEN_NAME_DISCOVER_BRANDS),
        PRODUCT (ScreenName.SCREEN_NAME_PRODUCT_DETAILS),
        /**
         * ALL_SAVES is stored under an empty name. trackViewAllSaves reaches it directly through
         * trackScreen, not through fromValue.
         */
        ALL_SAVES("");

        /**
         * The map is filled in declaration order, and a repeated name keeps the later value. The
         * shared feed name therefore resolves to PERSONALIZED_FEED, never LISTING.
         */
        private static final Map<String, AppScreenEnum> screensByName = new HashMap<>();
        static {
            for (AppScreenEnum screen : AppScreenEnum.values()) {
                screensByName.put(screen.getScreenName(), screen);
            }
        }

        public static AppScreenEnum fromValue(String value) {
            // Returns null for any name that is not in the map.
            return screensByName.get(value);
        }

        private final String screenName;

        private AppScreenEnum(String screenName) {
            this.screenName = screenName;
        }

        public String getScreenName() {
            return screenName;
        }
    }
    //endregion

    //region Members
    @Inject AuthorizationManager authorizationManager;
    /**
     * These fields are package-private so the injection adapter can assign them. They stay null
     * until injection completes.
     */
    @Inject A4STracker a4sTracker;
    @Inject GTMTracker gtmTracker;
    @Inject AppConfigManager appConfigManager;

    /**
     * This token is used only to build the SDK config in the constructor.
     */
    private String appToken;

    private String appOpenedToken;
    private String signupToken;
    private String fbSignupToken;
    private String loginToken;
    private String fbLoginToken;
    private String logoutToken;
    private String feedCustomizationToken;
    private String addToCollectionToken;
    private String productShareToken;
    private String viewHomeToken;
    private String viewListingToken;
    private String viewPersonalizedFeedToken;
    private String viewExploreDealsToken;
    private String viewDiscoverBrandsToken;
    private String viewProductToken;
    private String clickoutToken;
    private String viewAllSavesToken;

    private String fbHomeToken;
    private String fbListingToken;
    private String fbPersonalizedFeedToken;
    private String fbExploreDealsToken;
    private String fbDiscoverBrandsToken;
    private String fbProductToken;
    private String fbAllSavesToken;

    /**
     * Being static, these values are shared by all instances and are filled in by the constructor.
     */
    private static String appVersion;
    private static String displaySize;
    /**
     * The manufacturer and model are read once, when the class is initialized.
     */
    private static String deviceManufacturer = Build.MANUFACTURER;
    private static String deviceModel = Build.MODEL;
    private static String deviceType;

    /**
     * This is the cap used by every looping track method to limit how many products are tracked
     * per screen.
     */
    private static int maxProductsPerScreen = 3;
    //endregion

    public class AdjustEventKey {
        /**
         * Each key is used as both a callback and a partner parameter name.
         */
        public static final String SKU_KEY = "sku";
        public static final String CATEGORY_KEY = "category";
        public static final String SUBCATEGORY_KEY = "subcategory";
        public static final String SHOP_COUNTRY_KEY = "shop_country";
        public static final String COLLECTION_KEY = "collection";
        public static final String CURRENCY_CODE_KEY = "currency_code";
        public static final String PRICE_KEY = "price";
        public static final String DISCOUNT_KEY = "discount";
        public static final String CATEGORY_IDS_KEY = "category_ids";
        public static final String BRANDS_KEY = "brands";

        public static final String BRAND_KEY = "brand";
        public static final String PRODUCT_KEY = "product";
        public static final String PRODUCTS_KEY = "products";
        public static final String SHARE_PLATFORM_KEY = "share_platform";
        public static final String DURATION_KEY = "duration";
        public static final String APP_VERSION_KEY = "app_version";
        public static final String DISPLAY_SIZE_KEY = "display_size";
        public static final String DEVICE_MANUF_KEY = "device_manufacturer";
        public static final String DEVICE_MODEL_KEY = "device_model";
        public static final String DEVICE_KEY = "device";
        public static final String QUERY_KEY = "query";
        public static final String USER_ID_KEY = "user_id";

        /**
         * Gender and birthday are added only to the fb event of a screen pair.
         */
        public static final String GENDER_KEY = "gender";
        public static final String BIRTHDAY_KEY = "birthday";
    }
}
