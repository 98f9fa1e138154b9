package com.galradex.android.ui.activities.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.galradex.android.R;
import com.galradex.android.app.GalraDexApp;
import com.galradex.android.callbacks.OnDismissTutorialCallback;
import com.galradex.android.listeners.TutorialClickListener;
import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.models.ErrorMessage;
import com.galradex.android.models.bus.SimilarProductsEvent;
import com.galradex.android.models.product.Product;
import com.galradex.android.models.product.SimilarProductList;
import com.galradex.android.projectUtils.ErrorHandler;
import com.galradex.android.trackers.Tracker;
import com.networking.events.RequestError;
import com.utils.collections.device.DeviceUtils;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * Base of every screen: injects the activity before its subclass uses any field, makes the
 * layout's Toolbar the action bar and binds the views, and keeps the activity on the EventBus while
 * it is in the foreground, so request errors posted there reach handleError.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    @Inject
    protected Tracker mTracker;
    @Inject
    protected AppConfigManager mAppConfigManager;
    @Inject
    protected AuthorizationManager mAuthorizationManager;
    @Inject
    protected RequestQueue mRequestQueue;

    private Toolbar mToolbar;
    private SimilarProductsEvent mSimilarProductsEvent;
    private TutorialClickListener mTutorialClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injected before super.onCreate, since fragments restored there may already reach the
        // activity's fields.
        GalraDexApp.getsInstance().inject(this, null);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        mToolbar = findToolbar(findViewById(android.R.id.content));
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
        ButterKnife.bind(this);
    }

    private Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar toolbar = findToolbar(group.getChildAt(i));
                if (toolbar != null) {
                    return toolbar;
                }
            }
        }
        return null;
    }

    /**
     * Registered only while in the foreground, so results posted on the bus do not reach screens
     * on the back stack. Activities that unregister themselves before leaving are left alone.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getScreenName() != null) {
            mTracker.trackScreen(getScreenName(), getScreenType(), null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Errors of requests sent without a listener arrive here through the event bus.
     */
    public void onEventMainThread(RequestError requestError) {
        handleError(requestError);
    }

    /**
     * Shows the server's message, or the generic error message when the response has none.
     */
    public void handleError(RequestError requestError) {
        ErrorMessage errorMessage = ErrorHandler.getErrorMessage(requestError);
        if (errorMessage != null) {
            showMessage(errorMessage.getMessage());
        } else {
            showMessage(R.string.error_message);
        }
    }

    /**
     * Similar products of a product; screens that show them override this.
     */
    public void onEventMainThread(SimilarProductList similarProductList) {
    }

    public ActionBar currentActionBar() {
        return getSupportActionBar();
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public String localizedString(@StringRes int stringId) {
        return mAppConfigManager.getLocalizedString(getString(stringId));
    }

    public String localizedString(String key) {
        return mAppConfigManager.getLocalizedString(key);
    }

    public void showMessage(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    public void showMessage(@StringRes int stringId) {
        showMessage(localizedString(stringId));
    }

    public void hideKeyboard() {
        DeviceUtils.hideKeyboard(this);
    }

    /**
     * The fragment of the last back stack entry, looked up by the entry's name as its tag; null
     * when the back stack is empty.
     */
    public Fragment topFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        if (count == 0) {
            return null;
        }
        return fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(count - 1).getName());
    }

    /**
     * Cancels the queued requests tagged with the given tag.
     */
    public void cancelObsolateRequets(String tag) {
        mRequestQueue.cancelAll(tag);
    }

    /**
     * Screen name for the tracker; screens without one are not tracked.
     */
    protected String getScreenName() {
        return null;
    }

    protected String getScreenType() {
        return null;
    }

    public SimilarProductsEvent getSimilarProductsEvent() {
        return mSimilarProductsEvent;
    }

    public void setSimilarProductsEvent(SimilarProductsEvent similarProductsEvent) {
        mSimilarProductsEvent = similarProductsEvent;
    }

    // The product actions below are declared for their callers; their work belongs to the
    // product-actions task.

    public void onCollectionSelected(Product product) {
    }

    public void onDeleteFromCollections(Product product) {
    }

    public void shareProduct(Product product) {
    }

    public void openSellerPage(Product product) {
    }

    public void displayTutorial(String text, View anchorView, boolean flag, OnDismissTutorialCallback onDismissTutorialCallback) {
    }

    public void setTutorialClickListener(TutorialClickListener tutorialClickListener) {
        mTutorialClickListener = tutorialClickListener;
    }
}
