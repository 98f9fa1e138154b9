/*
 * Wires the views of the feeds layout into MyFeedsFragment. bind finds the pager, the tab strip
 * and the floating button by id, stores them in the fragment's fields, and sends button clicks to
 * onActionEditSelected. unbind clears the same three fields, so the fragment holds no views once
 * its view is gone.
 */
package com.galradex.android.ui.fragments;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galradex.android.R;
import com.galradex.android.ui.views.DeactivatableViewPager;
import com.viewpagerindicator.TabPageIndicator;

public class MyFeedsFragment$$ViewBinder<T extends MyFeedsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.page_strip, "field 'tabPageIndicator'");
    target.tabPageIndicator = finder.castView(view, R.id.page_strip, "field 'tabPageIndicator'");
    view = finder.findRequiredView(source, R.id.myFAB, "field 'fab' and method 'onActionEditSelected'");
    target.fab = finder.castView(view, R.id.myFAB, "field 'fab'");
    // The debouncing listener drops rapid repeat clicks, so a double tap opens the edit dialog
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onActionEditSelected();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.tabPageIndicator = null;
    target.fab = null;
  }
}
