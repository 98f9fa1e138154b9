/*
 * Static helpers that read device state from Android system services and resources: connectivity,
 * the soft keyboard, the screen diagonal and a phone-or-tablet label. Each method works only from
 * the Context or Activity it is given and keeps no state.
 */
package com.utils.collections.device;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;

public class DeviceUtils {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives a null info, which is reported as not connected.
        return info != null && info.isConnected();
    }

    /**
     * Hides the soft keyboard from the focused view, or from the window when nothing has focus.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // The decor view's window token still lets the keyboard be hidden when no view has
            // focus.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The screen diagonal in inches, with one decimal, e.g. "5.0".
     */
    public static String getDisplaySizeInInches(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixels divided by dots per inch gives inches, for example 1080 px at 480 dpi gives 2.25.
        double width = metrics.widthPixels / (double) metrics.xdpi;
        double height = metrics.heightPixels / (double) metrics.ydpi;
        // With 2.25 by 4.0 inches the diagonal is sqrt(21.0625), about 4.59, shown as "4.6".
        // Locale.US keeps the decimal point a dot.
        return String.format(Locale.US, "%.1f", Math.sqrt(width * width + height * height));
    }

    /**
     * "tablet" for large and extra large screens, else "phone".
     */
    public static String getDeviceType(Context context) {
        // The mask strips the other screenLayout bits, such as long-screen flags. An undefined
        // size is 0, so it counts as a phone.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "tablet" : "phone";
    }
}
