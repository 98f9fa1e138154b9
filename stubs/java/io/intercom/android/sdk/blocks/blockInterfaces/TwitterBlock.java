// Stand-in for the Intercom SDK's io.intercom.android.sdk.blocks.blockInterfaces.TwitterBlock (the
// served Intercom SDK needs androidx): the member that the app's Twitter block implements.
package io.intercom.android.sdk.blocks.blockInterfaces;

import android.view.View;
import android.view.ViewGroup;

import io.intercom.android.sdk.blocks.BlockAlignment;

public interface TwitterBlock {

    /**
     * Builds the view that opens the Twitter url; the flags tell whether it is first or last.
     */
    View addTwitterButton(String url, BlockAlignment blockAlignment, boolean isAtStartOfList, boolean isAtEndOfList, ViewGroup container);

}
