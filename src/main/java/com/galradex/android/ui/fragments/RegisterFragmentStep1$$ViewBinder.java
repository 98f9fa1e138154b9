/*
 * Connects the first sign-up step's layout to its fragment. bind looks up every view by id, stores
 * the name, email and password fields and the newsletter checkbox on the fragment, and gives seven
 * views debounced click listeners. These forward to onSignUpButtonClick, onFacebookSignUpClick,
 * onGoogleSignUpClick, onTermsClick, onPrivacyClick, onBackgroundClick and onBackButtonClick.
 * Every lookup is required, so a missing id fails at bind time and not at first use. unbind sets
 * only the four stored fields back to null.
 */
package com.galradex.android.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galradex.android.R;

/**
 * Binds the views and listeners of {@link RegisterFragmentStep1}; each id must exist in
 * fragment_register_step1.
 */
public class RegisterFragmentStep1$$ViewBinder<T extends com.galradex.android.ui.fragments.RegisterFragmentStep1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener captures target rather than view, so
    // reassigning view does not change the listeners set up earlier.
    View view;
    view = finder.findRequiredView(source, R.id.name_edittext, "field 'mNameEditText'");
    target.mNameEditText = finder.castView(view, R.id.name_edittext, "field 'mNameEditText'");
    view = finder.findRequiredView(source, R.id.email_edittext, "field 'mEmailEditText'");
    target.mEmailEditText = finder.castView(view, R.id.email_edittext, "field 'mEmailEditText'");
    view = finder.findRequiredView(source, R.id.password_edittext, "field 'mPasswordEditText'");
    target.mPasswordEditText = finder.castView(view, R.id.password_edittext, "field 'mPasswordEditText'");
    view = finder.findRequiredView(source, R.id.newsletter_checkbox, "field 'mNewsletterCheckBox'");
    target.mNewsletterCheckBox = finder.castView(view, R.id.newsletter_checkbox, "field 'mNewsletterCheckBox'");
    view = finder.findRequiredView(source, R.id.sign_up_button, "method 'onSignUpButtonClick'");
    // Debouncing drops a second tap that arrives before the first has been dispatched, so a double
    // tap runs sign-up once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is passed on; every handler here except onBackgroundClick takes it.
        target.onSignUpButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.facebook_sign_up_button, "method 'onFacebookSignUpClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFacebookSignUpClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.google_sign_up_button, "method 'onGoogleSignUpClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGoogleSignUpClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.terms_button, "method 'onTermsClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTermsClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.privacy_button, "method 'onPrivacyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPrivacyClick(p0);
      }
    });
    // The root layout itself listens for clicks, so taps that no child handles reach
    // onBackgroundClick.
    view = finder.findRequiredView(source, R.id.fragment_layout_id, "method 'onBackgroundClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The only handler in this binder that is called without the clicked view.
        target.onBackgroundClick();
      }
    });
    view = finder.findRequiredView(source, R.id.back_button, "method 'onBackButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackButtonClick(p0);
      }
    });
  }

  /**
   * Views kept only through their click listeners have no field to clear here.
   */
  @Override public void unbind(T target) {
    target.mNameEditText = null;
    target.mEmailEditText = null;
    target.mPasswordEditText = null;
    target.mNewsletterCheckBox = null;
  }
}
