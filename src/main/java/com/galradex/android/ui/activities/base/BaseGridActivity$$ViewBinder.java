/*
 * Copies the required recycle_view view from the source into the target's mProductRecyclerView
 * when binding. A missing view fails the bind. Unbinding clears the field.
 */
package com.galradex.android.ui.activities.base;

import android.view.View;

import butterknife.ButterKnife;

import com.galradex.android.R;

public class BaseGridActivity$$ViewBinder<T extends BaseGridActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mProductRecyclerView'");
    target.mProductRecyclerView = finder.castView(view, R.id.recycle_view, "field 'mProductRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mProductRecyclerView = null;
  }
}
