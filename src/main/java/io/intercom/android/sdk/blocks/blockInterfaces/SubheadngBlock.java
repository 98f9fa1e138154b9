/*
 * Contract for building a subheading view from text, alignment and list-position flags.
 */
package io.intercom.android.sdk.blocks.blockInterfaces;

import android.view.View;
import android.view.ViewGroup;

import io.intercom.android.sdk.blocks.BlockAlignment;

public interface SubheadngBlock {

    View addSubheading(String subHeading, BlockAlignment blockAlignment, boolean isAtStartOfList, boolean isAtEndOfList, ViewGroup container);

}
