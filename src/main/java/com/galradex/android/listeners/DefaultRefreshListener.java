package com.galradex.android.listeners;

import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;

import com.galradex.android.callbacks.RefreshListenerCallback;

import java.lang.ref.WeakReference;

/**
 * Custom implementation of a {@link android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener}
 * that wraps around a {@link RefreshListenerCallback} in order to avoid memory leaks.
 */
public class DefaultRefreshListener<T extends RefreshListenerCallback> implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Held weakly so the swipe layout does not keep the callback's owner alive. Refreshes after it
     * is collected are ignored.
     */
    private WeakReference<T> callbackReference;

    public DefaultRefreshListener(@NonNull T callback) {
        callbackReference = new WeakReference<>(callback);
    }

    @Override
    public void onRefresh() {
        // Null once the callback has been garbage collected; the refresh is then dropped.
        RefreshListenerCallback callback = callbackReference.get();
        if (callback != null) {
            callback.onRefresh();
        }
    }
}
