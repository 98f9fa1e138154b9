/*
 * Receives the product result returned by an all-saves request.
 */
package com.galradex.android.listeners.request;

import com.galradex.android.models.product.ProductResult;

public interface AllSavesListener {

    void onResponseAllSaves(ProductResult response);

}
