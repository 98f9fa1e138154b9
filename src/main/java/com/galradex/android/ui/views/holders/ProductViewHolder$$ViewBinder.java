/*
 * ButterKnife binder for a product grid cell. It resolves the discount, image, title, old price
 * and new price views and the add-to-collection button onto the holder's public fields, and routes
 * button clicks to onLikeSelected. unbind nulls all six fields.
 */
package com.galradex.android.ui.views.holders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galradex.android.R;
import com.galradex.android.ui.views.localized.LocalizedTextView;

public class ProductViewHolder$$ViewBinder<T extends ProductViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a cell layout missing any of these ids fails at bind time with
    // the field name in the message.
    view = finder.findRequiredView(source, R.id.discount_text_view, "field 'mDiscountTextView'");
    target.mDiscountTextView = finder.castView(view, R.id.discount_text_view, "field 'mDiscountTextView'");
    view = finder.findRequiredView(source, R.id.product_image, "field 'mProductImageView'");
    target.mProductImageView = finder.castView(view, R.id.product_image, "field 'mProductImageView'");
    view = finder.findRequiredView(source, R.id.product_title, "field 'mProductTitleTextView'");
    target.mProductTitleTextView = finder.castView(view, R.id.product_title, "field 'mProductTitleTextView'");
    view = finder.findRequiredView(source, R.id.old_price, "field 'mProductOldPriceTextView'");
    target.mProductOldPriceTextView = finder.castView(view, R.id.old_price, "field 'mProductOldPriceTextView'");
    view = finder.findRequiredView(source, R.id.new_price, "field 'mNewPriceTextView'");
    target.mNewPriceTextView = finder.castView(view, R.id.new_price, "field 'mNewPriceTextView'");
    view = finder.findRequiredView(source, R.id.add_collection_button, "field 'mAddCollectionButton' and method 'onLikeSelected'");
    target.mAddCollectionButton = finder.castView(view, R.id.add_collection_button, "field 'mAddCollectionButton'");
    // Clicks pass through a debouncing listener, so a rapid double tap reaches onLikeSelected once
    // instead of posting two opposite events.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLikeSelected();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mDiscountTextView = null;
    target.mProductImageView = null;
    target.mProductTitleTextView = null;
    target.mProductOldPriceTextView = null;
    target.mNewPriceTextView = null;
    target.mAddCollectionButton = null;
  }
}
