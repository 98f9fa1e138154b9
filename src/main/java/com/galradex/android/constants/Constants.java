/*
 * Holds the app's shared keys, codes and limits as static final values, grouped by comment
 * headings and nested classes. The groups cover bundle keys, request codes, screen names and
 * types, list types, request parameter keys, preference keys, and sort, search and validation
 * values. It has no state or behaviour; other code reads the values statically, and GalraDexApp
 * reads SHARED_PREFS and AppConfigs.APP_CONFIG_FIRST_LAUNCH for its first-launch flag. String and
 * primitive constants with literal values are compile-time constants that Java inlines into the
 * classes reading them, so changing a value needs those classes recompiled too.
 */
package com.galradex.android.constants;

import java.util.Arrays;
import java.util.List;

public class Constants {


    // PREFERENCES
    public static final String SHARED_PREFS = "CN_shared_prefs";

    // BUNDLES
    public static final String MAILTO = "mailto";

    /**
     * Bundle keys; the sender and receiver must use the same constant. Several values differ from
     * their names, such as BUNDLE_DELETE_COLLECTION holding "ADIOS" and BUNDLE_ITEM_POSITION
     * holding "ITEM_POSTION", so code that writes the raw string must match the value, not the
     * name.
     */
    public static class BundleConstants {
        public static final String BUNDLE_PRODUCT_STATISTICS = "STATS";
        public static final String BUNDLE_TAB_INDEX = "TAB_INDEX";
        public static final String BUNDLE_IMAGE_URL = "IMAGEURL";
        public static final String BUNDLE_INDEX = "INDEX";
        public static final String BUNDLE_POSITION = "POSITION";
        public static final String BUNDLE_COLLECTION = "COLLECTION";
        public static final String BUNDLE_CATEGORY = "CATEGORY";
        public static final String BUNDLE_PRODUCT = "PRODUCT";
        public static final String BUNDLE_GRID_INDEX = "GRID_INDEX";
        public static final String BUNDLE_DELETE_COLLECTION = "ADIOS";
        public static final String BUNDLE_CONDITIONS_PRIVACY_URL = "URL";
        public static final String BUNDLE_CONDITIONS_PRIVACY_TITLE = "TITLE";
        public static final String BUNDLE_ITEM_POSITION = "ITEM_POSTION";
        /**
         * Same text as FB_GENDER_KEY, HTTPConstants.KEY_GENDER and GENDER, but the constants are
         * independent, so editing one leaves the others unchanged.
         */
        public static final String BUNDLE_GENDER = "gender";
        public static final String BUNDLE_BRAND = "BRAND";
        public static final String BUNDLE_EXCLUDE_FILTER = "BUNDLE_EXCLUDE_FILTER";
        public static final String BUNDLE_SIMILAR_PRODUCTS_EVENT = "SIMILAR_PRODUCTS_EVENT";
        public static final String BUNDLE_SEARCH_STRING = "PARAM_SEARCH_TERM";
        public static final String BUNDLE_PRODUCT_DETAILS_SHOW_PA_TUTORIAL = "SHOW_PA_TUTORIAL";
    }



    /**
     * Both delays are in milliseconds: 5000 ms is five seconds, matching how THREE_DAYS_IN_MILIS
     * is built.
     */
    public static final long FIVE_SECONDS_DELAY = 5000;
    public static final long TEN_SECONDS_DELAY = 10000;

    /**
     * Computed in int arithmetic and then widened: 1000 * 60 * 60 * 24 * 3 = 259,200,000, which
     * fits under Integer.MAX_VALUE (2,147,483,647). A span of 25 days or more would overflow
     * before widening unless one factor were written as a long.
     */
    public static final long THREE_DAYS_IN_MILIS = 1000 * 60 * 60 * 24 * 3;

    // Facebook keys
    public static final String FB_FIELDS_KEY = "fields";
    public static final String FB_EMAIL_KEY = "email";
    public static final String FB_FIELDS_VALUE = "id,name,email,gender, birthday";
    public static final String FB_GENDER_KEY = "gender";
    /**
     * Arrays.asList returns a fixed-size list, so add or remove on it throws
     * UnsupportedOperationException, though set can still replace entries.
     */
    public static final List<String> FB_PERMISSIONS = Arrays.asList("public_profile", "email", "user_birthday");

    //Request codes.
    public static class ActivityCode {
        /**
         * The two request codes must stay distinct so a returning result can be told apart from
         * the other.
         */
        public final static int RESULT_SEARCH_ACTIVITY = 1231;
        public final static int PRODUCT_DETAILS_REQUEST_CODE = 1111;
    }

    // API CONSTANTS
    public static final String SOURCE_BRANDS = "id,name,banner";
    public static final String COLLECTION_ADDED = "collection_added";

    /**
     * A non-static inner class whose constant fields can still be read as Constants.ScreenName.X,
     * but creating an instance would need an enclosing Constants object. ScreenType,
     * ProductListType, AuthFailMessage, SearchMethod and NewsletterSubscriptionMethod are declared
     * the same way.
     */
    public class ScreenName
    {
        /**
         * Names are hyphenated and end in -screen, whereas ScreenType values are lowercase with
         * underscores.
         */
        public static final String SCREEN_NAME_SPLASH_SCREEN = "Splash-screen";
        public static final String SCREEN_NAME_AUTH_ACTIVITY = "Authentication-screen";
        public static final String SCREEN_NAME_EXPLORE_DEALS = "Explore-deals-screen";
        public static final String SCREEN_NAME_EXPLORE_BRANDS = "Explore-brands-screen";
        public static final String SCREEN_NAME_EXPLORE_CATEGORY = "Explore-category-screen";
        public static final String SCREEN_NAME_PREFERENCE_ACTIVITY = "Preference-screen";
        public static final String SCREEN_NAME_COLLECTION_ACTIVITY = "Collection-screen";
        public static final String SCREEN_NAME_DISCOVER_BRANDS = "Discover-brands-screen";
        public static final String SCREEN_NAME_MY_FEEDS = "My-feeds-screen";
        public static final String SCREEN_NAME_PROFILE_ACTIVITY = "Profile-screen";
        public static final String SCREEN_NAME_NOTIFICATION = "Notification-screen";
        public static final String SCREEN_NAME_SEARCH_RESULTS = "Search-results-screen";
        public static final String SCREEN_NAME_FILTER_ACTIVITY = "Filter-screen";
        public static final String SCREEN_NAME_BRANDS_FILTER = "Brands-filter-screen";
        public static final String SCREEN_NAME_CATEGORY_FILTER = "Category-filter-screen";
        public static final String SCREEN_NAME_EDIT_CATEGORY = "Edit-category-screen";
        public static final String SCREEN_NAME_EDIT_PROFILE = "Edit-profile-screen";
        public static final String SCREEN_NAME_EDIT_COLLECTION = "Edit-collection-screen";
        public static final String SCREEN_NAME_LOGIN = "Login-screen";
        public static final String SCREEN_NAME_SIGNUP_STEP1 = "Sign-up-step1-screen";
        public static final String SCREEN_NAME_SIGNUP_STEP2 = "Sign-up-step2-screen";
        public static final String SCREEN_NAME_FORGOT_PASSWORD = "Forgot-password-screen";
        public static final String SCREEN_NAME_SEARCH_ACTIVITY = "Search-screen";
        public static final String SCREEN_NAME_PRODUCT_DETAILS = "Product-details-screen";

        public static final String SCREEN_NAME_INFORMATION = "Information-screen";


        public static final String SCREEN_NAME_CLICKOUT = "Clickout-screen";
    }

    // SCREEN TYPE
    public class ScreenType
    {
        public static final  String SCREEN_TYPE_SPLASH = "splash";
        public static final  String SCREEN_TYPE_AUTHENTICATION = "authentication";
        public static final  String SCREEN_TYPE_DEALS = "deals";
        public static final  String SCREEN_TYPE_BRANDS = "brands";
        public static final  String SCREEN_TYPE_PROFILE = "profile";
        public static final  String SCREEN_TYPE_NOTIFICATIONS= "notifications";
        public static final  String SCREEN_TYPE_SEARCH= "search";
        public static final  String SCREEN_TYPE_PRODUCT_DETAILS = "product_details";
        public static final  String SCREEN_TYPE_EDIT = "edit";
        public static final  String SCREEN_TYPE_INFORMATION = "information";

        public static final  String SCREEN_TYPE_PRODUCT_GRID = "product_grid";
        public static final  String SCREEN_TYPE_FILTER = "filter";
    }

    // PRODUCT LIST TYPES
    public class ProductListType
    {
        public static final String LIST_TYPE_PRODUCTS_TOP_BRANDS = "products_top_brands";
        public static final String LIST_TYPE_PRODUCTS_TOP_CATEGORIES = "products_top_categories";
        public static final String LIST_TYPE_PRODUCTS_WEEKLY_DEALS = "products_weekly_deals";
        public static final String LIST_TYPE_SIMILAR_OTHERS = "similar_others";
        public static final String SEARCH_RESULTS = "search_results";
    }

    public static class HTTPConstants {
        /**
         * Sort strings take the form field then direction; BRANDS_SORT_VALUE chains two such
         * clauses separated by a comma.
         */
        public static final String TOP4YOU_SORT = "level1Rank asc";
        //Keys
        public static final String KEY_CATEGORY_ID = "category_id";
        public static final String KEY_BRAND_ID = "brand_id";
        public static final String KEY_ROW_COUNT = "rows";
        public static final String KEY_SORT = "sort";
        public static final String KEY_PERIOD = "period";
        public static final String KEY_AGGREGATE = "aggr";
        public static final String KEY_CLIENT_TYPE = "clientType";
        public static final String KEY_DEVICE_SOURCE = "device_source";
        public static final String KEY_REFERRER = "referrer";
        public static final String KEY_COUNTRY_ISO = "countryIso";
        public static final String KEY_SUBSCRIBE_FLAG = "subscribe_flag";
        public static final String KEY_USER_ID = "user_id";
        public static final String KEY_USERNAME = "username";
        public static final String KEY_PASSWORD = "password";
        public static final String KEY_TOKEN = "token";
        public static final String KEY_URL = "url";
        public static final String KEY_BROWSER_NAME = "browserName";
        public static final String KEY_BROWSER_VERSION = "browserMajorVersion";
        public static final String KEY_LANGUAGE = "lang";
        public static final String KEY_GENDER = "gender";
        public static final String KEY_FILTER = "filter";
        public static final String KEY_SOURCE = "source";
        public static final String KEY_NAME = "name";
        public static final String KEY_EMAIL = "email";

        public static final String KEY_SESSION_ID = "session_id";
        public static final String KEY_ITEM_ID = "itemId";
        /**
         * The literal brackets are part of the key name.
         */
        public static final String KEY_COLLECTION = "collectionId[]";
        public static final String KEY_RAW_QUERY ="q";


        /**
         * A value, not a key, unlike the KEY_ entries around it.
         */
        public static final String CLIENT_TYPE ="web";
        public static final String KEY_RANDOM_NUMBER = "t";
    }

    public static class AppConfigs {
        /**
         * Read by GalraDexApp.isFirstLaunch with a default of true, and set to false by
         * markFirstLaunch.
         */
        public static final String APP_CONFIG_FIRST_LAUNCH = "first_launch";
    }

    public class AuthFailMessage {
        public static final String CONNECTION_FAILED = "connection failed";
    }

    public class SearchMethod {
        public static final String RECENTLY_SEARCHED_ITEMS = "Recently searched items";
        public static final String SEARCH = "Search";
        public static final String PRODUCT = "product";
    }

    public class NewsletterSubscriptionMethod {
        public static final String REGISTRATION = "registration";
        public static final String MY_ACCOUNT = "my account";
    }

    public static final int DEFAULT_CHILD_ANIMATION_DURATION = 250;

    public static final float DIM_AMOUNT = 0.4f;
    /**
     * Minimum password length of 6, so a 5-character password is below it.
     */
    public static final int PASSWORD_MIN_LENGTH = 6;

    // Grid spans
    public static final int DOUBLE_COLUMN = 2;
    /**
     * With a grid of DOUBLE_COLUMN (2) spans, an item taking SPAN_SINGLE_COLUMN (2) fills the
     * whole row and the layout shows one column. SPAN_DOUBLE_COLUMN (1) lets two items share a
     * row, so the larger number means the single-column layout.
     */
    public static final int SPAN_SINGLE_COLUMN = 2;
    public static final int SPAN_DOUBLE_COLUMN = 1;

    // Language and country iso
    public static final String SWEDISH_LANGUAGE_ISO = "sv";
    /**
     * Language code "sv" and country code "se" differ, so the two must not be swapped.
     */
    public static final String SWEDEN_COUNTRY_ISO = "se";

    // GENDERS
    public static final String MAN_CATEGORY_ID = "10001";
    /**
     * Category ids are kept as strings, not numbers.
     */
    public static final String WOMEN_CATEGORY_ID = "10014";

    // TOAST
    public static final int TOAST_LONG = 2750;

    // CATEGORIES
    public static final String TOP4YOU = "Top4you";
    public static final String CATEGORY = "category";
    /**
     * Written in field:(value) form, wrapping 10000 in parentheses.
     */
    public static final String FASHION_CAT_QUERY = "categories:(10000)";

    // FEED CONSTANTS
    public static final int SIMILAR_PRODUCT_IN_FEED_LIMIT = 5;
    /**
     * The in-feed limit of 5 is lower than the default limit of 20.
     */
    public static final int SIMILAR_PRODUCT_LIMIT_DEFAULT = 20;

    // Brands
    public static final int BRANDS_ITEM_PER_PAGE = 3000;

    // logger constants
    public static final String BRAND = "brand";
    public static final String PRICE = "price";
    public static final String SHOP = "shop";
    public static final String GENDER = "gender";

    // Branch
    public static final String SIMULATE_PRICE_DROP = "price_drop";

    // VALIDATION
    public static final String NAME_VALIDATION_REGEXP = "^[\\p{L} .'-]+$";

    // MISC
    public static final int MIN_PREFERRED_BRANDS = 3;
    /**
     * Brand preferences are bounded by MIN_PREFERRED_BRANDS (3) below and this value (10) above;
     * categories have only an upper bound here.
     */
    public static final int MAX_PREFERRED_BRANDS = 10;
    public static final int MAX_PREFERRED_CATEGORIES = 10;

    public static final String SORT_PRICE = "discounted_price";
    public static final String SORT_PRICE_DIR_LOW_TO_HIGH = "asc";
    /**
     * Direction values for SORT_PRICE, in the same lowercase asc and desc form used by the other
     * sort strings.
     */
    public static final String SORT_PRICE_DIR_HIGH_TO_LOW = "desc";

    public static final String BRANDS_SORT_VALUE = "hasImage desc,_score asc";


    // Simulation
    public static final String SIMULATION_VIEW_COUNT = "simulation_view_count";
    /**
     * The condition values do not follow declaration order: SIMULATION_PRODUCT_COND is "cond3",
     * while swipe and scroll are "cond1" and "cond2".
     */
    public static final String SIMULATION_SESSION_COUNT = "sim_session_count";
    public static final String SIMULATION_SESSION_TIMESTAMP = "sim_session_timestamp";
    public static final String SIMULATION_PRODUCT_COND = "cond3";
    public static final String SIMULATION_SWIPE_COND = "cond1";
    public static final String SIMULATION_SCROLL_COND = "cond2";

    public static final String FEEDS_VIEWS = "feed_views";

    /**
     * The multi-character tokens "&&" and "||" appear alongside single characters, so matching has
     * to work on substrings, not chars. The backslash is listed first, so escaping in array order
     * does not re-escape backslashes added for later tokens.
     */
    public static final String[] ES_ESCAPE = {"\\", "+", "-", "=", "&&", "||", ">", "<", "!", "(", ")", "{", "}", "[", "]", "^", "\"", "~", "*", "?", ":", "/"};
}
