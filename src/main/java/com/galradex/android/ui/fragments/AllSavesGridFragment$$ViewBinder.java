/*
 * Extends the grid fragment's binder. After the parent binds its own views, it looks up four views
 * by id and assigns them to the fragment's progress, error, products and text fields. On unbind
 * the parent clears its references first, then these four are nulled.
 */
package com.galradex.android.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.galradex.android.R;

public class AllSavesGridFragment$$ViewBinder<T extends AllSavesGridFragment> extends GridFragment$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressLayout'");
    // castView converts the found view to the field's type, so the progressBar id must sit on a
    // LinearLayout or binding fails here.
    target.progressLayout = finder.castView(view, R.id.progressBar, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findRequiredView(source, R.id.products_layout, "field 'productsLayout'");
    target.productsLayout = finder.castView(view, R.id.products_layout, "field 'productsLayout'");
    view = finder.findRequiredView(source, R.id.text_view, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.text_view, "field 'mTextView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.progressLayout = null;
    target.errorLayout = null;
    target.productsLayout = null;
    target.mTextView = null;
  }
}
