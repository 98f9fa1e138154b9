/*
 * Fills a RecentlySearchedViewHolder's mRecentlySearched with the row's recently_searched view
 * when bound, and empties the field on unbind so the holder drops its view reference.
 */
package com.galradex.android.ui.views.holders;

import android.view.View;

import butterknife.ButterKnife;

import com.galradex.android.R;

public class RecentlySearchedViewHolder$$ViewBinder<T extends com.galradex.android.ui.views.holders.RecentlySearchedViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A layout without recently_searched makes this lookup fail with the quoted field description.
    view = finder.findRequiredView(source, R.id.recently_searched, "field 'mRecentlySearched'");
    target.mRecentlySearched = finder.castView(view, R.id.recently_searched, "field 'mRecentlySearched'");
  }

  @Override public void unbind(T target) {
    target.mRecentlySearched = null;
  }
}
