package com.galradex.android.ui.fragments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The product grid as a pager drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class GridFragmentTest {

    /**
     * Passes if setUserVisibleHint does not throw on a fragment whose onCreate has not run.
     */
    @Test
    public void pageMadeVisibleBeforeItIsCreated() {
        // a pager shows its first page before the page's onCreate has run
        GridFragment.newInstance(0).setUserVisibleHint(true);
    }
}
