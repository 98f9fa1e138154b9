/*
 * Connects the inflated notifications layout to its fragment: bind looks up the list and the clear
 * button by id, stores the list in the fragment's field and sends clicks on the button to the
 * fragment's clear handler; unbind drops the stored list reference.
 */
package com.galradex.android.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galradex.android.R;

/**
 * Binds the list and the clear listener of {@link NotificationsFragment}; each id must exist in
 * fragment_notifications.
 */
public class NotificationsFragment$$ViewBinder<T extends NotificationsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notifications_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.notifications_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.clear_button, "method 'onClearClicked'");
    // Debouncing ignores a second tap that arrives before the first is dispatched, so a quick
    // double tap clears only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClearClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
