/*
 * Forwards a product-result response to a CategoryGridFragment held only weakly, so a pending
 * request does not keep the fragment alive. Error responses are ignored.
 */
package com.galradex.android.listeners.request;

import com.android.volley.VolleyError;
import com.galradex.android.models.product.ProductResult;
import com.galradex.android.ui.fragments.CategoryGridFragment;
import com.networking.callbacks.RequestListener;

import java.lang.ref.WeakReference;

public class CategoryGridProductResultListener implements RequestListener<ProductResult> {

    private WeakReference<CategoryGridFragment> fragmentReference;

    public CategoryGridProductResultListener(CategoryGridFragment fragment) {
        this.fragmentReference = new WeakReference<>(fragment);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onResponse(ProductResult response) {
        // If the fragment has already been collected, the response is silently dropped.
        CategoryGridFragment fragment = fragmentReference.get();
        if (fragment != null) {
            fragment.onRequestResponse(response);
        }
    }
}
