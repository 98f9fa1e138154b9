/*
 * Shows the explore-deals screen: a column of category tiles, a search box, and a recent-searches
 * list that is visible only while the soft keyboard is open. On the container's first layout, its
 * size fixes the tile size and a load of top-level categories for the user's gender is requested.
 * CategoryList events from the EventBus are handled in onEventMainThread, which may open a pending
 * category deep link and then rebuilds the tiles with one extra Hot Deals or Discover Brands tile.
 * Searches, typed or picked from the recent list, open SearchResultsActivity, and returning from
 * it reloads the saved searches.
 */
package com.galradex.android.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galradex.android.R;
import com.galradex.android.callbacks.OnGridGestureListener;
import com.galradex.android.constants.Constants;
import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.mangers.CategoriesManager;
import com.galradex.android.mangers.PriceDropsManager;
import com.galradex.android.models.Category;
import com.galradex.android.models.CategoryList;
import com.galradex.android.models.DeepLinkObject;
import com.galradex.android.models.bus.UpdateBadgeEvent;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.ui.activities.DiscoverBrandsActivity;
import com.galradex.android.ui.activities.ExploreCategoryActivity;
import com.galradex.android.ui.activities.HotDealsActivity;
import com.galradex.android.ui.activities.SearchResultsActivity;
import com.galradex.android.ui.adapters.SearchListAdapter;
import com.galradex.android.ui.fragments.base.BaseFragment;
import com.galradex.android.ui.utils.SearchUtils;
import com.galradex.android.ui.views.localized.LocalizedEditText;
import com.galradex.android.ui.views.localized.LocalizedTextView;
import com.utils.collections.CollectionsUtils;
import com.utils.collections.device.DeviceUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts both as the editor-action listener for the search box and as the item-click listener for
 * the recent-searches adapter.
 */
public class ExploreDealsFragment extends BaseFragment implements TextView.OnEditorActionListener, OnGridGestureListener, InjectedComponent {

    @Inject
    AuthorizationManager authorizationManager;
    @Inject
    CategoriesManager categoriesManager;
    @Inject
    AppConfigManager appConfigManager;
    @Inject
    Context context;
    @Inject
    PriceDropsManager priceDropsManager;

    /**
     * Filled by ButterKnife.bind in onCreateView, so these are null before then.
     */
    @Bind(R.id.fragment_layout_id)
    LinearLayout mItemsContainer;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleView;
    @Bind(R.id.search_edit_text)
    LocalizedEditText mSearchEditText;

    /**
     * Tile order matches the index stored in each tile's tag, which the click listener uses to
     * look up the category; the list is cleared and refilled in place.
     */
    private List<Category> categories = new ArrayList<>();
    private List<String> recentSearches = new ArrayList<>();
    /**
     * Tile size in pixels, set once from the container on its first layout and zero until then.
     */
    private int itemWidth;
    private int itemHeight;
    /**
     * Badge of the hot-deals tile; while it is null, updatePriceDropBadge does nothing.
     */
    private LocalizedTextView dealBadge;
    private SearchListAdapter searchListAdapter;
    /**
     * The deep link this screen last opened, kept so that onResume can tell whether the pending
     * link is still that one.
     */
    private DeepLinkObject openedDeepLink;

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_explore_deals, container, false);
        ButterKnife.bind(this, rootView);
        mSearchEditText.setHint(localizedString(R.string.search));
        mSearchEditText.setOnEditorActionListener(this);
        // Keeps the soft keyboard closed when the screen first shows.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so category and badge events are handled
        // only while the screen is in front.
        EventBus.getDefault().register(this);
        // A link this screen has already opened is used up once the user comes back from it.
        if (appConfigManager.getDeepLinkObject() == openedDeepLink) {
            appConfigManager.setDeepLinkObject(null);
        }
        // Categories are reloaded only when the user's gender changed or a deep link is pending,
        // and the flag is reset afterwards; until the tiles exist, the first layout's load does it.
        if (!categories.isEmpty() && (authorizationManager.isUserGenderChanged() || appConfigManager.hasDeepLink())) {
            categoriesManager.getTopLevelCategories(getActivity(), authorizationManager.getUser().getGender());
            // Cleared right after the request so that the next resume does not reload again for
            // the same change.
            authorizationManager.setUserGenderChanged(false);
        }
        // Clears any text left over from the last search when the user comes back.
        mSearchEditText.setText("");
        // The price-drop count may have changed while another screen was in front.
        updatePriceDropBadge();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        // Closes any open keyboard when the screen goes to the background.
        DeviceUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Waits for the first layout, because the container's size is zero before it.
        mItemsContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes it run only once; removeOnGlobalLayoutListener
                // exists only from Jelly Bean on, and older versions use the older name for the
                // same call.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    mItemsContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    mItemsContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                itemWidth = mItemsContainer.getWidth();
                // Each tile is as wide as the container and a quarter of its height, so a
                // container 1200 px tall gives tiles 300 px tall.
                itemHeight = mItemsContainer.getHeight() / 4;
                // Requested here rather than earlier so that itemWidth and itemHeight are known
                // before any tiles are built.
                categoriesManager.getTopLevelCategories(getActivity(), authorizationManager.getUser().getGender());
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setLayoutManager(linearLayoutManager);

        // Loads the saved searches into the list before the keyboard listener can show it.
        setupRecentSearches();
        listenForKeyboard(view.findViewById(R.id.root_view));
    }

    public void onEvent(UpdateBadgeEvent updateBadgeEvent) {
        updatePriceDropBadge();
    }

    /**
     * Following EventBus's onEventMainThread naming, this runs on the main thread, so the tile
     * views can be changed here.
     */
    public void onEventMainThread(CategoryList categoryList) {
        if (categoryList != null) {
            // Matches the pending deep link against the loaded categories before the search below
            // reads its category id.
            mapDeepLink(categoryList);
        }
        if (!CollectionsUtils.isEmpty(categoryList.getCategories())) {
            // Searches the top-level categories and their subcategories for the deep link's
            // category id; the first match opens ExploreCategoryActivity with the top-level
            // category and then stops.
            if (appConfigManager.hasDeepLink() && appConfigManager.getDeepLinkObject() != null && appConfigManager.isDeepLinkForCategories()) {
                for (Category category : categoryList.getCategories()) {
                    boolean isParentCategory = false;
                    if (category.getCategoryId().equals(appConfigManager.getDeepLinkObject().getCategory().getCategoryId())) {
                        isParentCategory = true;
                    }
                    // A parent with no subcategories still opens, on its tab 0.
                    for (int i = 0; i < category.getSubcategory().size() || isParentCategory; i++) {
                        Category subCategory = isParentCategory ? category : category.getSubcategory().get(i);
                        if (isParentCategory || subCategory.getCategoryId().equals(appConfigManager.getDeepLinkObject().getCategory().getCategoryId())) {
                            // Tab 0 is the parent itself, so subcategory i opens tab i + 1; for
                            // example, a match on the third subcategory, where i = 2, opens tab 3.
                            int tabIndex = 0;
                            if (!isParentCategory) {
                                tabIndex = i + 1;
                            }

                            Intent intent = new Intent(getActivity(), ExploreCategoryActivity.class);
                            intent.putExtra("CATEGORY", category);
                            intent.putExtra("TAB_INDEX", tabIndex);
                            // Remembered so that the next onResume clears this link instead of
                            // opening it again.
                            openedDeepLink = appConfigManager.getDeepLinkObject();
                            startActivity(intent);
                            // The tiles are still rebuilt behind the opened screen before
                            // returning.
                            updateCategories(categoryList);
                            return;
                        }
                    }
                }
                // No category matched, so the link is dropped and will not be tried again on the
                // next load.
                appConfigManager.setDeepLinkObject(null);
            }
            updateCategories(categoryList);
        }
    }

    private void mapDeepLink(CategoryList categoryList) {
        // Uses the same three conditions as the deep-link search in onEventMainThread.
        if (appConfigManager.hasDeepLink() && appConfigManager.getDeepLinkObject() != null && appConfigManager.isDeepLinkForCategories()) {
            categoriesManager.mapDeepLinkCategoryWithCategoryId(appConfigManager.getDeepLinkObject(), categoryList.getCategories());
        }
    }

    private void updateCategories(CategoryList categoryList) {
        // Exactly one extra tile is added: Hot daily deals when hot deals are available, otherwise
        // Discover brands. Neither tile gets a category id, so the click listener tells them apart
        // by name.
        if (priceDropsManager.isHotDealsAvailable()) {
            Category category = new Category();
            category.setCategoryName(localizedString(R.string.hot_daily_deals));
            category.setResourceId(R.drawable.hot_deals);
            categoryList.getCategories().add(category);
        } else {
            Category category = new Category();
            category.setCategoryName(localizedString(R.string.Discover_brands));
            category.setResourceId(R.drawable.discover_brands);
            categoryList.getCategories().add(category);
        }
        categories.clear();
        categories.addAll(categoryList.getCategories());
        populateCategories();
    }

    @Override
    protected String getScreenName() {
        return "Explore-deals-screen";
    }

    @Override
    protected String getScreenType() {
        return "deals";
    }

    /**
     * Rebuilds every tile from scratch; the counter i becomes each tile's tag and equals that
     * tile's index in categories.
     */
    private void populateCategories() {
        mItemsContainer.removeAllViews();
        Context appContext = getActivity().getApplicationContext();

        int i = 0;
        for (Category category : categories) {
            final View categoryContainer = LayoutInflater.from(appContext).inflate(R.layout.item_explore_deals, mItemsContainer, false);
            categoryContainer.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));

            ImageView image = (ImageView) categoryContainer.findViewById(R.id.image);
            // Only the two added tiles set a non-zero resource id and are drawn from drawables;
            // every other category loads its image from a URL.
            if (category.getResourceId() != 0) {
                Glide.with(appContext)
                        .load(category.getResourceId())
                        .into(image);
            } else {
                loadCategoryImage(category.getImageUrl(), image);
            }

            LocalizedTextView dealName = (LocalizedTextView) categoryContainer.findViewById(R.id.deal_name);
            dealName.setLocalizedText(category.getCategoryName());

            // The hot-deals tile is recognised by its localized name, and only that tile sets the
            // badge reference.
            if (localizedString(R.string.hot_daily_deals).equals(category.getCategoryName())) {
                dealBadge = (LocalizedTextView) categoryContainer.findViewById(R.id.deal_badge);
                updatePriceDropBadge();
            }

            categoryContainer.setTag(i);
            categoryContainer.setOnClickListener(onCategoryClickListener);

            mItemsContainer.addView(categoryContainer);
            i++;
        }
    }

    private void loadCategoryImage(String url, ImageView imageView) {
        // The width is formatted as 0 and the height as itemHeight; for example, a 300 px tile
        // with url cat.jpg gives a path ending in 0x300/cat.jpg, and Glide then sizes the result
        // to the full tile.
        String imageUrl = String.format("http://img.deals.example/unsafe/%sx%s/%s", 0, itemHeight, url);
        Glide.with(getActivity().getApplicationContext())
                .load(imageUrl)
                .override(itemWidth, itemHeight)
                .into(imageView);
    }

    private void updatePriceDropBadge() {
        // Does nothing until a hot-deals tile has been built.
        if (dealBadge != null) {
            int priceDropCount = priceDropsManager.getPriceDropCount();
            // A count of 0 or less hides the badge, while a count of 5, for example, shows "5".
            if (priceDropCount > 0) {
                dealBadge.setLocalizedText(String.valueOf(priceDropCount));
                dealBadge.setVisibility(View.VISIBLE);
            } else {
                dealBadge.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the search action starts a search, but true is returned for every action, which
        // marks each one as handled.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            mTracker.trackSearchApplied("Search", mSearchEditText.getText().toString(), "product");
            startSearch(mSearchEditText.getText().toString());
        }
        return true;
    }

    private void startSearch(String term) {
        Intent intent = new Intent(getActivity(), SearchResultsActivity.class);
        intent.putExtra("PARAM_SEARCH_TERM", term);
        // Started for a result so that onActivityResult refreshes the recent searches on return.
        startActivityForResult(intent, Constants.ActivityCode.RESULT_SEARCH_ACTIVITY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request or result code and reloads the saved searches, which the search
        // screen may have added to.
        setupRecentSearches();
    }

    private void setupRecentSearches() {
        // Copies the saved searches into a new list and builds a new adapter around it, so the
        // positions in onItemClicked index this same list.
        recentSearches = new ArrayList<>(SearchUtils.getSavedSearches(context));
        searchListAdapter = new SearchListAdapter(recentSearches);
        mRecycleView.setAdapter(searchListAdapter);
        searchListAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClicked(int position, View view) {
        // position indexes the list that the current adapter was built from.
        String term = recentSearches.get(position);
        mTracker.trackSearchApplied("Recently searched items", term, "product");
        startSearch(term);
    }

    // Shows the recent searches only while the soft keyboard takes up the screen
    private void listenForKeyboard(final View rootView) {
        ViewTreeObserver vto = rootView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
                // The keyboard counts as open when the root view is shorter than the window by
                // more than a third; for example, in an 1800 px window a 1000 px root leaves 800 >
                // 600, so the list is shown.
                if (heightDiff > rootView.getRootView().getHeight() / 3) {
                    mRecycleView.setVisibility(View.VISIBLE);
                } else {
                    mRecycleView.setVisibility(View.GONE);
                }
            }
        });
    }

    private View.OnClickListener onCategoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the tile's index in categories, set in populateCategories.
            int index = (int) view.getTag();
            hideKeyboard();
            Category category = categories.get(index);
            // Only loaded categories carry an id; the two added tiles have none and are matched by
            // their localized name.
            if (!TextUtils.isEmpty(category.getCategoryId())) {
                Intent intent = new Intent(getActivity(), ExploreCategoryActivity.class);
                intent.putExtra("CATEGORY", category);
                startActivity(intent);
            } else if (!TextUtils.isEmpty(category.getCategoryName()) && category.getCategoryName().equals(localizedString(R.string.Discover_brands))) {
                Intent intent = new Intent(getActivity(), DiscoverBrandsActivity.class);
                startActivity(intent);
            } else if (!TextUtils.isEmpty(category.getCategoryName()) && category.getCategoryName().equals(localizedString(R.string.hot_daily_deals))) {
                Intent intent = new Intent(getActivity(), HotDealsActivity.class);
                startActivity(intent);
            }
        }
    };
}
