package com.galradex.android.ui.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.galradex.android.R;

/**
 * Binds the views of {@link MainActivity}; each id must exist in activity_main.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.top_navigation_menu, "field 'mTopNavigationMenu'");
    target.mTopNavigationMenu = finder.castView(view, R.id.top_navigation_menu, "field 'mTopNavigationMenu'");
    view = finder.findRequiredView(source, R.id.collections_view, "field 'mCollectionsView'");
    target.mCollectionsView = view;
    view = finder.findRequiredView(source, R.id.collections_layout, "field 'mCollectionsLayout'");
    target.mCollectionsLayout = finder.castView(view, R.id.collections_layout, "field 'mCollectionsLayout'");
  }

  @Override public void unbind(T target) {
    target.mDrawerLayout = null;
    target.mTopNavigationMenu = null;
    target.mCollectionsView = null;
    target.mCollectionsLayout = null;
  }
}
