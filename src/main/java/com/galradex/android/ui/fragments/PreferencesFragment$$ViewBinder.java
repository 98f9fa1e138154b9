/*
 * Connects the inflated brand preferences layout to its fragment: bind stores the brands container
 * and the done button, uses the done button's single lookup both for its field and for a click
 * listener that calls the done handler, and unbind sets both fields back to null.
 */
package com.galradex.android.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galradex.android.R;

/**
 * Binds the views and the done listener of {@link PreferencesFragment}; each id must exist in
 * fragment_preferences.
 */
public class PreferencesFragment$$ViewBinder<T extends PreferencesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.brands_layout, "field 'mBrandsLayout'");
    target.mBrandsLayout = finder.castView(view, R.id.brands_layout, "field 'mBrandsLayout'");
    view = finder.findRequiredView(source, R.id.done_button, "field 'mDoneButton' and method 'onDoneClicked'");
    target.mDoneButton = finder.castView(view, R.id.done_button, "field 'mDoneButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDoneClicked();
      }
    });
  }

  /**
   * After this, onResponse finds mBrandsLayout null and drops late replies.
   */
  @Override public void unbind(T target) {
    target.mBrandsLayout = null;
    target.mDoneButton = null;
  }
}
