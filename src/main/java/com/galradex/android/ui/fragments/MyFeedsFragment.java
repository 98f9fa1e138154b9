/*
 * Shows the user's category feeds as swipeable pages behind a tab strip, with a top page first and
 * one page for each category after it. onViewCreated installs a FeedPagerAdapter that holds only
 * the favourite categories. onResume calls CategoriesManager.getAllSubcategoriesSorted, and a
 * CategoryList event handled in onEventMainThread rebuilds the adapter and the tabs. On later
 * resumes the fragment reloads or re-ranks only when AuthorizationManager flags a gender change or
 * a preference change. The fragment listens on the EventBus only between onResume and onPause, for
 * category lists, for connection changes, and for sticky category-added events that jump to the
 * new tab.
 */
package com.galradex.android.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.galradex.android.R;
import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.mangers.CategoriesManager;
import com.galradex.android.models.Category;
import com.galradex.android.models.CategoryList;
import com.galradex.android.models.bus.CategoryAddedEvent;
import com.galradex.android.models.bus.ConnectionChangedEvent;
import com.galradex.android.models.bus.SaveFeedPositionEvent;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.ui.activities.EditCategoryActivity;
import com.galradex.android.ui.activities.PreferencesActivity;
import com.galradex.android.ui.activities.base.BaseAppCompatActivity;
import com.galradex.android.ui.dialogfragments.EditFeedsDialogFragment;
import com.galradex.android.ui.fragments.base.BaseFragment;
import com.galradex.android.ui.views.DeactivatableViewPager;
import com.utils.collections.device.DeviceUtils;
import com.viewpagerindicator.TabPageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class MyFeedsFragment extends BaseFragment implements InjectedComponent, EditFeedsDialogFragment.EditFeedsDialogListener {

    @Inject
    AuthorizationManager authorizationManager;
    @Inject
    CategoriesManager categoriesManager;
    @Inject
    AppConfigManager appConfigManager;
    @Inject
    RequestQueue requestQueue;
    @Bind(R.id.view_pager)
    DeactivatableViewPager mViewPager;
    @Bind(R.id.page_strip)
    TabPageIndicator tabPageIndicator;
    @Bind(R.id.myFAB)
    FloatingActionButton fab;
    /**
     * The last list received in onEventMainThread, reused when only the user's favourites change.
     * It is null until that event arrives.
     */
    private CategoryList categoryList;
    /**
     * Stays false until the first CategoryList event, so every resume before then requests the
     * list again.
     */
    private boolean categoriesLoaded = false;
    /**
     * A separate subscriber object, so it can be registered as sticky while the fragment itself
     * registers normally.
     */
    private CategoryAddedSubscriber categoryAddedSubscriber = new CategoryAddedSubscriber();

    public MyFeedsFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_feeds, container, false);
        // Must run before fab, mViewPager or tabPageIndicator are touched, because they are null
        // until bound.
        ButterKnife.bind(this, v);
        // Returning false leaves every touch unconsumed.
        v.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        fab.setBackgroundTintList(getResources().getColorStateList(R.color.orange_color));


        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume, request the full category list. categoriesLoaded flips only when
        // the resulting CategoryList event arrives.
        if (!categoriesLoaded) {
            categoriesManager.getAllSubcategoriesSorted(getActivity().getApplicationContext(), authorizationManager.getUser().getGender());
        } else {
            if (mViewPager != null && mViewPager.getAdapter() != null) {
                // A gender change needs a fresh request, which also covers any pending preference
                // change, so both flags are cleared.
                if (authorizationManager.isUserGenderChanged()) {
                    categoriesManager.getAllSubcategoriesSorted(getActivity().getApplicationContext(), authorizationManager.getUser().getGender());
                    authorizationManager.setUserGenderChanged(false);
                    authorizationManager.setUserPreferencesChanged(false);
                } else if (authorizationManager.isUserPreferencesChanged()) {
                    ((FeedPagerAdapter) mViewPager.getAdapter()).updateCategories(categoryList.getCategories(), authorizationManager.getUser().getFavouriteCategories());
                    // A preference change only alters the favourites, so the cached categoryList
                    // is re-ranked without a new request. Notifying the tab strip makes it rebuild
                    // its tabs for the new order.
                    tabPageIndicator.notifyDataSetChanged();
                    authorizationManager.setUserPreferencesChanged(false);
                }
            }
        }
        // Registration follows the request above and is undone in onPause, so ordinary events are
        // handled only while the fragment is resumed. The sticky CategoryAddedEvent is the
        // exception: it is delivered on the next registerSticky even if it was posted earlier.
        EventBus.getDefault().register(this);
        EventBus.getDefault().registerSticky(categoryAddedSubscriber);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Undoes both registrations made in onResume.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(categoryAddedSubscriber);
    }

    @Override
    public void onDestroy() {
        // Afterwards, the hosting activity is asked to cancel requests tagged with its simple
        // class name. The cast requires the host to be a BaseAppCompatActivity.
        super.onDestroy();
        ((BaseAppCompatActivity) getActivity()).cancelObsolateRequets(getActivity().getClass().getSimpleName());

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter starts with an empty category list, so only the top page and the favourites
        // show until the CategoryList event arrives. The initial connection state is read from the
        // device.
        mViewPager.setAdapter(new FeedPagerAdapter(getChildFragmentManager(), new ArrayList<Category>(), authorizationManager.getUser().getFavouriteCategories(), (DeviceUtils.isNetworkConnected(getActivity())), localizedString(R.string.top4you), appConfigManager));
        tabPageIndicator.setViewPager(mViewPager);
        // Starts with -1 as the previously saved position, meaning no category page has been shown
        // yet.
        mViewPager.addOnPageChangeListener(new PageChangeListener(-1, mViewPager));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }


    /**
     * EventBus delivers this on the main thread, where the pager and tab updates must run. It
     * relies on onViewCreated having already set the adapter.
     */
    public void onEventMainThread(CategoryList categoryList) {
        categoriesLoaded = true;
        this.categoryList = categoryList;
        ((FeedPagerAdapter) mViewPager.getAdapter()).updateCategories(categoryList.getCategories(), authorizationManager.getUser().getFavouriteCategories());
        tabPageIndicator.notifyDataSetChanged();
    }

    @OnClick(R.id.myFAB)
    void onActionEditSelected() {

        EditFeedsDialogFragment editFeedsDialogFragment = EditFeedsDialogFragment.newInstance();
        // The fragment itself receives the dialog's two button callbacks.
        editFeedsDialogFragment.setListener(this);
        editFeedsDialogFragment.show(getFragmentManager(), "");

    }

    /**
     * The event's content is ignored and connectivity is read again from the device. setConnected
     * rebuilds the pages only when the state actually flips.
     */
    public void onEvent(ConnectionChangedEvent connectionChangedEvent) {
        ((FeedPagerAdapter) mViewPager.getAdapter()).setConnected(DeviceUtils.isNetworkConnected(getActivity()));
    }


    @Override
    public void onAddMoreCategoriesDialogClick() {
        Intent intent = new Intent(getActivity(), EditCategoryActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void onFollowMoreBrandsDialogClick() {
        Intent intent = new Intent(getActivity(), PreferencesActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    protected String getScreenName() {
        return "My-feeds-screen";
    }

    @Override
    protected String getScreenType() {
        return "product_grid";
    }

    /**
     * Page 0 is the top page, titled topTitle, and page n shows categories.get(n - 1), so the page
     * count is categories.size() + 1. While disconnected, every page is an ErrorScreenFragment.
     */
    static class FeedPagerAdapter extends FragmentStatePagerAdapter {

        private List<Category> categories;
        private boolean connected = true;
        private AppConfigManager appConfigManager;
        /**
         * The upper bound rebuildCategories uses when topping up the favourites with other
         * categories. It is 10 when no app configuration is available.
         */
        private int maxProductsPerPage;

        public FeedPagerAdapter(FragmentManager fm,
                                List<Category> categories,
                                List<Category> favouriteCategories,
                                boolean connected,
                                String topTitle,
                                AppConfigManager appConfigManager) {
            super(fm);
            this.connected = connected;
            rebuildCategories(categories, favouriteCategories);
            this.appConfigManager = appConfigManager;
            if (this.appConfigManager != null && this.appConfigManager.getAppConfiguration() != null) {
                this.maxProductsPerPage = this.appConfigManager.getAppConfiguration().getMaxProductsPerPage();
            } else {
                this.maxProductsPerPage = 10;
            }
            this.topTitle = topTitle;
        }

        /**
         * Starts from the favourites, then adds entries from allCategories in order while
         * favouriteCategories.size() + i <= maxProductsPerPage, skipping entries already present
         * by equals, and finally sorts. For example, 3 favourites and a limit of 10 let i run from
         * 0 to 7, so up to 8 more categories are considered.
         */
        private void rebuildCategories(List<Category> allCategories, final List<Category> favouriteCategories) {
            categories = new ArrayList<>(favouriteCategories);

            for (int i = 0; (favouriteCategories.size() + i <= maxProductsPerPage && i < allCategories.size()); i++) {
                if (!categories.contains(allCategories.get(i))) {
                    categories.add(allCategories.get(i));
                }
            }

            // Favourites sort before all others, and within each group a larger getProductCount
            // comes first. For example, favourite A with 5 products and others B with 20 and C
            // with 8 sort as A, B, C.
            Collections.sort(categories, new Comparator<Object>() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareByPreference((Category) lhs, (Category) rhs);
                }

                public int compareByPreference(Category lhs, Category rhs) {
                    if (favouriteCategories.contains(lhs) && favouriteCategories.contains(rhs)) {
                        return rhs.getProductCount() - lhs.getProductCount();
                    } else if (favouriteCategories.contains(lhs) && !favouriteCategories.contains(rhs)) {
                        return -1;
                    } else if (!favouriteCategories.contains(lhs) && favouriteCategories.contains(rhs)) {
                        return 1;
                    } else if (!favouriteCategories.contains(lhs) && !favouriteCategories.contains(rhs)) {
                        return rhs.getProductCount() - lhs.getProductCount();
                    }
                    return 0;
                }
            });
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and recreate every page on
            // notifyDataSetChanged, so a reorder or a connection change never leaves an old
            // fragment at a position.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gets the top grid with index -1. Every other position gets its category
            // and that category's zero-based index.
            return connected ? (position != 0 ? GridFragment.newInstance(categories.get(position - 1), position - 1) : GridFragment.newInstance(position - 1)) : new ErrorScreenFragment();
        }

        public void setConnected(boolean connected) {
            // Skips the refresh when the state is unchanged, since notifying recreates every page.
            if (this.connected != connected) {
                this.connected = connected;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return categories.size() + 1;
        }

        public String topTitle;

        @Override
        public CharSequence getPageTitle(int position) {
            // Category titles are passed through appConfigManager for localization. The top page's
            // title was already localized when the adapter was built.
            return position == 0 ? topTitle : appConfigManager.getLocalizedString(categories.get(position - 1).getDisplayName());
        }

        /**
         * The callers in this fragment also call tabPageIndicator.notifyDataSetChanged, so the
         * tabs are rebuilt to match.
         */
        public void updateCategories(List<Category> categories, List<Category> favouriteCategories) {
            rebuildCategories(categories, favouriteCategories);
            notifyDataSetChanged();
        }

        /**
         * Returns the pager position, which is the list index plus 1 because of the top page, or
         * -1 when no category matches. For example, a match at index 2 gives page 3.
         */
        public int getPositionByCategoryId(@NonNull String categoryId) {
            for (int i = 0; i < categories.size(); i++) {
                if (categoryId.equals(categories.get(i).getCategoryId())) {
                    return i + 1;
                }
            }
            return -1;
        }

        /**
         * Returns the adapter's own list rather than a copy, so it reflects the latest rebuild.
         */
        public List<Category> getCategories() {
            return categories;
        }
    }

    /**
     * Remembers the category index of the last selected page (the page number minus 1, so -1 for
     * the top page) and reports it when the selection moves on.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {
        int position;
        ViewPager viewPager;

        public PageChangeListener(int position, ViewPager viewPager) {
            this.position = position;
            this.viewPager = viewPager;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Posts the previous position before overwriting it. For example, from the start,
            // selecting page 3 posts -1 and stores 2, and selecting page 1 next posts 2 and stores
            // 0.
            EventBus.getDefault().post(new SaveFeedPositionEvent(this.position));
            this.position = viewPager.getCurrentItem() - 1;
            updateViewCount(viewPager.getContext());
            // The top page has no category, so only pages 1 and up are tracked, using the same
            // page - 1 offset.
            if (position > 0) {
                FeedPagerAdapter adapter = (FeedPagerAdapter) viewPager.getAdapter();
                String categoryName = adapter.getCategories().get(position - 1).getCategoryName();
                mTracker.trackSubFeedOpened(categoryName);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Reads a counter from the private price_drop preferences, increments it and writes it back,
     * once for each page selection. A missing key counts from 0, so the first call stores 1, and
     * apply writes the value asynchronously.
     */
    public void updateViewCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("price_drop", Context.MODE_PRIVATE);
        int viewCount = sharedPreferences.getInt("simulation_view_count", 0);
        viewCount++;
        sharedPreferences.edit().putInt("simulation_view_count", viewCount).apply();
    }


    /**
     * Registered as a sticky subscriber, so a CategoryAddedEvent posted while the fragment was not
     * resumed is still delivered on the next onResume.
     */
    public class CategoryAddedSubscriber {
        public void onEvent(CategoryAddedEvent categoryAddedEvent) {
            String categoryId = categoryAddedEvent.getCategoryId();
            if (categoryId != null) {
                int position = ((FeedPagerAdapter) mViewPager.getAdapter()).getPositionByCategoryId(categoryId);
                if (position != -1) {
                    // Selecting through the tab strip also moves the pager to the new category's
                    // page.
                    tabPageIndicator.setCurrentItem(position);
                }
            }
            // The sticky event is removed even when the id was null or not found, which stops it
            // from being delivered again on the next registration.
            EventBus.getDefault().removeStickyEvent(CategoryAddedEvent.class);
        }
    }
}
