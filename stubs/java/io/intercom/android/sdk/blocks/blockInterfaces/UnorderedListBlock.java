// Stand-in for the Intercom SDK's io.intercom.android.sdk.blocks.blockInterfaces.UnorderedListBlock
// (the served Intercom SDK needs androidx): the member that the app's UnorderedList
// implements.
package io.intercom.android.sdk.blocks.blockInterfaces;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface UnorderedListBlock {

    /**
     * Builds a bulleted list of the HTML items; the flags tell whether it is first or last.
     */
    View addUnorderedList(List<String> unorderedList, boolean isAtStartOfList, boolean isAtEndOfList, ViewGroup container);

}
