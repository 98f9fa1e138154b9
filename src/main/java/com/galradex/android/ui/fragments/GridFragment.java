/*
 * Shows a two-column product grid that pages through a search API, restores a saved scroll
 * position, and drives price-drop tutorial simulations. onViewCreated wires the RecyclerView and
 * adapter, restores the saved position and requests the first page; the result returns through
 * onResponse to setDataSource, which hands it to the adapter. EventBus events for new pages, saved
 * positions, similar products and button coordinates arrive only between onResume and onPause.
 * mPageIndexUp and mPageIndexDown track the first and last loaded pages, and mShouldUpdate and
 * mTopProducts go with every result to the adapter. The flags mUserVisible, mSimulationScheduled
 * and mAwaitingSimulation gate runSimulationChecks across scroll, resume, visibility and layout
 * callbacks.
 */
package com.galradex.android.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.galradex.android.R;
import com.galradex.android.callbacks.OnGridGestureListener;
import com.galradex.android.callbacks.RefreshListenerCallback;
import com.galradex.android.constants.Constants;
import com.galradex.android.listeners.DefaultRefreshListener;
import com.galradex.android.listeners.request.DefaultGridProductResultListener;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.mangers.FilterManager;
import com.galradex.android.mangers.PriceDropSimulationManager;
import com.galradex.android.models.Brand;
import com.galradex.android.models.Category;
import com.galradex.android.models.User;
import com.galradex.android.models.bus.AllProductsViewed;
import com.galradex.android.models.bus.ButtonsLoadedEvent;
import com.galradex.android.models.bus.ConnectionChangedEvent;
import com.galradex.android.models.bus.NewPageEvent;
import com.galradex.android.models.bus.SaveFeedPositionEvent;
import com.galradex.android.models.bus.SimilarProductsEvent;
import com.galradex.android.models.bus.UserChangedEvent;
import com.galradex.android.models.filters.CategoryFilter;
import com.galradex.android.models.product.Product;
import com.galradex.android.models.product.ProductResult;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.parser.GenericParser;
import com.galradex.android.projectUtils.URLBuilder;
import com.galradex.android.trackers.A4STracker;
import com.galradex.android.ui.activities.ExploreBrandsActivity;
import com.galradex.android.ui.activities.ExploreCategoryActivity;
import com.galradex.android.ui.activities.MainActivity;
import com.galradex.android.ui.activities.ProductDetailsActivity;
import com.galradex.android.ui.activities.base.BaseAppCompatActivity;
import com.galradex.android.ui.adapters.ProductGridAdapter;
import com.galradex.android.ui.fragments.base.BaseFragment;
import com.galradex.android.ui.views.decorators.ProductGridDecorator;
import com.networking.request.ApiRequest;
import com.utils.collections.CollectionsUtils;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class GridFragment extends BaseFragment implements OnGridGestureListener, RefreshListenerCallback, InjectedComponent {

    /**
     * Query parameter name that fireRequest uses for the personalised feed's category id.
     */
    public static final String CATEGORY_ID = "categoryId";
    @Inject
    RequestQueue mRequestQueue;
    @Inject
    AuthorizationManager mAuthorizationManager;
    @Inject
    FilterManager mFilterManager;
    public GridFragmentContainer mGridFragmentContainer;

    @Bind(R.id.recycle_view)
    RecyclerView mRecycleView;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.products_layout)
    RelativeLayout mProductsLayout;
    @Bind(R.id.error_layout)
    LinearLayout mErrorLayout;
    @Bind(R.id.updates_layout)
    LinearLayout mUpdatesLayout;

    /**
     * Created in onCreate, so it is still null if setUserVisibleHint runs first.
     */
    protected PriceDropSimulationManager mSimulationManager;
    protected Category mCategory;
    protected Brand mBrand;
    /**
     * Set to -1 when the arguments carry no INDEX. The personalised feed is the -1 case, which
     * uses the Top4you position key and is the only grid that schedules simulations and starts the
     * first tutorial. Events compare their own grid index with this value so that only one
     * fragment reacts.
     */
    protected int mGridIndex;
    protected ProductResult mProductResult;
    /**
     * mPageIndexDown is the last page loaded moving down the list, and mPageIndexUp is the first
     * page loaded, lowered by loadTopProducts. Both are 0 at start, are moved together by
     * applyFeedPosition, and are reset to 0 by onRefresh.
     */
    protected int mPageIndexDown = 0;
    protected int mPageIndexUp = 0;
    protected boolean mTopProducts = false;
    /**
     * Absolute position of a saved item still waiting to be scrolled to; 0 means nothing is
     * pending.
     */
    protected int mProductIndex = 0;
    /**
     * True only after the updates button is tapped. It makes applyFeedPosition jump to the saved
     * position instead of just offering the updates bar.
     */
    protected boolean mShouldUpdate = false;
    /**
     * Set when a saved position of 4 or more is found, and cleared once the bar has been shown or
     * hidden.
     */
    private boolean mHasNewUpdates = false;
    /**
     * Last state reported by the scroll listener; a scheduled simulation runs only if scrolling is
     * still idle when it fires.
     */
    private int mScrollState = RecyclerView.SCROLL_STATE_IDLE;
    private boolean mUserVisible;
    /**
     * mSimulationScheduled blocks duplicate schedules until a check finishes. mAwaitingSimulation
     * asks the next idle scroll to retry a simulation that found no discounted item on screen.
     */
    private boolean mSimulationScheduled = false;
    private boolean mAwaitingSimulation = false;
    private Handler mHandler;
    /**
     * Time in milliseconds at which scrolling last came to rest.
     */
    long mLastScrollTime = 0;

    /**
     * Creates a grid with no category, so fireRequest builds the personalised search URL for it.
     */
    public static GridFragment newInstance(int gridIndex) {
        GridFragment gridFragment = new GridFragment();
        Bundle args = new Bundle();
        args.putInt("INDEX", gridIndex);
        gridFragment.setArguments(args);
        return gridFragment;
    }

    public static GridFragment newInstance(Category category, int gridIndex) {
        GridFragment gridFragment = new GridFragment();
        Bundle args = new Bundle();
        args.putParcelable("CATEGORY", category);
        args.putInt("INDEX", gridIndex);
        gridFragment.setArguments(args);
        return gridFragment;
    }

    /**
     * mSimulationManager and mHandler exist from here on. The Handler is bound to the creating
     * thread's looper, which is where the delayed simulation will run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSimulationManager = new PriceDropSimulationManager(getBaseAppCompatActivity(), mTracker);
        mHandler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_grid_layout, container, false);
        // Fills the @Bind fields through the generated binder; everything in onViewCreated depends
        // on them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keys that are missing leave mCategory and mBrand null and set mGridIndex to -1.
        if (getArguments() != null) {
            mCategory = getArguments().getParcelable("CATEGORY");
            mBrand = getArguments().getParcelable("BRAND");
            mGridIndex = getArguments().getInt("INDEX", -1);
        }

        // The layout manager and adapter must exist before restoreFeedPosition runs. Restoring
        // before the request lets applyFeedPosition set the page indices or mHasNewUpdates before
        // fireRequest reads mPageIndexUp.
        setupRecycleView();
        setRecycleViewAdapter();
        restoreFeedPosition();
        mTopProducts = false;
        mShouldUpdate = false;
        // AllSavesGridFragment instances skip the initial request here.
        if (!(this instanceof AllSavesGridFragment)) {
            fireRequest(mPageIndexUp);
        }
        trackView();

        // When scrolling comes to rest, this records the time. For the personalised grid it
        // schedules one simulation if the session still allows simulations and none is already
        // pending. It also retries a simulation that earlier found no discounted item.
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mScrollState = newState;
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        mLastScrollTime = System.currentTimeMillis();
                        if (!mSimulationScheduled && mSimulationManager.checkSessionSimulations() && mGridIndex == -1) {
                            scheduleSimulation(Constants.FIVE_SECONDS_DELAY);
                        }
                        if (mAwaitingSimulation) {
                            runSimulationChecks();
                        }
                        break;
                }

            }
        });


    }

    /**
     * Sets the flag at once so further idle events don't queue duplicates. When the runnable fires
     * while the user is scrolling again, it only clears the flag so the next idle can reschedule.
     * Otherwise it marks the personalised feed as scrolled and runs the checks, which clear the
     * flag themselves. onPause drops any pending runnable.
     */
    private void scheduleSimulation(long delay) {
        mSimulationScheduled = true;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    mSimulationManager.setIsTop4YouScrolled(true);
                    runSimulationChecks();
                } else {
                    mSimulationScheduled = false;
                }

            }
        }, delay);
    }

    @Override
    public void onResume() {
        super.onResume();
        //Register Event bus
        EventBus.getDefault().register(this);

        //Check if we should add similar products
        Activity activity = getActivity();
        if (activity instanceof MainActivity || activity instanceof ExploreCategoryActivity || activity instanceof ExploreBrandsActivity) {
            // The activity keeps the last similar-products event, so one posted while this
            // fragment was unregistered is still applied. Clearing it afterwards makes sure the
            // products are appended only once.
            SimilarProductsEvent event = ((BaseAppCompatActivity) activity).getSimilarProductsEvent();
            if (event != null && mGridIndex == event.getGridIndex()) {
                ArrayList<Product> products = (ArrayList<Product>) event.getProducts();
                getRecycleAdapter().appendSimilarProducts(products, event.getItemPosition(), mFilterManager);
                ((BaseAppCompatActivity) getActivity()).setSimilarProductsEvent(null);
            }
        }

        if (mRecycleView != null && mRecycleView.getAdapter() != null) {
            // Rebinds every row on each resume, including any similar products just appended.
            mRecycleView.getAdapter().notifyDataSetChanged();
        }

        // This flag is set by onItemClicked, so returning from product details starts the checks.
        if (mSimulationManager.isProudctDetailsViewed()) {
            runSimulationChecks();
        }
    }


    /**
     * Runs at most one simulation per call, in priority order. First, after a product details
     * view, it shows the tutorial on a visible discounted product. Second, the first tutorial
     * runs, but only once the feed has been viewed before. Third, for the scrolled personalised
     * grid, it scrolls to the top and lets the adapter simulate after redrawing. Last, after a
     * swipe between grids, it runs the second simulation. It does nothing while the view is
     * missing or hidden, and it clears mSimulationScheduled on every exit.
     */
    private void runSimulationChecks() {

        if (mRecycleView == null || !mUserVisible) {
            mSimulationScheduled = false;
            return;
        }
        if (mSimulationManager.checkSessionSimulations() && mSimulationManager.isProudctDetailsViewed()) {
            trySimulateVisibleProduct(true);
        } else if (mSimulationManager.shouldSimulateFirstTutorial(mGridIndex)) {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("CN_shared_prefs", Context.MODE_PRIVATE);
            // feed_views is raised to 1 by maybeStartFirstSimulation on the first feed view. Until
            // that has happened, this branch requests nothing.
            int feedViews = sharedPreferences.getInt("feed_views", 0);

            if (feedViews > 0)
                getRecycleAdapter().requestButtonCoordinatesForSimulation();
        } else if (mSimulationManager.isTop4YouScrolled() && mGridIndex == -1) {
            getRecycleAdapter().setToSimulateAfterRedraw();
            mRecycleView.scrollToPosition(0);
        } else if (mSimulationManager.checkSessionSimulations() && mSimulationManager.isFeedSwiped()) {
            trySimulateVisibleProduct(false);
        }
        mSimulationScheduled = false;
    }

    /**
     * Walks the completely visible positions from first to last and stops at the first row whose
     * view is tagged as discounted; its new_price view is the button the tutorial points at. After
     * a product details view the tutorial is shown at once; otherwise the adapter is asked for the
     * button's coordinates. If no row qualifies, mAwaitingSimulation makes the next idle scroll
     * retry. Returns whether a product was found.
     */
    private boolean trySimulateVisibleProduct(boolean fromViewProductdetails) {
        int firstVisiblePositioon = ((LinearLayoutManager) mRecycleView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        int lastVisiblePositioon = ((LinearLayoutManager) mRecycleView.getLayoutManager()).findLastCompletelyVisibleItemPosition();

        while ((firstVisiblePositioon <= lastVisiblePositioon)) {
            View foundView = mRecycleView.getLayoutManager().findViewByPosition(firstVisiblePositioon);
            // A missing tag means the row carries no discount marker, so it is skipped like a
            // false one.
            if (foundView != null && foundView.getTag(R.id.is_discounted_id) != null && ((Boolean) foundView.getTag(R.id.is_discounted_id))) {
                View button = foundView.findViewById(R.id.new_price);
                if (fromViewProductdetails) {
                    mSimulationManager.setButton(button);
                    mSimulationManager.setSelectedProduct(getRecycleAdapter().getItem(firstVisiblePositioon));
                    mSimulationManager.displayTutorial(null);
                    hideUpdatesLayout();
                } else {
                    getRecycleAdapter().requestButtonCoordinatesForSecondSimulation(button, getRecycleAdapter().getItem(firstVisiblePositioon));
                }
                mAwaitingSimulation = false;
                return true;
            }
            firstVisiblePositioon++;
        }
        mAwaitingSimulation=true;
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A null token removes every pending runnable, so a scheduled simulation can't fire while
        // the fragment is paused.
        mHandler.removeCallbacksAndMessages(null);
        mSimulationScheduled = false;
        //Unregister the EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stores the absolute position of the first visible item. The key is category plus brand, then
     * category alone, then brand alone, then Top4you for the personalised grid; any other grid
     * saves nothing. When no item is completely visible, the first partly visible one is used.
     */
    public void saveFeedPosition() {
        if (mRecycleView == null || mRecycleView.getLayoutManager() == null) {
            return;
        }

        int firstVisiblePosition = ((GridLayoutManager) mRecycleView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

        if (firstVisiblePosition == -1) {
            firstVisiblePosition = ((GridLayoutManager) mRecycleView.getLayoutManager()).findFirstVisibleItemPosition();
        }

        if (mPageIndexUp != 0) {
            // Adapter positions count from the first loaded page, so the pages above are added
            // back. For example, with mPageIndexUp 2, adapter position 5 is saved as 5 + 2 ×
            // NUMBER_OF_PRODUCTS.
            firstVisiblePosition = firstVisiblePosition + (mPageIndexUp * URLBuilder.NUMBER_OF_PRODUCTS);
        }

        if (mBrand != null && mCategory != null && mBrand.getName() != null) {
            mAuthorizationManager.addFeedPositions(mCategory.getCategoryName() + " " + mBrand.getName(), firstVisiblePosition);
        } else if (mCategory != null) {
            mAuthorizationManager.addFeedPositions(mCategory.getCategoryName(), firstVisiblePosition);
        } else if (mBrand != null && mBrand.getName() != null) {
            mAuthorizationManager.addFeedPositions(mBrand.getName(), firstVisiblePosition);
        } else if (mGridIndex == -1) {
            mAuthorizationManager.addFeedPositions("Top4you", firstVisiblePosition);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The container is optional; when the activity doesn't implement it, the field stays null.
        if (activity instanceof GridFragmentContainer) {
            mGridFragmentContainer = (GridFragmentContainer) activity;
        }
    }

    @OnClick(R.id.updates_button)
    void onSeeNewProductsClick() {
        // Setting the flag first makes restoreFeedPosition jump rather than just flag updates. If
        // the saved position lies beyond the first page, the page indices now point at its page;
        // the request loads that page and setProductResult scrolls on arrival. Otherwise the item
        // is already loaded and is scrolled to directly, which means position 0 when nothing was
        // saved.
        mShouldUpdate = true;
        restoreFeedPosition();
        if (mProductIndex >= URLBuilder.NUMBER_OF_PRODUCTS) {
            mTopProducts = false;
            fireRequest(mPageIndexUp);
        } else {
            mRecycleView.scrollToPosition(mProductIndex);
            mProductIndex = 0;
        }
        mTracker.trackTapToSeeNewThings(getScreenName());
    }

    /**
     * Uses the same key order as saveFeedPosition. When both category and brand are named, only
     * the combined key is checked, with no fallback to the category or brand alone.
     */
    private void restoreFeedPosition() {
        User user = mAuthorizationManager.getUser();
        HashMap feedPositions = user.getFeedPositions();
        if (mCategory != null && mBrand != null && mBrand.getName() != null) {
            if (feedPositions.containsKey(mCategory.getCategoryName() + " " + mBrand.getName())) {
                applyFeedPosition(mCategory.getCategoryName() + " " + mBrand.getName());
            }
        } else if (mCategory != null && feedPositions.containsKey(mCategory.getCategoryName())) {
            applyFeedPosition(mCategory.getCategoryName());
        } else if (mBrand != null && mBrand.getName() != null && feedPositions.containsKey(mBrand.getName())) {
            applyFeedPosition(mBrand.getName());
        } else if (feedPositions.containsKey("Top4you") && mGridIndex == -1) {
            applyFeedPosition("Top4you");
        }
    }

    /**
     * Until the updates button is tapped, a saved position of 4 or more only flags new updates so
     * the bar can appear, and smaller positions are ignored. After a tap, the position becomes
     * mProductIndex, to be scrolled to by setProductResult or onSeeNewProductsClick.
     */
    private void applyFeedPosition(String key) {
        int position = mAuthorizationManager.getUser().getFeedPositions().get(key);
        if (mShouldUpdate) {
            mProductIndex = position;
            // The page is derived from the absolute position at 38 items per page, so position 81
            // gives page 2; the down index starts from the same page. A position on the first page
            // is scrolled to in the loaded list, whose pages stay as they are.
            if (position >= URLBuilder.NUMBER_OF_PRODUCTS) {
                mPageIndexUp = position / URLBuilder.NUMBER_OF_PRODUCTS;
                mPageIndexDown = mPageIndexUp;
            }
            hideUpdatesLayout();
        } else if (position >= 4) {
            mHasNewUpdates = true;
        }
    }


    private void hideUpdatesLayout() {
        // Clearing the flag stops a later showUpdatesLayout from bringing the bar back.
        mHasNewUpdates = false;
        mUpdatesLayout.clearAnimation();
        mUpdatesLayout.setVisibility(View.GONE);
    }

    private void showUpdatesLayout() {
        // Shows the bar only while the grid is visible and flagged, then clears the flag so it
        // slides in just once. It is called on visibility changes and each time data is set.
        if (mUserVisible && mHasNewUpdates) {
            mUpdatesLayout.animate().translationY(getResources().getDimensionPixelSize(R.dimen.BU1)).setInterpolator(new OvershootInterpolator());
            mUpdatesLayout.setVisibility(View.VISIBLE);
            mHasNewUpdates = false;
        }
    }

    protected void setupRecycleView() {
        mRecycleView.setHasFixedSize(true);

        // Two spans per row; the lookup below lets some rows take both spans.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 0 takes one column, every other type spans the full row
                return mRecycleView.getAdapter().getItemViewType(position) == 0 ? 1 : 2;
            }
        });
        mRecycleView.setLayoutManager(layoutManager);

        mRecycleView.addItemDecoration(new ProductGridDecorator(getActivity(), R.dimen.BU2, R.dimen.BU1, R.dimen.BU0));
        // This listener holds the fragment weakly and handles top-of-list loading; the anonymous
        // listener added in onViewCreated handles simulations.
        mRecycleView.addOnScrollListener(new GridScrollListener(this));
        mSwipeRefreshLayout.setOnRefreshListener(new DefaultRefreshListener<>(this));

        //if this is the All Saves gridfragment disable SwipeRefresh but not for the CollectionGridFragment
        if (this instanceof AllSavesGridFragment && !(this instanceof CollectionGridFragment)) {
            mSwipeRefreshLayout.setEnabled(false);
        }
    }


    /**
     * Called when the list reaches its top while earlier pages are not loaded. It steps
     * mPageIndexUp back one page and requests it with mTopProducts set, so the result reaches the
     * adapter marked as a top page. For example, starting from page 2 it loads page 1 and then
     * page 0, after which the scroll listener enables pull-to-refresh instead.
     */
    public void loadTopProducts() {
        mPageIndexUp--;
        mShouldUpdate = false;
        mTopProducts = true;
        fireRequest(mPageIndexUp);
    }

    protected void setRecycleViewAdapter() {
        // The adapter gets the user's saved products and whether simulation is enabled at the
        // moment the view is created.
        mRecycleView.setAdapter(new ProductGridAdapter(this, mGridIndex, mAuthorizationManager.getUser().getAllSavesProducts(), mAppConfigManager, mSimulationManager.isSimulationEnabled()));
    }

    @Override
    public void onRefresh() {
        mPageIndexUp = 0;
        mPageIndexDown = 0;
        getRecycleAdapter().setProductResult(new ProductResult(), false);
        mTopProducts = false;
        mShouldUpdate = false;
        fireRequest(mPageIndexDown);
        EventBus.getDefault().post(new ConnectionChangedEvent());
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onItemClicked(int position, View stackView) {
        trackItemClick(position);
        Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
        intent.putExtra("PRODUCT", getRecycleAdapter().getItem(position));
        intent.putExtra("ITEM_POSTION", position);
        intent.putExtra("GRID_INDEX", mGridIndex);
        startActivityForResult(intent, Constants.ActivityCode.PRODUCT_DETAILS_REQUEST_CODE);
        mSimulationManager.setProudctDetailsViewed(true);
    }

    private void trackItemClick(int position) {

        Product product = getRecycleAdapter().getItem(position);
        if (product != null) {
            if (mBrand != null) {
                mTracker.trackProductClick(product, "products_top_brands");
            } else {
                mTracker.trackProductClick(product, "products_top_categories");
            }
        }
    }

    protected void fireRequest(int pageIndex) {
        // Without a category, this requests the personalised search for the current user, picking
        // the category id by gender and sorting by rank. With a category, the URL is rebuilt as a
        // simple search filtered to that category. Both paths add the country code and the page,
        // and the response is parsed into a ProductResult for the listener.
        String url = URLBuilder.buildUrlForPath(String.format("search/personalised/%s", mAuthorizationManager.getUserId()));

        url = URLBuilder.appendCountryCode(url);
        if (mCategory == null) {
            // Default category id, replaced by the other id when the user's gender is MALE.
            String catId = "10014";

            if (mAuthorizationManager.getUser().getGender() == User.Gender.MALE) {
                catId = "10001";
            }
            url = URLBuilder.appendParameters(url, CATEGORY_ID, catId);
            url = URLBuilder.appendParameters(url, "sort", "level1Rank asc");
        } else {
            url = URLBuilder.buildUrlForPath("search/simple");
            url = URLBuilder.appendCountryCode(url);
            CategoryFilter categoryFilter = new CategoryFilter(mCategory);
            url = URLBuilder.appendFilters(url, categoryFilter);
        }

        url = URLBuilder.appendPageParameters(url, pageIndex);

        ApiRequest request = new ApiRequest(Request.Method.GET, url, new GenericParser(ProductResult.class), new DefaultGridProductResultListener(this));

        request.setAuthorizationToken(mAuthorizationManager.getAuthorization());
        // Only requests made inside MainActivity are tagged, with that activity's simple class
        // name; the rest carry no tag.
        if (getActivity() instanceof MainActivity) {
            request.setTag(getActivity().getClass().getSimpleName());
        }
        mRequestQueue.add(request);
    }

    public void onResponse(ProductResult productResult) {
        // Page 0 is tracked as a first load and page 1 as a later one; deeper pages are not passed
        // to trackProductLoad. The decision reads mPageIndexDown.
        if (mPageIndexDown == 0) {
            trackProductLoad(productResult, true);
        } else if (mPageIndexDown == 1) {
            trackProductLoad(productResult, false);
        }
        mTracker.trackCatalogEvent(productResult, null, null);
        this.mProductResult = productResult;
        setDataSource();
    }

    /**
     * Acts only for the personalised grid while it is attached and visible. On the very first feed
     * view, when feed_views is 0, it asks the adapter for the collection button's coordinates and
     * raises the counter to 1. This happens once for as long as the preference is kept.
     */
    private void maybeStartFirstSimulation() {

        if (null == getActivity() || mGridIndex != -1 || !mUserVisible) {
            return;
        }
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("CN_shared_prefs", Context.MODE_PRIVATE);
        int feedViews = sharedPreferences.getInt("feed_views", 0);
        if (feedViews == 0) {
            getRecycleAdapter().requestCollectionButtonCoordinates();
            incrementFeedViews(feedViews, sharedPreferences);
        }

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This value gates simulations and the updates bar. Only grids with an index of 0 or more
        // count becoming visible as a swipe.
        mUserVisible = isVisibleToUser;
        showUpdatesLayout();
        // A pager can make its first page visible before onCreate; that is no swipe.
        if (isVisibleToUser && mGridIndex > -1 && mSimulationManager != null) {
            mSimulationManager.setIsFeedSwiped(true);
            runSimulationChecks();
        }
    }

    private void incrementFeedViews(int feedViews, SharedPreferences prefs) {
        feedViews++;
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        prefs.edit().putInt("feed_views", feedViews).apply();
    }


    /**
     * Delivered on the posting thread. Events for other grids, or events without a view, are
     * ignored. It waits for the next layout pass of the button's view so its position is final.
     * With a product it sets up the price-drop tutorial, showing it only while the grid is
     * visible; without a product it shows the heart tutorial. The listener removes itself after
     * one pass, under the older method name below API 16, and clears mSimulationScheduled.
     */
    public void onEvent(final ButtonsLoadedEvent event) {

        final View view = event.getView();
        if (view == null || event.getGridIndex() != mGridIndex) {
            return;
        }

        view.getViewTreeObserver().addOnGlobalLayoutListener(

                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (null != event.getProduct()) {
                            mSimulationManager.setSelectedProduct(event.getProduct());
                            mSimulationManager.setButton(event.getView());
                            if (mUserVisible) {
                                mSimulationManager.displayTutorial(null);
                                hideUpdatesLayout();
                                mAwaitingSimulation = false;
                            }

                        } else if (mUserVisible) {
                            showHeartTutorial(view);
                        }

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        mSimulationScheduled = false;
                    }

                }

        );
    }

    private void showHeartTutorial(View view) {
        getBaseAppCompatActivity().displayTutorial(getActivity().getString(R.string.tap_the_heart), view, false, null);
    }


    /**
     * Delivered on the main thread. It advances the last loaded page by one and requests it with
     * both flags false, so the result arrives as a plain next page.
     */
    public void onEventMainThread(NewPageEvent event) {
        if (event.getGridIndex() == mGridIndex) {
            mPageIndexDown = mPageIndexDown + 1;
            mShouldUpdate = false;
            mTopProducts = false;
            fireRequest(mPageIndexDown);
        }
    }

    public void onEvent(AllProductsViewed event) {
        if (mGridIndex == event.getGridIndex()) {
            mTracker.trackAllProductViewed();
        }
    }

    /**
     * Valid only after setRecycleViewAdapter; a subclass that overrides that method must still
     * install a ProductGridAdapter or this cast fails.
     */
    protected ProductGridAdapter getRecycleAdapter() {
        return (ProductGridAdapter) mRecycleView.getAdapter();
    }

    /**
     * The source label depends on whether a brand is set. One further tracker call then depends on
     * the fragment type. A CategoryGridFragment reports brand discovery when it has a brand, or
     * deals exploration inside ExploreCategoryActivity. AllSaves reports saves. Any other grid
     * reports the personalised feed with the user's favourites.
     */
    protected void trackProductLoad(final ProductResult productResult, final boolean isFirstPage) {
        if (null != mBrand) {
            mTracker.trackProductLoad(productResult, isFirstPage, mPageIndexDown, "products_top_brands");
        } else {
            mTracker.trackProductLoad(productResult, isFirstPage, mPageIndexDown, "products_top_categories");
        }
        if (this instanceof CategoryGridFragment) {
            if (null != mBrand) {
                mTracker.trackDiscoverBrand(productResult, mCategory, mBrand);
            } else if (getActivity() instanceof ExploreCategoryActivity) {
                mTracker.trackExploreDeals(productResult,
                        mCategory, ((ExploreCategoryActivity) getActivity()).getMainCategory());
            }
        } else if (this instanceof AllSavesGridFragment) {
            mTracker.trackAllSaves(productResult);
        } else {
            User user = mAuthorizationManager.getUser();
            mTracker.trackPersonalizedFeed(productResult, user.getFavouriteCategories(), user.getFavouriteBrands());
        }
    }

    /**
     * A null result changes nothing and an empty one shows the error layout. A non-empty result
     * shows the products, may start the first simulation, may show the updates bar, and opens a
     * pending deep-link product.
     */
    protected void setDataSource() {
        if (mProductResult != null) {
            if (!CollectionsUtils.isEmpty(mProductResult.getProducts())) {
                mErrorLayout.setVisibility(View.GONE);
                mProductsLayout.setVisibility(View.VISIBLE);
                setProductResult(mProductResult);
                maybeStartFirstSimulation();
                showUpdatesLayout();

                if (mAppConfigManager.hasDeepLink() && mAppConfigManager.getDeepLinkObject().shouldOpenProductDetails()) {
                    openDeepLinkProduct();
                }
            } else {
                mErrorLayout.setVisibility(View.VISIBLE);
                mProductsLayout.setVisibility(View.GONE);
            }
        }

    }

    private void openDeepLinkProduct() {
        // The deep link opens from the personalised grid, or from the grid whose category matches
        // the link's category. Here mCategory is read only when the grid index is not -1.
        if (mGridIndex == -1 || mAppConfigManager.getDeepLinkObject().getCategory().getCategoryId().equals(mCategory.getCategoryId())) {
            // startActivity needs the fragment attached to an activity. Clearing the deep link
            // afterwards makes it open only once.
            if (isAdded()) {
                Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
                intent.putExtra("PRODUCT", mProductResult.getProducts().get(0));
                startActivity(intent);
                mAppConfigManager.setDeepLinkObject(null);
            }
        }
    }

    public void onEvent(UserChangedEvent event) {
        getRecycleAdapter().notifyDataSetChanged();
    }

    protected void setProductResult(ProductResult productResult) {
        // After the result is handed over, a pending saved position is scrolled to relative to the
        // first loaded page. For example, a saved position p puts mPageIndexUp at p /
        // NUMBER_OF_PRODUCTS, so the scroll goes to p − mPageIndexUp × NUMBER_OF_PRODUCTS, its
        // offset inside that page.
        getRecycleAdapter().setProductResult(productResult, mShouldUpdate, mTopProducts);
        if (mProductIndex > 0) {
            mRecycleView.scrollToPosition(mProductIndex - (mPageIndexUp * URLBuilder.NUMBER_OF_PRODUCTS));
            mProductIndex = 0;
        }
    }

    public void onEvent(SaveFeedPositionEvent event) {
        if (event.getGridIndex() == mGridIndex) {
            saveFeedPosition();
        }
    }

    /**
     * Live counterpart of the pickup in onResume. Clearing the activity's stored event stops
     * onResume from appending the same products again.
     */
    public void onEventMainThread(SimilarProductsEvent event) {
        Activity activity = getActivity();
        if (activity instanceof MainActivity || activity instanceof ExploreCategoryActivity || activity instanceof ExploreBrandsActivity) {
            if (event != null && mGridIndex == event.getGridIndex()) {
                List<Product> products = event.getProducts();
                getRecycleAdapter().appendSimilarProducts(products, event.getItemPosition(), mFilterManager);
                ((BaseAppCompatActivity) getActivity()).setSimilarProductsEvent(null);
            }
        }
    }

    protected void trackView() {
        mTracker.trackState(A4STracker.State.STATE_LISTING);
    }


    /**
     * Optional callback interface for the hosting activity; onAttach keeps a reference when the
     * activity implements it.
     */
    public interface GridFragmentContainer {

        void onProductResultReceived(ProductResult productResult, int pageIndex);
    }

    /**
     * Holds the fragment through a WeakReference, so the listener registered on the RecyclerView
     * does not by itself keep the fragment alive.
     */
    static class GridScrollListener extends RecyclerView.OnScrollListener {
        WeakReference<GridFragment> fragmentRef;

        public GridScrollListener(GridFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            try {
                GridFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    GridLayoutManager layoutManager = ((GridLayoutManager) recyclerView.getLayoutManager());
                    int pos = layoutManager.findFirstCompletelyVisibleItemPosition();

                    int top = layoutManager.getChildAt(0).getTop() - recyclerView.getPaddingTop() - recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.BU0);

                    // at the very top of the list: enable pull-to-refresh on the first page, otherwise load the previous page
                    if (top == 0 && pos == 0) {
                        if (fragment.mPageIndexUp == 0 && !(fragment instanceof AllSavesGridFragment)) {
                            fragment.mSwipeRefreshLayout.setEnabled(true);
                        } else if (!(fragment instanceof AllSavesGridFragment)) {
                            fragment.mSwipeRefreshLayout.setEnabled(false);
                            fragment.loadTopProducts();
                        }
                    }
                }
            } catch (NullPointerException e) {

            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    }
}
