/*
 * Single no-argument callback fired through onTutorialDismiss, carrying no data.
 */
package com.galradex.android.callbacks;

public interface OnDismissTutorialCallback {
    void onTutorialDismiss();
}
