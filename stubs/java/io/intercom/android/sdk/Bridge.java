// Stand-in for the Intercom SDK's io.intercom.android.sdk.Bridge (the served Intercom SDK needs
// androidx): the member that the app's Intercom blocks use.
package io.intercom.android.sdk;

import io.intercom.android.sdk.identity.IdentityStore;

/**
 * Reaches the SDK's process-wide parts.
 */
public class Bridge {

    private static final IdentityStore identityStore = new IdentityStore();

    public static IdentityStore getIdentityStore() {
        return identityStore;
    }
}
