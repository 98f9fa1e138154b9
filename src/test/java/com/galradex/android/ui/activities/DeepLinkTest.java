package com.galradex.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.galradex.android.R;
import com.galradex.android.app.GalraDexApp;
import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.models.Category;
import com.galradex.android.models.CategoryList;
import com.galradex.android.models.DeepLinkObject;
import com.galradex.android.projectUtils.DeeplinkHandler;
import com.galradex.android.ui.adapters.ProductGridAdapter;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.galradex.android.ui.activities.SignedInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A galradex:// link for each screen code, opened as a tap on it opens it: DeepLinkActivity, the
 * splash screen with the stored session, then MainActivity, which shows the screen or starts it;
 * the screen reads the link's parameters and uses the link up.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    private SignedInSession session;
    /**
     * Holds the controllers in the order start built them, so the last entry is the most recently
     * started activity.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void tearDown() {
        // The activities are destroyed before the session they ran against is stopped.
        closeAll();
        session.stop();
    }

    @Test
    public void eachScreenCodeOpensItsScreenWithItsParameters() throws Exception {
        session = new SignedInSession("bo@shop.example");
        AppConfigManager appConfigManager = GalraDexApp.getsInstance().getAppConfigManager();

        // screens of the home screen
        assertTrue(content(open("galradex://se/f")) instanceof MyFeedsFragment);
        // The f, c and n codes show fragments in the home screen's container instead of starting
        // activities, and after them no link is left pending.
        assertTrue(content(open("galradex://se/c")) instanceof AllSavesGridFragment);
        assertTrue(content(open("galradex://se/n")) instanceof NotificationsFragment);
        assertFalse(appConfigManager.hasDeepLink());

        // screens of their own, started from the home screen
        MainActivity exploreDeals = open("galradex://se/d?cid=10005");
        assertTrue(content(exploreDeals) instanceof ExploreDealsFragment);
        waitFor(() -> shadowOf(exploreDeals).peekNextStartedActivity() != null);
        ExploreCategoryActivity category = started(ExploreCategoryActivity.class, exploreDeals);
        // The linked id opens its parent category's screen, titled with the parent, with the
        // linked subcategory as the current tab.
        assertEquals("Clothing", String.valueOf(category.getSupportActionBar().getTitle()));
        ViewPager tabs = (ViewPager) category.findViewById(R.id.view_pager);
        assertEquals("Jackets", tabs.getAdapter().getPageTitle(tabs.getCurrentItem()));

        // The h code needs no parameter and goes straight to hot deals, using the link up as it
        // does so.
        started(HotDealsActivity.class, open("galradex://se/h"));
        assertFalse(appConfigManager.hasDeepLink());

        // The product id arrives with the link, but the toolbar title is filled only after the
        // product loads, so waitFor polls the text.
        ProductDetailsActivity details = started(ProductDetailsActivity.class,
                open("galradex://se/p?pid=0f517782-9062-50c9-ab79-534e98a5ec71"));
        TextView title = (TextView) details.findViewById(R.id.toolbar_title);
        waitFor(() -> "Bexley - Modaria".equals(title.getText().toString()));

        ExploreBrandsActivity brand = started(ExploreBrandsActivity.class, open("galradex://se/b?bid=1707"));
        waitFor(() -> "Bexley".equals(String.valueOf(brand.getSupportActionBar().getTitle())));
        assertFalse(appConfigManager.hasDeepLink());

        // q sets the search term, which is read as soon as the screen starts, and fb is a brand id
        // that narrows the results.
        SearchResultsActivity search = started(SearchResultsActivity.class, open("galradex://se/s?q=shirt&fb=1707"));
        assertEquals("shirt", search.searchTerm);
        // Using up the link and receiving the first result both happen asynchronously, so both are
        // awaited before the adapter is read.
        waitFor(() -> !appConfigManager.hasDeepLink() && search.getRecycleAdapter().getItem(0) != null);
        ProductGridAdapter results = search.getRecycleAdapter();
        // Exactly one result is expected, which holds only if the term and the brand filter are
        // both applied.
        assertEquals(1, results.getItemCount());
        assertEquals("Oxford cotton shirt", results.getItem(0).getTitle());
    }

    /**
     * The link as the system delivers it: to the activity whose intent filter takes it, then the
     * splash screen, then the home screen it opens.
     */
    private MainActivity open(String link) throws Exception {
        // Destroys the previous link's screens before this link starts, so none of them can take
        // the new link.
        closeAll();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Fails if the manifest's intent filter stops routing a browsable VIEW intent for this
        // link to DeepLinkActivity.
        assertEquals(DeepLinkActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);
        DeepLinkActivity deepLink = start(DeepLinkActivity.class, view);
        // DeepLinkActivity hands the link on and finishes at once, and the splash screen is built
        // from the one intent it recorded.
        assertTrue(deepLink.isFinishing());
        SplashActivity splash = start(SplashActivity.class, shadowOf(deepLink).getNextStartedActivity());
        // The splash screen picks its next screen asynchronously from the stored session, so the
        // test waits for a recorded start.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return start(MainActivity.class, main);
    }

    /** The screen the home screen started; the home screen is closed. */
    private <T extends Activity> T started(Class<T> activityClass, MainActivity main) {
        // getNextStartedActivity removes the recorded intent, so a second call on the same home
        // screen would not see it again.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        // The home screen and every earlier screen of this link are destroyed before the started
        // screen is built.
        closeAll();
        return start(activityClass, intent);
    }

    private static Fragment content(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        // setup() runs the lifecycle through visible, and the controller is kept so closeAll can
        // tear it down later.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private void closeAll() {
        for (ActivityController<?> controller : controllers) {
            // Each activity is paused, stopped and destroyed in the order it was started.
            controller.pause().stop().destroy();
        }
        controllers.clear();
    }

    @Test
    public void categoryLinkOpensItsCategoryOnce() throws Exception {
        session = new SignedInSession("bo@shop.example");
        AppConfigManager appConfigManager = GalraDexApp.getsInstance().getAppConfigManager();
        MainActivity main = open("galradex://se/d?cid=10005");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The category screen's intent is taken but never built, so that screen never reads the
        // link.
        shadowOf(main).getNextStartedActivity();

        // back before the category screen used the link: explore deals stays, the link is used up
        controllers.get(controllers.size() - 1).pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(appConfigManager.hasDeepLink());
        // Null means the resume recorded no second start.
        assertNull(shadowOf(main).getNextStartedActivity());

        // a top-level category without subcategories opens on its first tab
        Category outlet = new Category();
        // A top-level category with no subcategories is linked by hand, and its category list is
        // delivered straight to the fragment's bus handler instead of being loaded.
        outlet.setCategoryId("10099");
        outlet.setCategoryName("Outlet");
        DeepLinkObject link = new DeepLinkObject();
        link.setDeepLinkScreen(DeeplinkHandler.DeepLinkScreen.DEEP_LINK_SCREEN_EXPLORE_DEALS);
        link.setCategory(outlet);
        appConfigManager.setDeepLinkObject(link);
        ((ExploreDealsFragment) content(main)).onEventMainThread(new CategoryList(new ArrayList<>(Collections.singletonList(outlet))));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ExploreCategoryActivity.class.getName(), opened.getComponent().getClassName());
        // The default of -1 makes a missing TAB_INDEX extra fail; a category without subcategories
        // must open on tab 0.
        assertEquals(0, opened.getIntExtra("TAB_INDEX", -1));
    }
}
