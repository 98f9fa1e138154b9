/*
 * Drives a paged product grid. Product rows come from the products list, and while fewer products
 * are held than totalResults reports, one extra row at the end shows a progress bar. Moving onto
 * the last row posts a NewPageEvent on the EventBus and blocks further page requests until
 * setProductResult brings the next page, which merges in only products whose UUID is not yet in
 * productIds. Coordinate requests for the collection button and the price view are answered with
 * ButtonsLoadedEvents from the most recently bound product holder, or stored as pending ids and
 * answered on a later product bind. A set of flags carries a simulated discount across redraws:
 * the price is first shown without its discount, later with a scaling discount badge.
 */
package com.galradex.android.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

import com.bumptech.glide.Glide;
import com.galradex.android.R;
import com.galradex.android.callbacks.OnGridGestureListener;
import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.FilterManager;
import com.galradex.android.models.bus.AllProductsViewed;
import com.galradex.android.models.bus.ButtonsLoadedEvent;
import com.galradex.android.models.bus.NewPageEvent;
import com.galradex.android.models.filters.FilterList;
import com.galradex.android.models.product.Product;
import com.galradex.android.models.product.ProductResult;
import com.galradex.android.ui.utils.PriceUtils;
import com.galradex.android.ui.views.holders.ProductViewHolder;
import com.galradex.android.ui.views.holders.ProgressViewHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProductGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Any position at or past products.size() is the progress row; every lower position is a
     * product.
     */
    public static final int VIEW_ITEM = 0;
    public static final int VIEW_PROGRESSBAR = 1;
    private List<Product> products = new ArrayList<>();
    /**
     * Product last shown with its discount hidden; an equal product bound later stays hidden until
     * a discount animation runs and clears this.
     */
    private Product lastDiscountedProduct;
    /**
     * May be null, in which case product rows get no click listener.
     */
    OnGridGestureListener gestureListener;
    /**
     * Total from the latest ProductResult; comparing it with products.size() decides whether the
     * progress row and further pages exist.
     */
    private int totalResults;
    /**
     * Position of the previous bind; a page is requested only when binding moves forward past it.
     */
    private int lastBoundPosition = 0;
    /**
     * True from posting NewPageEvent until setProductResult runs, so only one page request is
     * outstanding at a time.
     */
    private boolean loadingNextPage = false;
    private boolean noPreviousResults = false;
    /**
     * This and pendingPriceButtonId hold -1 when nothing is pending, otherwise the view id asked
     * for before any product row was bound.
     */
    private int pendingCollectionButtonId = -1;
    private int pendingPriceButtonId = -1;
    /**
     * Asks the next eligible discounted bind to show the full price with no discount;
     * updateDiscount clears it after that one use.
     */
    private boolean simulateDiscount = false;
    /**
     * While set, updateDiscount skips the hidden-discount case and animates the badge of the next
     * discounted row once.
     */
    private boolean discountAnimationPending = false;
    /**
     * Set by setToSimulateAfterRedraw; the next discounted product bound posts its new-price view
     * and marks the animation as due.
     */
    boolean simulateAfterRedraw = false;
    /**
     * UUIDs of every product taken in, used to drop repeats from later pages and similar-product
     * inserts.
     */
    Set<String> productIds = new HashSet<>();
    /**
     * Sent in every posted event and used for FilterManager lookups; the simulated discount runs
     * only when it is -1.
     */
    private int gridIndex;
    /**
     * Holder of the most recent product bind; coordinate requests answer with its views, so they
     * refer to whichever row was bound last.
     */
    private ProductViewHolder currentViewHolder;
    /**
     * Source of each collection button's selected state; a null value sets noPreviousResults.
     */
    private ProductResult previousResult;
    private ProductResult productResult;

    private AppConfigManager configManager;

    public ProductGridAdapter(@Nullable OnGridGestureListener gestureListener, int gridIndex, ProductResult previousResult, AppConfigManager configManager, boolean simulateDiscount) {
        // Delegates with a freshly constructed ProductResult in place of a given first page.
        this(gestureListener, new ProductResult(), gridIndex, previousResult, configManager, simulateDiscount);
    }

    public ProductGridAdapter(@Nullable OnGridGestureListener gestureListener, @NonNull ProductResult productResult, int gridIndex, ProductResult previousResult, AppConfigManager configManager, boolean simulateDiscount) {
        this.gestureListener = gestureListener;
        // The first page goes into both the list and the UUID set, so later pages skip these
        // products.
        products.addAll(productResult.getProducts());
        updateProductIdSet(productResult.getProducts());
        totalResults = productResult.getTotalResults();
        this.productResult = productResult;
        this.gridIndex = gridIndex;
        this.previousResult = previousResult;
        // A null previousResult sets this flag, and onBindViewHolder then shows no product as saved.
        if(previousResult == null) {
            noPreviousResults = true;
        }
        this.configManager = configManager;
        this.simulateDiscount = simulateDiscount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if(viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_list, parent, false);
            holder = new ProductViewHolder(v);
        }
        else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress_bar, parent, false);
            holder = new ProgressViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(getItemViewType(position) == VIEW_ITEM) {
            // Each product bind replaces currentViewHolder, which updateDiscount and the
            // coordinate requests then work on.
            currentViewHolder = ((ProductViewHolder)holder);
            if(gestureListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at click time, so the reported position
                        // follows later inserts such as appendSimilarProducts.
                        gestureListener.onItemClicked(holder.getAdapterPosition(), v);
                    }
                });
            }

            final Product product = products.get(position);

            currentViewHolder.setProduct(product);
            currentViewHolder.setGridIndex(gridIndex);
            currentViewHolder.setPosition(position);

            // A collection-button request made before any product row existed is answered from
            // this row.
            if(pendingCollectionButtonId != -1) {
                requestCollectionButtonCoordinates();
            }

            // product is discounted and we need to request position for a simulation
            if(pendingPriceButtonId != -1 && product.getDiscountPercentage() > 0.0f) {
                requestButtonCoordinatesForSimulation();
            }
            // request to simulate after notifyItemDataSetChanged is done
            if(simulateAfterRedraw && product.getDiscountPercentage() > 0.0f) {
                // The flag is cleared at once, so only the first discounted row bound after the
                // redraw posts its price view, and the pending animation makes updateDiscount
                // animate that same row's badge just below.
                simulateAfterRedraw = false;
                discountAnimationPending = true;
                EventBus.getDefault().post(new ButtonsLoadedEvent(currentViewHolder.mNewPriceTextView, currentViewHolder.getProduct(), gridIndex));
            }

            currentViewHolder.mProductTitleTextView.setText(product.getBrandName() + " - " + product.getRetailerName());

            updateDiscount(product);

            if(!TextUtils.isEmpty(product.getMainImageURL())) {
                final Context context = currentViewHolder.itemView.getContext();
                int px = context.getResources().getDimensionPixelSize(R.dimen.product_image_size);
                // Same image request as the details adapter: width 0, height equal to the
                // product_image_size pixels, then the main image path, fitted to a px by px
                // square.
                String url = String.format("http://m.img.galradex.com/unsafe/%sx%s/%s", 0, px, product.getMainImageURL());

                Glide.with(context).load(url).override(px, px).crossFade().into(currentViewHolder.mProductImageView);

            }

            // Selected when the previous result contains this product by equals; with no previous
            // result every row is unselected.
            if (!noPreviousResults && previousResult.getProducts().contains(product)) {
                currentViewHolder.mAddCollectionButton.setSelected(true);

            } else {
                currentViewHolder.mAddCollectionButton.setSelected(false);

            }
        }
        else {
            ((ProgressViewHolder)holder).mProgressBar.setIndeterminate(true);
        }

        // Product rows only: a progress row has no collection button and no discount.
        if(getItemViewType(position) == VIEW_ITEM) {
            // Stores the bound position on the collection button and, under R.id.is_discounted_id,
            // whether the product's discount is above zero on the row view.
            currentViewHolder.mAddCollectionButton.setTag(position);
            holder.itemView.setTag(R.id.is_discounted_id, currentViewHolder.getProduct().getDiscountPercentage() > 0.0f);
        }
        // Runs for progress rows too, which is how reaching the trailing progress row triggers
        // paging.
        checkCurrentPosition(position);
    }

    /**
     * Picks between a hidden-discount display and the real one for the holder just bound.
     */
    private void updateDiscount(Product product) {
        if(product.getDiscountPercentage() > 0.0f && (simulateDiscount || (lastDiscountedProduct != null && lastDiscountedProduct.equals(product))) && gridIndex == -1 && !discountAnimationPending) {
            // Hidden case, only in grid -1 for a discounted product with no animation due: the
            // actual price is passed as both prices and the badge is hidden; simulateDiscount is
            // used up and the product remembered, so rebinding it keeps the discount hidden.
            PriceUtils.boldAndStrikePrice(configManager.getCurrencySymbol(product.getCurrencyValue()), product.getActualPrice(), product.getActualPrice(), currentViewHolder);
            currentViewHolder.mDiscountTextView.setVisibility(View.GONE);
            simulateDiscount = false;
            lastDiscountedProduct = product;
        }
        else {
            // Real case: the actual and discounted prices are shown as they are.
            PriceUtils.boldAndStrikePrice(configManager.getCurrencySymbol(product.getCurrencyValue()), product.getActualPrice(), product.getDiscountedPrice(), currentViewHolder);

            if(product.getDiscountPercentage() > 0.0f) {
                if(discountAnimationPending) {
                    // The badge scales from nothing to full size about its centre over 1000 ms
                    // with an overshoot, and all three simulation states are cleared so it runs
                    // once.
                    ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF,0.5f);
                    scaleAnimation.setInterpolator(new OvershootInterpolator());
                    scaleAnimation.setDuration(1000);
                    currentViewHolder.mDiscountTextView.setAnimation(scaleAnimation);
                    discountAnimationPending = false;
                    simulateDiscount = false;
                    lastDiscountedProduct = null;
                }
                currentViewHolder.mDiscountTextView.setVisibility(View.VISIBLE);
                currentViewHolder.mDiscountTextView.setText(product.discountPercentageString());
            }
            else {
                currentViewHolder.mDiscountTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the progress bar while more results exist: 20 products of 45 give 21
        // rows, 45 of 45 give 45.
        return products.size() < totalResults ?  products.size() + 1 : products.size();
    }

    /**
     * Only forward movement onto the last row counts. With 21 rows, binding position 20 after 19
     * posts NewPageEvent because products remain; when all are loaded, AllProductsViewed is posted
     * instead. Moving backwards or binding during a load posts nothing, and lastBoundPosition is
     * updated either way.
     */
    public void checkCurrentPosition(int position) {
        if(!loadingNextPage && position > lastBoundPosition) {
            if(position == (getItemCount() - 1)) {
                if(totalResults > products.size()) {
                    loadingNextPage = true;
                    EventBus.getDefault().post(new NewPageEvent(gridIndex));
                }
                else {
                    EventBus.getDefault().post(new AllProductsViewed(gridIndex));
                }
            }
        }

        lastBoundPosition = position;
    }

    @Nullable
    public Product getItem(int position) {
        // Out-of-range positions, the progress row included, give null.
        return position >= 0 && position < products.size() ? products.get(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        return position >= products.size() ? VIEW_PROGRESSBAR : VIEW_ITEM;
    }

    public ProductResult getProductResult() {
        return productResult;
    }

    public void setProductResult(@NonNull ProductResult productResult, boolean scrollToTop) {
        // Keeps the current products: clear is false.
        setProductResult(productResult, false, scrollToTop);
    }

    /**
     * Keeps products whose UUID is not yet in productIds, in their original order; it does not
     * record them, which setProductResult does afterwards.
     */
    private List<Product> filterNewProducts(List<Product> toFilter){
        List<Product> filtered = new ArrayList<>();
        for (Product product : toFilter) {
            if(!productIds.contains(product.getUUID())) {
                filtered.add(product);
            }
        }
        return filtered;
    }

    /**
     * Stores the result and its total, then merges its products: appended at the end normally,
     * inserted at the front when scrollToTop is set. clear empties the list and the UUID set
     * first, and a total of zero or less empties them whatever clear says.
     */
    public void setProductResult(@NonNull ProductResult productResult, boolean clear, boolean scrollToTop) {
        this.productResult = productResult;
        totalResults = productResult.getTotalResults();

        if(totalResults > 0) {
            if (clear) {
                products.clear();
                productIds.clear();
            }

            if(!scrollToTop) {
                // Appended products are announced by the full refresh below.
                products.addAll(filterNewProducts(productResult.getProducts()));
            }
            else {
                // When scrolling to top, only the products that filterNewProducts keeps are
                // announced, after the list changes; a cleared list is announced whole below.
                List<Product> newProducts = filterNewProducts(productResult.getProducts());
                products.addAll(0, newProducts);
                if(!clear)
                    notifyItemRangeInserted(0, newProducts.size());
            }
        } else {
            products.clear();
            productIds.clear();
        }

        // Any delivered result ends the page load, letting checkCurrentPosition ask for the next
        // one.
        loadingNextPage = false;
        // Full refresh in every case except a front insert into a kept list, which was already
        // announced as a range.
        if(!scrollToTop || clear || totalResults <= 0)
            notifyDataSetChanged();

        // The UUID set is updated last, so the filtering above saw only older products: for a
        // result holding A and B with A known, only B enters the list, and both UUIDs are then
        // recorded.
        updateProductIdSet(productResult.getProducts());
    }

    /**
     * Interleaves similar products after position pos: the first new one goes to pos + 2 and each
     * later one two slots further on, so pos 3 with three new products inserts at 5, 7 and 9.
     * Known UUIDs are skipped without moving the slot. Nothing is inserted when the grid is sorted
     * by discounted_price or has any filter.
     */
    public void appendSimilarProducts(@NonNull List<Product> similar, int pos, FilterManager fManager) {
        if(similar.size() > 0 && (fManager.getSortType(gridIndex) == null || !"discounted_price".equals(fManager.getSortType(gridIndex).getType()))) {
            FilterList filters = fManager.getFilterListForPosition(gridIndex);
            // A null filter list or a count of zero or less counts as unfiltered.
            if(filters == null || (filters != null && filters.getFilterCount() <= 0)) {
                List<Product> justAdded = new ArrayList<>();
                int insertPosition = pos + 2;
                for (Product product : similar) {
                    if(!productIds.contains(product.getUUID())) {
                        justAdded.add(product);
                        // Once the slot passes the list end, products are appended and announced
                        // at the last index.
                        if (insertPosition > products.size()) {
                            products.add(products.size(), product);
                            notifyItemInserted(products.size() - 1);
                        } else {
                            products.add(insertPosition, product);
                            notifyItemInserted(insertPosition);
                        }
                        insertPosition += 2;
                    }
                }
                updateProductIdSet(justAdded);
            }
        }
    }

    /**
     * Posts the collection button of the last bound product row with no product attached; before
     * any product bind the id is stored and onBindViewHolder retries.
     */
    public void requestCollectionButtonCoordinates() {
        if(currentViewHolder != null) {
            EventBus.getDefault().post(new ButtonsLoadedEvent(currentViewHolder.mAddCollectionButton, null, gridIndex));
            pendingCollectionButtonId = -1;
        }
        else {
            pendingCollectionButtonId = R.id.add_collection_button;
        }
    }

    /**
     * Same pattern for the new-price view, posted with its product. A stored request is retried
     * only by a discounted row, and in grid -1 storing it also marks the discount animation as
     * due.
     */
    public void requestButtonCoordinatesForSimulation() {
        if(currentViewHolder != null) {
            EventBus.getDefault().post(new ButtonsLoadedEvent(currentViewHolder.mNewPriceTextView, currentViewHolder.getProduct(), gridIndex));
            pendingPriceButtonId = -1;
        }
        else {
            pendingPriceButtonId = R.id.new_price;
            if(gridIndex == -1) {
                discountAnimationPending = true;
            }
        }
    }

    /**
     * Posts the given price view together with its product for a further price simulation.
     */
    public void requestButtonCoordinatesForSecondSimulation(View originalPrice, Product product) {
        // Clears any stored price request so a later discounted bind does not post again.
        pendingPriceButtonId = -1;
        EventBus.getDefault().post(new ButtonsLoadedEvent(originalPrice, product, gridIndex));
    }

    public void setToSimulateAfterRedraw() {
        simulateAfterRedraw = true;
    }

    /**
     * Only records UUIDs; the product list is left unchanged.
     */
    public void updateProductIdSet(@NonNull List<Product> products) {
        for(Product product : products) {
            productIds.add(product.getUUID());
        }
    }

}
