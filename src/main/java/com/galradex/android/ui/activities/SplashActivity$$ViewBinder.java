/*
 * Binds the activity's loading text view by its id and clears the reference on unbind;
 * findRequiredView fails when the id is absent and names the field in its message.
 */
package com.galradex.android.ui.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.galradex.android.R;
import com.galradex.android.ui.views.localized.LocalizedTextView;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loading_message, "field 'mLoadTextView'");
    target.mLoadTextView = finder.castView(view, R.id.loading_message, "field 'mLoadTextView'");
  }

  @Override public void unbind(T target) {
    target.mLoadTextView = null;
  }
}
