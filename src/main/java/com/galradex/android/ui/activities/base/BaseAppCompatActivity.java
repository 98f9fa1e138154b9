package com.galradex.android.ui.activities.base;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.galradex.android.R;
import com.galradex.android.app.GalraDexApp;
import com.galradex.android.callbacks.OnDismissTutorialCallback;
import com.galradex.android.constants.Constants;
import com.galradex.android.listeners.TutorialClickListener;
import com.galradex.android.listeners.TutorialDismissListener;
import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.mangers.CollectionsManager;
import com.galradex.android.models.ErrorMessage;
import com.galradex.android.models.bus.ButtonSelectedEvent;
import com.galradex.android.models.bus.ProductImageEvent;
import com.galradex.android.models.bus.SimilarProductsEvent;
import com.galradex.android.models.product.Product;
import com.galradex.android.models.product.SimilarProductList;
import com.galradex.android.projectUtils.ErrorHandler;
import com.galradex.android.projectUtils.ShareIntentHandler;
import com.galradex.android.projectUtils.URLBuilder;
import com.galradex.android.trackers.Tracker;
import com.galradex.android.ui.activities.SellerActivity;
import com.galradex.android.ui.views.PopUpTutorialView;
import com.networking.events.RequestError;
import com.utils.collections.device.DeviceUtils;

import de.greenrobot.event.EventBus;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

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
    private CollectionsManager mCollectionsManager;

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

    /**
     * The product details screen, started by a grid, returns its similar products. They are kept
     * for the grid, which takes them when it resumes, and posted for a grid already listening. A
     * fragment's request comes back with the fragment's index in the upper 16 bits.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode & 0xffff) == Constants.ActivityCode.PRODUCT_DETAILS_REQUEST_CODE && resultCode == RESULT_OK
                && data != null) {
            SimilarProductsEvent similarProductsEvent = data.getParcelableExtra(Constants.BundleConstants.BUNDLE_SIMILAR_PRODUCTS_EVENT);
            if (similarProductsEvent != null) {
                setSimilarProductsEvent(similarProductsEvent);
                EventBus.getDefault().post(similarProductsEvent);
            }
        }
    }

    /**
     * Shows the collections dialog, where the product is saved.
     */
    public void onCollectionSelected(Product product) {
        getCollectionsManager().showCollectionsDialog(product);
    }

    /**
     * Removes the product from all collections and the saves.
     */
    public void onDeleteFromCollections(Product product) {
        getCollectionsManager().removeFromCollections(product);
    }

    /**
     * The heart of a grid cell, already flipped to the new state.
     */
    public void onEventMainThread(ButtonSelectedEvent event) {
        if (event.getSelectedOption() == ButtonSelectedEvent.EventType.EVENT_TYPE_ADD_TO_COLLECTION) {
            onCollectionSelected(event.getProduct());
        } else {
            onDeleteFromCollections(event.getProduct());
        }
    }

    private CollectionsManager getCollectionsManager() {
        if (mCollectionsManager == null) {
            mCollectionsManager = new CollectionsManager(this);
        }
        return mCollectionsManager;
    }

    /**
     * Shares the product's Branch link, or its web page when no link could be made; the chooser
     * opens once the product image has been stored (onEventMainThread(ProductImageEvent)).
     */
    public void shareProduct(final Product product) {
        mTracker.trackShareProduct(product);
        ShareIntentHandler.createDeepLink(this, product.getUUID(), product.getDeepLink(), new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                String link = error == null && url != null ? url : product.getDeepLink();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_SUBJECT, product.getTitle());
                intent.putExtra(Intent.EXTRA_TEXT, product.getTitle() + " " + link);
                intent.putExtra(Intent.EXTRA_HTML_TEXT, ShareIntentHandler.getHtmlBodyForEmail(link, product.getDeepLink(), true));
                String imageUrl = URLBuilder.toServer(String.format("http://m.img.galradex.com/unsafe/%sx%s/%s", 0, 300,
                        product.getMainImageURL()));
                new ShareIntentHandler().downloadProductImage(BaseAppCompatActivity.this, intent, imageUrl);
            }
        });
    }

    public void onEventMainThread(ProductImageEvent event) {
        Intent intent = event.getIntent();
        if (event.getLocalImageUri() != null) {
            intent.putExtra(Intent.EXTRA_STREAM, event.getLocalImageUri());
        }
        startActivity(Intent.createChooser(intent, localizedString(R.string.collections_share_product)));
    }

    public void openSellerPage(Product product) {
        Intent intent = new Intent(this, SellerActivity.class);
        intent.putExtra(Constants.BundleConstants.BUNDLE_PRODUCT, product);
        startActivity(intent);
    }

    /**
     * Shows the text in a popup whose arrow points at the anchor, above the anchor when showAbove
     * is true and below it otherwise, over a dimmed window. A tap outside or on the close button
     * dismisses it; a tap on the popup also calls the TutorialClickListener set just before.
     */
    public void displayTutorial(String text, View anchorView, boolean showAbove, OnDismissTutorialCallback onDismissTutorialCallback) {
        final TutorialClickListener tutorialClickListener = mTutorialClickListener;
        mTutorialClickListener = null;
        if (anchorView == null || isFinishing()) {
            return;
        }
        WindowManager windowManager = getWindowManager();
        FrameLayout container = new FrameLayout(this);
        container.setBackgroundColor(getResources().getColor(R.color.dimmed_background));
        PopUpTutorialView tutorialView = (PopUpTutorialView) LayoutInflater.from(this).inflate(R.layout.view_popup_tutorial, container, false);
        tutorialView.getPopUpTextView().setLocalizedText(text);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int[] anchor = new int[2];
        anchorView.getLocationOnScreen(anchor);
        int anchorCenterX = anchor[0] + anchorView.getWidth() / 2;
        ImageView arrow = tutorialView.getArrowImageView();
        RelativeLayout.LayoutParams arrowParams = (RelativeLayout.LayoutParams) arrow.getLayoutParams();
        FrameLayout.LayoutParams popupParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (showAbove) {
            ((RelativeLayout.LayoutParams) tutorialView.getPopupLayout().getLayoutParams()).addRule(RelativeLayout.BELOW, 0);
            arrowParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            arrowParams.addRule(RelativeLayout.BELOW, R.id.popup_layout_id);
            arrow.setRotation(180);
            popupParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            popupParams.bottomMargin = metrics.heightPixels - anchor[1];
        } else {
            popupParams.gravity = Gravity.TOP | Gravity.LEFT;
            popupParams.topMargin = anchor[1] + anchorView.getHeight();
        }
        tutorialView.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = tutorialView.getMeasuredWidth();
        popupParams.leftMargin = Math.max(0, Math.min(anchorCenterX - width / 2, metrics.widthPixels - width));
        arrowParams.leftMargin = Math.max(0, anchorCenterX - popupParams.leftMargin - arrowParams.width / 2);
        container.addView(tutorialView, popupParams);

        final TutorialDismissListener dismissListener = new TutorialDismissListener(tutorialView, container, windowManager,
                onDismissTutorialCallback);
        container.setOnClickListener(dismissListener);
        tutorialView.getCloseButton().setOnClickListener(dismissListener);
        if (tutorialClickListener == null) {
            tutorialView.setOnClickListener(dismissListener);
        } else {
            tutorialView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissListener.dismissTutorial(true);
                    tutorialClickListener.onTutorialClick();
                }
            });
        }

        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        windowManager.addView(container, windowParams);
    }

    /**
     * Called on the next tap on the popup of the next displayTutorial.
     */
    public void setTutorialClickListener(TutorialClickListener tutorialClickListener) {
        mTutorialClickListener = tutorialClickListener;
    }
}
