/*
 * Binds the error layout to an ErrorScreenFragment. The text view is stored in mTextView, and both
 * it and the root layout forward debounced clicks to the fragment's handlers. unbind clears only
 * mTextView and leaves the listeners on the views.
 */
package com.galradex.android.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galradex.android.R;

public class ErrorScreenFragment$$ViewBinder<T extends ErrorScreenFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_view, "field 'mTextView' and method 'onClickOnTextView'");
    target.mTextView = finder.castView(view, R.id.text_view, "field 'mTextView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClickOnTextView();
        }
      });
    // The background has no field; it is bound only for its click.
    view = finder.findRequiredView(source, R.id.layout_id, "method 'onClickOnBackground'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClickOnBackground();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mTextView = null;
  }
}
