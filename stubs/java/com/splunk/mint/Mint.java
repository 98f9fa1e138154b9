// Stand-in for the Splunk MINT SDK's com.splunk.mint.Mint (crash reporting service; not served):
// plain, nothing is monitored or sent.
package com.splunk.mint;

import android.content.Context;

public class Mint {

    public static void disableNetworkMonitoring() {
    }

    public static void initAndStartSession(Context context, String apiKey) {
    }
}
