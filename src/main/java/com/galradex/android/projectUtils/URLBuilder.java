package com.galradex.android.projectUtils;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.galradex.android.constants.Constants.HTTPConstants;
import com.galradex.android.models.filters.Filter;

import java.util.List;

/**
 * Class used to create request urls by appending parameters to a path.
 */

public class URLBuilder {
    public static final String VERSION_KEY = "v";
    public static final String DEFAULT_VERSION_CODE = "1.3";

    public static final int NUMBER_OF_PRODUCTS = 38;
    public static final String BRANDS_VERSION_CODE = "1.1";

    /**
     * Static and unset until setCountryCode is called; appendCountryCode and the deep link builder
     * read it directly.
     */
    private static String countryCode;

    /***
     * This method build an url for a corresponding path,using a default version code
     * @param path an url path corresponding to the needed endpoint
     * @return returns a complete url for a path
     */
    @NonNull
    public static String buildUrlForPath(@NonNull String path) {
        // withAppendedPath encodes the path as one segment, so slashes or "?" inside the path come
        // out percent-encoded.
        Uri uri = Uri.withAppendedPath(Uri.parse(toServer("https://api.shop.example/")), path);
        uri = appendVersionParameter(uri.toString(), DEFAULT_VERSION_CODE);
        return uri.toString();
    }

    /***
     * This method build an url for a corresponding path, using a version code given as parameter
     * @param path an url path corresponding to the needed endpoint
     * @param versionCode unique version code needed for using the api endpoint
     * @return returns a complete url for a path with a specific version
     */
    @NonNull
    public static String buildUrlForPath(@NonNull String path, @NonNull String versionCode) {
        // Same as the default overload, but the caller picks the version, e.g.
        // BRANDS_VERSION_CODE.
        Uri uri = Uri.withAppendedPath(Uri.parse(toServer("https://api.shop.example/")), path);
        uri = appendVersionParameter(uri.toString(), versionCode);
        return uri.toString();
    }

    /**
     * Method used to appened a countryCode as a parameter to an url
     *
     * @param url url of request that will receive a countryCode parameter
     * @return url of request with appended countryCode parameter
     */
    static public String appendCountryCode(@NonNull String url) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // A null country code is passed through to the builder unchanged.
        return builder.appendQueryParameter(HTTPConstants.KEY_COUNTRY_ISO, countryCode).toString();
    }

    /**
     * Method used to append a parameter to an url
     * @param url url of request that will receive the parameter
     * @param key key of the parameter
     * @param value value of the parameter
     * @return url of request with appended parameters
     */
    static public String appendParameters(@NonNull String url, @NonNull String key, @NonNull String value) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        return builder.appendQueryParameter(key, value).toString();
    }



    /**
     * Adds one query parameter per filter, key from getKey() and value from URLValue(). Repeated
     * keys are appended, not replaced.
     */
    static public String appendFilters(@NonNull String path, @NonNull Filter ... filters) {
        Uri.Builder builder = Uri.parse(path).buildUpon();
        for(Filter filter : filters) {
            builder.appendQueryParameter(filter.getKey(), filter.URLValue());
        }
        return builder.toString();
    }
    /**
     * "rows" is "offset,count" with a fixed page size of 38, e.g. page 2 gives "76,38".
     */
    static public String appendPageParameters(@NonNull String originalPath, int pageNumber) {
        Uri.Builder builder = Uri.parse(originalPath).buildUpon();

        builder.appendQueryParameter(HTTPConstants.KEY_ROW_COUNT, pageNumber * NUMBER_OF_PRODUCTS + ","+ NUMBER_OF_PRODUCTS);

        return builder.toString();
    }

    /**
     * The start is treated as a page index and multiplied by the row count, e.g. startPoint 3 and
     * rowNumber 10 give "30,10".
     */
    static public String appendPageParameters(@NonNull String originalPath, int startPoint, int rowNumber) {
        Uri.Builder builder = Uri.parse(originalPath).buildUpon();

        builder.appendQueryParameter(HTTPConstants.KEY_ROW_COUNT,startPoint * rowNumber + ","+ rowNumber);

        return builder.toString();
    }

    /**
     * Joins all filter values with " AND " into a single "filter" parameter, e.g. "a AND b". An
     * empty list makes the substring end index negative and throws.
     */
    public static String appendFilters(@NonNull String originalPath, @NonNull List<Filter> filters) {
        Uri.Builder builder = Uri.parse(originalPath).buildUpon();


        String text = "";

        for(Filter filter : filters) {
            text += filter.URLValue() + " AND ";
        }
        builder.appendQueryParameter(HTTPConstants.KEY_FILTER,
                text.substring(0, text.length() - " AND ".length()));

        return builder.toString();
    }


    /**
     * Version is appended last, after anything already in the address's query.
     */
    private static Uri appendVersionParameter(String endpointAddress, String versionNumber) {
        Uri endpoint = Uri.parse(endpointAddress);
        endpoint = endpoint.buildUpon().appendQueryParameter(VERSION_KEY, versionNumber)
                .build();
        return endpoint;
    }
    /**
     * The one setting that points the app at another server: with the system property
     * "galradex.server" set (e.g. "http://127.0.0.1:8080/", the stand-in in stubs/server), the
     * scheme and host of the address are replaced by it; unset, the address is kept.
     */
    public static String toServer(@NonNull String address) {
        String server = System.getProperty("galradex.server");
        if (server == null) {
            return address;
        }
        int pathStart = address.indexOf('/', address.indexOf("://") + 3);
        return server.replaceAll("/+$", "") + (pathStart < 0 ? "/" : address.substring(pathStart));
    }

    public static String getCountryCode() {
        return countryCode;
    }

    public static void setCountryCode(String countryCode) {
        URLBuilder.countryCode = countryCode;
    }

    /**
     * Several paths contain format specifiers and must go through String.format before use. Some
     * already carry a query string, which buildUrlForPath would encode as part of the path.
     */
    public static class URLPath {

        public static final String URL_COUNTRIES = "country";
        public static final String URL_PATH_LOGIN = "auth/login";
        public static final String URL_PATH_LOGIN_FACEBOOK = "auth/login-facebook";
        public static final String URL_PATH_LOGIN_GOOGLE = "auth/login-google";
        /**
         * These two start with "/", unlike the rest.
         */
        public static final String URL_PATH_TRACKING = "/default/simple-tracking";
        public static final String URL_PATH_CLICKOUT = "/clickout/out/";
        public static final String URL_PATH_SIGNUP = "auth/signup";
        public static final String URL_PATH_VALIDATE = "auth/signup-validate";
        public static final String URL_PATH_SIGNUP_FACEBOOK = "auth/signup-facebook";
        public static final String URL_PATH_SIGNUP_GOOGLE = "auth/signup-google";
        public static final String URL_PATH_RESET_PASSWORD = "auth/reset-password";
        public static final String URL_PATH_HOT_DEALS = "search/price-drop";
        public static final String URL_PATH_HOT_DEALS_COUNT = "search/price-drop-count";
        public static final String URL_PATH_LOCALIZATION = "l10n?lang=%s";
        public static final String URL_PATH_CATEGORIES = "categories";
        public static final String URL_PATH_BRANDS = "brands";
        public static final String URL_PATH_PRODUCTS_LIST = "search/simple";
        public static final String URL_PATH_PERSONALISED_SEARCH_PRODUCTS = "search/personalised/%s";
        public static final String URL_PATH_AVATAR_UPLOAD = "users/%s/avatar";
        public static final String URL_PATH_PRODUCT_DETAILS = "search/product/%s?similarRows=%d";
        public static final String URL_PATH_USER_PROFILE = "users/%s";
        public static final String URL_PATH_USER_COLLECTION = "users/%s/collections";
        public static final String URL_PATH_USER_BRANDS = "users/%s/brands";
        public static final String URL_PATH_ADD_REMOVE_USER_BRANDS = "users/%s/brands/%s";
        public static final String URL_PATH_GET_COLLECTION_ITEMS = "users/%s/collection-items";
        public static final String URL_PATH_ADD_PRODUCT_TO_COLLECTION = "users/%s/collection-items/%s";
        public static final String URL_PATH_RENAME_COLLECTION = "users/%s/collections/%s";
        public static final String URL_PATH_CONFIGS = "configuration?phoneId=%s";
        public static final String URL_GOOGLE_PLAY_BROWSER = "http://play.google.com/store/apps/details?id=%s";
        public static final String URL_MARKET = "market://details?id=%s";

    }
}
