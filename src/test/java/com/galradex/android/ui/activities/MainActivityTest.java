/*
 * Exercises the home screen under Robolectric. The first test reaches MainActivity through the
 * intent the splash screen records, then selects drawer rows by position and checks either the
 * fragment in the container or the activity started. It also covers deleting a collection through
 * an activity result and the explore tab's badge. The second test stores deep links through
 * DeepLinkActivity and checks that MainActivity forwards or consumes them. Each test creates its
 * own session, and tearDown stops it after destroying the home screen if one was built.
 */
package com.galradex.android.ui.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galradex.android.R;
import com.galradex.android.app.GalraDexApp;
import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.models.productCollection.ProductCollection;
import com.galradex.android.ui.fragments.AllSavesGridFragment;
import com.galradex.android.ui.fragments.ExploreDealsFragment;
import com.galradex.android.ui.fragments.MyFeedsFragment;
import com.galradex.android.ui.fragments.NotificationsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static com.galradex.android.ui.activities.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen against the shop-API stand-in: reached from a signed-in start, its drawer rows,
 * the collections of the saves screen, the badges, and pending deep links.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private SignedInSession session;
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // The controller is null if a test fails before building the home screen.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        session.stop();
    }

    @Test
    public void signedInStartReachesMainAndEachDrawerRowShowsItsScreen() throws Exception {
        session = new SignedInSession("ana@shop.example");
        ActivityController<SplashActivity> splashController = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = splashController.get();
        // The splash screen moves on asynchronously, so the test polls until a started intent has
        // been recorded.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent start = shadowOf(splash).getNextStartedActivity();
        // The splash screen is torn down before the home screen is built from the intent it sent.
        splashController.pause().stop().destroy();
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());

        controller = Robolectric.buildActivity(MainActivity.class, start).setup();
        MainActivity main = controller.get();
        ShadowActivity shadowMain = shadowOf(main);
        // With no deep link pending, the home screen opens on the feed fragment.
        assertTrue(content(main) instanceof MyFeedsFragment);
        // the daily price-drop check is scheduled for a user who gets hot deals
        AlarmManager alarmManager = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarmManager).peekNextScheduledAlarm());

        ListView drawer = (ListView) main.findViewById(R.id.list_view);
        // Drawer positions used below: 0 profile, 1 feed, 2 explore deals, 3 discover brands, 4
        // saves, 5 notifications.
        drawer.performItemClick(null, 2, 0);
        waitFor(() -> content(main) instanceof ExploreDealsFragment);
        assertEquals("Explore deals", main.getToolbar().getTitle().toString());
        drawer.performItemClick(null, 5, 0);
        waitFor(() -> content(main) instanceof NotificationsFragment);
        drawer.performItemClick(null, 3, 0);
        // Rows 3 and 0 start activities instead of swapping the content, so the notifications
        // fragment stays in place.
        assertEquals(DiscoverBrandsActivity.class.getName(), shadowMain.getNextStartedActivity().getComponent().getClassName());
        drawer.performItemClick(null, 0, 0);
        assertEquals(ProfileActivity.class.getName(), shadowMain.getNextStartedActivity().getComponent().getClassName());
        assertTrue(content(main) instanceof NotificationsFragment);

        // saves come with the user's collections; one deleted in its screen is deleted here
        drawer.performItemClick(null, 4, 0);
        waitFor(() -> content(main) instanceof AllSavesGridFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.collections_view).getVisibility());
        LinearLayout collections = (LinearLayout) main.findViewById(R.id.collections_layout);
        assertEquals("Summer", ((TextView) collections.getChildAt(0)).getText().toString());
        collections.getChildAt(0).performClick();
        // The collection screen is opened for a result, so its reply can come back through
        // receiveResult.
        ShadowActivity.IntentForResult opened = shadowMain.getNextStartedActivityForResult();
        assertEquals(CollectionActivity.class.getName(), opened.intent.getComponent().getClassName());
        ProductCollection collection = opened.intent.getParcelableExtra("COLLECTION");
        assertEquals("Summer", collection.getName());
        // A RESULT_OK reply carrying ADIOS true and the collection makes the home screen delete
        // that collection.
        shadowMain.receiveResult(opened.intent, Activity.RESULT_OK,
                new Intent().putExtra("ADIOS", true).putExtra("COLLECTION", collection));
        // The deletion is confirmed by polling the server's list of this user's collections until
        // it is empty.
        waitFor(() -> session.get("users/1/collections?v=1.3&countryIso=es").trim().equals("[]"));
        assertEquals(0, collections.getChildCount());

        drawer.performItemClick(null, 1, 0);
        waitFor(() -> content(main) instanceof MyFeedsFragment);
        // The collections bar shows only on the saves screen.
        assertEquals(View.GONE, main.findViewById(R.id.collections_view).getVisibility());

        // a new price-drop count reaches the badge of the explore tab through UpdateBadgeEvent
        main.priceDropsManager.storePriceDropCount(4);
        TextView badge = (TextView) main.mTopNavigationMenu.getChildAt(1).findViewById(R.id.tab_badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("4", badge.getText().toString());
        // a check within a day of the last one keeps the count
        main.priceDropsManager.getPriceDrops();
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void pendingDeepLinkOpensItsScreenFromMain() throws Exception {
        session = new SignedInSession("ana@shop.example");
        AppConfigManager appConfigManager = GalraDexApp.getsInstance().getAppConfigManager();
        // DeepLinkActivity runs its whole lifecycle only to store the link in the app config.
        openLink("galradex://es/s?q=dress");

        // Built with no extras, the home screen acts on the pending link by starting the search
        // screen.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), search.getComponent().getClassName());
        // the search screen reads the link itself
        assertTrue(appConfigManager.hasDeepLink());
        ActivityController<SearchResultsActivity> results = Robolectric.buildActivity(SearchResultsActivity.class, search).setup();
        // The search term comes from the link's q parameter, dress.
        assertEquals("dress", results.get().searchTerm);
        results.pause().stop().destroy();

        // a link to a screen of Main, brought back to the top with it, shows it and is used up
        openLink("galradex://es/w");
        // The new intent mimics the home screen being brought back to the top; a link to one of
        // its own screens, here saves, is shown and then cleared.
        controller.newIntent(new Intent(main, MainActivity.class));
        waitFor(() -> content(main) instanceof AllSavesGridFragment);
        assertFalse(appConfigManager.hasDeepLink());
    }

    private static void openLink(String link) {
        // Creates, pauses, stops and destroys DeepLinkActivity so that only the stored link
        // remains.
        Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().pause().stop().destroy();
    }

    private static Fragment content(MainActivity main) {
        // Returns whichever fragment currently fills the home screen's container, or null if there
        // is none.
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
