/*
 * Connects SearchResultsActivity to its layout. bind first lets the BaseGridActivity binder wire
 * the inherited views. It then looks up each required view by id, casts it into the matching
 * activity field, and attaches listeners that forward editor actions, focus changes and
 * filter-button clicks to the activity's methods. unbind clears the four view fields after the
 * superclass clears its own.
 */
package com.galradex.android.ui.activities;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galradex.android.R;
import com.galradex.android.ui.activities.base.BaseGridActivity$$ViewBinder;

public class SearchResultsActivity$$ViewBinder<T extends SearchResultsActivity> extends BaseGridActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.badge_text_view, "field 'mBadgeTextView'");
    target.mBadgeTextView = finder.castView(view, R.id.badge_text_view, "field 'mBadgeTextView'");
    // The description names every binding that uses this id, so a missing view reports the field
    // and both methods in one error.
    view = finder.findRequiredView(source, R.id.search_edit_text, "field 'mSearchEditText', method 'onEditorAction', and method 'onFocusChanged'");
    target.mSearchEditText = finder.castView(view, R.id.search_edit_text, "field 'mSearchEditText'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          // The editor receives the activity's return value, and onEditorAction always returns
          // true, so every editor action counts as handled.
          return target.onEditorAction(p0, p1, p2);
        }
      });
    view.setOnFocusChangeListener(
      new android.view.View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(android.view.View p0, boolean p1) {
          // Only the focused flag is forwarded; the view argument is dropped.
          target.onFocusChanged(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.dummy_focus, "field 'mDummyFocus'");
    target.mDummyFocus = finder.castView(view, R.id.dummy_focus, "field 'mDummyFocus'");
    view = finder.findRequiredView(source, R.id.search_edit_text_id, "field 'mSearchViewLayout'");
    target.mSearchViewLayout = finder.castView(view, R.id.search_edit_text_id, "field 'mSearchViewLayout'");
    view = finder.findRequiredView(source, R.id.filter_button, "method 'onFilterButtonClicked'");
    // DebouncingOnClickListener drops clicks that follow each other in quick succession, so a fast
    // double tap starts FilterActivity once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.onFilterButtonClicked();
        }
      });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // The filter button has no field, so only the four stored views need clearing; the listeners
    // stay attached to the views themselves.
    target.mBadgeTextView = null;
    target.mSearchEditText = null;
    target.mDummyFocus = null;
    target.mSearchViewLayout = null;
  }
}
