/*
 * Connects the activity's expandable list field to the animated_list_view view when the activity
 * is bound, failing if that view is missing from the layout, and clears the field again on unbind.
 */
package com.galradex.android.ui.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.galradex.android.R;

public class EditCategoryActivity$$ViewBinder<T extends com.galradex.android.ui.activities.EditCategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.animated_list_view, "field 'mExpandableListView'");
    target.mExpandableListView = finder.castView(view, R.id.animated_list_view, "field 'mExpandableListView'");
  }

  @Override public void unbind(T target) {
    target.mExpandableListView = null;
  }
}
