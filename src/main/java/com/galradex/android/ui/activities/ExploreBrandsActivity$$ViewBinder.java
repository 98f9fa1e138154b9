/*
 * Connects ExploreBrandsActivity's view fields and its filter click handler to the inflated layout
 * through Butter Knife. bind finds each required view by id in source, casts it to the field's
 * type and assigns it to the target. It also routes clicks on the filter button to onFilterClick.
 * unbind nulls the five view fields again.
 */
package com.galradex.android.ui.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galradex.android.R;
import com.galradex.android.ui.views.DeactivatableViewPager;
import com.galradex.android.ui.views.localized.LocalizedTextView;
import com.viewpagerindicator.TabPageIndicator;

public class ExploreBrandsActivity$$ViewBinder<T extends ExploreBrandsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source. The quoted field or method
   * description is the text used in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.badge_text_view, "field 'mBadgeTextView'");
    target.mBadgeTextView = finder.castView(view, R.id.badge_text_view, "field 'mBadgeTextView'");
    view = finder.findRequiredView(source, R.id.page_strip, "field 'tabPageIndicator'");
    target.tabPageIndicator = finder.castView(view, R.id.page_strip, "field 'tabPageIndicator'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.content_layout, "field 'mContentLayout'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = finder.castView(view, R.id.error_layout, "field 'mErrorLayout'");
    // The filter button is not kept in a field. It is only looked up so a listener can be
    // attached, and the listener calls target.onFilterClick.
    view = finder.findRequiredView(source, R.id.filter_button, "method 'onFilterClick'");
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap opens the filter screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onFilterClick();
      }
    });
  }

  /**
   * Only the view fields are cleared. The click listener set in bind stays on the button view.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mBadgeTextView = null;
    target.tabPageIndicator = null;
    target.mContentLayout = null;
    target.mErrorLayout = null;
  }
}
