/*
 * Binds a ProfileItemHolder's mItemTitle to the row's category_name view and clears the field
 * again on unbind, so the holder no longer refers to that view.
 */
package com.galradex.android.ui.views.holders;

import android.view.View;

import butterknife.ButterKnife;

import com.galradex.android.R;

public class ProfileItemHolder$$ViewBinder<T extends com.galradex.android.ui.views.holders.ProfileItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, if the layout has no category_name view.
    view = finder.findRequiredView(source, R.id.category_name, "field 'mItemTitle'");
    target.mItemTitle = finder.castView(view, R.id.category_name, "field 'mItemTitle'");
  }

  @Override public void unbind(T target) {
    target.mItemTitle = null;
  }
}
