/*
 * Drives sign-in and sign-up by form, Facebook or Google, then loads the signed-in user's data
 * before opening the main or preferences screen. A posted AuthenticationEvent picks the path and
 * sets authType, which the step-2 handler, the trackers and handleError all read. Social logins
 * keep their provider token in token, so a 404 in handleError can switch to the matching register
 * type and reuse that token once step 2 posts AuthStep2Event. A JWT then starts a chain of result
 * handlers, most of which store their result and queue the next request: profile, configuration
 * and collections, categories, saves, all brands, then the user's brand ids.
 */
package com.galradex.android.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;

import butterknife.Bind;

import com.ad4screen.sdk.A4S;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.galradex.android.R;
import com.galradex.android.constants.Constants;
import com.galradex.android.http.GoogleApiTokenTask;
import com.galradex.android.http.RequestHelper;
import com.galradex.android.listeners.request.AllSavesListener;
import com.galradex.android.listeners.request.AllSavesListenerResult;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.mangers.CategoriesManager;
import com.galradex.android.models.Brand;
import com.galradex.android.models.CategoryList;
import com.galradex.android.models.ErrorMessage;
import com.galradex.android.models.IdList;
import com.galradex.android.models.JWT;
import com.galradex.android.models.User;
import com.galradex.android.models.User.Gender;
import com.galradex.android.models.bus.AuthStep2Event;
import com.galradex.android.models.bus.AuthenticationEvent;
import com.galradex.android.models.bus.AuthenticationEvent.AuthType;
import com.galradex.android.models.bus.EmptyResult;
import com.galradex.android.models.configs.AppConfiguration;
import com.galradex.android.models.product.ProductResult;
import com.galradex.android.models.productCollection.ProductCollectionList;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.parser.EmptyParser;
import com.galradex.android.parser.GenericParser;
import com.galradex.android.parser.IdParser;
import com.galradex.android.parser.JWTParser;
import com.galradex.android.parser.UserProfileParser;
import com.galradex.android.projectUtils.ErrorHandler;
import com.galradex.android.projectUtils.URLBuilder;
import com.galradex.android.trackers.AccengageTrackingObject;
import com.galradex.android.ui.activities.base.BaseAppCompatActivity;
import com.galradex.android.ui.fragments.RegisterFragmentStep2;
import com.galradex.android.ui.fragments.SplashScreenFragment;
import com.galradex.android.ui.views.DialogManager;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.Plus;
import com.networking.callbacks.RequestListener;
import com.networking.events.RequestError;
import com.networking.request.ApiRequest;
import com.utils.collections.CollectionsUtils;
import com.utils.collections.device.DeviceUtils;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Manages login process
 */
public class AuthActivity extends BaseAppCompatActivity implements GoogleApiTokenTask.Callback,
        AllSavesListener,InjectedComponent, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {


    /**
     * Package-private so the inject adapter in this package can assign them; authorizationManager
     * holds the JWT, user id and user that every later fetch reads.
     */
    @Inject
    AuthorizationManager authorizationManager;
    @Inject
    RequestQueue requestQueue;
    @Inject
    CategoriesManager categoriesManager;
    /**
     * Created in onCreate before registerFacebookCallback needs it; onActivityResult forwards
     * every request code other than 0 to it, which is how the Facebook login result reaches the
     * callback.
     */
    CallbackManager callbackManager;
    /**
     * Last event taken while online; addRegistrationParams reads its user and password, so it must
     * be set before any AuthStep2Event is handled.
     */
    private AuthenticationEvent authenticationEvent;
    /**
     * Chooses the register endpoint on step 2, the tracker calls and the handleError branch;
     * handleError may turn a social login type into the matching register type.
     */
    private AuthenticationEvent.AuthType authType;
    /**
     * Only assigned from the Facebook profile, then passed to the step-2 fragment.
     */
    private User.Gender gender;
    /**
     * Full brand list kept until the user's brand ids arrive, so favourites can be picked from it.
     */
    private List<Brand> brands;
    private GoogleApiClient googleApiClient;
    /**
     * Set while a Google resolution screen is open, so a second failure does not start another
     * one.
     */
    private boolean resolutionInProgress = false;
    /**
     * Turned false when the user backs out of a resolution, so the next failure shows an error
     * instead of reopening it; onConnectionFailed resets it to true.
     */
    private boolean allowResolution = true;
    /**
     * Provider token from the last social login, sent again by a social sign-up; cleared when a
     * new social attempt starts.
     */
    private String token;
    @Bind(R.id.progress_bar)
    ContentLoadingProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        A4S.get(getApplicationContext()).setPushNotificationLocked(false);
        // The SDK is initialised and the callback manager created before registerFacebookCallback,
        // which registers on that manager.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        registerFacebookCallback();

        setContentView(R.layout.activity_auth);

        // Only on a fresh start: a user already authorized and loaded goes straight to
        // MainActivity. After recreation the fragment manager restores the existing fragment, so
        // adding the splash again would stack a duplicate.
        if (savedInstanceState == null) {
            if (authorizationManager.isUserAuthorized() && authorizationManager.getUser() != null) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.add(R.id.fragment_container, SplashScreenFragment.getInstance());
                transaction.commit();

            }
        }

        // Built on each creation, but connected only when a Google event arrives or a retry runs.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API)
                .addScope(new Scope("https://www.googleapis.com/auth/plus.login"))
                .build();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnecting on every stop means a Google attempt cut off here has to be started again
        // by a new event.
        googleApiClient.disconnect();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        disconnectGoogleClient();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 is the one onConnectionFailed uses for a Google resolution. A cancelled
        // resolution sets allowResolution false, so if the reconnect below fails again the error
        // is shown instead of looping.
        if (requestCode == 0) {
            if (resultCode != Activity.RESULT_OK) {
                allowResolution = false;
            }
            resolutionInProgress = false;
            googleApiClient.connect();    //try to connect again
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

    }

    private void openMainActivity() {
        hideProgress();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Form sign-up first only validates the fields on the server; success opens step 2, where
     * gender and country are chosen, and registerForm sends the real sign-up later.
     */
    private void registerUser(@NonNull User user, @NonNull String password) {
        if (DeviceUtils.isNetworkConnected(this)) {
            showProgress();

            final String url = URLBuilder.buildUrlForPath("auth/signup-validate");
            ApiRequest<EmptyResult> request = new ApiRequest<>(Method.POST, url, new EmptyParser(),
                    new RequestListener<EmptyResult>() {
                        @Override
                        public void onResponse(EmptyResult response) {
                            onValidated(response);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A 422 carries a server message that is shown as is; any other
                            // failure, including one with no response, shows the generic sign-up
                            // error.
                            if (error.networkResponse != null && error.networkResponse.statusCode == 422) {
                                ErrorMessage errorMessage = ErrorHandler.getErrorMessage(new RequestError(error, url));
                                showMessage(errorMessage.getMessage());
                            } else {
                                showMessage(R.string.signup_error_message);
                            }
                            hideProgress();
                        }

                        public void onValidated(EmptyResult response) {
                            showRegisterStep2();
                        }
                    })
                    .withParam("username", user.getFullName())
                    .withParam("countryIso", "in")
                    .withParam("password", password)
                    .withParam("lang", Locale.getDefault().getLanguage())
                    .withParam("email", user.getEmail());
            requestQueue.add(request);
        } else {
            mTracker.trackLoginFail(authType, "connection failed");
            showMessage(getString(R.string.check_internet_connection));
        }
    }

    /**
     * No listener is passed here, unlike registerUser; progress stays visible until a later step
     * of the chain or handleError hides it.
     */
    private void loginUser(User user, String password) {
        if (DeviceUtils.isNetworkConnected(this)) {
            showProgress();
            final String url = URLBuilder.buildUrlForPath("auth/login");
            ApiRequest<JWT> request = new ApiRequest<>(Method.POST, url, new JWTParser())
                    .withParam("password", password)
                    .withParam("email", user.getEmail());
            requestQueue.add(request);
        } else {
            mTracker.trackLoginFail(authType, "connection failed");
            showMessage(getString(R.string.check_internet_connection));
        }
    }

    private void loginWithFacebook(String accessToken) {
        // Kept so that, if handleError turns a 404 into a Facebook sign-up, addRegistrationParams
        // can send the same token.
        token = accessToken;
        final String url = URLBuilder.buildUrlForPath("auth/login-facebook");
        ApiRequest<JWT> request = new ApiRequest<>(Method.POST, url, new JWTParser())
                .withParam("token", accessToken);
        requestQueue.add(request);
    }

    private void loginWithGoogle(String accessToken) {
        // Called from onAccessTokenReceived with the token fetched by GoogleApiTokenTask; the same
        // clientType is sent again on Google sign-up.
        token = accessToken;
        showProgress();
        final String url = URLBuilder.buildUrlForPath("auth/login-google");
        ApiRequest<JWT> request = new ApiRequest<>(Method.POST, url, new JWTParser())
                .withParam("token", accessToken)
                .withParam("clientType", "web");
        requestQueue.add(request);
    }

    private void registerForm(AuthStep2Event authStep2Event) {
        // The three register methods differ only in endpoint; addRegistrationParams adds the
        // parameters each provider needs, based on authType.
        String fullEndpoint = URLBuilder.buildUrlForPath("auth/signup");
        ApiRequest<JWT> request = new ApiRequest<JWT>(Method.POST, fullEndpoint, new JWTParser());
        addRegistrationParams(request, authStep2Event);
        requestQueue.add(request);
    }

    private void registerWithFacebook(AuthStep2Event authStep2Event) {
        String fullEndpoint = URLBuilder.buildUrlForPath("auth/signup-facebook");
        ApiRequest<JWT> request = new ApiRequest<>(Method.POST, fullEndpoint, new JWTParser());
        addRegistrationParams(request, authStep2Event);
        requestQueue.add(request);
    }

    private void registerWithGoogle(AuthStep2Event authStep2Event) {
        String fullEndpoint = URLBuilder.buildUrlForPath("auth/signup-google");
        ApiRequest<JWT> request = new ApiRequest<>(Method.POST, fullEndpoint, new JWTParser());
        addRegistrationParams(request, authStep2Event);
        requestQueue.add(request);
    }

    /**
     * Gender and country come from step 2. Username, subscribe flag (1 or 0), password and email
     * are added only when the stored AuthenticationEvent carries a user. The token is sent for
     * both social register types, and clientType only for Google.
     */
    private void addRegistrationParams(ApiRequest<JWT> request, AuthStep2Event authStep2Event) {
        User user = authenticationEvent.getUser();
        request
                .withParam("gender", authStep2Event.getGender())
                .withParam("countryIso", authStep2Event.getCountryCode())
                .withParam("lang", Locale.getDefault().getLanguage().toLowerCase());

        if (user != null) {
            request
                    .withParam("username", user.getFullName())
                    .withParam("subscribe_flag", user.hasNotifications() ? 1 : 0)
                    .withParam("password", authenticationEvent.getPassword())
                    .withParam("email", user.getEmail());
        }

        if (authType == AuthType.TYPE_GOOGLE_REGISTER || authType == AuthType.TYPE_FACEBOOK_REGISTER) {
            request.withParam("token", token);
        }

        if (authType == AuthType.TYPE_GOOGLE_REGISTER) {
            request.withParam("clientType", "web");
        }
    }

    private void fetchUserProfile() {
        // Reads the user id and authorization just stored from the JWT, so it must run after
        // setAuthorization.
        final String url = URLBuilder.buildUrlForPath(String.format("users/%s", authorizationManager.getUserId()));
        ApiRequest<User> request = new ApiRequest<>(Method.GET, url, new UserProfileParser());
        request.setAuthorizationToken(authorizationManager.getAuthorization());
        requestQueue.add(request);
    }

    private void fetchConfiguration() {
        ApiRequest<AppConfiguration> request = RequestHelper.getConfiguration(null);
        requestQueue.add(request);
    }

    private void fetchAllBrands() {
        ApiRequest<List<Brand>> request = RequestHelper
                .allBrandsRequest()
                .setAuthorizationToken(authorizationManager.getAuthorization());
        requestQueue.add(request);
    }

    private void fetchUserBrands() {
        // Returns only brand ids; onEventMainThread(IdList) matches them against the full list
        // kept in brands.
        final String url = URLBuilder.appendCountryCode(URLBuilder.buildUrlForPath(String.format("users/%s/brands", authorizationManager.getUserId())));
        ApiRequest<IdList> request = new ApiRequest<>(Method.GET, url, new IdParser());
        request.setAuthorizationToken(authorizationManager.getAuthorization());
        requestQueue.add(request);
    }

    private void fetchUserCollections() {
        ApiRequest<ProductCollectionList> request = RequestHelper.getAllUserCollections(authorizationManager);
        requestQueue.add(request);
    }

    public void onEventMainThread(AuthStep2Event authStep2Event) {
        // The chosen country becomes the country code for later URLs, even when offline. Only the
        // three register types send a request from here.
        URLBuilder.setCountryCode(authStep2Event.getCountryCode());

        if (DeviceUtils.isNetworkConnected(this)) {
            showProgress();

            if (authType == AuthType.TYPE_FORM_REGISTER) {
                registerForm(authStep2Event);
            } else if (authType == AuthType.TYPE_GOOGLE_REGISTER) {
                registerWithGoogle(authStep2Event);
            } else if (authType == AuthType.TYPE_FACEBOOK_REGISTER) {
                registerWithFacebook(authStep2Event);
            }

        } else {
            mTracker.trackRegistrationFail(authType, "connection failed");
            showMessage(getString(R.string.check_internet_connection));
        }

    }

    /**
     * Starts an attempt, and stores the event and type only when online, so an offline attempt
     * leaves the previous authType in place. Form types call the server directly; Google types
     * connect the client, whose onConnected fetches a token; any other type is treated as Facebook
     * and opens the Facebook login.
     */
    public void onEventMainThread(AuthenticationEvent authenticationEvent) {
        if (DeviceUtils.isNetworkConnected(this)) {
            this.authenticationEvent = authenticationEvent;
            authType = authenticationEvent.getAuthType();

            if (authenticationEvent.getAuthType() == AuthType.TYPE_FORM_LOGIN) {
                loginUser(authenticationEvent.getUser(), authenticationEvent.getPassword());
            } else if (authenticationEvent.getAuthType() == AuthType.TYPE_FORM_REGISTER) {
                registerUser(authenticationEvent.getUser(), authenticationEvent.getPassword());
            } else if (authenticationEvent.getAuthType() == AuthenticationEvent.AuthType.TYPE_GOOGLE_LOGIN || authenticationEvent.getAuthType() == AuthenticationEvent.AuthType.TYPE_GOOGLE_REGISTER) {
                // Clearing token keeps a stale token from an earlier attempt out of a later social
                // sign-up.
                token = null;
                googleApiClient.connect();
            } else {
                token = null;
                LoginManager.getInstance().logInWithReadPermissions(this, Constants.FB_PERMISSIONS);
            }
        } else {
            mTracker.trackRegistrationFail(authenticationEvent.getAuthType(), "connection failed");
            showMessage(R.string.check_internet_connection);
        }
    }

    public void onEvent(JWT jwt) {
        // First link of the chain: the authorization must be stored before fetchUserProfile reads
        // the user id and token from it.
        authorizationManager.setAuthorization(jwt);
        fetchUserProfile();
    }

    public void onEvent(User user) {
        // The profile's country replaces the one from step 2 for later URLs, and the avatar is
        // cleared when it equals one fixed URL.
        URLBuilder.setCountryCode(user.getCountryCode());
        if (!TextUtils.isEmpty(user.getUserAvatar()) && user.getUserAvatar()
                .equals("http://api.staging.shop.example/images")) {
            user.setUserAvatar(null);
        }
        // Saved before tracking, because the trackers read from authorizationManager; register
        // types are tracked as sign-ups and all other types as logins. Configuration and
        // collections are then both queued.
        authorizationManager.setUser(user);
        authorizationManager.saveUser();

        if (authType.isRegisterEvent()) {
            mTracker.trackAuth(authType, authorizationManager);
        } else {
            mTracker.trackLogin(authType, authorizationManager);
        }
        authorizationManager.getUser().setAccengageTrackingObject(new AccengageTrackingObject());
        fetchConfiguration();
        fetchUserCollections();
        authorizationManager.registerIntercomeUser();
    }

    public void onEvent(AppConfiguration appConfiguration) {
        // Stores the configuration, then asks the tracker to send the events it has cached.
        mAppConfigManager.setAppConfiguration(appConfiguration);
        mTracker.trackCachedEvents();
    }

    public void onEventMainThread(IdList list) {
        User user = authorizationManager.getUser();
        // Last step. With no list or no ids the user has no favourite brands, so preferences opens
        // instead of main. Otherwise each brand whose id is in the list becomes a favourite:
        // brands A, B and C with ids for A and C add A and C. brands is set here because
        // onEvent(List<Brand>) stores it before fetching ids.
        if (list == null || CollectionsUtils.isEmpty(list.getIds())) {
            hideProgress();
            EventBus.getDefault().unregister(this);
            startActivity(new Intent(this, PreferencesActivity.class));
            finish();
        } else {
            for (Brand brand : brands) {
                if (list.hasBrandId(brand)) {
                    user.getFavouriteBrands().add(brand);
                }
            }
            authorizationManager.saveUser();
            openMainActivity();
        }
    }

    public void onEvent(List<Brand> brands) {
        // A null or empty list stops the chain: brands is not stored and no brand ids are fetched,
        // so neither follow-up screen opens from this path.
        if (!CollectionsUtils.isEmpty(brands)) {
            this.brands = brands;
            fetchUserBrands();
        }
    }

    public void onEventMainThread(ProductCollectionList productCollectionList) {
        // Collections are saved first, then categories for the user's gender are requested.
        authorizationManager.getUser().setProductCollections(productCollectionList.getProductCollections());
        authorizationManager.saveUser();
        categoriesManager.getAllSubcategoriesSorted(getApplicationContext(), authorizationManager.getUser().getGender());
    }

    public void onEventMainThread(CategoryList list) {
        // The list itself is ignored; its arrival only moves the chain on to saves.
        fetchAllSaves();
    }

    private void fetchAllSaves() {
        // Fetches only page 0 of the collection items, with the country code. This activity is
        // passed as the AllSavesListener, and onResponseAllSaves below continues the chain.
        String url = URLBuilder.buildUrlForPath(String.format("users/%s/collection-items",
                authorizationManager.getUserId()));
        url = URLBuilder.appendCountryCode(url);
        url = URLBuilder.appendPageParameters(url, 0);
        ApiRequest<ProductResult> request = new ApiRequest<>(Method.GET, url,
                new GenericParser(ProductResult.class), new AllSavesListenerResult(this));
        request.setAuthorizationToken(authorizationManager.getAuthorization());
        requestQueue.add(request);
    }

    @Override
    public void onResponseAllSaves(ProductResult response) {
        // Stores the first page of saves, then fetches all brands, which must be present before
        // the user's brand ids can be matched.
        authorizationManager.getUser().setAllSavesProducts(response);
        authorizationManager.saveUser();
        fetchAllBrands();
    }

    /**
     * On Facebook success a Graph "me" request loads profile fields before the backend login.
     * Gender only fills the field: anything other than male counts as female.
     */
    private void registerFacebookCallback() {
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult result) {

                        GraphRequest request = GraphRequest.newMeRequest(result.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                try {
                                    // getString throws when the field is missing; the catch prints
                                    // it and leaves gender unchanged.
                                    final String gender = object.getString("gender");
                                    if (gender != null)
                                    {
                                        if (gender.equalsIgnoreCase(Gender.MALE.toString())) {
                                            AuthActivity.this.gender = Gender.MALE;
                                        } else {
                                            AuthActivity.this.gender = Gender.FEMALE;
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // A missing, empty or unreadable email shows an error and logs
                                    // out of Facebook, so the backend login runs only when an
                                    // email exists.
                                    final String email = object.getString("email");
                                    if (TextUtils.isEmpty(email)) {
                                        DialogManager.getInstance().showAlertDialog(AuthActivity.this, getString(R.string.fb_use_email_error_message));
                                        LoginManager.getInstance().logOut();
                                    } else {
                                        loginWithFacebook(result.getAccessToken().getToken());
                                    }
                                } catch (Exception e) {
                                    DialogManager.getInstance().showAlertDialog(AuthActivity.this, getString(R.string.fb_use_email_error_message));
                                    e.printStackTrace();
                                    LoginManager.getInstance().logOut();
                                }

                            }

                        });
                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "id,name,email,gender, birthday");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException e) {
                        // Cancel does nothing; only an error shows a message.
                        showMessage(getString(R.string.fb_error_message));
                    }
                });
    }

    /**
     * Ends both the validation path and the 404 social path, so it hides progress once step 2 is
     * shown.
     */
    private void showRegisterStep2() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out, R.anim
                .abc_fade_in, R.anim.abc_fade_out);
        // Replace whatever is in the fragment_container view with this fragment,
        // and add the transaction to the back stack
        transaction.replace(R.id.fragment_container, RegisterFragmentStep2.getInstance(gender));
        // With the back stack entry, Back returns to the previous fragment instead of leaving the
        // activity.
        transaction.addToBackStack("");

        // Commit the transaction
        transaction.commit();
        hideProgress();
    }

    @Override
    protected String getScreenName() {
        return "Authentication-screen";
    }


    @Override
    protected String getScreenType() {
        return "authentication";
    }

    @Override
    public void handleError(RequestError requestError) {
        // A 404 on a social login or sign-up means no account exists yet; the type becomes the
        // matching register type and step 2 opens, so the saved token is reused for sign-up.
        if (requestError.getError().networkResponse != null && requestError.getError().networkResponse.statusCode == 404 &&
                (authType == AuthType.TYPE_FACEBOOK_LOGIN || authType == AuthType.TYPE_GOOGLE_LOGIN
                        || authType == AuthType.TYPE_FACEBOOK_REGISTER || authType == AuthType.TYPE_GOOGLE_REGISTER)) {
            if (authType == AuthType.TYPE_FACEBOOK_LOGIN || authType == AuthType.TYPE_FACEBOOK_REGISTER) {
                authType = AuthType.TYPE_FACEBOOK_REGISTER;
            } else {
                authType = AuthType.TYPE_GOOGLE_REGISTER;
            }
            showRegisterStep2();
        } else {
            // For other errors the server message is shown whenever one can be parsed, but only
            // the form types are tracked as failures. Google attempts also disconnect the client.
            ErrorMessage error = ErrorHandler.getErrorMessage(requestError);
            if (error != null) {
                if (authType == AuthType.TYPE_FORM_LOGIN) {
                    mTracker.trackLoginFail(authType, error.getMessage());
                } else if (authType == AuthType.TYPE_FORM_REGISTER) {
                    mTracker.trackRegistrationFail(authType, error.getMessage());
                }
                showMessage(error.getMessage());

            }

            if (authType == AuthType.TYPE_GOOGLE_REGISTER || authType == AuthType.TYPE_GOOGLE_LOGIN) {
                disconnectGoogleClient();
            }
            hideProgress();
        }

    }

    private void showProgress() {
        progressBar.show();
    }

    private void hideProgress() {
        progressBar.hide();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Clears the default account before fetching; GoogleApiTokenTask then reports back through
        // onAccessTokenReceived or handleException.
        Plus.AccountApi.clearDefaultAccount(googleApiClient);
        new GoogleApiTokenTask(googleApiClient, this).execute();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects right away after a suspension.
        googleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

        // A resolvable failure opens its resolution with request code 0, which onActivityResult
        // handles, and reconnects if the intent can't be sent. An unresolvable failure shows the
        // Play services error dialog and a message. When a resolution is already open, or the last
        // one was cancelled, it shows the message, disconnects and resets allowResolution so a
        // later attempt may resolve again.
        if (!resolutionInProgress && allowResolution) {
            if (connectionResult.hasResolution()) {
                try {
                    connectionResult.startResolutionForResult(this, 0);
                    resolutionInProgress = true;
                } catch (IntentSender.SendIntentException e) {
                    resolutionInProgress = false;
                    googleApiClient.connect();
                }
            } else {
                GooglePlayServicesUtil.getErrorDialog(connectionResult.getErrorCode(), this, -1).show();
                showMessage(getString(R.string.google_error_message));
            }
        } else {
            showMessage(getString(R.string.google_error_message));
            disconnectGoogleClient();
            allowResolution = true;
        }

    }

    // GoogleApiTokenTask Callback
    @Override
    public void onAccessTokenReceived(String accessToken) {
        loginWithGoogle(accessToken);
    }

    @Override
    public void handleException(Exception e) {
        // Only exceptions of neither recoverable type end the Google attempt with a message and a
        // disconnect.
        if (e instanceof GooglePlayServicesAvailabilityException) {
            // The Google Play services APK is old, disabled, or not present.
            // Show a dialog created by Google Play services that allows
            // the user to update the APK
            int statusCode = ((GooglePlayServicesAvailabilityException) e)
                    .getConnectionStatusCode();
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(statusCode,
                    this,
                    44222);
            dialog.show();
        } else if (e instanceof UserRecoverableAuthException) {
            // Unable to authenticate, such as when the user has not yet granted
            // the app access to the account, but the user can fix this.
            // Forward the user to an activity in Google Play services.
            Intent intent = ((UserRecoverableAuthException) e).getIntent();
            startActivityForResult(intent,
                    44222);
        } else {
            showMessage(getString(R.string.google_error_message));
            disconnectGoogleClient();
        }

    }

    private void disconnectGoogleClient() {
        // Does nothing when not connected; otherwise clears the chosen account before
        // disconnecting, so the next Google attempt starts without it.
        if (googleApiClient.isConnected()) {
            Plus.AccountApi.clearDefaultAccount(googleApiClient);
            googleApiClient.disconnect();
        }
    }
}
