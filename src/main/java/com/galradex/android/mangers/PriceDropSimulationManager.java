/*
 * Decides when to show a price-drop tutorial and records the progress that governs it. All
 * counters and flags persist in the SharedPreferences file named SIMULATE_PRICE_DROP of the weakly
 * held activity, so every getter and setter needs that activity to still exist. Callers set the
 * anchor view with setButton and the product with setSelectedProduct, check
 * shouldSimulateFirstTutorial or shouldSimulateSecondTutorial, and then call displayTutorial.
 * Tapping the tutorial opens product details for the selected product.
 */
package com.galradex.android.mangers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.galradex.android.R;
import com.galradex.android.callbacks.OnDismissTutorialCallback;
import com.galradex.android.constants.Constants;
import com.galradex.android.constants.Constants.BundleConstants;
import com.galradex.android.listeners.TutorialClickListener;
import com.galradex.android.models.product.Product;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.trackers.Tracker;
import com.galradex.android.ui.activities.ProductDetailsActivity;
import com.galradex.android.ui.activities.base.BaseAppCompatActivity;

import java.lang.ref.WeakReference;

public class PriceDropSimulationManager implements TutorialClickListener, InjectedComponent {
    private Product selectedProduct;
    /**
     * Held weakly so this manager does not keep the activity alive; getPreferences and
     * onTutorialClick dereference it directly.
     */
    private WeakReference<BaseAppCompatActivity> activityRef;
    /**
     * Consumed by displayTutorial, which anchors the tutorial to it and then clears it, so
     * setButton must be called before each display.
     */
    private View imageButton;
    private Tracker tracker;

    public PriceDropSimulationManager(BaseAppCompatActivity activity, Tracker tracker) {
        activityRef = new WeakReference<>(activity);
        this.tracker = tracker;
    }

    /**
     * Registers this as the click listener and shows the tutorial. It then starts a new session:
     * the timestamp is set to now, the session count goes up by one, and the three condition flags
     * are reset to false.
     */
    public void displayTutorial(OnDismissTutorialCallback onDismissTutorialCallback) {
        BaseAppCompatActivity activity = activityRef.get();
        activity.setTutorialClickListener(this);
        activity.displayTutorial(activity.getString(R.string.look_this_item_just_dropped_in_price), imageButton, false, onDismissTutorialCallback);
        imageButton = null;
        setSessionTimestamp(System.currentTimeMillis());
        setSessionCount(getSessionCount() + 1);
        setProudctDetailsViewed(false);
        setIsTop4YouScrolled(false);
        setIsFeedSwiped(false);
        tracker.trackPriceDropSimulation();
    }

    public void setSelectedProduct(Product product) {
        this.selectedProduct = product;
    }

    public View getImageButton() {
        return imageButton;
    }

    public void setButton(View imageButton) {
        this.imageButton = imageButton;
    }

    /**
     * Requires position -1 and more than three recorded views, so a count of exactly 3 is not
     * enough.
     */
    public boolean shouldSimulateFirstTutorial(int position) {
        return checkSessionSimulations() && getNumberOfViews() > 3 && position == -1;
    }

    /**
     * Either a product details view has been recorded or the position is anything other than -1.
     */
    public boolean shouldSimulateSecondTutorial(int position) {
        return checkSessionSimulations() && (isProudctDetailsViewed() || position != -1);
    }

    @Override
    public void onTutorialClick() {
        Intent productDetailsIntent = new Intent(activityRef.get(), ProductDetailsActivity.class);
        productDetailsIntent.putExtra(BundleConstants.BUNDLE_PRODUCT, selectedProduct);
        productDetailsIntent.putExtra(BundleConstants.BUNDLE_PRODUCT_DETAILS_SHOW_PA_TUTORIAL, true);
        activityRef.get().startActivity(productDetailsIntent);
    }


    /**
     * A session count of 0 needs more than 24 hours since the last display, a count of 1 needs
     * more than one minute, and any other count returns false. With no stored timestamp, the
     * default 0 makes the age huge, so the first display qualifies. After it the count is 1, so a
     * second display is allowed 61 seconds later; after that the count stays 2 until
     * resetSessionIfExpired sets it back.
     */
    public boolean checkSessionSimulations() {
        int sessionCount = getSessionCount();
        long sessionAge = System.currentTimeMillis() - getSessionTimestamp();
        if ((sessionCount == 0 && sessionAge > 1000 * 60 * 60 * 24)
                || (sessionCount == 1 && sessionAge > 1000 * 60)) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same 24-hour span (86,400,000 ms, within int range). The session timestamp is left
     * as is; only displayTutorial refreshes it.
     */
    public void resetSessionIfExpired() {
        long lastSessionAge = System.currentTimeMillis() - getSessionTimestamp();
        if (lastSessionAge > 1000 * 60 * 60 * 24) {
            setSessionCount(0);
            setNumberOfViews(0);
            setProudctDetailsViewed(false);
            setIsTop4YouScrolled(false);
            setIsFeedSwiped(false);
        }
    }

    public int getNumberOfViews() {
        SharedPreferences preferences = getPreferences();
        return preferences.getInt(Constants.SIMULATION_VIEW_COUNT, 0);
    }

    public void setNumberOfViews(int numberOfViews) {
        SharedPreferences preferences = getPreferences();
        preferences.edit().putInt(Constants.SIMULATION_VIEW_COUNT, numberOfViews).apply();
    }

    private void setSessionTimestamp(long timestamp) {
        SharedPreferences preferences = getPreferences();
        preferences.edit().putLong(Constants.SIMULATION_SESSION_TIMESTAMP, timestamp).apply();
    }

    private long getSessionTimestamp() {
        SharedPreferences preferences = getPreferences();
        return preferences.getLong(Constants.SIMULATION_SESSION_TIMESTAMP, 0);
    }

    private void setSessionCount(int count) {
        SharedPreferences preferences = getPreferences();
        preferences.edit().putInt(Constants.SIMULATION_SESSION_COUNT, count).apply();
    }

    private int getSessionCount() {
        SharedPreferences preferences = getPreferences();
        return preferences.getInt(Constants.SIMULATION_SESSION_COUNT, 0);
    }

    private SharedPreferences getPreferences() {
        return activityRef.get().getSharedPreferences(Constants.SIMULATE_PRICE_DROP, Context.MODE_PRIVATE);
    }

    public boolean isSimulationEnabled() {
        return true;
    }

    public void setProudctDetailsViewed(boolean productDetailsViewed) {
        SharedPreferences preferences = getPreferences();
        preferences.edit().putBoolean(Constants.SIMULATION_PRODUCT_COND, productDetailsViewed).apply();
    }

    public boolean isProudctDetailsViewed() {
        SharedPreferences preferences = getPreferences();
        return preferences.getBoolean(Constants.SIMULATION_PRODUCT_COND, false);
    }

    public boolean isTop4YouScrolled() {
        SharedPreferences preferences = getPreferences();
        return preferences.getBoolean(Constants.SIMULATION_SCROLL_COND, false);
    }

    public void setIsTop4YouScrolled(boolean isTop4YouScrolled) {
        SharedPreferences preferences = getPreferences();
        preferences.edit().putBoolean(Constants.SIMULATION_SCROLL_COND, isTop4YouScrolled).apply();
    }

    public boolean isFeedSwiped() {
        SharedPreferences preferences = getPreferences();
        return preferences.getBoolean(Constants.SIMULATION_SWIPE_COND, false);
    }

    public void setIsFeedSwiped(boolean isFeedSwiped) {
        SharedPreferences preferences = getPreferences();
        preferences.edit().putBoolean(Constants.SIMULATION_SWIPE_COND, isFeedSwiped).apply();
    }
}
