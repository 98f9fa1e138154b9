/*
 * Wires LoginFragment to its inflated layout: bind looks up each view by id through the Finder,
 * stores the views the fragment keeps in its fields, and attaches listeners that call back into
 * the fragment's handler methods. Focus changes on the two edit texts are forwarded with only the
 * focus flag, and every click goes through a DebouncingOnClickListener. unbind clears the four
 * view fields but leaves the listeners on the views.
 */
package com.galradex.android.ui.fragments;

import android.view.View;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galradex.android.R;
import com.galradex.android.ui.views.localized.LocalizedEditText;

/**
 * Binds the views and listeners of {@link LoginFragment}.
 *
 * @param <T> The fragment type to bind.
 */
public class LoginFragment$$ViewBinder<T extends com.galradex.android.ui.fragments.LoginFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text after the id names the field and method that need this view, and appears in the
    // error ButterKnife raises if the layout lacks that view.
    view = finder.findRequiredView(source, R.id.email_edittext, "field 'mEmailEditText' and method 'emailFocusChange'");
    // The same view reference is used for the focus listener below, so the field and its focus
    // handler are bound to one view.
    target.mEmailEditText = finder.castView(view, R.id.email_edittext, "field 'mEmailEditText'");
    ((View) view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View p0, boolean p1) {
        target.emailFocusChange(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.password_edittext, "field 'mPasswordEditText' and method 'passwordFocusChange'");
    target.mPasswordEditText = finder.castView(view, R.id.password_edittext, "field 'mPasswordEditText'");
    ((View) view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View p0, boolean p1) {
        target.passwordFocusChange(p1);
      }
    });
    target.mScrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'"), R.id.scrollView, "field 'mScrollView'");
    // Kept as a plain View with no cast, since the fragment only changes its visibility.
    target.socialSignupButtons = finder.findRequiredView(source, R.id.social_signup_buttons, "field 'socialSignupButtons'");
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap runs the handler
    // once.
    view = finder.findRequiredView(source, R.id.facebook_sign_in_button, "method 'onFacebookButtonClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFacebookButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_in_button, "method 'onSignInButtonClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSignInButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.google_sign_in_button, "method 'onGoogleSignIn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // onGoogleSignIn takes no argument, so the clicked view is not passed on.
        target.onGoogleSignIn();
      }
    });
    view = finder.findRequiredView(source, R.id.forgot_password_button, "method 'onForgotPasswordButtonClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onForgotPasswordButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_layout_id, "method 'onBackgroundClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackgroundClick();
      }
    });
    view = finder.findRequiredView(source, R.id.back_button, "method 'onBackButtonClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackButtonClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views and still hold the
   * target.
   */
  @Override public void unbind(T target) {
    target.mEmailEditText = null;
    target.mPasswordEditText = null;
    target.mScrollView = null;
    target.socialSignupButtons = null;
  }
}
