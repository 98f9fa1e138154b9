// Stand-in for the ad4screen SDK's com.ad4screen.sdk.common.ConnectivityUtils (the SDK is not
// served): the members that the app's ad4screen files use.
package com.ad4screen.sdk.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells which kind of network the device is connected through.
 */
public class ConnectivityUtils
{
    public static boolean isCellular(Context context)
    {
        return isConnectedThrough(context, ConnectivityManager.TYPE_MOBILE);
    }

    public static boolean isWifi(Context context)
    {
        return isConnectedThrough(context, ConnectivityManager.TYPE_WIFI);
    }

    private static boolean isConnectedThrough(Context context, int type)
    {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == type;
    }
}
