/*
 * Callbacks for the cart, share and like buttons on product details.
 */
package com.galradex.android.listeners;

public interface ProductDetailsListener {

    void onCartButton();

    void onShareButton();

    void onLikeButtonSelected();

    void onLikeButtonDeselected();
}
