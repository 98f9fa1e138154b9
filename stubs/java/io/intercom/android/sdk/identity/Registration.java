// Stand-in for the Intercom SDK's io.intercom.android.sdk.identity.Registration (support chat
// service; only builds on androidx are served): plain, holds the user id that
// Intercom.client().registerIdentifiedUser is given.
package io.intercom.android.sdk.identity;

public class Registration {
    private String userId;

    public static Registration create() {
        return new Registration();
    }

    public Registration withUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
