/*
 * Single no-argument callback fired through onAddToCollection, carrying no data.
 */
package com.galradex.android.callbacks;

public interface OnAddToCollectionListiner {
    void onAddToCollection();
}
