// Stand-in for the ad4screen SDK's com.ad4screen.sdk.A4SApplication (the SDK is not served): an
// Application whose onCreate hands over to onApplicationCreate.
package com.ad4screen.sdk;

import android.app.Application;

/**
 * Base application class of the ad4screen SDK; apps start in onApplicationCreate.
 */
public class A4SApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        onApplicationCreate();
    }

    public void onApplicationCreate() {
    }
}
