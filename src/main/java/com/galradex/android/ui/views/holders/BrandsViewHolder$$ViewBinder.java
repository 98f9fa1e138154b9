/*
 * ButterKnife binder that looks up the brand title and unfollow views in the source and assigns
 * them to the holder's public fields, then clears them again on unbind.
 */
package com.galradex.android.ui.views.holders;

import android.view.View;

import butterknife.ButterKnife;

import com.galradex.android.R;
import com.galradex.android.ui.views.localized.LocalizedTextView;

public class BrandsViewHolder$$ViewBinder<T extends BrandsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.brand_title, "field 'mBrandTitle'");
    target.mBrandTitle = finder.castView(view, R.id.brand_title, "field 'mBrandTitle'");
    view = finder.findRequiredView(source, R.id.un_follow, "field 'mUnfollow'");
    target.mUnfollow = finder.castView(view, R.id.un_follow, "field 'mUnfollow'");
  }

  @Override public void unbind(T target) {
    target.mBrandTitle = null;
    target.mUnfollow = null;
  }
}
