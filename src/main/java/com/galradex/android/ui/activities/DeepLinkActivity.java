/*
 * Receives a deep link and turns the intent's data URI into a DeepLinkObject through
 * DeeplinkHandler, using the user preferences. It stores that object on the AppConfigManager,
 * starts SplashActivity and finishes itself, so it shows no screen of its own.
 */
package com.galradex.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.UserPreferencesManager;
import com.galradex.android.models.DeepLinkObject;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.projectUtils.DeeplinkHandler;
import com.galradex.android.ui.activities.base.BaseAppCompatActivity;

import javax.inject.Inject;

/**
 * Activity for deep linking
 */

public class DeepLinkActivity extends BaseAppCompatActivity implements InjectedComponent {

    @Inject
    AppConfigManager appConfigManager;

    @Inject
    UserPreferencesManager userPreferencesManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DeepLinkObject deepLinkObject = DeeplinkHandler.handleDeepLink(getIntent().getData(), userPreferencesManager);
        // Stored before SplashActivity starts, so the object is already in place on the shared
        // manager when that screen opens.
        appConfigManager.setDeepLinkObject(deepLinkObject);

        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        finish();
    }
}
