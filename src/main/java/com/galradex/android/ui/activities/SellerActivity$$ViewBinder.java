/*
 * Finds the required web_view in the layout, casts it into SellerActivity.mWebView, and clears
 * that field in unbind so the activity no longer holds the view.
 */
package com.galradex.android.ui.activities;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.galradex.android.R;

public class SellerActivity$$ViewBinder<T extends SellerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.<WebView>castView(view, R.id.web_view, "field 'mWebView'");
  }

  @Override
  public void unbind(T target) {
    target.mWebView = null;
  }
}
