/*
 * Lists the signed-in user's saved products in a grid and fetches the first page again when the
 * fragment resumes or a bus event reports that the saves changed. The adapter starts with the
 * products already held on the user object. Each response then either updates the grid or, when
 * the total is zero, swaps in an empty-collection view. The progress layout shown at view creation
 * is hidden by a response, an empty-result event or a request error. Each callback toggles the
 * error and products layouts so that only one of them is visible.
 */
package com.galradex.android.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.galradex.android.R;
import com.galradex.android.listeners.request.AllSavesListener;
import com.galradex.android.listeners.request.AllSavesListenerResult;
import com.galradex.android.models.bus.EmptyResult;
import com.galradex.android.models.bus.ProductRemovedFromCollectionEvent;
import com.galradex.android.models.product.ProductResult;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.parser.GenericParser;
import com.galradex.android.projectUtils.URLBuilder;
import com.galradex.android.trackers.A4STracker;
import com.galradex.android.ui.adapters.ProductGridAdapter;
import com.galradex.android.ui.views.localized.LocalizedTextView;
import com.networking.events.RequestError;
import com.networking.request.ApiRequest;

public class AllSavesGridFragment extends GridFragment implements AllSavesListener, InjectedComponent {

    @Bind(R.id.progressBar)
    LinearLayout progressLayout;

    @Bind(R.id.error_layout)
    LinearLayout errorLayout;

    @Bind(R.id.products_layout)
    RelativeLayout productsLayout;

    @Bind(R.id.text_view)
    LocalizedTextView mTextView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grid_layout, container, false);
        ButterKnife.bind(this, view);
        // Shows the progress layout until the first response or error hides it through
        // hideProgress.
        showProgress();
        return view;
    }

    @Override
    protected void setRecycleViewAdapter() {
        // Seeds the grid with the saves already held on the user object, so items can appear
        // before the request returns.
        mRecycleView.setAdapter(new ProductGridAdapter(this, -1, mAuthorizationManager.getUser().getAllSavesProducts(), mAppConfigManager, false));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting the page index to 0 makes the next response count as the first page in
        // onResponseAllSaves.
        mPageIndexDown = 0;
        fireRequest(0);
    }

    @Override
    protected void fireRequest(int pageIndex) {
        ApiRequest request;
        // The URL is built in steps: the user's collection-items path, then the country code, then
        // the paging parameters for pageIndex. The request is signed with the user's authorization
        // token before it is queued.
        String url = URLBuilder.buildUrlForPath(String.format("users/%s/collection-items", mAuthorizationManager.getUserId()));
        url = URLBuilder.appendCountryCode(url);
        url = URLBuilder.appendPageParameters(url, pageIndex);
        request = new ApiRequest(Request.Method.GET, url, new GenericParser(ProductResult.class), new AllSavesListenerResult(this));
        request.setAuthorizationToken(mAuthorizationManager.getAuthorization());
        mRequestQueue.add(request);

    }

    @Override
    protected void trackView() {
        mTracker.trackState(A4STracker.State.STATE_ALL_SAVES);
    }

    @Override
    public void onResponseAllSaves(ProductResult result) {
        mTracker.trackCatalogEvent(result, null, null);
        if (result.getTotalResults() == 0) {
            // Clearing old children first keeps repeated empty responses from stacking several
            // empty-collection views inside errorLayout.
            errorLayout.removeAllViews();
            errorLayout.setVisibility(View.VISIBLE);
            productsLayout.setVisibility(View.GONE);
            LayoutInflater.from(getBaseAppCompatActivity()).inflate(R.layout.view_empty_collections, errorLayout, true);
        } else {
            ((ProductGridAdapter) mRecycleView.getAdapter()).setProductResult(result, mPageIndexDown == 0, false);
            errorLayout.setVisibility(View.GONE);
            productsLayout.setVisibility(View.VISIBLE);
        }

        hideProgress();

    }

    public void onEventMainThread(EmptyResult result) {
        mPageIndexDown = 0;
        fireRequest(0);
        hideProgress();
    }


    public void onEventMainThread(ProductRemovedFromCollectionEvent event) {
        mPageIndexDown = 0;
        fireRequest(0);
    }

    public void onEventMainThread(RequestError error) {
        hideProgress();
        // Unlike the empty case, errorLayout is not cleared here; the localized message is written
        // to mTextView.
        errorLayout.setVisibility(View.VISIBLE);
        mTextView.setText(localizedString(R.string.error_message));
        productsLayout.setVisibility(View.GONE);
    }

    private void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

}
