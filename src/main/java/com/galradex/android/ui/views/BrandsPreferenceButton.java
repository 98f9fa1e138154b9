package com.galradex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.galradex.android.ui.views.localized.LocalizedToggleButton;

/**
 * Toggle for one brand on the brand preferences screen, built from XML. Like the other localized
 * views it injects itself when built, so it is listed in HelperModule's injects.
 */
public class BrandsPreferenceButton extends LocalizedToggleButton {

    /**
     * This is the constructor the layout inflater calls, and the only one declared.
     */
    public BrandsPreferenceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
