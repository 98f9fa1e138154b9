// Stand-in for the Intercom SDK's io.intercom.android.sdk.utilities.FontUtils (the served Intercom
// SDK needs androidx): the member that the app's Twitter block uses.
package io.intercom.android.sdk.utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class FontUtils {

    private static final Map<String, Typeface> typefaces = new HashMap<>();

    /**
     * Sets the font of the given asset file, loaded once per process.
     */
    public static void setTypeface(TextView textView, String assetFont, Context context) {
        Typeface typeface;
        synchronized (typefaces) {
            typeface = typefaces.get(assetFont);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), assetFont);
                typefaces.put(assetFont, typeface);
            }
        }
        textView.setTypeface(typeface);
    }
}
