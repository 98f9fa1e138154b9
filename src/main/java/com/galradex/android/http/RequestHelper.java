/*
 * Builds ApiRequest objects for the backend's brand, collection, configuration and hot-deal
 * endpoints without sending them; callers queue the returned request. Each method builds the URL
 * through URLBuilder, mostly appending the country code and query parameters. It pairs that URL
 * with an HTTP verb and a parser for the expected body, and adds the AuthorizationManager's token
 * on several user-specific calls. Overloads without a listener delegate with a null listener.
 */
package com.galradex.android.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Request;
import com.galradex.android.constants.Constants;
import com.galradex.android.constants.Constants.HTTPConstants;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.models.Brand;
import com.galradex.android.models.BrandList;
import com.galradex.android.models.User;
import com.galradex.android.models.bus.NewCollectionAddedEvent;
import com.galradex.android.models.configs.AppConfiguration;
import com.galradex.android.models.product.Product;
import com.galradex.android.models.productCollection.ProductCollection;
import com.galradex.android.models.productCollection.ProductCollectionList;
import com.galradex.android.parser.AppConfigurationParser;
import com.galradex.android.parser.GenericParser;
import com.galradex.android.parser.NewCollectionParser;
import com.galradex.android.parser.ProductCollectionParser;
import com.galradex.android.projectUtils.URLBuilder;
import com.galradex.android.projectUtils.URLBuilder.URLPath;
import com.google.gson.reflect.TypeToken;
import com.networking.callbacks.RequestListener;
import com.networking.request.ApiRequest;

import java.util.List;

public class RequestHelper {

    public static ApiRequest<List<Brand>> allBrandsRequest(){
        return allBrandsRequest(null);
    }

    public static ApiRequest<List<Brand>> allBrandsRequest(RequestListener<List<Brand>> listener){

        // Uses BRANDS_VERSION_CODE and returns the whole list in one response, parsed through an
        // anonymous TypeToken so Gson keeps the List<Brand> element type.
        String endpoint = URLBuilder.appendCountryCode(URLBuilder.buildUrlForPath(URLPath.URL_PATH_BRANDS, URLBuilder.BRANDS_VERSION_CODE));

        ApiRequest<List<Brand>> request = new ApiRequest<List<Brand>>
                (Request.Method.GET, endpoint, new GenericParser<List<Brand>>(new TypeToken<List<Brand>>(){}),listener);

        return request;
    }

    public static ApiRequest<BrandList> allBrandsRequest(int page){
        return allBrandsRequest(null, page);
    }

    public static ApiRequest<BrandList> allBrandsRequest(RequestListener<BrandList> listener, int page){

        // Paged variant: unlike the list overload it uses DEFAULT_VERSION_CODE, filters by source
        // and the fashion category query, and sorts by the brands sort value.
        String endpoint = URLBuilder.buildUrlForPath(URLPath.URL_PATH_BRANDS, URLBuilder.DEFAULT_VERSION_CODE);
        endpoint = URLBuilder.appendCountryCode(endpoint);
        endpoint = URLBuilder.appendParameters(endpoint, HTTPConstants.KEY_SOURCE, Constants.SOURCE_BRANDS);
        endpoint = URLBuilder.appendParameters(endpoint, HTTPConstants.KEY_RAW_QUERY, Constants.FASHION_CAT_QUERY);
        endpoint = URLBuilder.appendParameters(endpoint, HTTPConstants.KEY_SORT, Constants.BRANDS_SORT_VALUE);
        // Page size is fixed at BRANDS_ITEM_PER_PAGE; page is passed through as given.
        endpoint = URLBuilder.appendPageParameters(endpoint, page, Constants.BRANDS_ITEM_PER_PAGE);

        // BrandList is not generic, so its class alone is enough for the parser.
        ApiRequest<BrandList> request = new ApiRequest<BrandList>
                (Request.Method.GET, endpoint, new GenericParser<BrandList>(BrandList.class),listener);

        return request;
    }

    public static ApiRequest<String> addUserBrand(@NonNull final Brand brand, @NonNull final AuthorizationManager
            authorizationManager) {
        return addUserBrand(brand, authorizationManager, null);
    }

    public static ApiRequest<String> addUserBrand(@NonNull final Brand brand, @NonNull final AuthorizationManager
            authorizationManager, RequestListener<String> listener) {
        // Same path template as removeBrandRequest; POST to it adds the brand and DELETE removes
        // it.
        String endpoint = URLBuilder.buildUrlForPath(String.format(
                URLPath.URL_PATH_ADD_REMOVE_USER_BRANDS, authorizationManager.getUserId(), "" + brand.getId()));
        endpoint = URLBuilder.appendCountryCode(endpoint);

        ApiRequest request = new ApiRequest<String>
                (Request.Method.POST, endpoint, new GenericParser<String>(String.class),listener)
                .setAuthorizationToken(authorizationManager.getAuthorization());

        return request;
    }

    public static ApiRequest<String> removeBrandRequest(@NonNull final Brand brand, @NonNull final User user){
        return removeBrandRequest(brand, user, null);
    }

    public static ApiRequest<String> removeBrandRequest(@NonNull final Brand brand, @NonNull final User user, RequestListener<String> listener){
        // Takes the user id from the User model instead of AuthorizationManager and sets no
        // authorization token on the request.
        String endpoint = URLBuilder.buildUrlForPath(String.format(URLPath.URL_PATH_ADD_REMOVE_USER_BRANDS, user.getUserId()+"", brand.getId() + ""));
        endpoint = URLBuilder.appendCountryCode(endpoint);

        ApiRequest request = new ApiRequest<String>
                (Request.Method.DELETE, endpoint, new GenericParser<String>(String.class),listener);

        return request;
    }

    public static ApiRequest<ProductCollectionList> getAllUserCollections(@NonNull final AuthorizationManager
                                                                                  authorizationManager) {

        // GET on the user's collection path lists all collections; getAllUserCollectionsForProduct
        // filters the same path by item id, and addUserCollectionRequest POSTs to it to create
        // one.
        String endpoint = URLBuilder.buildUrlForPath(String.format(URLPath.URL_PATH_USER_COLLECTION, authorizationManager
                .getUserId()));
        endpoint = URLBuilder.appendCountryCode(endpoint);


        ApiRequest<ProductCollectionList> request = new ApiRequest<ProductCollectionList>
                (Request.Method.GET, endpoint, new ProductCollectionParser());

        request.setAuthorizationToken(authorizationManager.getAuthorization());
        return request;
    }

    public static ApiRequest<ProductCollectionList> getAllUserCollectionsForProduct(@NonNull final AuthorizationManager
                                                                                  authorizationManager, @NonNull final Product product) {

        String endpoint = URLBuilder.buildUrlForPath(String.format(URLPath.URL_PATH_USER_COLLECTION, authorizationManager
                .getUserId()));
        endpoint = URLBuilder.appendCountryCode(endpoint);
        // Adding the product UUID as item id narrows the same collections request to that product.
        endpoint = URLBuilder.appendParameters(endpoint, HTTPConstants.KEY_ITEM_ID, product.getUUID());


        ApiRequest<ProductCollectionList> request = new ApiRequest<ProductCollectionList>
                (Request.Method.GET, endpoint, new ProductCollectionParser());

        request.setAuthorizationToken(authorizationManager.getAuthorization());
        return request;
    }

    public static ApiRequest<NewCollectionAddedEvent> addUserCollectionRequest(@NonNull final AuthorizationManager
            authorizationManager, @NonNull final String collectionName, RequestListener<NewCollectionAddedEvent>
            listener){

        String endpoint = URLBuilder.buildUrlForPath(String.format(URLPath.URL_PATH_USER_COLLECTION, authorizationManager.getUserId()));
        endpoint = URLBuilder.appendCountryCode(endpoint);

        // Name and country ISO travel as request parameters through withParam rather than in the
        // URL, and the reply is parsed into a NewCollectionAddedEvent.
        ApiRequest<NewCollectionAddedEvent> request = new ApiRequest<NewCollectionAddedEvent>
                (Request.Method.POST, endpoint, new NewCollectionParser(), listener)
                .withParam(HTTPConstants.KEY_NAME, collectionName)
                .withParam(HTTPConstants.KEY_COUNTRY_ISO, URLBuilder.getCountryCode())
                .setAuthorizationToken(authorizationManager.getAuthorization());

        return request;
    }

    public static ApiRequest<ProductCollectionList> addProductToCollection(@NonNull final
    ProductCollection collection, @NonNull final Product product, @NonNull final AuthorizationManager
            authorizationManager, RequestListener<ProductCollectionList> listener) {

        // The product UUID sits in the path and the target collection id in the query; the PUT
        // reply is parsed with ProductCollectionParser.
        String endpoint = URLBuilder.buildUrlForPath(String.format(URLPath.URL_PATH_ADD_PRODUCT_TO_COLLECTION, authorizationManager.getUserId(), product.getUUID()));
        endpoint = URLBuilder.appendCountryCode(endpoint);
        endpoint = URLBuilder.appendParameters(endpoint, HTTPConstants.KEY_COLLECTION, collection.getId());

        ApiRequest<ProductCollectionList> request = new ApiRequest<ProductCollectionList>
                (Request.Method.PUT, endpoint, new ProductCollectionParser(), listener)
                .setAuthorizationToken(authorizationManager.getAuthorization());
        return request;
    }

    public static ApiRequest<ProductCollectionList> removeProductFromCollection(
                                                                                    @Nullable final ProductCollection collection,
                                                                                    @NonNull final Product product,
                                                                                    @NonNull final AuthorizationManager authorizationManager,
                                                                                    RequestListener<ProductCollectionList> listener) {

        String endpoint = URLBuilder.buildUrlForPath(String.format(URLPath.URL_PATH_ADD_PRODUCT_TO_COLLECTION,
                authorizationManager.getUserId(), product.getUUID()));
        endpoint = URLBuilder.appendCountryCode(endpoint);

        // With a null collection the collection parameter is left off, so the DELETE names only
        // the user and the product.
        if(collection != null) {
            endpoint = URLBuilder.appendParameters(endpoint, HTTPConstants.KEY_COLLECTION, collection.getId());
        }

        // Unlike addProductToCollection, the reply is parsed by GenericParser into
        // ProductCollectionList rather than by ProductCollectionParser.
        ApiRequest<ProductCollectionList> request = new ApiRequest<ProductCollectionList>
                (Request.Method.DELETE, endpoint, new GenericParser<ProductCollectionList>(ProductCollectionList.class), listener)
                .setAuthorizationToken(authorizationManager.getAuthorization());


        return request;
    }

    public static ApiRequest<AppConfiguration> getConfiguration(RequestListener<AppConfiguration> listener) {
        // The configs path is formatted with the constant 12, and, unlike most requests here, the
        // country goes in as a country ISO parameter instead of through appendCountryCode.
        String endpoint = URLBuilder.buildUrlForPath(String.format(URLPath.URL_PATH_CONFIGS,
                12));
        endpoint = URLBuilder.appendParameters(endpoint, HTTPConstants.KEY_COUNTRY_ISO, URLBuilder.getCountryCode());
        // A null listener selects the constructor without one; both branches return a GET parsed
        // by AppConfigurationParser.
        if (listener != null)
            return new ApiRequest<AppConfiguration>
                    (Request.Method.GET, endpoint, new AppConfigurationParser(), listener);

        return new ApiRequest<AppConfiguration>(Request.Method.GET, endpoint, new AppConfigurationParser());
    }

    public static ApiRequest<String> getHotDealsCount(@NonNull final String category,
                                                      @NonNull final String period,
                                                      RequestListener<String> listener) {
        // Country, period and category are all query parameters, with category sent under the
        // gender key.
        String endpoint = URLBuilder.buildUrlForPath(URLPath.URL_PATH_HOT_DEALS_COUNT);
        endpoint = URLBuilder.appendParameters(endpoint, HTTPConstants.KEY_COUNTRY_ISO, URLBuilder.getCountryCode());
        endpoint = URLBuilder.appendParameters(endpoint, HTTPConstants.KEY_PERIOD, period);
        endpoint = URLBuilder.appendParameters(endpoint, HTTPConstants.KEY_GENDER, category);


        // Parsed by GenericParser with String as the target type, and no authorization token is
        // attached.
        ApiRequest<String> request = new ApiRequest<String>
                (Request.Method.GET, endpoint, new GenericParser<String>(String.class),listener);

        return request;
    }
}
