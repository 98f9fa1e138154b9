/*
 * Wires the activity's layout views into its fields and the filter button to onFilterClick. bind
 * must run after the layout is set, and unbind releases the three view references.
 */
package com.galradex.android.ui.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galradex.android.R;
import com.galradex.android.ui.views.DeactivatableViewPager;
import com.galradex.android.ui.views.localized.LocalizedTextView;
import com.viewpagerindicator.TabPageIndicator;

/**
 * Binds the activity's views and its filter button click listener.
 */
public class ExploreCategoryActivity$$ViewBinder<T extends ExploreCategoryActivity> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T t, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the layout, and the quoted description
        // names the field in the error. A layout missing any of these ids therefore fails at bind
        // time.
        view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        t.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.page_strip, "field 'tabPageIndicator'");
        t.tabPageIndicator = finder.castView(view, R.id.page_strip, "field 'tabPageIndicator'");
        view = finder.findRequiredView(source, R.id.badge_text_view, "field 'mBadge'");
        t.mBadge = finder.castView(view, R.id.badge_text_view, "field 'mBadge'");
        view = finder.findRequiredView(source, R.id.filter_button, "method 'onFilterClick'");
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap opens one
        // filter screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                t.onFilterClick();
            }
        });
    }

    /**
     * Only the field references are cleared; the click listener stays attached to the button view.
     */
    @Override public void unbind(T t) {
        t.mViewPager = null;
        t.tabPageIndicator = null;
        t.mBadge = null;
    }
}
