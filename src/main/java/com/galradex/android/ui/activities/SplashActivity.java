/*
 * Drives app startup as a chain of asynchronous requests on the injected Volley queue, with each
 * step started from the previous step's success callback. onCreate loads translations; once they
 * are stored, a signed-out user is routed at once, while a signed-in user's app configuration is
 * loaded first. displayNextScreen then opens the auth or preferences screen, or fetches the user's
 * collections and collection items before opening MainActivity. The nested listeners forward
 * results to the matching onResponse overload, and the steps share session state through the
 * managers and URLBuilder.
 */
package com.galradex.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;

import com.ad4screen.sdk.A4S;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.galradex.android.R;
import com.galradex.android.app.GalraDexApp;
import com.galradex.android.http.RequestHelper;
import com.galradex.android.listeners.request.AllSavesListener;
import com.galradex.android.listeners.request.AllSavesListenerResult;
import com.galradex.android.mangers.AppBadgeManager;
import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.mangers.NotificationManager;
import com.galradex.android.models.configs.AppConfiguration;
import com.galradex.android.models.product.ProductResult;
import com.galradex.android.models.productCollection.ProductCollectionList;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.parser.GenericParser;
import com.galradex.android.parser.TranslationsParser;
import com.galradex.android.projectUtils.URLBuilder;
import com.galradex.android.trackers.AccengageTrackingObject;
import com.galradex.android.ui.activities.base.BaseAppCompatActivity;
import com.galradex.android.ui.views.localized.LocalizedTextView;
import com.networking.callbacks.RequestListener;
import com.networking.events.RequestError;
import com.networking.request.ApiRequest;
import com.splunk.mint.Mint;
import com.utils.collections.CollectionsUtils;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;

import javax.inject.Inject;

public class SplashActivity extends BaseAppCompatActivity implements AllSavesListener, InjectedComponent {

    @Inject
    AuthorizationManager authorizationManager;
    @Inject
    RequestQueue requestQueue;
    @Inject
    AppConfigManager appConfigManager;
    @Inject
    NotificationManager notificationManager;
    @Inject
    AppBadgeManager appBadgeManager;

    /**
     * Bound to R.id.loading_message by the view binder; displayNextScreen sets its text once
     * routing starts.
     */
    @Bind(R.id.loading_message)
    LocalizedTextView mLoadTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Crash reporting starts before super.onCreate, so it is already running while the base
        // class sets up.
        Mint.disableNetworkMonitoring();
        Mint.initAndStartSession(SplashActivity.this, "MINT_API_KEY");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        loadTranslations();
        // On the first launch only: report it with the attribution data, record it so later starts
        // skip this block, and reset the badge count to 0.
        if (GalraDexApp.getsInstance().isFirstLaunch()) {
            mTracker.trackFirstLaunch(appConfigManager.getAdjustAttributionData(this));
            GalraDexApp.getsInstance().markFirstLaunch();
            appBadgeManager.setNotificationBadge(0);
        }
        // UTM data is passed only when a deep link is present; otherwise it is null.
        mTracker.trackAppOpened(appConfigManager.getAdjustAttributionData(this), appConfigManager.hasDeepLink()? appConfigManager.getDeepLinkObject().getUtmData() : null);
        A4S.get(getApplicationContext()).setPushNotificationLocked(true);
    }

    private void fetchUserCollections() {
        // This starts the collections step of the sign-in path; the next step,
        // loadUserCollectionItems, is triggered from onEventMainThread.
        requestQueue.add(RequestHelper.getAllUserCollections(authorizationManager));
    }

    /**
     * EventBus calls this on the main thread for a posted ProductCollectionList; it stores the
     * list on the session and moves on to loading the items.
     */
    public void onEventMainThread(ProductCollectionList productCollectionList) {
        authorizationManager.setUserProductCollections(productCollectionList);
        loadUserCollectionItems();
    }

    private void loadUserCollectionItems() {
        // Builds users/<userId>/collection-items, then appends the country code and page 0; for
        // user id 42 the path starts users/42/collection-items.
        String allFavoritesEndPoint = URLBuilder.appendPageParameters(URLBuilder.appendCountryCode(URLBuilder.buildUrlForPath(
                String.format("users/%s/collection-items", authorizationManager.getUserId())
        )), 0);

        ApiRequest apiRequest = new ApiRequest<>(Request.Method.GET,
                allFavoritesEndPoint, new GenericParser(ProductResult.class),
                new AllSavesListenerResult(this));
        apiRequest.setAuthorizationToken(authorizationManager.getAuthorization());
        requestQueue.add(apiRequest);
    }

    @Override
    public void onResponseAllSaves(ProductResult result) {
        // Last step of the sign-in path: persist the saves with the user, open MainActivity, stop
        // receiving events and close the splash.
        authorizationManager.getUser().setAllSavesProducts(result);
        authorizationManager.saveUser();

        final Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        EventBus.getDefault().unregister(this);

        finish();
    }

    private void loadTranslations() {
        // download translations
        String locale = Locale.getDefault().getLanguage().toLowerCase();
        // The language code is used unchanged except for Swedish, so a device set to sv requests
        // l10n?lang=se.
        if (locale.equals("sv")) locale = "se";
        String translationsUrl = URLBuilder.buildUrlForPath(String.format("l10n?lang=%s", locale));
        ApiRequest apiRequest = new ApiRequest<>(Request.Method.GET, translationsUrl,
                new TranslationsParser(), new LocalizationListener(this));
        requestQueue.add(apiRequest);
    }

    private void loadAppConfiguration() {
        ApiRequest<AppConfiguration> apiRequest = RequestHelper.getConfiguration(new AppConfigurationListener(this));
        requestQueue.add(apiRequest);
    }

    /**
     * Reached only on the signed-in path after translations load; it stores the config, sends the
     * tracker's cached events, then routes.
     */
    public void onResponse(AppConfiguration appConfiguration) {
        appConfigManager.setAppConfiguration(appConfiguration);
        mTracker.trackCachedEvents();
        displayNextScreen();
    }

    /**
     * Signed-out users, or an authorized session with no user object, go straight to routing;
     * otherwise the country code and tracking object are set, and routing waits for the app
     * configuration.
     */
    public void onResponse(HashMap<String, String> translations) {
        appConfigManager.setTranslations(translations);
        if (!authorizationManager.isUserAuthorized() || authorizationManager.getUser() == null) {
            displayNextScreen();
        } else {
            URLBuilder.setCountryCode(authorizationManager.getUser().getCountryCode());
            // If there is no accengageTrackingObject assign one
            if(authorizationManager.getUser().getAccengageTrackingObject() == null){
                authorizationManager.getUser().setAccengageTrackingObject(new AccengageTrackingObject());
            }
            loadAppConfiguration();
        }
    }

    public void displayNextScreen() {

        mLoadTextView.setLocalizedText(R.string.splash_screen_text);

        // Same test as in onResponse(HashMap): no authorization or no user object sends the user
        // to AuthActivity.
        if (!authorizationManager.isUserAuthorized() || authorizationManager.getUser() == null) {
            Intent intent = new Intent(this, AuthActivity.class);
            startActivity(intent);

            finish();
        } else {
            // If the user do not have favourite brands
            // should be led to the preferences screen
            if (CollectionsUtils.isEmpty(authorizationManager.getUser().getFavouriteBrands())) {
                authorizationManager.registerIntercomeUser();
                URLBuilder.setCountryCode(authorizationManager.getUser().getCountryCode());
                authorizationManager.getUser().setAccengageTrackingObject(new AccengageTrackingObject());

                Intent intent = new Intent(this, PreferencesActivity.class);
                startActivity(intent);

                finish();
            }
            // Sign in the user
            else {
                authorizationManager.registerIntercomeUser();
                URLBuilder.setCountryCode(authorizationManager.getUser().getCountryCode());
                if (appConfigManager.hasDeepLink() && appConfigManager.getDeepLinkObject().hasAuthScreenLink()){
                    // The deep link points to the auth screen: log out and show it.
                    authorizationManager.logoutUser(notificationManager);
                    startActivity(new Intent(this, AuthActivity.class));
                    finish();
                }else {
                    // Auto sign-in continues here: it is tracked, a tracking object is ensured,
                    // then the collections and items requests run before MainActivity opens.
                    mTracker.trackAutoLogin(authorizationManager);
                    // If there is no accengageTrackingObject assign one
                    if(authorizationManager.getUser().getAccengageTrackingObject() == null){
                        authorizationManager.getUser().setAccengageTrackingObject(new AccengageTrackingObject());
                    }
                    fetchUserCollections();
                }

            }
        }
    }

    @Override
    protected String getScreenName() {
        return "Splash-screen";
    }

    @Override
    protected String getScreenType() {
        return "splash";
    }

    /**
     * Holds the activity through a WeakReference so a pending translations request does not keep a
     * destroyed activity in memory; if the activity has been collected, the response or error is
     * dropped.
     */
    public static class LocalizationListener implements RequestListener<HashMap<String, String>> {

        WeakReference<SplashActivity> activityRef;

        public LocalizationListener(SplashActivity splashActivity) {
            this.activityRef = new WeakReference<>(splashActivity);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            SplashActivity activity = this.activityRef.get();
            if (activity != null) {
                // On failure the chain stops: handleError runs, and this class does no routing.
                activity.handleError(new RequestError(error, null));
            }
        }

        @Override
        public void onResponse(HashMap<String, String> translations) {
            SplashActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.onResponse(translations);
            }
        }
    }

    /**
     * Uses the same weak-reference forwarding as LocalizationListener, for the configuration
     * request; its success call picks the onResponse(AppConfiguration) overload by argument type.
     */
    public static class AppConfigurationListener implements RequestListener<AppConfiguration> {

        WeakReference<SplashActivity> activityRef;

        public AppConfigurationListener(SplashActivity splashActivity) {
            this.activityRef = new WeakReference<>(splashActivity);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            SplashActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.handleError(new RequestError(error, null));
            }
        }

        @Override
        public void onResponse(AppConfiguration appConfiguration) {
            SplashActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.onResponse(appConfiguration);
            }
        }
    }
}
