/*
 * Wires FilterFragment to its inflated layout for ButterKnife. bind looks up each view by id,
 * stores the price seek bar and both sort toggles in the fragment's fields, and sends clicks from
 * six views to the matching fragment methods through debouncing listeners. If an id is missing,
 * findRequiredView fails during bind, and the quoted text names the field or method in the error.
 */
package com.galradex.android.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galradex.android.R;

public class FilterFragment$$ViewBinder<T extends com.galradex.android.ui.fragments.FilterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.range_seek_bar, "field 'mPriceRangeSeekBar'");
    target.mPriceRangeSeekBar = finder.castView(view, R.id.range_seek_bar, "field 'mPriceRangeSeekBar'");
    view = finder.findRequiredView(source, R.id.low_to_high_button, "field 'mLowToHighButton' and method 'onLowToHighClicked'");
    target.mLowToHighButton = finder.castView(view, R.id.low_to_high_button, "field 'mLowToHighButton'");
    // The view found for the field also gets the click listener, so each toggle both holds the
    // checked state and triggers its sort handler.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onLowToHighClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.high_to_low_button, "field 'mHighToLowButton' and method 'onHighToLowClicked'");
    target.mHighToLowButton = finder.castView(view, R.id.high_to_low_button, "field 'mHighToLowButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onHighToLowClicked();
        }
      });
    // Category, brand, apply and clear views get no field; they are looked up only to attach click
    // handlers.
    view = finder.findRequiredView(source, R.id.categories_layout_id, "method 'onCategoriesFilterClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCategoriesFilterClick();
        }
      });
    view = finder.findRequiredView(source, R.id.brands_layout_id, "method 'onBrandsFilterClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBrandsFilterClick();
        }
      });
    view = finder.findRequiredView(source, R.id.apply_filters_button, "method 'onApplyFiltersButtonClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onApplyFiltersButtonClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.clear_filters_button, "method 'onClearFiltersButtonClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClearFiltersButtonClicked();
        }
      });
  }

  /**
   * Only the three stored fields are cleared. The click listeners stay on the views, and they
   * still point at the target.
   */
  @Override public void unbind(T target) {
    target.mPriceRangeSeekBar = null;
    target.mLowToHighButton = null;
    target.mHighToLowButton = null;
  }
}
