/*
 * Forwards a product-result response to a GridFragment held only weakly, so a pending request does
 * not keep the fragment alive. Error responses are ignored.
 */
package com.galradex.android.listeners.request;

import com.android.volley.VolleyError;
import com.galradex.android.models.product.ProductResult;
import com.galradex.android.ui.fragments.GridFragment;
import com.networking.callbacks.RequestListener;

import java.lang.ref.WeakReference;

public class DefaultGridProductResultListener implements RequestListener<ProductResult> {

    private WeakReference<GridFragment> fragmentReference;

    public DefaultGridProductResultListener(GridFragment fragment) {
        this.fragmentReference = new WeakReference<>(fragment);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onResponse(ProductResult response) {
        // If the fragment has already been collected, the response is silently dropped.
        GridFragment fragment = fragmentReference.get();
        if (fragment != null) {
            fragment.onResponse(response);
        }
    }
}
