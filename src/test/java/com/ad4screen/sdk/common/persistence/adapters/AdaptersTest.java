/*
 * Robolectric tests that write Android objects to JSON with the adapter serializers and read them
 * back with the matching deserializers. Each test builds an object, turns toJSON(...).toString()
 * into a string and hands that string to fromJSON, then casts the result back and compares every
 * field it set.
 */
package com.ad4screen.sdk.common.persistence.adapters;

import android.app.Application;
import android.location.Location;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdaptersTest {

    @Test
    public void locationRoundTrips() throws Exception {
        Location location = new Location("gps");
        location.setLatitude(48.8566);
        location.setLongitude(2.3522);
        String json = new LocationSerializer().toJSON(location).toString();
        Location back = (Location) new LocationDeserializer().fromJSON(json);
        assertEquals("gps", back.getProvider());
        // A delta of 0 requires exact double equality, so the JSON text must keep the coordinates
        // at full precision.
        assertEquals(48.8566, back.getLatitude(), 0);
        assertEquals(2.3522, back.getLongitude(), 0);
    }

    @Test
    public void frameLayoutParamsRoundTrip() throws Exception {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 120, Gravity.BOTTOM);
        params.setMargins(1, 2, 3, 4);
        // Start and end margins and the layout direction are set apart from setMargins, so the
        // round trip must store the relative margins as well as the left, top, right and bottom
        // ones.
        params.setMarginStart(5);
        params.setMarginEnd(6);
        params.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        String json = new FrameLayoutParamsSerializer().toJSON(params).toString();
        // The deserializer returns a plain object, so the cast checks that it rebuilds
        // FrameLayout.LayoutParams and not a more general params type.
        FrameLayout.LayoutParams back = (FrameLayout.LayoutParams) new FrameLayoutParamsDeserializer().fromJSON(json);
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, back.width);
        assertEquals(120, back.height);
        assertEquals(Gravity.BOTTOM, back.gravity);
        assertEquals(1, back.leftMargin);
        assertEquals(2, back.topMargin);
        assertEquals(3, back.rightMargin);
        assertEquals(4, back.bottomMargin);
        assertEquals(5, back.getMarginStart());
        assertEquals(6, back.getMarginEnd());
        assertEquals(View.LAYOUT_DIRECTION_RTL, back.getLayoutDirection());
    }
}
