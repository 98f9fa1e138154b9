// Stand-in for the Intercom SDK's io.intercom.android.sdk.utilities.BlockUtils (the served Intercom
// SDK needs androidx): the member that the app's Intercom blocks use.
package io.intercom.android.sdk.utilities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class BlockUtils {

    private static final int BLOCK_SPACING_DP = 8;

    /**
     * Gives the block its gravity in the (vertical, linear) parent and a bottom margin that
     * parts it from the next block, none after the last one.
     */
    public static void setLayoutMarginsAndGravity(View view, int gravity, boolean isAtEndOfList) {
        ViewGroup.LayoutParams current = view.getLayoutParams();
        LinearLayout.LayoutParams params = (current instanceof LinearLayout.LayoutParams)
                ? (LinearLayout.LayoutParams) current
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = gravity;
        params.bottomMargin = isAtEndOfList ? 0
                : Math.round(BLOCK_SPACING_DP * view.getResources().getDisplayMetrics().density);
        view.setLayoutParams(params);
    }
}
