/*
 * Butter Knife binder for GridFragment. When the fragment calls ButterKnife.bind on its inflated
 * layout, it finds five views by id, casts each to its field's type and stores it. It also routes
 * clicks on the updates button to onSeeNewProductsClick. findRequiredView fails if an id is absent
 * from the layout, and the quoted field or method text names the culprit in the error. unbind
 * nulls the five view fields but leaves the click listener on the button.
 */
package com.galradex.android.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galradex.android.R;

public class GridFragment$$ViewBinder<T extends GridFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found first and then cast in a separate step, so a wrong widget type fails with
    // the field's name rather than a bare class cast error.
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.recycle_view, "field 'mRecycleView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.products_layout, "field 'mProductsLayout'");
    target.mProductsLayout = finder.castView(view, R.id.products_layout, "field 'mProductsLayout'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = finder.castView(view, R.id.error_layout, "field 'mErrorLayout'");
    view = finder.findRequiredView(source, R.id.updates_layout, "field 'mUpdatesLayout'");
    target.mUpdatesLayout = finder.castView(view, R.id.updates_layout, "field 'mUpdatesLayout'");
    view = finder.findRequiredView(source, R.id.updates_button, "method 'onSeeNewProductsClick'");
    // Butter Knife's debouncing listener ignores a second click until the first has been handled
    // on the main thread, so a double tap fires only one reload.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onSeeNewProductsClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields keeps the fragment from holding views after its layout is gone; any
    // access after this and before the next bind sees null.
    target.mRecycleView = null;
    target.mSwipeRefreshLayout = null;
    target.mProductsLayout = null;
    target.mErrorLayout = null;
    target.mUpdatesLayout = null;
  }
}
