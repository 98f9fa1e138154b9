// Stand-in for the Apptimize SDK's com.apptimize.Apptimize (A/B testing service; not served):
// plain, setup does nothing.
package com.apptimize;

import android.content.Context;

public class Apptimize {

    public static void setup(Context context, String appKey) {
    }
}
