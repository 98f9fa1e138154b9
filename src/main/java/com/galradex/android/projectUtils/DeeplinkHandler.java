package com.galradex.android.projectUtils;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.galradex.android.mangers.UserPreferencesManager;
import com.galradex.android.models.Brand;
import com.galradex.android.models.Category;
import com.galradex.android.models.DeepLinkObject;
import com.galradex.android.models.filters.BrandFilter;
import com.galradex.android.models.filters.CategoryFilter;
import com.galradex.android.models.filters.PriceFilter;
import com.galradex.android.models.filters.RetailerFilter;
import com.galradex.android.models.filters.SimpleFilterValue;
import com.galradex.android.models.product.Product;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DeeplinkHandler {

    /**
     * Scheme prefix used both for the "open" check in handleDeepLink and for building product
     * links.
     */
    public static final String GALRADEX_SCHEME = "galradex://";

    /**
     * Key for the language in the JSON payload; the Uri form takes the language from the host
     * instead.
     */
    public static final String LANGUAGE = "language";

    /**
     * Key for the screen code in the JSON payload; the Uri form takes it from the last path
     * segment.
     */
    public static final String SCREEN = "screen";

    /**
     * Screens a link can resolve to. HOME is the fallback for empty or unknown codes. The last
     * five are completed from the user's stored history in applyScreenDefaults.
     */
    public enum DeepLinkScreen {
        DEEP_LINK_SCREEN_MY_FEEDS,
        DEEP_LINK_SCREEN_EXPLORE_DEALS,
        DEEP_LINK_SCREEN_EXPLORE_DEALS_SEARCH,
        DEEP_LINK_SCREEN_DISCOVER_BRANDS,
        DEEP_LINK_SCREEN_PRODUCT_DETAILS,
        DEEP_LINK_SCREEN_COLLECTIONS,
        DEEP_LINK_SCREEN_SAVES,
        DEEP_LINK_SCREEN_PRICE_ALERTS,
        DEEP_LINK_SCREEN_BRANDS,
        DEEP_LINK_SCREEN_NOTIFICATIONS,
        DEEP_LINK_SCREEN_LOGIN,
        DEEP_LINK_SCREEN_REGISTER,
        DEEP_LINK_SCREEN_HOME,
        DEEP_LINK_SCREEN_WEEKLY_DEALS,

        DEEP_LINK_SCREEN_LF_BRAND, // last followed brand
        DEEP_LINK_SCREEN_LE_CATEGORY, // last explored category
        DEEP_LINK_SCREEN_LE_SUBCATEGORY, // last explored subcategory
        DEEP_LINK_SCREEN_LA_CATEGORY, // last added category
        DEEP_LINK_SCREEN_LS_BRAND, // last go-to-shop brand
    }

    /**
     * Screen codes matched by parseScreen after the input is lower-cased, so each code must stay
     * lowercase and distinct to be reachable. For example, "b" and "brands" lead to different
     * screens.
     */
    public static class DeepLinkScreenParam {
        public static final String DL_SCREEN_MY_FEEDS = "f";
        public static final String DL_SCREEN_EXPLORE_DEALS = "d";
        public static final String DL_SCREEN_EXPLORE_DEALS_SEARCH = "s";
        public static final String DL_SCREEN_DISCOVER_BRANDS = "b";
        public static final String DL_SCREEN_PRODUCT_DETAILS = "p";
        public static final String DL_SCREEN_COLLECTIONS = "c";
        public static final String DL_SCREEN_SAVES = "w";
        public static final String DL_SCREEN_PRICE_ALERTS = "a";
        public static final String DL_SCREEN_BRANDS = "brands";
        public static final String DL_SCREEN_NOTIFICATIONS = "n";
        public static final String DL_SCREEN_LOGIN = "l";
        public static final String DL_SCREEN_REGISTER = "r";
        public static final String DL_SCREEN_WEEKLY_DEALS = "h";

        // magic params
        public static final String DL_LAST_FOLLOWED_BRAND = "lfb";
        public static final String DL_LAST_EXPLORED_CATEGORY = "lec";
        public static final String DL_LAST_EXPLORED_SUBCATEGORY = "les";
        public static final String DL_LAST_ADDED_CATEGORY = "lac";
        public static final String DL_LAST_GO_TO_SHOP_BRAND = "lsb";
    }

    /**
     * Names read as query parameters in the Uri form and as keys in the JSON form. They live in a
     * separate namespace from the screen codes, so "l" here means language, not login.
     */
    public static class DeepLinkExtraParam {

        /** Language ISO */
        public static final String DL_EXTRA_PARAM_LANGUAGE = "l";

        /** Category, plain text (old fashion), i.e. cat=bodywear */
        public static final String DL_EXTRA_PARAM_CATEGORY = "cat";

        /** QUERY */
        public static final String DL_EXTRA_PARAM_QUERY = "q";

        /** Category, plain id, i.e. cid=d8483714-2fdc-3f32-ace6-f27956279177 */
        public static final String DL_EXTRA_PARAM_CATEGORY_ID = "cid";

        /** Category, plain name, i.e. cn=Shopping */
        public static final String DL_EXTRA_PARAM_CATEGORY_NAME = "cn";

        /** Price filter, i.e. fp=444-777 */
        public static final String DL_EXTRA_PARAM_PRICE_FILTER = "fp";

        /** Brand filter, i.e. fb=1701, use comma as delimiter */
        public static final String DL_EXTRA_PARAM_BRAND_FILTER = "fb";

        /** Category filter, i.e. fc=d8483714-2fdc-3f32-ace6-f27956279177, use comma as delimiter */
        public static final String DL_EXTRA_PARAM_CATEGORY_FILTER = "fc";

        /** Shop (Retailer) filter, use comma as delimiter */
        public static final String DL_EXTRA_PARAM_SHOP_FILTER = "fs";

        /** Sort Type, i.e. sort=sort_by_price */
        public static final String DL_EXTRA_PARAM_SORT = "sort";

        /** Sort Direction, i.e. dir=asc/desc */
        public static final String DL_EXTRA_PARAM_SORT_DIR = "dir";

        /** Brand ID, i.e. bid=1701 */
        public static final String DL_EXTRA_PARAM_BRAND_ID = "bid";

        /** Product ID, i.e. pid=bcce4a74-5636-343d-af59-3367e982cc09 */
        public static final String DL_EXTRA_PARAM_PRODUCT = "pid";

        /** Feed ID, i.e. fid=Deals */
        public static final String DL_EXTRA_PARAM_FEED_ID = "fid";

        /** Open Product Details from Home Screen, i.e. first_product=1 */
        public static final String DL_EXTRA_PARAM_PRODUCT_DETAILS = "first_product";

        /** UTM parameter **/
        public static final String DL_EXTRA_PARAM_UTM = "utm";

        /** UTM parameter **/
        public static final String DL_EXTRA_PARAM_UTM_CAMPAIGN = "utm_campaign";

        /** UTM parameter **/
        public static final String DL_EXTRA_PARAM_UTM_SOURCE = "utm_source";

        /** UTM parameter **/
        public static final String DL_EXTRA_PARAM_UTM_MEDIUM = "utm_medium";
    }

    @Nullable
    public static DeepLinkObject handleDeepLink(@NonNull Uri data, @NonNull UserPreferencesManager preferencesManager) {
        if (data.toString().startsWith(GALRADEX_SCHEME + "open")) {
            return null;
        }

        DeepLinkObject deepLinkObject = new DeepLinkObject();

        String deepLinkScreenString = data.getLastPathSegment();
        String langISO = data.getHost();

        // The screen must be set before applyQueryParameters runs, because applyScreenDefaults
        // switches on it at the end.
        deepLinkObject.setDeepLinkScreen(parseScreen(deepLinkScreenString));
        deepLinkObject.setLanguageISO(langISO);

        applyQueryParameters(data, deepLinkObject, preferencesManager);

        return deepLinkObject;
    }

    /**
     * The screen and language come from the "screen" and "language" keys. A JSONException from
     * reading these two top-level keys reaches the caller, while failures in applyJsonParameters
     * are caught and printed there. When "screen" is present, parseScreen always supplies a value,
     * with HOME for unknown codes. An "l" key later overrides "language".
     */
    @SuppressWarnings("ConstantConditions")
    @Nullable
    public static DeepLinkObject handleDeepLink(@NonNull JSONObject data, UserPreferencesManager preferencesManager)
            throws JSONException {
        DeepLinkObject deepLinkObject = new DeepLinkObject();
        if (data.has(SCREEN)) {
            deepLinkObject.setDeepLinkScreen(parseScreen(data.getString(SCREEN)));
        }

        if (data.has(LANGUAGE)) {
            deepLinkObject.setLanguageISO(data.getString(LANGUAGE));
        }

        applyJsonParameters(data, deepLinkObject, preferencesManager);

        // The object is returned only when it ends up with a screen set; otherwise the caller gets
        // null.
        return deepLinkObject.getDeepLinkScreen() != null ? deepLinkObject : null;
    }

    public static String generateProductDeepLink(Product product) {
        StringBuilder stringBuilder = new StringBuilder(GALRADEX_SCHEME);
        stringBuilder.append(URLBuilder.getCountryCode())
                .append("/")
                .append(DeepLinkScreenParam.DL_SCREEN_PRODUCT_DETAILS);

        return URLBuilder.appendParameters(stringBuilder.toString(),
                DeeplinkHandler.DeepLinkExtraParam.DL_EXTRA_PARAM_PRODUCT,
                product.getUUID());
    }

    /**
     * Reads each known parameter in a fixed order. Later matches overwrite earlier ones for
     * single-valued fields, so if cat, cid and cn are all present, cn wins. Each of those three
     * creates a fresh Category with only one field set. Filters accumulate through addFilter. Any
     * exception, such as a non-numeric brand id, stops the remaining parameters and the
     * applyScreenDefaults call, and is only printed.
     */
    private static void applyQueryParameters(Uri data, DeepLinkObject deepLinkObject, UserPreferencesManager preferencesManager) {
        String queryString;
        // This set is read outside the try block, so an exception thrown here reaches
        // handleDeepLink's caller.
        Set<String> paramKeys = data.getQueryParameterNames();

        try {
            // Overrides the language taken from the host.
            if (paramKeys.contains(DeepLinkExtraParam.DL_EXTRA_PARAM_LANGUAGE)) {
                queryString = data.getQueryParameter(DeepLinkExtraParam.DL_EXTRA_PARAM_LANGUAGE);
                deepLinkObject.setLanguageISO(queryString);
            }

            if (paramKeys.contains(DeepLinkExtraParam.DL_EXTRA_PARAM_CATEGORY)) {
                queryString = data.getQueryParameter(DeepLinkExtraParam.DL_EXTRA_PARAM_CATEGORY);
                Category category = new Category();
                category.setCategoryName(queryString);
                deepLinkObject.setCategory(category);
            }

            if (paramKeys.contains(DeepLinkExtraParam.DL_EXTRA_PARAM_QUERY)) {
                queryString = data.getQueryParameter(DeepLinkExtraParam.DL_EXTRA_PARAM_QUERY);
                deepLinkObject.setQueryString(queryString);
            }

            if (paramKeys.contains(DeepLinkExtraParam.DL_EXTRA_PARAM_CATEGORY_ID)) {
                queryString = data.getQueryParameter(DeepLinkExtraParam.DL_EXTRA_PARAM_CATEGORY_ID);
                Category category = new Category();
                category.setCategoryId(queryString);
                deepLinkObject.setCategory(category);
            }

            if (paramKeys.contains(DeepLinkExtraParam.DL_EXTRA_PARAM_CATEGORY_NAME)) {
                queryString = data.getQueryParameter(DeepLinkExtraParam.DL_EXTRA_PARAM_CATEGORY_NAME);
                Category category = new Category();
                category.setCategoryName(queryString);
                deepLinkObject.setCategory(category);
            }

            if (paramKeys.contains(DeepLinkExtraParam.DL_EXTRA_PARAM_PRICE_FILTER)) {
                queryString = data.getQueryParameter(DeepLinkExtraParam.DL_EXTRA_PARAM_PRICE_FILTER);
                // Price bounds come from the dash position. "-500" gives 0 to 500. "200-" gives
                // 200 to Integer.MAX_VALUE. "444-777" gives 444 to 777. A value with no dash, such
                // as "300", splits into one element, so filterValues[1] throws and the rest of the
                // parsing stops.
                if (queryString.startsWith("-")) {
                    deepLinkObject.addFilter(new PriceFilter(0, Integer.parseInt(queryString.replace("-", ""))));
                } else if (queryString.endsWith("-")) {
                    deepLinkObject.addFilter(new PriceFilter(Integer.parseInt(queryString.replace("-", "")), Integer.MAX_VALUE));
                } else {
                    String[] filterValues = queryString.split("-");
                    deepLinkObject.addFilter(new PriceFilter(Integer.parseInt(filterValues[0]), Integer.parseInt(filterValues[1])));
                }
            }

            if (paramKeys.contains(DeepLinkExtraParam.DL_EXTRA_PARAM_BRAND_FILTER)) {
                queryString = data.getQueryParameter(DeepLinkExtraParam.DL_EXTRA_PARAM_BRAND_FILTER);
                // "fb=12,34" adds two BrandFilters, with ids 12 and 34. An empty segment, as in
                // "12,,34", or a non-numeric id makes parseInt throw.
                for (String brandId : queryString.split(",")) {
                    Brand brand = new Brand();
                    brand.setId(Integer.parseInt(brandId));
                    deepLinkObject.addFilter(new BrandFilter(brand));
                }
            }

            if (paramKeys.contains(DeepLinkExtraParam.DL_EXTRA_PARAM_CATEGORY_FILTER)) {
                queryString = data.getQueryParameter(DeepLinkExtraParam.DL_EXTRA_PARAM_CATEGORY_FILTER);

                // Category ids are kept as strings with no checking; each id becomes its own
                // CategoryFilter.
                for (String categoryId : queryString.split(",")) {
                    Category category = new Category();
                    category.setCategoryId(categoryId);
                    deepLinkObject.addFilter(new CategoryFilter(category));
                }
            }

            if (paramKeys.contains(DeepLinkExtraParam.DL_EXTRA_PARAM_SHOP_FILTER)) {
                queryString = data.getQueryParameter(DeepLinkExtraParam.DL_EXTRA_PARAM_SHOP_FILTER);

                // Shop ids are wrapped unparsed in SimpleFilterValue, one RetailerFilter per
                // comma-separated value.
                for (String shopId : queryString.split(",")) {
                    deepLinkObject.addFilter(new RetailerFilter(new SimpleFilterValue(shopId)));
                }
            }

            // Sort type and direction are stored as raw strings; any validation happens wherever
            // DeepLinkObject uses them.
            if (paramKeys.contains(DeepLinkExtraParam.DL_EXTRA_PARAM_SORT)) {
                queryString = data.getQueryParameter(DeepLinkExtraParam.DL_EXTRA_PARAM_SORT);
                deepLinkObject.setSortType(queryString);
            }

            if (paramKeys.contains(DeepLinkExtraParam.DL_EXTRA_PARAM_SORT_DIR)) {
                queryString = data.getQueryParameter(DeepLinkExtraParam.DL_EXTRA_PARAM_SORT_DIR);
                deepLinkObject.setSortDirection(queryString);
            }

            if (paramKeys.contains(DeepLinkExtraParam.DL_EXTRA_PARAM_BRAND_ID)) {
                queryString = data.getQueryParameter(DeepLinkExtraParam.DL_EXTRA_PARAM_BRAND_ID);
                Brand brand = new Brand();
                // Unlike the filter ids, this single brand id becomes the object's brand rather
                // than a filter. It must be an integer string.
                brand.setId(Integer.parseInt(queryString));
                deepLinkObject.setBrand(brand);
            }

            if (paramKeys.contains(DeepLinkExtraParam.DL_EXTRA_PARAM_PRODUCT)) {
                queryString = data.getQueryParameter(DeepLinkExtraParam.DL_EXTRA_PARAM_PRODUCT);
                deepLinkObject.setProductId(queryString);
            }

            if (paramKeys.contains(DeepLinkExtraParam.DL_EXTRA_PARAM_FEED_ID)) {
                queryString = data.getQueryParameter(DeepLinkExtraParam.DL_EXTRA_PARAM_FEED_ID);
                deepLinkObject.setFeedId(queryString);
            }

            // Only the exact strings "1" or "true" enable opening product details; "TRUE", "yes"
            // or a missing parameter all give false. The flag is therefore always set once parsing
            // reaches this point.
            if (paramKeys.contains(DeepLinkExtraParam.DL_EXTRA_PARAM_PRODUCT_DETAILS)) {
                queryString = data.getQueryParameter(DeepLinkExtraParam.DL_EXTRA_PARAM_PRODUCT_DETAILS);

                if (queryString.equals("1") || queryString.equals("true")) {
                    deepLinkObject.setShouldOpenProductDetails(true);
                } else {
                    deepLinkObject.setShouldOpenProductDetails(false);
                }
            } else {
                deepLinkObject.setShouldOpenProductDetails(false);
            }

            // A single utm parameter takes precedence over the three-part form. It fixes source to
            // "push" and medium to "referrer". The three-part form is used only when campaign,
            // source and medium are all present. Both forms set isCampaign to the string "True".
            if (paramKeys.contains(DeepLinkExtraParam.DL_EXTRA_PARAM_UTM)) {

                queryString = data.getQueryParameter(DeepLinkExtraParam.DL_EXTRA_PARAM_UTM);

                Map<String, Object> utmData = new HashMap<>();
                utmData.put("campaign", queryString);
                utmData.put("source", "push");
                utmData.put("medium", "referrer");
                utmData.put("isCampaign", "True");
                deepLinkObject.setUtmData(utmData);

            } else if (paramKeys.contains(DeepLinkExtraParam.DL_EXTRA_PARAM_UTM_CAMPAIGN) &&
                    paramKeys.contains(DeepLinkExtraParam.DL_EXTRA_PARAM_UTM_SOURCE) &&
                    paramKeys.contains(DeepLinkExtraParam.DL_EXTRA_PARAM_UTM_MEDIUM)) {
                Map<String, Object> utmData = new HashMap<>();
                utmData.put("campaign", data.getQueryParameter(DeepLinkExtraParam.DL_EXTRA_PARAM_UTM_CAMPAIGN));
                utmData.put("source", data.getQueryParameter(DeepLinkExtraParam.DL_EXTRA_PARAM_UTM_SOURCE));
                utmData.put("medium", data.getQueryParameter(DeepLinkExtraParam.DL_EXTRA_PARAM_UTM_MEDIUM));
                utmData.put("isCampaign", "True");
                deepLinkObject.setUtmData(utmData);
            }

            // Runs last so that, for the history screens, stored values are written after any
            // brand or category from the link. It is skipped when an earlier step threw.
            applyScreenDefaults(deepLinkObject, preferencesManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors applyQueryParameters over JSON keys in the same order and with the same overwrite
     * rules, but has no "cn" case. Values are read with getString, so numbers are parsed from
     * text. Any exception stops the remaining keys and applyScreenDefaults, and is only printed.
     */
    private static void applyJsonParameters(JSONObject data, DeepLinkObject deepLinkObject, UserPreferencesManager preferencesManager) {
        try {
            if (data.has(DeepLinkExtraParam.DL_EXTRA_PARAM_LANGUAGE)) {
                deepLinkObject.setLanguageISO(data.getString(DeepLinkExtraParam.DL_EXTRA_PARAM_LANGUAGE));
            }

            if (data.has(DeepLinkExtraParam.DL_EXTRA_PARAM_CATEGORY)) {
                Category category = new Category();
                category.setCategoryName(data.getString(DeepLinkExtraParam.DL_EXTRA_PARAM_CATEGORY));
                deepLinkObject.setCategory(category);
            }

            if (data.has(DeepLinkExtraParam.DL_EXTRA_PARAM_QUERY)) {
                deepLinkObject.setQueryString(data.getString(DeepLinkExtraParam.DL_EXTRA_PARAM_QUERY));
            }

            if (data.has(DeepLinkExtraParam.DL_EXTRA_PARAM_CATEGORY_ID)) {
                Category category = new Category();
                category.setCategoryId(data.getString(DeepLinkExtraParam.DL_EXTRA_PARAM_CATEGORY_ID));
                deepLinkObject.setCategory(category);
            }

            // Same dash rules as the Uri form: "-500" gives 0 to 500, "200-" gives 200 to
            // Integer.MAX_VALUE, and "444-777" gives 444 to 777.
            if (data.has(DeepLinkExtraParam.DL_EXTRA_PARAM_PRICE_FILTER)) {
                String filterString = data.getString(DeepLinkExtraParam.DL_EXTRA_PARAM_PRICE_FILTER);
                if (filterString.startsWith("-")) {
                    deepLinkObject.addFilter(new PriceFilter(0, Integer.parseInt(filterString.replace("-", ""))));
                } else if (filterString.endsWith("-")) {
                    deepLinkObject.addFilter(new PriceFilter(Integer.parseInt(filterString.replace("-", "")), Integer.MAX_VALUE));
                } else {
                    String[] filterValues = filterString.split("-");
                    deepLinkObject.addFilter(new PriceFilter(Integer.parseInt(filterValues[0]), Integer.parseInt(filterValues[1])));
                }
            }

            if (data.has(DeepLinkExtraParam.DL_EXTRA_PARAM_BRAND_FILTER)) {
                for (String brandId : data.getString(DeepLinkExtraParam.DL_EXTRA_PARAM_BRAND_FILTER).split(",")) {
                    Brand brand = new Brand();
                    brand.setId(Integer.parseInt(brandId));
                    deepLinkObject.addFilter(new BrandFilter(brand));
                }
            }

            if (data.has(DeepLinkExtraParam.DL_EXTRA_PARAM_CATEGORY_FILTER)) {
                for (String categoryId : data.getString(DeepLinkExtraParam.DL_EXTRA_PARAM_CATEGORY_FILTER).split(",")) {
                    Category category = new Category();
                    category.setCategoryId(categoryId);
                    deepLinkObject.addFilter(new CategoryFilter(category));
                }
            }

            if (data.has(DeepLinkExtraParam.DL_EXTRA_PARAM_SHOP_FILTER)) {
                for (String shopId : data.getString(DeepLinkExtraParam.DL_EXTRA_PARAM_SHOP_FILTER).split(",")) {
                    deepLinkObject.addFilter(new RetailerFilter(new SimpleFilterValue(shopId)));
                }
            }

            if (data.has(DeepLinkExtraParam.DL_EXTRA_PARAM_SORT)) {
                deepLinkObject.setSortType(data.getString(DeepLinkExtraParam.DL_EXTRA_PARAM_SORT));
            }

            if (data.has(DeepLinkExtraParam.DL_EXTRA_PARAM_SORT_DIR)) {
                deepLinkObject.setSortDirection(data.getString(DeepLinkExtraParam.DL_EXTRA_PARAM_SORT_DIR));
            }

            if (data.has(DeepLinkExtraParam.DL_EXTRA_PARAM_BRAND_ID)) {
                Brand brand = new Brand();
                // The brand id is read as a string and then parsed, so a value that is not an
                // integer throws NumberFormatException.
                brand.setId(Integer.parseInt(data.getString(DeepLinkExtraParam.DL_EXTRA_PARAM_BRAND_ID)));
                deepLinkObject.setBrand(brand);
            }

            if (data.has(DeepLinkExtraParam.DL_EXTRA_PARAM_PRODUCT)) {
                deepLinkObject.setProductId(data.getString(DeepLinkExtraParam.DL_EXTRA_PARAM_PRODUCT));
            }

            if (data.has(DeepLinkExtraParam.DL_EXTRA_PARAM_FEED_ID)) {
                deepLinkObject.setFeedId(data.getString(DeepLinkExtraParam.DL_EXTRA_PARAM_FEED_ID));
            }

            if (data.has(DeepLinkExtraParam.DL_EXTRA_PARAM_PRODUCT_DETAILS)) {
                String openProductDetails = data.getString(DeepLinkExtraParam.DL_EXTRA_PARAM_PRODUCT_DETAILS);

                // Only "1" or "true" enable opening product details, and a missing key sets false,
                // matching the Uri form.
                if (openProductDetails.equals("1") || openProductDetails.equals("true")) {
                    deepLinkObject.setShouldOpenProductDetails(true);
                } else {
                    deepLinkObject.setShouldOpenProductDetails(false);
                }
            } else {
                deepLinkObject.setShouldOpenProductDetails(false);
            }

            // The single utm key takes precedence over the three-part form, with fixed source
            // "push" and medium "referrer", as in the Uri form.
            if (data.has(DeepLinkExtraParam.DL_EXTRA_PARAM_UTM)) {

                String utm = data.getString(DeepLinkExtraParam.DL_EXTRA_PARAM_UTM);

                Map<String, Object> utmData = new HashMap<>();
                utmData.put("campaign", utm);
                utmData.put("source", "push");
                utmData.put("medium", "referrer");
                utmData.put("isCampaign", "True");
                deepLinkObject.setUtmData(utmData);

            } else if (data.has(DeepLinkExtraParam.DL_EXTRA_PARAM_UTM_CAMPAIGN) &&
                    data.has(DeepLinkExtraParam.DL_EXTRA_PARAM_UTM_SOURCE) &&
                    data.has(DeepLinkExtraParam.DL_EXTRA_PARAM_UTM_MEDIUM)) {

                Map<String, Object> utmData = new HashMap<>();
                utmData.put("campaign", data.getString(DeepLinkExtraParam.DL_EXTRA_PARAM_UTM_CAMPAIGN));
                utmData.put("source", data.getString(DeepLinkExtraParam.DL_EXTRA_PARAM_UTM_SOURCE));
                utmData.put("medium", data.getString(DeepLinkExtraParam.DL_EXTRA_PARAM_UTM_MEDIUM));
                utmData.put("isCampaign", "True");
                deepLinkObject.setUtmData(utmData);
            }

            // Called last for the same reason as in applyQueryParameters: stored history overrides
            // any brand or category from the payload.
            applyScreenDefaults(deepLinkObject, preferencesManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For the five history screens, sets a brand or category built from preferencesManager; every
     * other screen, or a null screen, leaves the object unchanged. Brand ids go through
     * Integer.parseInt, so a missing or non-numeric stored value throws into the caller's catch.
     * Category ids are passed through as stored.
     */
    private static void applyScreenDefaults(DeepLinkObject deepLinkObject, UserPreferencesManager preferencesManager) {
        if (deepLinkObject.getDeepLinkScreen() != null) {
            switch (deepLinkObject.getDeepLinkScreen()) {
                case DEEP_LINK_SCREEN_LF_BRAND:
                    Brand newBrand = new Brand();
                    // For example, a stored last followed brand of "1701" gives a brand with id
                    // 1701.
                    newBrand.setId(Integer.parseInt(preferencesManager.getLastFollowedBrand()));
                    deepLinkObject.setBrand(newBrand);
                    break;
                case DEEP_LINK_SCREEN_LS_BRAND:
                    Brand gotoShopBrand = new Brand();
                    gotoShopBrand.setId(Integer.parseInt(preferencesManager.getLastGoToShopBrand()));
                    deepLinkObject.setBrand(gotoShopBrand);
                    break;
                // Category screens set only the id, so any category name from the link is replaced
                // by a Category holding just this id.
                case DEEP_LINK_SCREEN_LE_CATEGORY:
                    Category exploredCategory = new Category();
                    exploredCategory.setCategoryId(preferencesManager.getLastExploredCategory());
                    deepLinkObject.setCategory(exploredCategory);
                    break;
                case DEEP_LINK_SCREEN_LE_SUBCATEGORY:
                    Category exploredSubcategory = new Category();
                    exploredSubcategory.setCategoryId(preferencesManager.getLastExploredSubCategory());
                    deepLinkObject.setCategory(exploredSubcategory);
                    break;
                case DEEP_LINK_SCREEN_LA_CATEGORY:
                    Category addedCategory = new Category();
                    addedCategory.setCategoryId(preferencesManager.getLastAddedCategory());
                    deepLinkObject.setCategory(addedCategory);
                    break;
            }

        }
    }

    /**
     * Lower-cases the code before matching, so "P" resolves like "p" to PRODUCT_DETAILS. Null,
     * empty and unknown codes all return HOME, so the result is never null.
     */
    @NonNull
    private static DeepLinkScreen parseScreen(@Nullable String screenString) {
        if (TextUtils.isEmpty(screenString)) {
            return DeepLinkScreen.DEEP_LINK_SCREEN_HOME;
        }

        switch (screenString.toLowerCase()) {
            case DeepLinkScreenParam.DL_SCREEN_MY_FEEDS:
                return DeepLinkScreen.DEEP_LINK_SCREEN_MY_FEEDS;
            case DeepLinkScreenParam.DL_SCREEN_EXPLORE_DEALS:
                return DeepLinkScreen.DEEP_LINK_SCREEN_EXPLORE_DEALS;
            case DeepLinkScreenParam.DL_SCREEN_EXPLORE_DEALS_SEARCH:
                return DeepLinkScreen.DEEP_LINK_SCREEN_EXPLORE_DEALS_SEARCH;
            case DeepLinkScreenParam.DL_SCREEN_DISCOVER_BRANDS:
                return DeepLinkScreen.DEEP_LINK_SCREEN_DISCOVER_BRANDS;
            case DeepLinkScreenParam.DL_SCREEN_PRODUCT_DETAILS:
                return DeepLinkScreen.DEEP_LINK_SCREEN_PRODUCT_DETAILS;
            case DeepLinkScreenParam.DL_SCREEN_COLLECTIONS:
                return DeepLinkScreen.DEEP_LINK_SCREEN_COLLECTIONS;
            case DeepLinkScreenParam.DL_SCREEN_SAVES:
                return DeepLinkScreen.DEEP_LINK_SCREEN_SAVES;
            case DeepLinkScreenParam.DL_SCREEN_PRICE_ALERTS:
                return DeepLinkScreen.DEEP_LINK_SCREEN_PRICE_ALERTS;
            case DeepLinkScreenParam.DL_SCREEN_BRANDS:
                return DeepLinkScreen.DEEP_LINK_SCREEN_BRANDS;
            case DeepLinkScreenParam.DL_SCREEN_NOTIFICATIONS:
                return DeepLinkScreen.DEEP_LINK_SCREEN_NOTIFICATIONS;
            case DeepLinkScreenParam.DL_SCREEN_LOGIN:
                return DeepLinkScreen.DEEP_LINK_SCREEN_LOGIN;
            case DeepLinkScreenParam.DL_SCREEN_REGISTER:
                return DeepLinkScreen.DEEP_LINK_SCREEN_REGISTER;
            case DeepLinkScreenParam.DL_SCREEN_WEEKLY_DEALS:
                return DeepLinkScreen.DEEP_LINK_SCREEN_WEEKLY_DEALS;
            case DeepLinkScreenParam.DL_LAST_FOLLOWED_BRAND:
                return DeepLinkScreen.DEEP_LINK_SCREEN_LF_BRAND;
            case DeepLinkScreenParam.DL_LAST_EXPLORED_CATEGORY:
                return DeepLinkScreen.DEEP_LINK_SCREEN_LE_CATEGORY;
            case DeepLinkScreenParam.DL_LAST_EXPLORED_SUBCATEGORY:
                return DeepLinkScreen.DEEP_LINK_SCREEN_LE_SUBCATEGORY;
            case DeepLinkScreenParam.DL_LAST_ADDED_CATEGORY:
                return DeepLinkScreen.DEEP_LINK_SCREEN_LA_CATEGORY;
            case DeepLinkScreenParam.DL_LAST_GO_TO_SHOP_BRAND:
                return DeepLinkScreen.DEEP_LINK_SCREEN_LS_BRAND;

        }

        // Reached for any code with no matching case, for example "x".
        return DeepLinkScreen.DEEP_LINK_SCREEN_HOME;
    }
}
