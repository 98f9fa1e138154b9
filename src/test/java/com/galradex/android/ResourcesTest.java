package com.galradex.android;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galradex.android.ui.views.DeactivatableViewPager;
import com.viewpagerindicator.TabPageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The first commit's layouts inflate with the views their code binds or looks up, and the manifest
 * routes deep links and A4S broadcasts. GalraDexApp does not compile yet, so this runs on a plain
 * Application: layouts with Localized* views (which inject through GalraDexApp) are not inflated
 * here yet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    /** Layout, then pairs of view id and the class its binder or finder casts to. */
    private static final Object[][] LAYOUTS = {
            {R.layout.activity_auth, R.id.root_view, View.class, R.id.fragment_container, View.class,
                    R.id.progress_bar, ContentLoadingProgressBar.class},
            {R.layout.activity_collection, R.id.toolbar, Toolbar.class, R.id.fragment_container, View.class},
            {R.layout.activity_condtions_and_privacy, R.id.toolbar, Toolbar.class, R.id.web_view, WebView.class},
            {R.layout.activity_seller, R.id.toolbar, Toolbar.class, R.id.web_view, WebView.class},
            {R.layout.activity_edit_category, R.id.toolbar, Toolbar.class,
                    R.id.animated_list_view, ExpandableListView.class},
            {R.layout.activity_filter, R.id.toolbar, Toolbar.class, R.id.fragment_container_id, View.class},
            {R.layout.activity_hot_deals, R.id.toolbar, Toolbar.class, R.id.recycle_view, RecyclerView.class},
            {R.layout.activity_product_details, R.id.toolbar, Toolbar.class, R.id.toolbar_title, TextView.class,
                    R.id.product_details_recycler_view, RecyclerView.class},
            {R.layout.fragment_my_feeds, R.id.view_pager, DeactivatableViewPager.class,
                    R.id.page_strip, TabPageIndicator.class, R.id.myFAB, FloatingActionButton.class},
            {R.layout.fragment_navigation_drawer, R.id.list_view, ListView.class},
            {R.layout.item_progress_bar, R.id.progress_bar, ProgressBar.class},
            {R.layout.item_top_menu, R.id.tab_icon, ImageView.class, R.id.tab_badge, TextView.class,
                    R.id.tab_select_indicator, View.class},
    };

    @Test
    public void layoutsInflateWithTheirBoundViews() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (Object[] row : LAYOUTS) {
            View root = inflater.inflate((Integer) row[0], null);
            String name = context.getResources().getResourceEntryName((Integer) row[0]);
            for (int i = 1; i < row.length; i += 2) {
                View view = root.findViewById((Integer) row[i]);
                String id = context.getResources().getResourceEntryName((Integer) row[i]);
                assertNotNull(name + " lacks " + id, view);
                assertTrue(name + ": " + id + " is a " + view.getClass().getName(),
                        ((Class<?>) row[i + 1]).isInstance(view));
            }
        }

        // Glide loads these resource ids, so they must be bitmaps, not XML drawables.
        TypedValue value = new TypedValue();
        for (int id : new int[]{R.drawable.default_avatar, R.drawable.profile_picture_mask,
                R.drawable.profile_picture_shadow, R.drawable.hot_deals, R.drawable.discover_brands}) {
            context.getResources().getValue(id, value, true);
            assertTrue(value.string.toString(), value.string.toString().endsWith(".png"));
        }
    }

    @Test
    public void manifestRoutesDeepLinksAndA4SBroadcasts() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("galradex://se/p?pid=42"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> activities = pm.queryIntentActivities(link, 0);
        assertEquals(1, activities.size());
        assertEquals("com.galradex.android.ui.activities.DeepLinkActivity", activities.get(0).activityInfo.name);

        String receiver = "com.galradex.android.receivers.PushNotificationReceiver";
        for (String[] broadcast : new String[][]{
                {"com.ad4screen.sdk.intent.action.DISPLAYED", "com.ad4screen.sdk.intent.category.PUSH_NOTIFICATIONS"},
                {"com.ad4screen.sdk.intent.action.CLICKED", "com.ad4screen.sdk.intent.category.INAPP_NOTIFICATIONS"},
                {"com.ad4screen.sdk.intent.action.CLOSED", "com.ad4screen.sdk.intent.category.INAPP_NOTIFICATIONS"}}) {
            Intent intent = new Intent(broadcast[0]).addCategory(broadcast[1]).setPackage("com.galradex.android");
            List<ResolveInfo> receivers = pm.queryBroadcastReceivers(intent, 0);
            assertEquals(broadcast[0], 1, receivers.size());
            assertEquals(receiver, receivers.get(0).activityInfo.name);
        }
    }
}
