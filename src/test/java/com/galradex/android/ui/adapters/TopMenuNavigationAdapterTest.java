/*
 * Checks that TopMenuNavigationAdapter's items match its rows: the first item is the very User
 * passed in, the second is the feedback string resource id, and the last is the contact-us string
 * resource id.
 */
package com.galradex.android.ui.adapters;

import com.galradex.android.R;
import com.galradex.android.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class TopMenuNavigationAdapterTest {

    @Test
    public void eachRowsItemIsWhatTheRowShows() {
        User user = new User();
        TopMenuNavigationAdapter adapter = new TopMenuNavigationAdapter(user);
        assertSame(user, adapter.getItem(0));
        assertEquals(R.string.user_feedback, adapter.getItem(1));
        assertEquals(R.string.contact_us, adapter.getItem(adapter.getCount() - 1));
    }
}
