/*
 * Turns a deep link into a preview image. The link is parsed into a DeepLinkObject, its category
 * is matched against the known categories, and the screen it targets selects a product request
 * URL. fetchAndShowImage then queues that GET request with the user's authorization token. When
 * the response arrives, the first product's main image is loaded with Glide into the given
 * ImageView, sized by a dimension resource. The caller learns at once only whether a request path
 * was chosen; the image itself appears later or not at all.
 */
package com.galradex.android.projectUtils.notification;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.galradex.android.R;
import com.galradex.android.constants.Constants;
import com.galradex.android.constants.Constants.HTTPConstants;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.mangers.CategoriesManager;
import com.galradex.android.mangers.FilterManager;
import com.galradex.android.mangers.UserPreferencesManager;
import com.galradex.android.models.Category;
import com.galradex.android.models.DeepLinkObject;
import com.galradex.android.models.User;
import com.galradex.android.models.filters.BrandFilter;
import com.galradex.android.models.filters.CategoryFilter;
import com.galradex.android.models.product.Product;
import com.galradex.android.models.product.ProductResult;
import com.galradex.android.models.product.SimilarProductList;
import com.galradex.android.parser.GenericParser;
import com.galradex.android.parser.ProductDetailsParser;
import com.galradex.android.projectUtils.DeeplinkHandler;
import com.galradex.android.projectUtils.URLBuilder;
import com.galradex.android.projectUtils.URLBuilder.URLPath;
import com.networking.callbacks.RequestListener;
import com.networking.request.ApiRequest;

import java.util.List;

public class DeepLinkImageResolver {

    /**
     * Read when a response arrives, both for the image-size dimension and as the Glide context.
     */
    private Context context;
    private UserPreferencesManager userPreferencesManager;
    private AuthorizationManager authorizationManager;
    private RequestQueue requestQueue;
    /**
     * Handed to the categories manager so a linked category can be given its id; the category case
     * below needs that id to build a filter.
     */
    private List<Category> categories;
    private CategoriesManager categoriesManager;

    /**
     * The constructor does not set this. It must be called before resolveDeeplinkImage, whose
     * first step after parsing dereferences it.
     */
    public void setCategoriesManager(CategoriesManager categoriesManager) {
        this.categoriesManager = categoriesManager;
    }


    public DeepLinkImageResolver(Context context, RequestQueue requestQueue, UserPreferencesManager userPreferencesManager, AuthorizationManager authorizationManager, List<Category> categories) {
        this.context = context;
        this.userPreferencesManager = userPreferencesManager;
        this.authorizationManager = authorizationManager;
        this.requestQueue = requestQueue;
        this.categories = categories;
    }

    /**
     * Chooses the parser, response type and display method in fetchAndShowImage: ProductItem for
     * the product-details endpoint, ProductList for every list endpoint.
     */
    public enum ResultType {
        ProductList, ProductItem
    }

    /**
     * Returns true when the link's screen led to a request, and also for any product-details link
     * even without a product id. Brand and notification screens, category screens without a
     * category id, and screens with no case here return false. The request runs asynchronously, so
     * true does not mean an image was loaded.
     */
    public boolean resolveDeeplinkImage(String link, ImageView imageView) throws Exception {
        boolean linkHadContent = false;

        DeepLinkObject deepLinkObject = DeeplinkHandler.handleDeepLink(Uri.parse(link), userPreferencesManager);
        //first thing is to make sure we match deep linked categories to categories in our db
        categoriesManager.mapDeepLinkCategoryWithCategoryId(deepLinkObject, categories);

        switch (deepLinkObject.getDeepLinkScreen()) {

            case DEEP_LINK_SCREEN_BRANDS: {
                linkHadContent = false;
                break;
            }

            case DEEP_LINK_SCREEN_LF_BRAND:
            case DEEP_LINK_SCREEN_LS_BRAND:
            case DEEP_LINK_SCREEN_DISCOVER_BRANDS: {
                final String url = URLBuilder.appendCountryCode(URLBuilder.buildUrlForPath(URLPath.URL_PATH_PRODUCTS_LIST));
                // A new FilterManager is used and slot 0 is given to the add, enable and build
                // calls. The URL is therefore built from this one brand filter.
                FilterManager filterManager = new FilterManager(authorizationManager);
                filterManager.addFilter(new BrandFilter(deepLinkObject.getBrand()), 0);
                filterManager.setShouldApplyFilters(true, 0);

                String filterUrl = filterManager.buildUrl(url, 0);

                // Every case passes the same page arguments 0 and 1; only the first product of the
                // response is ever shown.
                filterUrl = URLBuilder.appendPageParameters(filterUrl, 0, 1);

                fetchAndShowImage(filterUrl, imageView, ResultType.ProductList);
                linkHadContent = true;
                break;
            }

            case DEEP_LINK_SCREEN_LE_CATEGORY:
            case DEEP_LINK_SCREEN_LE_SUBCATEGORY:
            case DEEP_LINK_SCREEN_LA_CATEGORY:
            case DEEP_LINK_SCREEN_EXPLORE_DEALS: {
                // A category filter can only be built from a mapped category id. A category known
                // only by name requests nothing, and the method returns false for it.
                if (deepLinkObject.getCategory() != null && deepLinkObject.getCategory().getCategoryId() != null) {
                    final String url = URLBuilder.appendCountryCode(URLBuilder.buildUrlForPath(URLPath.URL_PATH_PRODUCTS_LIST));

                    FilterManager filterManager = new FilterManager(authorizationManager);
                    filterManager.addFilter(new CategoryFilter(deepLinkObject.getCategory()), 0);
                    filterManager.setShouldApplyFilters(true, 0);

                    String filterUrl = filterManager.buildUrl(url, 0);

                    filterUrl = URLBuilder.appendPageParameters(filterUrl, 0, 1);

                    fetchAndShowImage(filterUrl, imageView, ResultType.ProductList);
                    linkHadContent = true;
                } else if (deepLinkObject.getCategory() != null && deepLinkObject.getCategory().getCategoryName() != null) {

                }

                break;
            }

            case DEEP_LINK_SCREEN_EXPLORE_DEALS_SEARCH: {
                final String url = URLBuilder.appendCountryCode(URLBuilder.buildUrlForPath(URLPath.URL_PATH_PRODUCTS_LIST));

                String query = deepLinkObject.getQueryString();

                //escape the needed characters
                for (String escapeCharacter : Constants.ES_ESCAPE) {
                    // Each string from Constants.ES_ESCAPE found in the query gets a backslash
                    // before every occurrence, in list order. For example, if the list held "(",
                    // the query "a(b" would become "a\(b".
                    if (query.contains(escapeCharacter)) {
                        query = query.replace(escapeCharacter, "\\" + escapeCharacter);
                    }
                }

                // The escaped text is sent as the raw-query parameter instead of through a
                // FilterManager.
                String filterUrl = URLBuilder.appendParameters(url, HTTPConstants.KEY_RAW_QUERY, query);
                filterUrl = URLBuilder.appendPageParameters(filterUrl, 0, 1);

                fetchAndShowImage(filterUrl, imageView, ResultType.ProductList);

                linkHadContent = true;
                break;
            }

            case DEEP_LINK_SCREEN_MY_FEEDS: {
                // This case reads the user id here and the user's gender below, so both getUserId
                // and getUser must return values for a feeds link.
                final String url = URLBuilder.appendCountryCode(URLBuilder.buildUrlForPath(String.format(URLPath.URL_PATH_PERSONALISED_SEARCH_PRODUCTS, authorizationManager.getUserId())));

                // MALE selects the men's category id; any other gender selects the women's one.
                String filterUrl = URLBuilder.appendParameters(url, "categoryId", authorizationManager.getUser().getGender() == User.Gender.MALE ? Constants.MAN_CATEGORY_ID : Constants.WOMEN_CATEGORY_ID);
                filterUrl = URLBuilder.appendParameters(filterUrl, HTTPConstants.KEY_SORT, HTTPConstants.TOP4YOU_SORT);
                filterUrl = URLBuilder.appendPageParameters(filterUrl, 0, 1);

                fetchAndShowImage(filterUrl, imageView, ResultType.ProductList);
                linkHadContent = true;
                break;
            }

            case DEEP_LINK_SCREEN_NOTIFICATIONS: {
                linkHadContent = false;
                break;
            }

            case DEEP_LINK_SCREEN_PRODUCT_DETAILS: {
                if (deepLinkObject.getProductId() != null) {
                    int similarRows = 0;
                    // A similar-rows count of 0 is formatted into the product-details path after
                    // the product id. The response is read as a similar-products list, and the
                    // first entry supplies the image.
                    String similarItemsUrl = URLBuilder.appendCountryCode(URLBuilder.buildUrlForPath(String.format(URLPath.URL_PATH_PRODUCT_DETAILS, deepLinkObject.getProductId(), similarRows)));
                    fetchAndShowImage(similarItemsUrl, imageView, ResultType.ProductItem);

                }

                linkHadContent = true;
                break;
            }

            case DEEP_LINK_SCREEN_WEEKLY_DEALS: {
                final String url = URLBuilder.appendCountryCode(URLBuilder.buildUrlForPath(URLPath.URL_PATH_HOT_DEALS));

                // The hot-deals endpoint gets a fixed period of "7" alongside the gender and page
                // parameters.
                String filterUrl = URLBuilder.appendParameters(url, HTTPConstants.KEY_PERIOD, "7");
                // Any gender other than MALE, including none, asks for female, as the feeds case does.
                filterUrl = URLBuilder.appendParameters(filterUrl, HTTPConstants.KEY_GENDER, authorizationManager.getUser().getGender() == User.Gender.MALE ? "male" : "female");
                filterUrl = URLBuilder.appendPageParameters(filterUrl, 0, 1);

                fetchAndShowImage(filterUrl, imageView, ResultType.ProductList);
                linkHadContent = true;
                break;
            }
        }

        return linkHadContent;
    }

    /**
     * The background task only builds the request and adds it to the queue; the queue does the
     * network work and parsing. Listener callbacks then call the show methods below. Error
     * handlers are empty, so on failure the ImageView keeps whatever it showed before. The
     * authorization token is read when the task runs, not when the link was resolved.
     */
    private void fetchAndShowImage(final String url, final ImageView imageView, final ResultType resultType) {
        AsyncTask<Void, Void, Void> enqueue = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                switch (resultType) {
                    case ProductItem: {
                        ApiRequest endpointRequest = new ApiRequest<SimilarProductList>(Request.Method.GET, url, new ProductDetailsParser(), new RequestListener<SimilarProductList>() {
                            @Override
                            public void onResponse(SimilarProductList item) {
                                showSimilarProductImage(item);

                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        });
                        // The token is set before the request is added, so it travels with the
                        // request.
                        endpointRequest.setAuthorizationToken(authorizationManager.getAuthorization());
                        requestQueue.add(endpointRequest);
                        break;
                    }
                    case ProductList: {
                        ApiRequest endpointRequest = new ApiRequest<ProductResult>(Request.Method.GET, url, new GenericParser<ProductResult>(ProductResult.class), new RequestListener<ProductResult>() {
                            @Override
                            public void onResponse(ProductResult item) {
                                showProductImage(item);

                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        });
                        endpointRequest.setAuthorizationToken(authorizationManager.getAuthorization());
                        requestQueue.add(endpointRequest);

                        break;
                    }
                }

                return null;
            }

            // Loads nothing unless the similar-products list is non-empty and its first entry has
            // a main image URL. The URL puts 0 and the pixel size into an "0xN" segment before the
            // product's image URL. For example, a size of 120 px gives ".../0x120/" followed by
            // that image URL.
            public void showSimilarProductImage(SimilarProductList item) {
                if (item.getSimilarProducts() != null && item.getSimilarProducts().size() > 0) {
                    Product product = item.getSimilarProducts().get(0);
                    if (product != null && product.getMainImageURL() != null) {
                        int imageSize = context.getResources().getDimensionPixelSize(R.dimen.notification_item_image_size);
                        String imageUrl = String.format("http://m.img.shop.example/unsafe/%sx%s/%s", 0, imageSize, product.getMainImageURL());

                        // override makes Glide size the image to a square of imageSize on each
                        // side, and crossFade animates the swap in the ImageView.
                        Glide.with(context)
                                .load(imageUrl)
                                .override(imageSize, imageSize)
                                .crossFade()
                                .into(imageView);
                    }

                }
            }

            // Same steps as showSimilarProductImage, but takes the first entry of getProducts.
            // That list is only checked for size, not for null.
            public void showProductImage(ProductResult item) {
                if (item.getProducts().size() > 0) {
                    Product product = item.getProducts().get(0);
                    if (product != null && product.getMainImageURL() != null) {
                        int imageSize = context.getResources().getDimensionPixelSize(R.dimen.notification_item_image_size);
                        String imageUrl = String.format("http://m.img.shop.example/unsafe/%sx%s/%s", 0, imageSize, product.getMainImageURL());

                        Glide.with(context)
                                .load(imageUrl)
                                .override(imageSize, imageSize)
                                .crossFade()
                                .into(imageView);
                    }
                }
            }
        };

        // Starting the task is all this method does synchronously; it returns before the request
        // is even queued.
        enqueue.execute();

    }

}
