package com.galradex.android.ui.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.ad4screen.sdk.A4S;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.galradex.android.R;
import com.galradex.android.http.RequestHelper;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.mangers.PriceDropsManager;
import com.galradex.android.models.DeepLinkObject;
import com.galradex.android.models.bus.UpdateBadgeEvent;
import com.galradex.android.models.productCollection.ProductCollection;
import com.galradex.android.models.productCollection.ProductCollectionList;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.parser.GenericParser;
import com.galradex.android.projectUtils.URLBuilder;
import com.galradex.android.trackers.A4STracker;
import com.galradex.android.ui.activities.base.BaseAppCompatActivity;
import com.galradex.android.ui.fragments.AllSavesGridFragment;
import com.galradex.android.ui.fragments.ExploreDealsFragment;
import com.galradex.android.ui.fragments.MyFeedsFragment;
import com.galradex.android.ui.fragments.NavigationDrawerFragment;
import com.galradex.android.ui.fragments.NotificationsFragment;
import com.galradex.android.ui.views.TopNavigationMenu;
import com.galradex.android.ui.views.localized.LocalizedTextView;
import com.networking.request.ApiRequest;

import java.util.Iterator;

import javax.inject.Inject;

/**
 * Home screen. The navigation drawer and the top menu switch the content between the feed,
 * explore deals, the saves with the user's collections and the notifications inbox; discover
 * brands and the profile open their own screens. A pending deep link is opened on start and when
 * the activity is brought back with a new one.
 */
public class MainActivity extends BaseAppCompatActivity implements InjectedComponent,
        NavigationDrawerFragment.NavigationDrawerCallbacks, TopNavigationMenu.OnItemSelectedListener {

    public static final int COLLECTION_REQUEST_CODE = 21;

    /**
     * Drawer rows; row 0 is the user header.
     */
    static final int POSITION_PROFILE = 0;
    static final int POSITION_FEEDS = 1;
    static final int POSITION_EXPLORE_DEALS = 2;
    static final int POSITION_DISCOVER_BRANDS = 3;
    static final int POSITION_SAVES = 4;
    static final int POSITION_NOTIFICATIONS = 5;

    /**
     * Top menu tabs and the drawer rows they show. The menu badges tab 1 with the price drops and
     * tab 3 with the unread notifications.
     */
    private static final int[] TOP_MENU_ICONS = {
            R.drawable.ic_my_feeds,
            R.drawable.ic_explore_deals,
            R.drawable.ic_your_collection,
            R.drawable.ic_notifications};
    private static final int[] TOP_MENU_POSITIONS = {
            POSITION_FEEDS,
            POSITION_EXPLORE_DEALS,
            POSITION_SAVES,
            POSITION_NOTIFICATIONS};

    private static final String STATE_SHOWN_POSITION = "shown_position";

    @Inject
    AuthorizationManager authorizationManager;
    @Inject
    PriceDropsManager priceDropsManager;
    @Inject
    RequestQueue requestQueue;

    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @Bind(R.id.top_navigation_menu)
    TopNavigationMenu mTopNavigationMenu;
    @Bind(R.id.collections_view)
    View mCollectionsView;
    @Bind(R.id.collections_layout)
    LinearLayout mCollectionsLayout;

    private NavigationDrawerFragment navigationDrawerFragment;
    /**
     * Row picked in the drawer, shown once the drawer has closed; -1 when none is waiting.
     */
    private int selectedPosition = -1;
    /**
     * Row whose fragment is the content now.
     */
    private int shownPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The splash screen locks pushes while it loads; sign-in unlocks them, and so does the
        // home screen for a user who was already signed in.
        A4S.get(getApplicationContext()).setPushNotificationLocked(false);

        // The drawer fragment selects the feed row while the layout is inflated, before the views
        // below are set up; that selection is dropped here and the first screen chosen instead.
        setContentView(R.layout.activity_main);
        selectedPosition = -1;

        navigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        navigationDrawerFragment.setUp(R.id.content_layout, R.id.navigation_drawer, mDrawerLayout);

        mTopNavigationMenu.setUp(TOP_MENU_ICONS);
        mTopNavigationMenu.setOnItemSelectedListener(this);

        if (savedInstanceState == null) {
            int position = openDeepLink();
            showScreen(position != -1 ? position : POSITION_FEEDS);
        } else {
            // The fragment manager restores the content fragment itself.
            shownPosition = savedInstanceState.getInt(STATE_SHOWN_POSITION, POSITION_FEEDS);
            updateScreenViews(shownPosition);
        }

        priceDropsManager.setAlarmForCheckingHotDealsNumber();
        mTracker.trackState(A4STracker.State.STATE_HOME);
    }

    /**
     * Reached when a screen brings this activity back to the top with a new deep link, e.g. a tap
     * on a notification.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        int position = openDeepLink();
        if (position != -1) {
            showScreen(position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTopNavigationMenu.updateBadges();
        // The stored collections; after the collection screen they are reloaded (onActivityResult).
        if (shownPosition == POSITION_SAVES) {
            showCollections();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_SHOWN_POSITION, shownPosition);
        super.onSaveInstanceState(outState);
    }

    public void onEventMainThread(UpdateBadgeEvent updateBadgeEvent) {
        mTopNavigationMenu.updateBadges();
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        selectedPosition = position;
    }

    /**
     * Also called when the drawer closes without a new pick; only a waiting pick is shown.
     */
    @Override
    public void onNavigationDrawerClosed(int previouslySelectedPosition) {
        if (navigationDrawerFragment != null && selectedPosition != -1) {
            int position = selectedPosition;
            selectedPosition = -1;
            showScreen(position);
        }
    }

    /**
     * Tabs come first, then the popup items: the user header (profile), feedback and contact.
     */
    @Override
    public void onItemSelected(int position) {
        if (position < TOP_MENU_POSITIONS.length) {
            showScreen(TOP_MENU_POSITIONS[position]);
        } else if (position == TOP_MENU_POSITIONS.length) {
            showScreen(POSITION_PROFILE);
        } else if (position == TOP_MENU_POSITIONS.length + 1) {
            openPlayStore();
        } else {
            sendContactEmail();
        }
    }

    /**
     * Profile and discover brands are started as screens of their own; the other rows replace the
     * content, unless it already shows them.
     */
    private void showScreen(int position) {
        if (position == POSITION_PROFILE) {
            startActivity(new Intent(this, ProfileActivity.class));
        } else if (position == POSITION_DISCOVER_BRANDS) {
            startActivity(new Intent(this, DiscoverBrandsActivity.class));
        } else if (position != shownPosition) {
            shownPosition = position;
            getSupportFragmentManager().beginTransaction().replace(R.id.container, createScreenFragment(position)).commit();
            updateScreenViews(position);
        }
    }

    private Fragment createScreenFragment(int position) {
        switch (position) {
            case POSITION_EXPLORE_DEALS:
                return new ExploreDealsFragment();
            case POSITION_SAVES:
                return new AllSavesGridFragment();
            case POSITION_NOTIFICATIONS:
                return new NotificationsFragment();
            default:
                return new MyFeedsFragment();
        }
    }

    /**
     * Title, selected tab and the collections row follow the shown content.
     */
    private void updateScreenViews(int position) {
        int title;
        switch (position) {
            case POSITION_EXPLORE_DEALS:
                title = R.string.Explore_deals;
                mTracker.trackState(A4STracker.State.STATE_EXPLORE_DEALS);
                break;
            case POSITION_SAVES:
                title = R.string.Your_collection;
                break;
            case POSITION_NOTIFICATIONS:
                title = R.string.Notifications;
                break;
            default:
                title = R.string.Your_feeds;
                mTracker.trackState(A4STracker.State.STATE_PERSONALISED_FEED);
                break;
        }
        currentActionBar().setTitle(localizedString(title));

        for (int i = 0; i < TOP_MENU_POSITIONS.length; i++) {
            if (TOP_MENU_POSITIONS[i] == position) {
                mTopNavigationMenu.changeSelectedItem(i);
            }
        }

        if (position == POSITION_SAVES) {
            showCollections();
            mCollectionsView.setVisibility(View.VISIBLE);
        } else {
            mCollectionsView.setVisibility(View.GONE);
        }
    }

    /**
     * One label per collection of the user; a tap opens the collection.
     */
    private void showCollections() {
        mCollectionsLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final ProductCollection collection : authorizationManager.getUser().getProductCollections()) {
            LocalizedTextView collectionView = (LocalizedTextView) inflater.inflate(R.layout.item_main_collection, mCollectionsLayout, false);
            collectionView.setText(localizedString(collection.getName()));
            collectionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCollection(collection);
                }
            });
            mCollectionsLayout.addView(collectionView);
        }
    }

    private void openCollection(ProductCollection collection) {
        Intent intent = new Intent(this, CollectionActivity.class);
        intent.putExtra("COLLECTION", collection);
        startActivityForResult(intent, COLLECTION_REQUEST_CODE);
    }

    /**
     * The collection screen passes on "ADIOS" = true when the user deleted the collection; the
     * delete is sent from here. Otherwise the collection may have been renamed there, and the
     * user's collections are loaded again and shown (onEventMainThread).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == COLLECTION_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null
                && data.getBooleanExtra("ADIOS", false)) {
            ProductCollection collection = data.getParcelableExtra("COLLECTION");
            if (collection != null) {
                deleteCollection(collection);
            }
        } else if (requestCode == COLLECTION_REQUEST_CODE) {
            requestQueue.add(RequestHelper.getAllUserCollections(authorizationManager));
        }
    }

    public void onEventMainThread(ProductCollectionList productCollectionList) {
        authorizationManager.setUserProductCollections(productCollectionList);
        authorizationManager.saveUser();
        showCollections();
    }

    private void deleteCollection(ProductCollection collection) {
        String endpoint = URLBuilder.buildUrlForPath(String.format("users/%s/collections/%s",
                authorizationManager.getUserId(), collection.getId()));
        endpoint = URLBuilder.appendCountryCode(endpoint);
        ApiRequest<String> request = new ApiRequest<String>(Request.Method.DELETE, endpoint, new GenericParser<String>(String.class))
                .setAuthorizationToken(authorizationManager.getAuthorization());
        requestQueue.add(request);

        // Matched by id, since the name may have changed in the collection screen.
        Iterator<ProductCollection> iterator = authorizationManager.getUser().getProductCollections().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId().equals(collection.getId())) {
                iterator.remove();
            }
        }
        authorizationManager.saveUser();
        showCollections();
    }

    /**
     * Opens the screen a pending deep link names. Screens shown in this activity are returned as
     * their drawer row for the caller to show (-1 for none); other screens are started here.
     * Screens that read the link themselves (search, product details, a brand, hot deals, a
     * category in explore deals, a product from the feed) clear it; for the rest it is cleared
     * here.
     */
    private int openDeepLink() {
        if (!mAppConfigManager.hasDeepLink()) {
            return -1;
        }
        DeepLinkObject deepLinkObject = mAppConfigManager.getDeepLinkObject();
        int position = -1;
        boolean consumed = true;

        switch (deepLinkObject.getDeepLinkScreen()) {
            case DEEP_LINK_SCREEN_MY_FEEDS:
                position = POSITION_FEEDS;
                consumed = !deepLinkObject.shouldOpenProductDetails();
                break;
            case DEEP_LINK_SCREEN_EXPLORE_DEALS:
            case DEEP_LINK_SCREEN_LE_CATEGORY:
            case DEEP_LINK_SCREEN_LE_SUBCATEGORY:
            case DEEP_LINK_SCREEN_LA_CATEGORY:
                position = POSITION_EXPLORE_DEALS;
                consumed = deepLinkObject.getCategory() == null;
                break;
            case DEEP_LINK_SCREEN_EXPLORE_DEALS_SEARCH:
                startActivity(new Intent(this, SearchResultsActivity.class));
                consumed = false;
                break;
            case DEEP_LINK_SCREEN_DISCOVER_BRANDS:
            case DEEP_LINK_SCREEN_LF_BRAND:
            case DEEP_LINK_SCREEN_LS_BRAND:
                if (deepLinkObject.getBrand() != null) {
                    startActivity(new Intent(this, ExploreBrandsActivity.class));
                    consumed = false;
                } else {
                    startActivity(new Intent(this, DiscoverBrandsActivity.class));
                }
                break;
            case DEEP_LINK_SCREEN_PRODUCT_DETAILS:
                // Started without extras, so the screen reads the product id from the link.
                startActivity(new Intent(this, ProductDetailsActivity.class));
                consumed = false;
                break;
            case DEEP_LINK_SCREEN_COLLECTIONS:
            case DEEP_LINK_SCREEN_SAVES:
                position = POSITION_SAVES;
                break;
            case DEEP_LINK_SCREEN_PRICE_ALERTS:
            case DEEP_LINK_SCREEN_WEEKLY_DEALS:
                startActivity(new Intent(this, HotDealsActivity.class));
                consumed = false;
                break;
            case DEEP_LINK_SCREEN_BRANDS:
                startActivity(new Intent(this, PreferencesActivity.class));
                break;
            case DEEP_LINK_SCREEN_NOTIFICATIONS:
                position = POSITION_NOTIFICATIONS;
                break;
            default:
                break;
        }

        if (consumed) {
            mAppConfigManager.setDeepLinkObject(null);
        }
        return position;
    }

    private void openPlayStore() {
        final String appPackageName = getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format("market://details?id=%s", appPackageName)));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(String.format("http://play.google.com/store/apps/details?id=%s",
                            appPackageName))));
        }
    }

    private void sendContactEmail() {
        try {
            String uri = "mailto:" + mAppConfigManager.getAppConfiguration().getContactUsEmail();
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(uri)));
        } catch (Exception e) {
            Log.i(MainActivity.class.getSimpleName(), "Intent is not handled by any activty");
        }
    }
}
