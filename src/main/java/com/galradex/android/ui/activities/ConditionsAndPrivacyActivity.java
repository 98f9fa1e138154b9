/*
 * Shows a web page in a WebView, taking both the action bar title and the address from the
 * launching intent's "TITLE" and "URL" extras. The screen name reported to the base class is also
 * built from the title.
 */
package com.galradex.android.ui.activities;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.Bind;

import com.galradex.android.R;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.ui.activities.base.BaseAppCompatActivity;

public class ConditionsAndPrivacyActivity extends BaseAppCompatActivity implements InjectedComponent{

    @Bind(R.id.web_view)
    WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_condtions_and_privacy);

        currentActionBar().setTitle(getIntent().getStringExtra("TITLE"));
        currentActionBar().setDisplayHomeAsUpEnabled(true);
        currentActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);

        String url = getIntent().getStringExtra("URL");
        mWebView.loadUrl(url);
    }

    @Override
    protected String getScreenName() {
        // A missing TITLE extra gives "null screen" through string concatenation.
        return getIntent().getStringExtra("TITLE")+" screen";
    }

    @Override
    protected String getScreenType() {
        return "information";
    }
}
