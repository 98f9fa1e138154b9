package com.galradex.android.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager of the feed and explore layouts, built from XML. No caller switches its paging
 * off, so it pages like a plain ViewPager.
 */
public class DeactivatableViewPager extends ViewPager {

    /**
     * This is the constructor the layout inflater calls, and the only one declared.
     */
    public DeactivatableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
