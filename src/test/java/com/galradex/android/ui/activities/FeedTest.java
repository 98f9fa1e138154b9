/*
 * Checks a signed-in user's feed: its tabs, paging and pull-to-refresh on the first tab, the saved
 * scroll position with its "see new" bar, the edit-feeds dialog, and a tutorial popup shown once.
 * startFromSplash is package-visible and opens whichever home screen the splash screen starts from
 * the stored session. grid finds a page's product grid through the feed fragment's child fragment
 * manager and returns null once the pager has destroyed that page. Each test builds its own
 * session and home controller, and tearDown closes both.
 */
package com.galradex.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.galradex.android.R;
import com.galradex.android.models.Category;
import com.galradex.android.ui.adapters.ProductGridAdapter;
import com.galradex.android.ui.fragments.GridFragment;
import com.galradex.android.ui.fragments.MyFeedsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static com.galradex.android.ui.activities.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The personal feed of a signed-in start, against the shop-API stand-in (Ana: women's catalogue,
 * 43 products, pages of 38), and how the user edits it.
 */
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

    @Test
    public void tabsPagesRefreshAndSavedPosition() throws Exception {
        session = new SignedInSession("ana@shop.example");
        controller = startFromSplash();
        MyFeedsFragment feeds = (MyFeedsFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        ViewPager pager = (ViewPager) feeds.getView().findViewById(R.id.view_pager);
        // The first tab appears before the category tabs load, so the test waits until there is
        // more than one page.
        waitFor(() -> pager.getAdapter().getCount() > 1);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        // Top4you, then the subcategories with the most products first
        assertEquals("[Top 4 you, Dresses, Tops, Jeans, Bags, Jewellery, Heels, Sneakers]", titles.toString());

        // the first page and a progress row; the row, once shown, brings the next page
        RecyclerView top = grid(feeds, -1);
        // The first page holds 38 products plus one progress row, 39 items. Scrolling to the row
        // loads the remaining 5, giving 38 + 5 = 43 with no row left.
        waitFor(() -> top.getAdapter().getItemCount() == 39);
        top.scrollToPosition(38);
        waitFor(() -> top.getAdapter().getItemCount() == 43);
        top.scrollToPosition(0);
        waitFor(() -> firstVisible(top) == 0);
        // The refresh listener is read by reflection from the SwipeRefreshLayout's mListener field
        // and called directly instead of faking a swipe. The refresh drops back to the first page,
        // 39 items.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(top.getParent(), "mListener");
        pull.onRefresh();
        waitFor(() -> top.getAdapter().getItemCount() == 39);

        // leaving Top4you at item 10 saves it; the grid made again offers "see new", which goes there
        top.scrollToPosition(10);
        // The position is saved when the tab is left, so the grid must settle at item 10 before
        // the pager moves on.
        waitFor(() -> firstVisible(top) == 10);
        pager.setCurrentItem(1, false);
        // Category grids count from 0 while Top4you uses -1, so pager page 1 holds grid 0.
        RecyclerView dresses = grid(feeds, 0);
        waitFor(() -> dresses.getAdapter().getItemCount() == 8);
        assertEquals("Dresses", ((ProductGridAdapter) dresses.getAdapter()).getItem(0).getCategoryName());
        // Page 3 lies beyond ViewPager's default offscreen limit of one page from page 0, so the
        // first grid is destroyed, and going back builds it anew.
        pager.setCurrentItem(3, false);
        waitFor(() -> grid(feeds, -1) == null);
        pager.setCurrentItem(0, false);
        waitFor(() -> grid(feeds, -1) != null && grid(feeds, -1).getAdapter().getItemCount() == 39);
        RecyclerView again = grid(feeds, -1);
        // The updates bar sits in the grid's grandparent, beside the refresh layout.
        View updates = ((View) again.getParent().getParent()).findViewById(R.id.updates_layout);
        assertEquals(View.VISIBLE, updates.getVisibility());
        updates.findViewById(R.id.updates_button).performClick();
        // The button scrolls the new grid to the saved item 10 and then hides the bar.
        waitFor(() -> firstVisible(again) == 10);
        assertEquals(View.GONE, updates.getVisibility());
    }

    @Test
    public void editFeedsDialogAddsACategoryTabAndOpensBrands() throws Exception {
        session = new SignedInSession("ana@shop.example");
        controller = startFromSplash();
        MainActivity main = controller.get();
        MyFeedsFragment feeds = (MyFeedsFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        ViewPager pager = (ViewPager) feeds.getView().findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter().getCount() == 8);

        // editFeedsDialog opens a new dialog for each click, since each button click leaves the
        // screen.
        editFeedsDialog(feeds).findViewById(R.id.follow_more_brands).performClick();
        assertEquals(PreferencesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        editFeedsDialog(feeds).findViewById(R.id.add_more_categories).performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(EditCategoryActivity.class.getName(), edit.getComponent().getClassName());
        // The home screen is only paused and stopped, so the restart below returns to the same
        // feed fragment and pager.
        controller.pause().stop();

        // Shoes > Sneakers, the last tab, becomes a favourite
        ActivityController<EditCategoryActivity> editController = Robolectric.buildActivity(EditCategoryActivity.class, edit).setup();
        ExpandableListView list = (ExpandableListView) editController.get().findViewById(R.id.animated_list_view);
        waitFor(() -> list.getExpandableListAdapter() != null);
        assertEquals("Shoes", ((Category) list.getExpandableListAdapter().getGroup(1)).getCategoryName());
        list.expandGroup(1);
        // Idling runs the expansion, so the group's child rows exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        View sneakers = list.getChildAt(3);
        assertEquals("Sneakers", ((TextView) sneakers.findViewById(R.id.categories_text_view)).getText().toString());
        View toggle = sneakers.findViewById(R.id.add_remove_button);
        toggle.setPressed(true);
        toggle.performClick();
        editController.get().onBackPressed();
        editController.pause().stop().destroy();

        // back in the feed the favourite comes first and its tab is shown
        controller.restart().resume();
        waitFor(() -> pager.getCurrentItem() == 1);
        assertEquals("Sneakers", pager.getAdapter().getPageTitle(1).toString());
        RecyclerView grid = grid(feeds, 0);
        waitFor(() -> grid.getAdapter().getItemCount() == 5);
        assertEquals("Sneakers", ((ProductGridAdapter) grid.getAdapter()).getItem(0).getCategoryName());
    }

    @Test
    public void heartTutorialShowsOnTheFirstFeedViewOnly() throws Exception {
        session = new SignedInSession("ana@shop.example");
        controller = startFromSplash();
        MainActivity first = controller.get();
        // The first feed shows the tutorial in a window of its own, and a later start with the
        // same session must show none.
        waitFor(() -> heartTutorials(first) == 1);
        controller.pause().stop().destroy();

        controller = startFromSplash();
        MyFeedsFragment feeds = (MyFeedsFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> grid(feeds, -1) != null && grid(feeds, -1).getAdapter().getItemCount() == 39);
        // Idling runs any popup still queued after the grid loads, so the zero count is not read
        // too early.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, heartTutorials(controller.get()));
    }

    /**
     * The heart tutorials that the screen shows in windows of its own.
     */
    private static int heartTutorials(Activity activity) {
        int count = 0;
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            TextView text = (TextView) window.findViewById(R.id.popup_textview);
            // Only windows whose context is this activity count, so a popup left from the first,
            // destroyed screen is ignored.
            if (window.getContext() == activity && text != null && text.getText().toString().equals("Tap the heart to save a product.")) {
                count++;
            }
        }
        return count;
    }

    /**
     * The app's start with the stored session: the splash screen, then the home screen it opens.
     */
    static ActivityController<MainActivity> startFromSplash() throws Exception {
        // No intent is given, so the splash screen chooses its next screen from the stored session
        // alone.
        ActivityController<SplashActivity> splashController = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = splashController.get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent start = shadowOf(splash).getNextStartedActivity();
        // The splash screen is destroyed before the home screen is built from the intent it
        // recorded.
        splashController.pause().stop().destroy();
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, start).setup();
    }

    private static View editFeedsDialog(MyFeedsFragment feeds) throws Exception {
        // ButterKnife takes the next click only once the looper has run after the last one
        shadowOf(Looper.getMainLooper()).idle();
        feeds.getView().findViewById(R.id.myFAB).performClick();
        // The dialog fragment is added by a transaction run after the FAB click, so the test waits
        // for it to appear.
        waitFor(() -> feeds.getFragmentManager().findFragmentByTag("") != null);
        View dialog = ((DialogFragment) feeds.getFragmentManager().findFragmentByTag("")).getDialog().getWindow().getDecorView();
        // shown once laid out in its window, where a click's ButterKnife runnable can run
        waitFor(dialog::isAttachedToWindow);
        return dialog;
    }

    private static int firstVisible(RecyclerView grid) {
        // Only a fully visible item counts, so a half-scrolled row above the target does not
        // satisfy the waits.
        return ((GridLayoutManager) grid.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
    }

    /**
     * The product grid of the feed page with the given index (-1: Top4you), null while it has none.
     */
    private static RecyclerView grid(MyFeedsFragment feeds, int index) {
        for (Fragment fragment : feeds.getChildFragmentManager().getFragments()) {
            // A fragment whose view is gone belongs to a page the pager has destroyed, so it is
            // skipped and null can be returned.
            if (fragment instanceof GridFragment && fragment.getView() != null && fragment.getArguments().getInt("INDEX") == index) {
                return (RecyclerView) fragment.getView().findViewById(R.id.recycle_view);
            }
        }
        return null;
    }

    @Test
    public void seeNewOnTheFirstPageKeepsTheLoadedPages() throws Exception {
        session = new SignedInSession("ana@shop.example");
        controller = startFromSplash();
        MyFeedsFragment feeds = (MyFeedsFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> grid(feeds, -1) != null && grid(feeds, -1).getAdapter().getItemCount() == 39);
        RecyclerView top = grid(feeds, -1);
        top.scrollToPosition(38);
        waitFor(() -> top.getAdapter().getItemCount() == 43);

        // "see new" to item 10, already loaded: the next page to load stays page 2
        session.authorizationManager.addFeedPositions("Top4you", 10);
        ((View) top.getParent().getParent()).findViewById(R.id.updates_button).performClick();
        waitFor(() -> firstVisible(top) == 10);
        for (Fragment grid : feeds.getChildFragmentManager().getFragments()) {
            if (grid instanceof GridFragment && grid.getView() != null && grid.getArguments().getInt("INDEX") == -1) {
                // The next-page counter is read by reflection and must still be 1 after the jump
                // to the already loaded item 10.
                assertEquals(1, (int) ReflectionHelpers.getField(grid, "mPageIndexDown"));
            }
        }
    }
}
