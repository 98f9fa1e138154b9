// Stand-in for the Intercom SDK's app config (the served Intercom SDK needs androidx; its class name
// is not known): the member that the app's Intercom blocks use. The Intercom service that
// would send the config is not reached, so it holds a default.
package io.intercom.android.sdk.identity;

/**
 * The app's settings from Intercom.
 */
public class AppConfig {

    private static final String DEFAULT_BASE_COLOR = "#333333";

    /**
     * The app's main colour, as "#rrggbb".
     */
    public String getBaseColor() {
        return DEFAULT_BASE_COLOR;
    }
}
