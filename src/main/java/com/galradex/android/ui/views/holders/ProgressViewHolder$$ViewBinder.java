/*
 * Binds a ProgressViewHolder's mProgressBar to the row's progress_bar view, and sets the field
 * back to null on unbind so the view can be released.
 */
package com.galradex.android.ui.views.holders;

import android.view.View;

import butterknife.ButterKnife;

import com.galradex.android.R;

public class ProgressViewHolder$$ViewBinder<T extends com.galradex.android.ui.views.holders.ProgressViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If progress_bar is missing, findRequiredView fails, and the error names the quoted field.
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
  }

  @Override public void unbind(T target) {
    target.mProgressBar = null;
  }
}
