/*
 * Wires the two buttons of the edit-feeds dialog to the fragment's handlers. Each view is found by
 * id and given a debouncing click listener that calls addMoreCategories or followMoreBrands on the
 * target.
 */
package com.galradex.android.ui.dialogfragments;

import android.view.View;

import butterknife.ButterKnife;

import com.galradex.android.R;

public class EditFeedsDialogFragment$$ViewBinder<T extends EditFeedsDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id, so the dialog layout must
    // keep both ids.
    view = finder.findRequiredView(source, R.id.add_more_categories, "method 'addMoreCategories'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addMoreCategories();
      }
    });
    view = finder.findRequiredView(source, R.id.follow_more_brands, "method 'followMoreBrands'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.followMoreBrands();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
