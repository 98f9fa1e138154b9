/*
 * Shows a grid of the signed-in user's price-drop products for the last seven days. onResume
 * rebuilds the recycler view and sends a GET to the price-drop search URL built in getURL. The
 * parsed ProductResult comes back over the event bus to onEventMainThread. setAdapterResult drops
 * products without a discount before handing the result to the grid adapter, and tapping a product
 * opens its details screen. Creating the screen clears any pending deep link and resets the stored
 * price-drop count.
 */
package com.galradex.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.galradex.android.R;
import com.galradex.android.constants.Constants;
import com.galradex.android.callbacks.OnGridGestureListener;
import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.mangers.PriceDropsManager;
import com.galradex.android.models.User;
import com.galradex.android.models.bus.UserChangedEvent;
import com.galradex.android.models.product.Product;
import com.galradex.android.models.product.ProductResult;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.parser.GenericParser;
import com.galradex.android.projectUtils.URLBuilder;
import com.galradex.android.ui.activities.base.BaseGridActivity;
import com.galradex.android.ui.adapters.ProductGridAdapter;
import com.galradex.android.ui.views.decorators.ProductGridDecorator;
import com.networking.request.ApiRequest;

import java.util.List;

import javax.inject.Inject;

public class HotDealsActivity extends BaseGridActivity implements OnGridGestureListener, InjectedComponent {

    /**
     * Number of days sent as the period query parameter.
     */
    public static final String SEVEN_DAYS_PERIOD = "7";
    @Inject
    AuthorizationManager authorizationManager;
    @Inject
    RequestQueue         requestQueue;
    @Inject
    AppConfigManager     appConfigManager;
    @Inject
    PriceDropsManager    priceDropsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_deals);
        mProductRecyclerView.addItemDecoration(new ProductGridDecorator(this, R.dimen.BU1, R.dimen.BU0, R.dimen.BU0));
        currentActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
        currentActionBar().setDisplayHomeAsUpEnabled(true);
        currentActionBar().setTitle(localizedString(R.string.hot_daily_deals));
        // Opening this screen clears any pending deep link and sets the stored price-drop count to
        // zero.
        appConfigManager.setDeepLinkObject(null);
        priceDropsManager.storePriceDropCount(0);
    }

    @Override
    public void initRecyclerView() {
        mProductRecyclerView.setHasFixedSize(true);
        // The grid has Constants.DOUBLE_COLUMN spans per row, and getSpanSize chooses each item's
        // width from its view type.
        GridLayoutManager manager = new GridLayoutManager(this, Constants.DOUBLE_COLUMN);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = mProductRecyclerView.getAdapter().getItemViewType(position);
                // product cells take one column, every other view type spans the full row
                return viewType == 0 ? Constants.SPAN_DOUBLE_COLUMN : Constants.SPAN_SINGLE_COLUMN;
            }
        });

        mProductRecyclerView.setLayoutManager(manager);
        // The adapter receives the user's saved products, so like getURL this expects getUser to
        // return a user.
        mProductRecyclerView.setAdapter(new ProductGridAdapter(this, 0, authorizationManager.getUser().getAllSavesProducts(), appConfigManager, false));
    }

    @Override
    public String getURL() {
        String url = URLBuilder.appendCountryCode(URLBuilder.buildUrlForPath("search/price-drop"));
        url = URLBuilder.appendParameters(url, "period", SEVEN_DAYS_PERIOD);
        // Requires a signed-in user; any gender other than MALE, including none, asks for female.
        url = URLBuilder.appendParameters(url, "gender", authorizationManager.getUser().getGender() == User.Gender.MALE ? "male" : "female");
        return url;
    }

    /**
     * The event bus calls this on the main thread for each posted ProductResult. The view is
     * tracked only when mPageIndex is 0.
     */
    public void onEventMainThread(ProductResult productResult) {
        if (mPageIndex == 0) {
            mTracker.trackHotDealsViewed();
        }
        setAdapterResult(productResult);
        // Checked after filtering, so a page whose products all lacked a discount also shows the
        // no-results message.
        if (productResult.getTotalResults() <= 0) {
            Snackbar.make(findViewById(android.R.id.content), localizedString(R.string.no_results_message), Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen rebuilds the grid with a new
        // adapter and sends the request again.
        initRecyclerView();
        fireRequest(appendPageIndex(getURL()));
    }

    @Override
    public void fireRequest(String url) {
        ApiRequest<ProductResult> request = new ApiRequest<>(Request.Method.GET, url, new GenericParser(ProductResult.class));
        // The current authorization token is attached to every request.
        request.setAuthorizationToken(authorizationManager.getAuthorization());
        requestQueue.add(request);
    }

    @Override
    public void setAdapterResult(ProductResult productResult) {
        if (productResult != null) {
            List<Product> products = productResult.getProducts();
            if (products != null && products.size() > 0) {
                // Walks backwards so a removal never shifts indexes still to be checked. For
                // example, discounts [10, 0, 0] remove index 2 then index 1, leaving one product.
                for (int k = products.size() - 1; k >= 0; k--) {
                    if (products.get(k).getDiscountPercentage() == 0) {
                        products.remove(k);
                    }
                }
                // The total becomes the count left after filtering, so a page of 20 with 5
                // undiscounted items reports 15.
                productResult.setTotalResults(products.size());
            }
        }
        // A null result is still passed on to the adapter.
        getRecycleAdapter().setProductResult(productResult, false);
    }

    @Override
    public void onItemClicked(int index, View clickedView) {
        Product clickedProduct = getRecycleAdapter().getItem(index);
        if (clickedProduct != null) {
            // Only a non-null product at that index is tracked and opened.
            mTracker.trackProductClick(clickedProduct, "products_weekly_deals");
            Intent openProductDetailsIntent = new Intent(HotDealsActivity.this, ProductDetailsActivity.class);
            openProductDetailsIntent.putExtra("PRODUCT", getRecycleAdapter().getItem(index));
            startActivity(openProductDetailsIntent);
        }
    }

    /**
     * Redraws every cell after the user changes.
     */
    public void onEvent(UserChangedEvent userChangedEvent) {
        getRecycleAdapter().notifyDataSetChanged();
    }
}
