/*
 * Lists the items of one product collection belonging to the signed-in user, and reuses the grid
 * and layouts of AllSavesGridFragment. The collection is passed in the "COLLECTION" argument and
 * read in onCreateView. fireRequest builds the collection-items URL and sends a GET request, and
 * the response goes into the adapter. The first onResume is skipped and each later one reloads the
 * current page, so returning to the screen refreshes it.
 */
package com.galradex.android.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.galradex.android.models.product.ProductResult;
import com.galradex.android.models.productCollection.ProductCollection;
import com.galradex.android.parser.GenericParser;
import com.galradex.android.projectUtils.URLBuilder;
import com.galradex.android.trackers.A4STracker;
import com.networking.callbacks.RequestListener;
import com.networking.events.RequestError;
import com.networking.request.ApiRequest;

public class CollectionGridFragment extends AllSavesGridFragment {

    private ProductCollection collection;
    //region - Fragment Life Cycle
    private boolean firstResume = true;

    public static CollectionGridFragment newInstance(ProductCollection collection) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("COLLECTION", collection);
        CollectionGridFragment fragment = new CollectionGridFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fireRequest does nothing while collection is null, so it is read here before the
        // superclass view is created.
        collection = getArguments().getParcelable("COLLECTION");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skip the first resume; later ones reload the current page
        if (firstResume) {
            firstResume = false;
        } else {
            // This reloads the page in mPageIndexDown, not page 0.
            fireRequest(mPageIndexDown);
        }
    }
    //endregion

    //region - Networking
    @Override
    protected void fireRequest(int page) {
        if (collection != null)
        {
            // Example: for user id 7 the path is "users/7/collection-items". The base URL, the
            // country code, collectionId[] set to this collection's id and the page parameters are
            // then added in that order.
            String url = String.format("users/%s/collection-items", mAuthorizationManager.getUserId());
            url = URLBuilder.buildUrlForPath(url);
            url = URLBuilder.appendCountryCode(url);
            url = URLBuilder.appendParameters(url, "collectionId[]", collection.getId());
            url = URLBuilder.appendPageParameters(url, page);
            final ApiRequest<ProductResult> request = new ApiRequest<>(Request.Method.GET, url, new GenericParser<>(ProductResult.class), new RequestListener<ProductResult>() {
                @Override
                public void onResponse(ProductResult productResult) {
                    handleProductResult(productResult);
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Volley errors are wrapped in a RequestError with a null second argument and
                    // sent through the fragment's usual error handler.
                    onEventMainThread(new RequestError(volleyError, null));
                }

                public void handleProductResult(final ProductResult pProductResult) {
                    //track catalog filters
                    mTracker.trackCatalogEvent(pProductResult, null, null);

                    // The adapter is told whether this is the first page (mPageIndexDown == 0).
                    // After that the error layout is hidden and the products are shown.
                    getRecycleAdapter().setProductResult(pProductResult, mPageIndexDown == 0,false);
                    errorLayout.setVisibility(View.GONE);
                    productsLayout.setVisibility(View.VISIBLE);
                }
            });
            request.setAuthorizationToken(mAuthorizationManager.getAuthorization());
            mRequestQueue.add(request);
        }
    }
    //endregion

    //region - Tracking
    @Override
    protected void trackView() {
        // Screen tracking reports the collections state instead of the inherited one.
        mTracker.trackState(A4STracker.State.STATE_COLLECTIONS);
    }
}
