package com.galradex.android.listeners.request;

import com.android.volley.VolleyError;
import com.galradex.android.models.Brand;
import com.galradex.android.ui.activities.DiscoverBrandsActivity;
import com.networking.callbacks.RequestListener;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * So we can apply brands using a weak-reference instead of just holding a strong Activity reference
 * in the request.
 */
public class BrandsListener implements RequestListener<List<Brand>> {

    /**
     * A weak reference lets a finished activity be collected while the request is in flight.
     */
    private WeakReference<DiscoverBrandsActivity> activityReference;

    public BrandsListener(DiscoverBrandsActivity activity) {
        activityReference = new WeakReference<>(activity);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onResponse(List<Brand> response) {
        DiscoverBrandsActivity activity = activityReference.get();
        if (activity != null) {
            activity.onResponse(response);
        }
    }
}
