/*
 * Butter Knife binder that finds the product grid and the toolbar title inside the given source
 * and stores them on the target; unbind sets both fields back to null.
 */
package com.galradex.android.ui.activities;

import butterknife.ButterKnife;

import com.galradex.android.R;

public class ProductDetailsActivity$$ViewBinder<T extends ProductDetailsActivity> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails if the id is absent, and the quoted field name identifies which
        // binding failed; castView converts the view to the field's type.
        target.mProductRecyclerView = finder.castView(
                finder.findRequiredView(source, R.id.product_details_recycler_view,
                        "field 'mProductRecyclerView'"), R.id.product_details_recycler_view,
                "field 'mProductRecyclerView'");
        target.mToolbarTitle = finder.castView(
                finder.findRequiredView(source, R.id.toolbar_title,
                        "field 'mToolbarTitle'"), R.id.toolbar_title,
                "field 'mToolbarTitle'");
    }

    @Override public void unbind(T target) {
        target.mProductRecyclerView = null;
        target.mToolbarTitle = null;
    }
}
