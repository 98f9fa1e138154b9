/*
 * Single no-argument callback whose onRefresh implementations supply the refresh behaviour.
 */
package com.galradex.android.callbacks;

public interface RefreshListenerCallback {
    void onRefresh();
}
