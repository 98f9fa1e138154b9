package com.galradex.android.ui.activities;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galradex.android.R;
import com.galradex.android.models.User;
import com.galradex.android.ui.adapters.ProductGridAdapter;
import com.galradex.android.ui.fragments.MyFeedsFragment;
import com.galradex.android.ui.views.DeactivatableViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.galradex.android.ui.activities.SignedInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    private SignedInSession session;
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        session.stop();
    }

    @org.junit.Before
    public void noAdvertisingIdService() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    @Test
    public void feed() throws Exception {
        session = SignedInSession.start("ana@shop.example", "Ana Lopez", User.Gender.FEMALE, "es", 1701, 1703, 1706);
        long t0=System.currentTimeMillis();
        ActivityController<SplashActivity> splashController = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = splashController.get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent start = shadowOf(splash).getNextStartedActivity();
        splashController.pause().stop().destroy();
        System.out.println("splash ms " + (System.currentTimeMillis()-t0));
        controller = Robolectric.buildActivity(MainActivity.class, start).setup();
        MainActivity main = controller.get();
        Fragment feeds = main.getSupportFragmentManager().findFragmentById(R.id.container);
        DeactivatableViewPager pager = (DeactivatableViewPager) feeds.getView().findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter().getCount() > 1);
        System.out.println("tabs " + pager.getAdapter().getCount());
        for (int i = 0; i < pager.getAdapter().getCount(); i++) System.out.println(" " + pager.getAdapter().getPageTitle(i));
        RecyclerView grid = (RecyclerView) pager.findViewById(R.id.recycle_view);
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        System.out.println("items " + grid.getAdapter().getItemCount() + " children " + grid.getChildCount());
    }
}
