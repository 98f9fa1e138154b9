/*
 * Feeds a RecyclerView whose first row is a product's full details page and whose other rows are
 * similar products, all taken in order from one list. Position 0 gets a ProductDetailsViewHolder
 * that reports like, share and cart taps back to this adapter, which passes them on to the
 * listener given in setListeners. The other rows get ProductViewHolders whose clicks go to the
 * gesture listener. The details holder is kept after its bind, so requestButtonCoordinates can
 * post the share button on the EventBus, or store the request until that bind happens. Whether
 * productResult's products contain a product decides its like and collection state.
 */
package com.galradex.android.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.bumptech.glide.Glide;
import com.galradex.android.R;
import com.galradex.android.callbacks.OnGridGestureListener;
import com.galradex.android.listeners.ProductDetailsListener;
import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.models.bus.ButtonsLoadedEvent;
import com.galradex.android.models.product.Product;
import com.galradex.android.models.product.ProductImagesURL;
import com.galradex.android.models.product.ProductResult;
import com.galradex.android.ui.fragments.ProductImageSlideFragment;
import com.galradex.android.ui.utils.PriceUtils;
import com.galradex.android.ui.views.holders.ProductDetailsViewHolder;
import com.galradex.android.ui.views.holders.ProductViewHolder;
import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailsGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ProductDetailsListener {


    /**
     * View types picked by getItemViewType from the position alone: only position 0 is the details
     * page, and every other position is a similar product.
     */
    public static final int PRODUCT_MAIN_PAGE_TYPE = 0x00;
    public static final int SIMILAR_PRODUCTS_TYPE = 0x01;

    private List<Product> products;
    private OnGridGestureListener gestureListener;
    private ProductDetailsListener itemListener;
    /**
     * Set on each bind of position 0 and null until the first one; a null value is what makes
     * requestButtonCoordinates store its request.
     */
    private ProductDetailsViewHolder detailsViewHolder;
    /**
     * Only read here: its product list decides the selected state of the like button and of each
     * similar product's collection button.
     */
    private ProductResult productResult;
    /**
     * -1 means no stored request; any other value is the button id to answer when position 0 is
     * next bound.
     */
    private int pendingButtonId = -1;
    private AppConfigManager configManager;


    /**
     * The list is used as given: index 0 must be the main product and the rest its similar
     * products, since row type follows from position alone.
     */
    public ProductDetailsGridAdapter(@NonNull List<Product> products, ProductResult productResult, AppConfigManager configManager) {
        this.products = products;
        this.productResult = productResult;
        this.configManager = configManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Any type other than SIMILAR_PRODUCTS_TYPE inflates the details page, and the holder
        // receives this adapter as its ProductDetailsListener so its button taps come back through
        // the callbacks below.
        if(viewType == SIMILAR_PRODUCTS_TYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_list, parent, false);
            viewHolder = new ProductViewHolder(v);
        }
        else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_details_main_page, parent, false);
            viewHolder = new ProductDetailsViewHolder(v, this);
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? PRODUCT_MAIN_PAGE_TYPE : SIMILAR_PRODUCTS_TYPE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Row n always shows products.get(n), so getItemCount and the list stay in step.
        final Product product = products.get(position);
        if(position == 0) {

            // The holder is stored before the pending request is answered, so
            // requestButtonCoordinates finds it and posts instead of storing the id again.
            detailsViewHolder = ((ProductDetailsViewHolder)holder);
            if(pendingButtonId != -1) requestButtonCoordinates(pendingButtonId);
            detailsViewHolder.getBrandTextView().setText(product.getTitle());
            // TextUtils.isEmpty treats null and "" alike, and either hides the description view.
            if(!TextUtils.isEmpty(product.getDescription())) {
                detailsViewHolder.getDescriptionTextView().setVisibility(View.VISIBLE);
                detailsViewHolder.getDescriptionTextView().setText(product.getDescription());
            }
            else {
                detailsViewHolder.getDescriptionTextView().setVisibility(View.GONE);
            }

            // The currency symbol comes from the config manager's mapping of the product's
            // currency value, passed with the actual and discounted prices.
            PriceUtils.boldAndStrikePrice(configManager.getCurrencySymbol(product.getCurrencyValue()), product.getActualPrice(), product.getDiscountedPrice(), detailsViewHolder);
            bindImages(holder, product);
            updateLikeState(product);
        }
        else {
            final ProductViewHolder productViewHolder = ((ProductViewHolder)holder);
            productViewHolder.setProduct(product);
            productViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound, together with the
                    // clicked view.
                    gestureListener.onItemClicked(position, v);
                }
            });

            PriceUtils.boldAndStrikePrice(configManager.getCurrencySymbol(product.getCurrencyValue()), product.getActualPrice(), product.getDiscountedPrice(), productViewHolder);
            // The title joins the brand name and the retailer name with " - ".
            productViewHolder.mProductTitleTextView.setText(product.getBrandName() + " - " + product.getRetailerName());

            // The discount badge shows only for a percentage above zero; zero or less hides it.
            if(product.getDiscountPercentage() > 0.0f) {
                productViewHolder.mDiscountTextView.setVisibility(View.VISIBLE);
                productViewHolder.mDiscountTextView.setText(product.discountPercentageString());
            }
            else {
                productViewHolder.mDiscountTextView.setVisibility(View.GONE);
            }

            // Selected when productResult already holds this product, as judged by the product's
            // equals.
            if(productResult.getProducts().contains(product)) {
                productViewHolder.mAddCollectionButton.setSelected(true);
            }
            else {
                productViewHolder.mAddCollectionButton.setSelected(false);
            }

            if(!TextUtils.isEmpty(product.getMainImageURL())) {
                final Context context = productViewHolder.itemView.getContext();
                int px = context.getResources().getDimensionPixelSize(R.dimen.product_image_size);
                // The image request asks for width 0 and a height equal to the product_image_size
                // dimension in pixels, followed by the main image path; Glide then sizes the
                // result to a px by px square with a cross-fade.
                String url = String.format("http://m.img.galradex.com/unsafe/%sx%s/%s", 0, px, product.getMainImageURL());

                Glide.with(context).load(url).override(px, px).crossFade().into(productViewHolder.mProductImageView);

            }
        }
    }

    /**
     * Rebuilds the details row's image pager: every ProductImageSlideFragment held by the
     * activity's support fragment manager is removed, then a fresh ProductImagesAdapter over the
     * product's images is set on the pager.
     */
    private void bindImages(RecyclerView.ViewHolder holder, Product product) {
        ArrayList<ProductImagesURL> images = product.getImagesUrl();
        Context context = holder.itemView.getContext();
        ViewPager imagesViewPager = detailsViewHolder.getImagesViewPager();

        CirclePageIndicator circlePageIndicator = detailsViewHolder.getPageIndicator();
        // The cast means the RecyclerView must live in a FragmentActivity; any other context
        // throws ClassCastException here.
        FragmentManager fm = ((FragmentActivity)context).getSupportFragmentManager();
        List<Fragment> fragmentList = fm.getFragments();

        // The list and each entry are null-checked, and each slide fragment is removed in its own
        // committed transaction.
        if(fragmentList != null) {
            for(Fragment fragment : fragmentList) {
                if(fragment != null) {
                    if (fragment instanceof ProductImageSlideFragment) {
                        fm.beginTransaction().remove(fragment).commit();
                    }
                }
            }
        }

        imagesViewPager.setAdapter(new ProductImagesAdapter(((FragmentActivity)context).getSupportFragmentManager(),images));

        // The indicator shows only with two or more images; with zero or one it is hidden.
        if(images.size() > 1) {
            circlePageIndicator.setVisibility(View.VISIBLE);
            circlePageIndicator.setViewPager(imagesViewPager);
            circlePageIndicator.setCurrentItem(1);
            circlePageIndicator.setCentered(true);
            circlePageIndicator.setSnap(true);
            // Colours and radius come from resources: grey_separator_color for pages,
            // page_indicator_color for the fill and circle_indicator_radius for the dots.
            circlePageIndicator.setPageColor(context.getResources().getColor(R.color.grey_separator_color));
            circlePageIndicator.setFillColor(context.getResources().getColor(R.color.page_indicator_color));
            circlePageIndicator.setRadius(context.getResources().getDimension(R.dimen.circle_indicator_radius));
            circlePageIndicator.setCurrentItem(0);

        }
        else {
            circlePageIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Reads detailsViewHolder, so it may run only after position 0 has been bound.
     */
    private void updateLikeState(Product product) {
        detailsViewHolder.getLikeButton().setSelected(productResult.getProducts().contains(product));
    }

    /**
     * Either may be null: the ProductDetailsListener callbacks check for null, but similar-product
     * clicks call gestureListener directly, so it must be set before such a row is tapped.
     */
    public void setListeners(ProductDetailsListener listener, OnGridGestureListener gestureListener) {
        this.itemListener = listener;
        this.gestureListener = gestureListener;
    }

    @Override
    public void onLikeButtonSelected() {
        // Each details-holder callback is forwarded to itemListener and dropped when none is set.
        if(itemListener != null) itemListener.onLikeButtonSelected();
    }

    @Override
    public void onLikeButtonDeselected() {
        if(itemListener != null) itemListener.onLikeButtonDeselected();
    }

    @Override
    public void onShareButton() {
        if (itemListener != null) itemListener.onShareButton();
    }

    @Override
    public void onCartButton() {
        if (itemListener != null) itemListener.onCartButton();
    }

    public void requestButtonCoordinates(int buttonId) {
        // The details holder is not bound yet: keep the request and answer it on bind.
        if (detailsViewHolder == null) {
            pendingButtonId = buttonId;
        } else {
            ImageButton button = null;
            // Only the share button id resolves to a view; any other id still posts the event,
            // with a null button.
            if (buttonId == R.id.share_button) {
                button = detailsViewHolder.getShareButton();
            }
            EventBus.getDefault().post(new ButtonsLoadedEvent(button));
            // Clearing the stored id stops later binds of position 0 from posting the same event
            // again.
            this.pendingButtonId = -1;
        }
    }


}
