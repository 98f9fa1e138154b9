/*
 * Single-method callback for a back press that returns a boolean result.
 */
package com.galradex.android.listeners;

public interface BackPressListener {

    boolean onBackPressed();
}
