// Stand-in for the Intercom SDK's io.intercom.android.sdk.Intercom (support chat service; only
// builds on androidx are served): plain, initialize, client().registerIdentifiedUser and reset do
// nothing.
package io.intercom.android.sdk;

import android.app.Application;

public class Intercom {

    public static void initialize(Application application, String apiKey, String appId) {
    }

    private static final Intercom CLIENT = new Intercom();

    public static Intercom client() {
        return CLIENT;
    }

    public void registerIdentifiedUser(io.intercom.android.sdk.identity.Registration registration) {
    }

    public void reset() {
    }
}
