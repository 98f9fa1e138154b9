/*
 * Gives every caller the same private preferences file and a way to erase it.
 */
package com.galradex.android.projectUtils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    public static SharedPreferences getUserSharedPref(Context context) {
        return context.getSharedPreferences("price_drop", Context.MODE_PRIVATE);

    }

    public static void clearSharedPreferences(Context context) {
        // apply() clears the entries in memory at once and writes to disk in the background.
        getUserSharedPref(context).edit().clear().apply();
    }
}
