package com.galradex.android.ui.utils;

import android.content.Context;

/**
 * Converts density-independent pixels to screen pixels.
 */
public class PixelUtils {

    public static int dpToPx(Context context, int dp) {
        // The result is rounded, not truncated: 3 dp at density 1.5 is 4.5, giving 5 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
