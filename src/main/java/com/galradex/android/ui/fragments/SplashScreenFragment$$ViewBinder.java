/*
 * Attaches click listeners that forward the login and sign-up buttons to SplashScreenFragment's
 * handlers; findRequiredView throws when either id is absent from the inflated view. The fragment
 * has no bound view fields, so unbind has nothing to clear and is empty.
 */
package com.galradex.android.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galradex.android.R;

/**
 * Binds the listeners of {@link SplashScreenFragment}; each id must exist in
 * fragment_splash_screen.
 */
public class SplashScreenFragment$$ViewBinder<T extends com.galradex.android.ui.fragments.SplashScreenFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_button, "method 'onLoginButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLoginButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.signup_button, "method 'onSignupButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSignupButtonClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
