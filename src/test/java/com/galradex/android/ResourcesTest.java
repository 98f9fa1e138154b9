/*
 * Checks under Robolectric that the app's layouts, drawables and manifest match what its code
 * expects. The first test inflates every layout in two tables against the app theme. Rows of BOUND
 * are bound the way their class binds them, so a view id that a binder needs makes the test throw.
 * Rows of LOOKED_UP are checked id by id for presence and type. Five drawables must also resolve
 * to PNG files. The second test resolves a deep-link intent and three broadcast intents through
 * the package manager and expects exactly one named handler for each.
 */
package com.galradex.android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galradex.android.ui.activities.AuthActivity;
import com.galradex.android.ui.activities.ConditionsAndPrivacyActivity;
import com.galradex.android.ui.activities.DiscoverBrandsActivity;
import com.galradex.android.ui.activities.EditCategoryActivity;
import com.galradex.android.ui.activities.EditCollectionActivity;
import com.galradex.android.ui.activities.ExploreBrandsActivity;
import com.galradex.android.ui.activities.ExploreCategoryActivity;
import com.galradex.android.ui.activities.HotDealsActivity;
import com.galradex.android.ui.activities.ProductDetailsActivity;
import com.galradex.android.ui.activities.ProfileActivity;
import com.galradex.android.ui.activities.SearchResultsActivity;
import com.galradex.android.ui.activities.SellerActivity;
import com.galradex.android.ui.activities.SplashActivity;
import com.galradex.android.ui.dialogfragments.EditFeedsDialogFragment;
import com.galradex.android.ui.fragments.AllSavesGridFragment;
import com.galradex.android.ui.fragments.EditProfileFragment;
import com.galradex.android.ui.fragments.ErrorScreenFragment;
import com.galradex.android.ui.fragments.ExploreDealsFragment;
import com.galradex.android.ui.fragments.FilterFragment;
import com.galradex.android.ui.fragments.ForgotPasswordFragment;
import com.galradex.android.ui.fragments.GridFragment;
import com.galradex.android.ui.fragments.LoginFragment;
import com.galradex.android.ui.fragments.MyFeedsFragment;
import com.galradex.android.ui.views.holders.NotificationViewHolder;
import com.galradex.android.ui.views.holders.ProductDetailsViewHolder;
import com.galradex.android.ui.views.holders.ProductViewHolder;
import com.galradex.android.ui.views.holders.ProfileItemHolder;
import com.galradex.android.ui.views.holders.ProgressViewHolder;
import com.galradex.android.ui.views.holders.RecentlySearchedViewHolder;
import com.galradex.android.ui.views.holders.SearchCategoryViewHolder;
import com.galradex.android.ui.views.localized.LocalizedCheckBox;
import com.galradex.android.ui.views.localized.LocalizedTextView;
import com.galradex.android.ui.views.localized.LocalizedToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import butterknife.ButterKnife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Every layout the first commit names inflates with the views its code binds or looks up, each
 * activity layout whose activity uses the action bar has a Toolbar, and the manifest routes
 * galradex:// links and A4S broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** Layouts bound by ButterKnife: layout, then the class whose $$ViewBinder binds it. */
    private static final Object[][] BOUND = {
            {R.layout.activity_auth, AuthActivity.class},
            {R.layout.activity_condtions_and_privacy, ConditionsAndPrivacyActivity.class},
            {R.layout.activity_discover_brands, DiscoverBrandsActivity.class},
            {R.layout.activity_edit_category, EditCategoryActivity.class},
            {R.layout.activity_edit_collection, EditCollectionActivity.class},
            {R.layout.activity_explore, ExploreBrandsActivity.class},
            {R.layout.activity_explore, ExploreCategoryActivity.class},
            {R.layout.activity_hot_deals, HotDealsActivity.class},
            {R.layout.activity_product_details, ProductDetailsActivity.class},
            {R.layout.activity_profile, ProfileActivity.class},
            {R.layout.activity_search_results, SearchResultsActivity.class},
            {R.layout.activity_seller, SellerActivity.class},
            {R.layout.activity_splash, SplashActivity.class},
            {R.layout.dialog_edit_feeds, EditFeedsDialogFragment.class},
            {R.layout.fragment_edit_profile, EditProfileFragment.class},
            {R.layout.fragment_error, ErrorScreenFragment.class},
            {R.layout.fragment_explore_deals, ExploreDealsFragment.class},
            {R.layout.fragment_filter, FilterFragment.class},
            {R.layout.fragment_forgot_password, ForgotPasswordFragment.class},
            {R.layout.fragment_grid_layout, GridFragment.class},
            {R.layout.fragment_grid_layout, AllSavesGridFragment.class},
            {R.layout.fragment_login, LoginFragment.class},
            {R.layout.fragment_my_feeds, MyFeedsFragment.class},
            {R.layout.item_notification_list, NotificationViewHolder.class},
            {R.layout.item_product_details_main_page, ProductDetailsViewHolder.class},
            {R.layout.item_product_list, ProductViewHolder.class},
            {R.layout.item_information, ProfileItemHolder.class},
            {R.layout.item_information, SearchCategoryViewHolder.class},
            {R.layout.item_progress_bar, ProgressViewHolder.class},
            {R.layout.item_search_recently, RecentlySearchedViewHolder.class},
    };

    /** Layouts read with findViewById: layout, then pairs of id (0: the root) and the class cast to. */
    private static final Object[][] LOOKED_UP = {
            {R.layout.activity_auth, R.id.fragment_container, View.class, R.id.root_view, View.class},
            {R.layout.activity_collection, R.id.fragment_container, View.class, R.id.toolbar, Toolbar.class},
            {R.layout.activity_condtions_and_privacy, R.id.toolbar, Toolbar.class},
            {R.layout.activity_discover_brands, R.id.toolbar, Toolbar.class},
            {R.layout.activity_edit_category, R.id.toolbar, Toolbar.class},
            {R.layout.activity_edit_collection, R.id.toolbar, Toolbar.class},
            {R.layout.activity_explore, R.id.toolbar, Toolbar.class},
            {R.layout.activity_filter, R.id.fragment_container_id, View.class, R.id.toolbar, Toolbar.class},
            {R.layout.activity_hot_deals, R.id.toolbar, Toolbar.class},
            {R.layout.activity_product_details, R.id.toolbar, Toolbar.class},
            {R.layout.activity_search_results, R.id.toolbar, Toolbar.class},
            {R.layout.activity_seller, R.id.toolbar, Toolbar.class},
            {R.layout.add_to_collection_item_view, R.id.collection_check_box_id, LocalizedCheckBox.class},
            {R.layout.fragment_explore_deals, R.id.root_view, View.class},
            {R.layout.fragment_filter, R.id.brands_layout_id, View.class, R.id.categories_layout_id, View.class},
            {R.layout.fragment_navigation_drawer, R.id.list_view, ListView.class},
            {R.layout.item_category_filter, 0, LocalizedTextView.class},
            {R.layout.item_discover_brands, R.id.follow_button, LocalizedToggleButton.class,
                    R.id.brand_name, LocalizedTextView.class},
            {R.layout.item_drawer_default, R.id.main_label, LocalizedTextView.class, R.id.item_icon, ImageView.class},
            {R.layout.item_drawer_header, R.id.user_avatar, ImageView.class, R.id.user_name, LocalizedTextView.class},
            {R.layout.item_topmenu_header, R.id.user_avatar, ImageView.class, R.id.user_name, LocalizedTextView.class},
            {R.layout.item_topmenu_default, R.id.main_label, LocalizedTextView.class},
            {R.layout.item_edit_category_child, R.id.categories_text_view, LocalizedTextView.class,
                    R.id.add_remove_button, LocalizedToggleButton.class},
            {R.layout.item_edit_category_parent, R.id.categories_right_image_view, ImageView.class,
                    R.id.categories_text_view, LocalizedTextView.class},
            {R.layout.item_explore_deals, R.id.image, ImageView.class, R.id.deal_name, LocalizedTextView.class,
                    R.id.deal_badge, LocalizedTextView.class},
            {R.layout.item_top_menu, R.id.tab_icon, ImageView.class, R.id.tab_badge, TextView.class,
                    R.id.tab_select_indicator, View.class},
            {R.layout.view_category_filter_header, R.id.text_section_id, LocalizedTextView.class},
            {R.layout.view_empty_collections},
    };

    /**
     * Both tables share one themed inflater, and the first bad row ends the run. A binding failure
     * surfaces as the exception the constructor or ButterKnife throws, while a LOOKED_UP failure
     * carries the layout's entry name in its message.
     */
    @Test
    public void layoutsInflateWithTheViewsTheirCodeFinds() throws Exception {
        // Wrapping the application in a ContextThemeWrapper with AppTheme gives the theme
        // attributes the layouts reference a value, as they would have on a screen using that
        // theme.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);

        for (Object[] row : BOUND) {
            // The throwaway FrameLayout parent with attachToRoot false lets the root's layout_*
            // attributes be read as FrameLayout params. The call still returns the layout's own
            // root, not the parent.
            View root = inflater.inflate((Integer) row[0], new FrameLayout(context), false);
            // The class is used to choose between constructor binding for view holders and an
            // explicit ButterKnife bind for screens.
            Class<?> target = (Class<?>) row[1];
            // The holders bind in their constructors; the screens are bound here as their code does.
            if (target == ProductDetailsViewHolder.class) {
                // This holder's constructor takes a second argument besides the view, so it cannot
                // go through the one-argument reflective path; null is passed for it.
                new ProductDetailsViewHolder(root, null);
            } else if (RecyclerView.ViewHolder.class.isAssignableFrom(target)) {
                // Any other holder is built through a public (View) constructor found by
                // reflection. getConstructor throws NoSuchMethodException if the class has none,
                // and an exception thrown inside the constructor arrives wrapped in
                // InvocationTargetException.
                target.getConstructor(View.class).newInstance(root);
            } else {
                // Screens are made with their public no-argument constructor, so no lifecycle
                // method runs. Binding the new instance to the inflated root exercises only the
                // generated binder's view lookups and casts.
                ButterKnife.bind(target.newInstance(), root);
            }
        }

        // A row holds the layout followed by (id, class) pairs, so its length is odd. A row with
        // only the layout, such as view_empty_collections, is only checked to inflate.
        for (Object[] row : LOOKED_UP) {
            // Each layout is inflated fresh, so a row for a layout already in BOUND is checked
            // independently of it.
            View root = inflater.inflate((Integer) row[0], new FrameLayout(context), false);
            // The entry name, for example "activity_auth", only labels the assertion messages.
            String name = context.getResources().getResourceEntryName((Integer) row[0]);
            // Stepping by two from index 1 reads row[i] as the id and row[i + 1] as the expected
            // class; an even-length row would index past its end.
            for (int i = 1; i < row.length; i += 2) {
                // Resource id 0 is never a real id, so it stands for the root itself;
                // item_category_filter's root must therefore be a LocalizedTextView.
                View view = (Integer) row[i] == 0 ? root : root.findViewById((Integer) row[i]);
                // The missing id is printed as its integer value, not its name.
                assertNotNull(name + " lacks " + row[i], view);
                // isInstance also accepts subclasses of the expected type; on failure the message
                // names the class actually found.
                assertTrue(name + ": " + view.getClass().getName(), ((Class<?>) row[i + 1]).isInstance(view));
            }
        }

        // Glide loads these resource ids, so they must be bitmaps, not XML drawables.
        TypedValue value = new TypedValue();
        // The check covers only these five drawables; other drawables may still be XML.
        for (int id : new int[]{R.drawable.default_avatar, R.drawable.profile_picture_mask,
                R.drawable.profile_picture_shadow, R.drawable.hot_deals, R.drawable.discover_brands}) {
            // With resolveRefs true, aliases are followed to the final resource, whose string is
            // its file path inside the resources.
            context.getResources().getValue(id, value, true);
            // A drawable defined in XML yields a path ending in ".xml" and fails. A nine-patch's
            // ".9.png" also ends in ".png" and passes.
            assertTrue(value.string.toString(), value.string.toString().endsWith(".png"));
        }
    }

    /**
     * Queries the manifest through the package manager instead of starting any component.
     */
    @Test
    public void manifestRoutesDeepLinksAndA4SBroadcasts() {
        // Robolectric's package manager answers from the app manifest it loaded for the test.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // An intent's categories must all appear in a matching filter, so adding BROWSABLE
        // requires the deep-link filter to declare it, as links opened from a browser carry it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("galradex://se/p?pid=42"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Flags 0 means no extra match restrictions or metadata are requested.
        List<ResolveInfo> activities = pm.queryIntentActivities(link, 0);
        // Exactly one match is required; a second activity with an overlapping filter would make
        // this two and the system would ask the user to choose.
        assertEquals(1, activities.size());
        // The handler is compared by its fully qualified class name.
        assertEquals("com.galradex.android.ui.activities.DeepLinkActivity", activities.get(0).activityInfo.name);

        // Each pair is an action and the category sent with it; both the clicked and the closed
        // actions carry the in-app notification category.
        for (String[] broadcast : new String[][]{
                {"com.ad4screen.sdk.intent.action.DISPLAYED", "com.ad4screen.sdk.intent.category.PUSH_NOTIFICATIONS"},
                {"com.ad4screen.sdk.intent.action.CLICKED", "com.ad4screen.sdk.intent.category.INAPP_NOTIFICATIONS"},
                {"com.ad4screen.sdk.intent.action.CLOSED", "com.ad4screen.sdk.intent.category.INAPP_NOTIFICATIONS"}}) {
            // setPackage limits resolution to components of the app's package.
            Intent intent = new Intent(broadcast[0]).addCategory(broadcast[1]).setPackage("com.galradex.android");
            // Only receivers declared in the manifest can match here; receivers registered at
            // runtime are not part of this query.
            List<ResolveInfo> receivers = pm.queryBroadcastReceivers(intent, 0);
            // The action is the assertion message, so a failure shows which broadcast matched zero
            // or several receivers.
            assertEquals(broadcast[0], 1, receivers.size());
            // All three broadcasts must reach the same receiver class.
            assertEquals("com.galradex.android.receivers.PushNotificationReceiver", receivers.get(0).activityInfo.name);
        }
    }
}
