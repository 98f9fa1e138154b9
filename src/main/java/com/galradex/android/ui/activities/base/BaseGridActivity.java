/*
 * Sets up a two-column product grid and drives page-by-page loading for subclasses.
 * initRecyclerView must run after mProductRecyclerView has been bound; it installs the layout
 * manager, the adapter and the spacing. Subclasses supply the base URL, send the request and apply
 * the result. Each NewPageEvent moves mPageIndex forward and asks the subclass to fire the request
 * again with the new page parameters appended.
 */
package com.galradex.android.ui.activities.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.galradex.android.R;
import com.galradex.android.constants.Constants;
import com.galradex.android.callbacks.OnGridGestureListener;
import com.galradex.android.models.bus.AllProductsViewed;
import com.galradex.android.models.bus.NewPageEvent;
import com.galradex.android.models.product.ProductResult;
import com.galradex.android.projectUtils.URLBuilder;
import com.galradex.android.ui.adapters.ProductGridAdapter;
import com.galradex.android.ui.views.decorators.ProductGridDecorator;

/**
 * Base class for all activities that are using a Recycler with GridView.
 */

public abstract class BaseGridActivity extends BaseAppCompatActivity implements OnGridGestureListener {

    @Bind(R.id.recycle_view)
    public RecyclerView mProductRecyclerView;

    /**
     * Starts at 0 and is only ever incremented here. After three NewPageEvents it is 3, and
     * appendPageIndex uses that same value.
     */
    public int mPageIndex = 0;

    public void initRecyclerView() {
        mProductRecyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, Constants.DOUBLE_COLUMN);
        // The lookup asks the adapter for each position's view type every time it is called. It
        // therefore follows whichever adapter is set, and needs one to be set before the grid lays
        // out.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // view type 0 takes one column, every other type spans the full row
                switch (mProductRecyclerView.getAdapter().getItemViewType(position)) {
                    case 0:
                        return Constants.SPAN_DOUBLE_COLUMN;
                    default:
                        return Constants.SPAN_SINGLE_COLUMN;


                }
            }
        });

        mProductRecyclerView.setLayoutManager(layoutManager);
        // The grid starts out with the current user's saved products, so the user must be
        // available by the time this runs.
        mProductRecyclerView.setAdapter(new ProductGridAdapter(this, 0, mAuthorizationManager.getUser().getAllSavesProducts(), mAppConfigManager, false));
        mProductRecyclerView.addItemDecoration(new ProductGridDecorator(this, R.dimen.BU1, R.dimen.BU0, R.dimen.BU0));


    }

    public abstract void fireRequest(String filterQuery);

    public abstract void setAdapterResult(ProductResult result);

    public abstract String getURL();

    public String appendPageIndex(String url) {
        return URLBuilder.appendPageParameters(url, mPageIndex);
    }

    /**
     * Throws ClassCastException if some other adapter type has been set on the recycler.
     */
    public ProductGridAdapter getRecycleAdapter() {
        return (ProductGridAdapter) mProductRecyclerView.getAdapter();
    }

    /**
     * The index is incremented before the request is built. The first NewPageEvent therefore asks
     * for page 1, with page 0 left to the initial load.
     */
    public void onEventMainThread(NewPageEvent event) {
        mPageIndex++;
        fireRequest(URLBuilder.appendPageParameters(getURL(), mPageIndex));
    }

    public void onEvent(AllProductsViewed event) {
        mTracker.trackAllProductViewed();
    }
}
