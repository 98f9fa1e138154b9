/*
 * Wires the edit-collection layout to its activity: the name field is assigned, and four views get
 * click listeners that call onDeleteText, onRemoveCollection, onDone and onBackgroundClick on the
 * target. findRequiredView fails when an id is missing from the layout, and the debouncing
 * listeners drop a click that follows another too quickly.
 */
package com.galradex.android.ui.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galradex.android.R;

public class EditCollectionActivity$$ViewBinder<T extends com.galradex.android.ui.activities.EditCollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_collection_name, "field 'mEditCollectionName'");
    target.mEditCollectionName = finder.castView(view, R.id.edit_collection_name, "field 'mEditCollectionName'");
    view = finder.findRequiredView(source, R.id.delete_text_button, "method 'onDeleteText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onDeleteText();
        }
      });
    view = finder.findRequiredView(source, R.id.remove_button, "method 'onRemoveCollection'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onRemoveCollection();
        }
      });
    view = finder.findRequiredView(source, R.id.done_button, "method 'onDone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onDone();
        }
      });
    view = finder.findRequiredView(source, R.id.container, "method 'onBackgroundClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBackgroundClick();
        }
      });
  }

  /**
   * Only the name field is cleared; the click listeners stay on their views and still refer to the
   * target.
   */
  @Override public void unbind(T target) {
    target.mEditCollectionName = null;
  }
}
