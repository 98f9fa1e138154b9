// Stand-in for the Intercom SDK's io.intercom.android.sdk.blocks.BlockAlignment (the served Intercom
// SDK needs androidx): the member that the app's Intercom blocks use.
package io.intercom.android.sdk.blocks;

import android.view.Gravity;

/**
 * The horizontal alignment of a block.
 */
public enum BlockAlignment {
    LEFT(Gravity.LEFT),
    CENTER(Gravity.CENTER_HORIZONTAL),
    RIGHT(Gravity.RIGHT);

    private final int gravity;

    BlockAlignment(int gravity) {
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }
}
