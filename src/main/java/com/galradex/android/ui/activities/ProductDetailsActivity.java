/*
 * Product details screen that shows one product followed by a grid of related products. It gets
 * the product from intent extras or from a pending deep link and builds the grid. It then requests
 * related products over the network. When a SimilarProductList event arrives, element 0 becomes
 * the current product, and the whole list refills the list object the adapter shares. Tapping a
 * related item pushes the current product onto a history stack and reloads. Back pops that stack,
 * and once the stack is empty it returns up to five related products to the caller as the result.
 */
package com.galradex.android.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.galradex.android.R;
import com.galradex.android.constants.Constants;
import com.galradex.android.callbacks.OnGridGestureListener;
import com.galradex.android.listeners.ProductDetailsListener;
import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.models.bus.ButtonsLoadedEvent;
import com.galradex.android.models.bus.SimilarProductsEvent;
import com.galradex.android.models.bus.UserChangedEvent;
import com.galradex.android.models.product.Product;
import com.galradex.android.models.product.SimilarProductList;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.parser.ProductDetailsParser;
import com.galradex.android.projectUtils.DeeplinkHandler;
import com.galradex.android.projectUtils.URLBuilder;
import com.galradex.android.trackers.A4STracker;
import com.galradex.android.ui.activities.base.BaseAppCompatActivity;
import com.galradex.android.ui.adapters.ProductDetailsGridAdapter;
import com.networking.events.RequestError;
import com.networking.request.ApiRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.inject.Inject;

public class ProductDetailsActivity extends BaseAppCompatActivity implements OnGridGestureListener, ProductDetailsListener, InjectedComponent {

    @Inject
    RequestQueue requestQueue;

    @Inject
    AppConfigManager appConfigManager;

    @Inject
    AuthorizationManager authorizationManager;

    @Bind(R.id.product_details_recycler_view)
    RecyclerView mProductRecyclerView;

    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;

    /**
     * Holds the latest response, with element 0 being the product on screen; it is null until the
     * first response, and in that case back sets no result.
     */
    private List<Product> similarProducts;
    private Product currentProduct;
    /**
     * itemPosition and gridIndex come from the intent and default to -1; they are only copied back
     * into the result event.
     */
    private int itemPosition;
    private int gridIndex;

    private ProductDetailsGridAdapter productAdapter;
    /**
     * The adapter receives this same list object, so updates clear it and refill it in place and
     * then notify, rather than replacing it.
     */
    private ArrayList<Product> listedProducts = new ArrayList<>();
    /**
     * Products the user moved away from by tapping related items; back restores them in last-in,
     * first-out order.
     */
    private Stack<Product> productHistory = new Stack<>();

    private boolean showPaTutorial = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        currentActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
        currentActionBar().setDisplayHomeAsUpEnabled(true);
        currentActionBar().setDisplayShowTitleEnabled(false);

        // When any extras exist they take priority over a deep link; if PRODUCT is absent,
        // currentProduct stays null and no request is sent.
        if (getIntent().getExtras() != null) {
            currentProduct = getIntent().getParcelableExtra("PRODUCT");
            showPaTutorial = getIntent().getBooleanExtra("SHOW_PA_TUTORIAL", false);
            itemPosition = getIntent().getIntExtra("ITEM_POSTION", -1);
            gridIndex = getIntent().getIntExtra("GRID_INDEX", -1);
        } else if (appConfigManager.hasDeepLink() && appConfigManager.getDeepLinkObject().getDeepLinkScreen() ==  DeeplinkHandler.DeepLinkScreen.DEEP_LINK_SCREEN_PRODUCT_DETAILS) {
            //deeplink to product details screen
            currentProduct = new Product();
            // The deep-link product carries only its UUID; the response later replaces it with the
            // full product at index 0.
            currentProduct.setUUID(appConfigManager.getDeepLinkObject().getProductId());
        }

        setupRecyclerView();
        loadSimilarProducts();
        mTracker.trackState(A4STracker.State.STATE_PRODUCT);
    }

    private void setupRecyclerView() {
        final GridLayoutManager layoutManager = new GridLayoutManager(this, Constants.DOUBLE_COLUMN);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 is the current product and uses one span-size constant; every related
                // item uses the other.
                return position == 0 ? Constants.SPAN_SINGLE_COLUMN : Constants.SPAN_DOUBLE_COLUMN;
            }
        });

        // Captures the signed-in user's saved products at setup time, so getUser must return a
        // user here.
        productAdapter = new ProductDetailsGridAdapter(
                listedProducts,
                authorizationManager.getUser().getAllSavesProducts(),
                appConfigManager);
        productAdapter.setListeners(this,this);
        mProductRecyclerView.setHasFixedSize(true);
        mProductRecyclerView.setAdapter(productAdapter);
        mProductRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildPosition(view);
                // Position 0 keeps its default offsets, and every other position gets zero offsets
                // on all sides.
                if (position == 0) {
                    return;
                }

                if (position % 2 == 0) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        });
        mProductRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onBackPressed() {
        if (!productHistory.isEmpty()) {
            currentProduct = productHistory.pop();
            // The previous product is fetched again over the network rather than restored from a
            // cache.
            loadSimilarProducts();
        } else {
            if (similarProducts != null) {
                Intent intent = new Intent();
                SimilarProductsEvent similarProEvent = new SimilarProductsEvent();
                // Index 0 is the current product, so the result starts at 1 and stops before index
                // 6. With 10 items it returns items 1 to 5; with 4 items it returns items 1 to 3.
                if (similarProducts.size() > 6) {
                    similarProEvent.setProducts(similarProducts.subList(1, 6));
                } else {
                    similarProEvent.setProducts(similarProducts.subList(1, similarProducts.size()));
                }
                similarProEvent.setProduct(currentProduct);
                similarProEvent.setItemPosition(itemPosition);
                similarProEvent.setGridIndex(gridIndex);
                intent.putExtra("SIMILAR_PRODUCTS_EVENT", similarProEvent);
                setResult(RESULT_OK, intent);
            }
            // Finishing the activity here delivers the result set above, if one was set, to the
            // caller.
            super.onBackPressed();
        }
    }

    @Override
    public void onLikeButtonDeselected() {
        onDeleteFromCollections(currentProduct);
    }

    @Override
    public void onLikeButtonSelected() {
        onCollectionSelected(currentProduct);
    }

    @Override
    public void onShareButton() {
        shareProduct(currentProduct);
    }

    @Override
    public void onCartButton() {
        openSellerPage(currentProduct);
    }

    @Override
    public void onItemClicked(int position, View view) {
        // Position 0 is the product already shown, so tapping it does nothing.
        if (position != 0) {
            try {
                // The current product is pushed before the new index is read; an out-of-range
                // position stops at the tracking call, leaving currentProduct unchanged.
                productHistory.push(currentProduct);
                // tracker similar others on item click
                mTracker.trackProductClick(listedProducts.get(position), "similar_others");
                currentProduct = listedProducts.get(position);
                loadSimilarProducts();
            } catch (IndexOutOfBoundsException e) {
            }
        }
    }

    private void loadSimilarProducts() {
        if (currentProduct != null) {
            // Builds the path search/product/<uuid>?similarRows=<n>, with n taken from app
            // configuration; for UUID abc and n=10 it gives search/product/abc?similarRows=10
            // before URLBuilder adds the base and country code.
            String url = URLBuilder.appendCountryCode(
                    URLBuilder.buildUrlForPath(
                            String.format("search/product/%s?similarRows=%d",
                            currentProduct.getUUID(),
                            appConfigManager.getAppConfiguration().getNumSimilarProducts())));
            ApiRequest request = new ApiRequest<>(Request.Method.GET, url, new ProductDetailsParser());
            // Nothing here waits for the reply; the title and grid change only in
            // onEventMainThread.
            requestQueue.add(request);
        }
    }

    @Override
    public void handleError(RequestError requestError) {
        // Any request error closes the screen, including errors from reloads triggered by back or
        // by item taps.
        finish();
    }

    private void showPriceAlertTutorial() {

    }

    /**
     * Display share tutorial once for user
     */
    private void showShareTutorialOnce() {
        // Uses a view counter kept in this activity's private preferences; only at 0 does it ask
        // the adapter for the share button's coordinates and then store 1, so later visits skip
        // this step.
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        int views = prefs.getInt("product_details_views", 0);
        if (views == 0) {
            productAdapter.requestButtonCoordinates(R.id.share_button);
            views++;
            prefs.edit().putInt("product_details_views", views).apply();
        }
    }


    public void onEvent(ButtonsLoadedEvent event) {
        final View view = event.getView();

        if (view != null) {
            // The flag is cleared at once so that any later ButtonsLoadedEvent shows the share
            // tutorial instead.
            if (showPaTutorial) {
                showPaTutorial = false;
                // Waits for the next layout pass so the anchor view has its final position before
                // the tutorial is placed on it.
                view.getViewTreeObserver()
                        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                displayTutorial(getString(R.string.set_more_price_alerts_to_never_miss_a_deal),
                                        view,
                                        true,
                                        null);
                                // removeOnGlobalLayoutListener exists only from API 16 on, so
                                // older versions use the earlier method name; removing the
                                // listener limits the tutorial to one layout pass.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                } else {
                                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            }
                        });
            } else {
                view.getViewTreeObserver()
                        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                displayTutorial(getString(R.string.share_products_with_your_friends),
                                        view,
                                        true,
                                        null);
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                } else {
                                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void onEventMainThread(SimilarProductList event) {
        similarProducts = event.getSimilarProducts();
        // Element 0 replaces the current product, including a deep-link placeholder that held only
        // a UUID.
        currentProduct = event.getSimilarProducts().get(0);
        mTracker.trackProductDetails(currentProduct, authorizationManager.getUser());

        authorizationManager.getUser().getAccengageTrackingObject().setLastViewedProduct(currentProduct);
        mToolbarTitle.setText(currentProduct.getBrandName() + " - " + currentProduct.getRetailerName());
        // Refills the list object the adapter holds, then scrolls to the top so the new product is
        // visible.
        listedProducts.clear();
        listedProducts.addAll(event.getSimilarProducts());
        mProductRecyclerView.getAdapter().notifyDataSetChanged();
        mProductRecyclerView.scrollToPosition(0);
        // While the price-alert flag is set, the share tutorial is not requested.
        if (showPaTutorial) {
            showPriceAlertTutorial();
        } else {
            showShareTutorialOnce();
        }
    }

    public void onEvent(UserChangedEvent event) {
        // Rebinds every row for the new user; the adapter still holds the saved-products
        // collection it was given at setup.
        mProductRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected String getScreenName() {
        return "Product-details-screen";
    }

    @Override
    protected String getScreenType() {
        return "product_details";
    }
}
