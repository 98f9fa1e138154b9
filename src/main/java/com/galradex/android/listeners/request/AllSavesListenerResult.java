/*
 * Passes a product-result response to an AllSavesListener held through a weak reference, so the
 * pending request does not keep the listener alive. Errors are ignored.
 */
package com.galradex.android.listeners.request;

import com.android.volley.VolleyError;
import com.galradex.android.models.product.ProductResult;
import com.networking.callbacks.RequestListener;

import java.lang.ref.WeakReference;

public class AllSavesListenerResult implements RequestListener<ProductResult> {

    private WeakReference<AllSavesListener> listenerReference;

    public AllSavesListenerResult(AllSavesListener listener) {
        listenerReference = new WeakReference<>(listener);
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onResponse(ProductResult response) {
        // If the listener has been collected, the response is dropped.
        AllSavesListener listener = listenerReference.get();
        if (listener != null) {
            listener.onResponseAllSaves(response);
        }
    }

}
