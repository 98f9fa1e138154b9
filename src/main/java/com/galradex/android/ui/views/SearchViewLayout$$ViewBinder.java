/*
 * Connects a SearchViewLayout to its inflated children. bind finds the required search edit text
 * and stores it in the target's field, then gives the delete button a debounced click listener
 * that calls the target's onDeleteSearch.
 */
package com.galradex.android.ui.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galradex.android.R;

public class SearchViewLayout$$ViewBinder<T extends com.galradex.android.ui.views.SearchViewLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_edit_text, "field 'mSearchEditText'");
    target.mSearchEditText = finder.castView(view, R.id.search_edit_text, "field 'mSearchEditText'");
    view = finder.findRequiredView(source, R.id.delete_button_id, "method 'onDeleteSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onDeleteSearch();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the field reference is cleared here, and the click listener stays attached to the
    // delete button.
    target.mSearchEditText = null;
  }
}
