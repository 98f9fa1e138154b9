/*
 * Binds a SearchCategoryViewHolder's mCategory to the category_name view, the same id
 * ProfileItemHolder uses, and clears the field on unbind.
 */
package com.galradex.android.ui.views.holders;

import android.view.View;

import butterknife.ButterKnife;

import com.galradex.android.R;

public class SearchCategoryViewHolder$$ViewBinder<T extends com.galradex.android.ui.views.holders.SearchCategoryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if category_name is absent from the row.
    view = finder.findRequiredView(source, R.id.category_name, "field 'mCategory'");
    target.mCategory = finder.castView(view, R.id.category_name, "field 'mCategory'");
  }

  @Override public void unbind(T target) {
    target.mCategory = null;
  }
}
