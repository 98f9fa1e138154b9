// Stand-in for the Intercom SDK's io.intercom.android.sdk.utilities.BackgroundUtils (the served
// Intercom SDK needs androidx): the member that the app's Twitter block uses.
package io.intercom.android.sdk.utilities;

import android.graphics.drawable.Drawable;
import android.view.View;

public class BackgroundUtils {

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
