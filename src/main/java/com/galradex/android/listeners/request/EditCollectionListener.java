package com.galradex.android.listeners.request;

import com.android.volley.VolleyError;
import com.galradex.android.models.productCollection.ProductCollection;
import com.galradex.android.ui.activities.EditCollectionActivity;
import com.networking.callbacks.RequestListener;

import java.lang.ref.WeakReference;

/**
 * So we can apply ProductCollection using a weak-reference instead of just holding a strong Activity reference
 * in the request.
 */
public class EditCollectionListener implements RequestListener<ProductCollection> {

    /**
     * Weakly held, so a late response for a collected activity is dropped. Errors are ignored.
     */
    private WeakReference<EditCollectionActivity> activityReference;

    public EditCollectionListener(EditCollectionActivity activity) {
        activityReference = new WeakReference<>(activity);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onResponse(ProductCollection response) {
        EditCollectionActivity activity = activityReference.get();
        if (activity != null) {
            activity.onResponse(response);
        }
    }
}
