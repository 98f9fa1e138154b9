/*
 * A value held by a Filter: getValue is used in URLs and comparisons, and getDisplayName is for
 * display.
 */
package com.galradex.android.models.filters;

import android.os.Parcelable;

public interface FilterValue extends Parcelable {

    String getValue();

    String getDisplayName();

}
