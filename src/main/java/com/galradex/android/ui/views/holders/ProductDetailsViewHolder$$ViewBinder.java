/*
 * ButterKnife binder for the product details header. It assigns the image pager, page indicator,
 * text views and share and like buttons to the holder, and wires share, like and cart clicks to
 * the holder's handler methods. unbind clears the fields but leaves the click listeners attached
 * to the views.
 */
package com.galradex.android.ui.views.holders;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galradex.android.R;
import com.galradex.android.ui.views.localized.LocalizedTextView;
import com.viewpagerindicator.CirclePageIndicator;

public class ProductDetailsViewHolder$$ViewBinder<T extends ProductDetailsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required, so a missing id stops binding with an error naming the field.
    // Where a click method is attached, the description string names it too.
    view = finder.findRequiredView(source, R.id.images_viewpager, "field 'mImagesViewPager'");
    target.mImagesViewPager = finder.castView(view, R.id.images_viewpager, "field 'mImagesViewPager'");
    view = finder.findRequiredView(source, R.id.slide_page_indicator, "field 'mPageIndicator'");
    target.mPageIndicator = finder.castView(view, R.id.slide_page_indicator, "field 'mPageIndicator'");
    view = finder.findRequiredView(source, R.id.product_brand_text_view, "field 'mBrandTextView'");
    target.mBrandTextView = finder.castView(view, R.id.product_brand_text_view, "field 'mBrandTextView'");
    view = finder.findRequiredView(source, R.id.product_description_text_view, "field 'mDescriptionTextView'");
    target.mDescriptionTextView = finder.castView(view, R.id.product_description_text_view, "field 'mDescriptionTextView'");
    view = finder.findRequiredView(source, R.id.price_text_view, "field 'mPriceTextView'");
    target.mPriceTextView = finder.castView(view, R.id.price_text_view, "field 'mPriceTextView'");
    view = finder.findRequiredView(source, R.id.special_price_text_view, "field 'mSpecialPriceTextView'");
    target.mSpecialPriceTextView = finder.castView(view, R.id.special_price_text_view, "field 'mSpecialPriceTextView'");
    view = finder.findRequiredView(source, R.id.share_button, "field 'mShareButton' and method 'onShareButtonClicked'");
    target.mShareButton = finder.castView(view, R.id.share_button, "field 'mShareButton'");
    // The debouncing listener drops further clicks until it re-enables itself, so a rapid double
    // tap calls the handler once. The handler runs on the captured target, which is why target is
    // final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.like_button, "field 'mLikeButton' and method 'onLikeButtonClicked'");
    target.mLikeButton = finder.castView(view, R.id.like_button, "field 'mLikeButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLikeButtonClicked();
      }
    });
    // The cart button has a click handler but no field, so it is looked up only to attach the
    // listener, and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.cart_button, "method 'onCartButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCartButtonClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mImagesViewPager = null;
    target.mPageIndicator = null;
    target.mBrandTextView = null;
    target.mDescriptionTextView = null;
    target.mPriceTextView = null;
    target.mSpecialPriceTextView = null;
    target.mShareButton = null;
    target.mLikeButton = null;
  }
}
