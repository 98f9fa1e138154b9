/*
 * Builds the home screen while the shadow connectivity manager reports no active network and
 * checks that the error layout stands in the pager instead of a grid. A tap on the error text
 * while still offline is checked to change nothing. Once the saved network info is restored, a tap
 * brings the grid back with rows.
 */
package com.galradex.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galradex.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.galradex.android.ui.activities.SignedInSession.waitFor;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The feed's grids without a connection: the error screen (ErrorScreenFragment) in their place,
 * and a tap on it that brings the grids back once the connection is back.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    private SignedInSession session;
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        session.stop();
    }

    @Test
    public void offlineFeedShowsTheErrorScreenAndATapRetriesOnceTheConnectionIsBack() throws Exception {
        session = new SignedInSession("ana@shop.example");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash screen starts the home screen asynchronously; its recorded intent is reused
        // below.
        waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        Intent main = shadowOf(splash.get()).getNextStartedActivity();
        splash.pause().stop().destroy();

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored later.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the app see no connection before the home screen is created.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        View pager = controller.get().findViewById(R.id.view_pager);
        // The error layout appears inside the pager, and no grid is present while it shows.
        waitFor(() -> pager.findViewById(R.id.layout_id) != null);
        assertNull(pager.findViewById(R.id.recycle_view));

        // still offline: the tap changes nothing
        pager.findViewById(R.id.text_view).performClick();
        // Idling runs anything the tap posted, so the null check below sees its effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(pager.findViewById(R.id.recycle_view));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        pager.findViewById(R.id.text_view).performClick();
        // Both a grid and at least one bound row are awaited, and then the error layout must be
        // gone.
        waitFor(() -> pager.findViewById(R.id.recycle_view) != null
                && ((RecyclerView) pager.findViewById(R.id.recycle_view)).getChildCount() > 0);
        assertNull(pager.findViewById(R.id.layout_id));
    }
}
