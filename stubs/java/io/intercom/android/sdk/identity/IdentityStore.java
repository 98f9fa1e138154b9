// Stand-in for the Intercom SDK's identity store (the served Intercom SDK needs androidx; its class
// name is not known): the member that the app's Intercom blocks reach through Bridge.
package io.intercom.android.sdk.identity;

/**
 * Holds the user's identity and the app's config.
 */
public class IdentityStore {

    private final AppConfig appConfig = new AppConfig();

    public AppConfig getAppConfig() {
        return appConfig;
    }
}
