package com.galradex.android.ui.activities;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galradex.android.R;
import com.galradex.android.mangers.UserPreferencesManager;
import com.galradex.android.models.product.Product;
import com.galradex.android.projectUtils.SharedPreferencesUtil;
import com.galradex.android.ui.adapters.ProductGridAdapter;
import com.galradex.android.ui.fragments.ExploreDealsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.galradex.android.ui.activities.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Hot deals for a woman, against the shop-API stand-in: the daily count of price drops that the
 * alarm fetches onto the badges, and the screen of the last seven days' drops.
 */
@RunWith(RobolectricTestRunner.class)
public class HotDealsTest {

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
    public void dailyAlarmCountsTodaysDropsAndTheScreenShowsTheWeeksDiscountedWomensDrops() throws Exception {
        session = new SignedInSession("ana@shop.example");
        controller = FeedTest.startFromSplash();
        MainActivity main = controller.get();
        ((ListView) main.findViewById(R.id.list_view)).performItemClick(null, 2, 0);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ExploreDealsFragment);
        LinearLayout tiles = (LinearLayout) main.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.fragment_layout_id);
        // The fourth tile (index 3) carries the deal badge read below.
        waitFor(() -> tiles.getChildCount() == 4);
        TextView tileBadge = (TextView) tiles.getChildAt(3).findViewById(R.id.deal_badge);
        // Tab 1's badge is expected to show the same count as the tile.
        TextView tabBadge = (TextView) main.mTopNavigationMenu.getChildAt(1).findViewById(R.id.tab_badge);
        // the first start only notes the time of the check
        assertEquals(View.GONE, tileBadge.getVisibility());

        // a day after that check the daily alarm fetches the women's price drops of the day
        SharedPreferencesUtil.getUserSharedPref(main).edit().putString(UserPreferencesManager.LAST_CHECKED_PRICE_DROPS,
                String.valueOf(System.currentTimeMillis() - AlarmManager.INTERVAL_DAY - 60000)).commit();
        AlarmManager alarmManager = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        // Sending the alarm's PendingIntent runs the check at once instead of after a day.
        shadowOf(alarmManager).peekNextScheduledAlarm().operation.send();
        waitFor(() -> tileBadge.getVisibility() == View.VISIBLE);
        assertEquals("9", tileBadge.getText().toString());
        assertEquals("9", tabBadge.getText().toString());

        // the tile's screen: the week's drops for women, all discounted, and the count is seen
        tiles.getChildAt(3).performClick();
        Intent hotDeals = shadowOf(main).getNextStartedActivity();
        controller.pause().stop();
        ActivityController<HotDealsActivity> deals = Robolectric.buildActivity(HotDealsActivity.class, hotDeals).setup();
        ProductGridAdapter adapter = deals.get().getRecycleAdapter();
        // Eighteen drops over the week, against nine for the day.
        waitFor(() -> adapter.getItemCount() == 18);
        for (int i = 0; i < 18; i++) {
            Product product = adapter.getItem(i);
            assertTrue(product.getTitle(), product.getDiscountPercentage() > 0);
        }
        // Opening the screen marks the count as seen and sets it to 0.
        assertEquals(0, main.priceDropsManager.getPriceDropCount());

        // back from a product the grid is made and loaded again, with the same spacing
        RecyclerView grid = deals.get().mProductRecyclerView;
        waitFor(() -> grid.getChildCount() > 0);
        // getLeftDecorationWidth sums every item decoration, so a decoration added again on reload
        // would widen it and fail the check below.
        int spacing = grid.getLayoutManager().getLeftDecorationWidth(grid.getChildAt(0));
        deals.pause().stop().restart().resume();
        // grid is the view held from before the restart, so the same RecyclerView must be
        // refilled.
        waitFor(() -> deals.get().getRecycleAdapter().getItemCount() == 18 && grid.getChildCount() > 0);
        assertEquals(spacing, grid.getLayoutManager().getLeftDecorationWidth(grid.getChildAt(0)));
        deals.pause().stop().destroy();
    }
}
