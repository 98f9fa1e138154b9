/*
 * Opens a product's shop page inside a WebView through a two-step clickout. onCreate reads the
 * product from the intent; if one is present, it tracks the visit, sets the title and calls
 * requestSession, which queues a GET for a tracking session. The parsed Session is handled in
 * onEventMainThread, which builds the clickout URL for the same product with the session id,
 * configures the WebView and loads the page. Both steps read the product field, so the session
 * handler depends on onCreate having set it.
 */
package com.galradex.android.ui.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.galradex.android.R;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.models.Session;
import com.galradex.android.models.product.Product;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.parser.GenericParser;
import com.galradex.android.projectUtils.URLBuilder;
import com.galradex.android.ui.activities.base.BaseAppCompatActivity;
import com.networking.request.ApiRequest;

import java.util.Random;

import javax.inject.Inject;

/**
 * Display the product from the clickout endpoint in the web view
 */
public class SellerActivity extends BaseAppCompatActivity implements InjectedComponent {
    /**
     * Required Constants
     */
    public static final String DEVICE_SOURCE_VALUE = "Mobile_app_android";
    /**
     * With the country code and domain appended, this forms the home-page address that the WebView
     * client swaps for the product's deep link.
     */
    public static final String HTTP_WWW_GALRADEX = "http://www.dealsite-";

    @Bind(R.id.web_view) WebView mWebView;

    /**
     * Pass product through the intent
     */
    private Product product;

    /**
     * Managers for api calls
     */
    @Inject AuthorizationManager authorizationManager;
    @Inject RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller);

        currentActionBar().setDisplayHomeAsUpEnabled(true);

        product = getIntent().getParcelableExtra("PRODUCT");

        // Without a product, tracking, the title and the session request are all skipped.
        if (product != null) {

            mTracker.trackToTheShop(product, authorizationManager);

            currentActionBar().setTitle(product.getTitle());

            requestSession();
        }

    }

    /**
     * Request a new session from the api
     */
    private void requestSession() {
        String url = "https://clickout.dealsite-";
        url += URLBuilder.getCountryCode();
        url += ".example/default/simple-tracking";
        url = URLBuilder.toServer(url);

        String referenceUrl = "";
        url = URLBuilder.appendParameters(url, "referrer", referenceUrl);

        String clickoutUrl = "/product/" + product.getUUID();
        url = URLBuilder.appendParameters(url, "url", clickoutUrl);

        String browserName = getApplication().getPackageName();
        url = URLBuilder.appendParameters(url, "browserName", browserName);

        Random random = new Random();
        String browserVersion = "9.3.1";
        url = URLBuilder.appendParameters(url, "browserMajorVersion", browserVersion);

        // A random integer is sent as the t parameter, so each session request has its own URL.
        String randomNumber = Integer.toString(random.nextInt());
        url = URLBuilder.appendParameters(url, "t", randomNumber);

        String customerId = authorizationManager.getUserId();
        url = URLBuilder.appendParameters(url, "user_id", customerId);

        String source = DEVICE_SOURCE_VALUE;
        url = URLBuilder.appendParameters(url, "device_source", source);


        ApiRequest request = new ApiRequest<>(Request.Method.GET, url, new GenericParser<>(Session.class));
        requestQueue.add(request);
    }


    /**
     * Loads the clickout page for the received session
     *
     * @param session the clickout session response
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void onEventMainThread(Session session) {
        String ssessionUrl = "https://clickout.dealsite-";
        ssessionUrl += URLBuilder.getCountryCode();
        ssessionUrl += ".example/clickout/out";
        ssessionUrl += "/";
        ssessionUrl += product.getUUID();
        ssessionUrl = URLBuilder.toServer(ssessionUrl);

        // The session id from the response ties this page load to the tracking request built in
        // requestSession.
        final String finalUrl = URLBuilder.appendParameters(ssessionUrl, "session_id", session.getSessionId());

        // Overview mode together with the wide viewport set below fits the page width to the
        // screen, and zoom is enabled; every setting is applied before loadUrl.
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setSaveFormData(false);

        // Built from the same country code as the session URL, so it matches the current country's
        // home page exactly.
        final String fallbackUrl = HTTP_WWW_GALRADEX + URLBuilder.getCountryCode() + ".example/";

        // Open the product's deep link instead of the home page
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The check is an exact string match: a redirect to the home page is replaced by
                // the product's deep link, any other URL loads in this same WebView, and returning
                // true keeps every navigation inside it.
                if (url.equals(fallbackUrl)) {
                    view.loadUrl(product.getDeepLink());
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setSupportZoom(true);

        mWebView.loadUrl(finalUrl);
    }

    @Override
    protected String getScreenName() {
        return "Clickout-screen";
    }

    @Override
    protected String getScreenType() {
        return "product_details";
    }
}
