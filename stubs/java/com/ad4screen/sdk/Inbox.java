// Stand-in for the ad4screen SDK's com.ad4screen.sdk.Inbox (the SDK is not served): the remote
// message inbox, which here holds nothing.
package com.ad4screen.sdk;

public class Inbox {

    Inbox() {
    }

    public int countUnReadMessages() {
        return 0;
    }
}
