/*
 * Wires ForgotPasswordFragment to its layout for ButterKnife. bind stores the email field and
 * attaches debouncing click listeners that call the submit, background and back handlers. A
 * missing id makes findRequiredView fail with the quoted field or method name in the error.
 */
package com.galradex.android.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galradex.android.R;

public class ForgotPasswordFragment$$ViewBinder<T extends com.galradex.android.ui.fragments.ForgotPasswordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.email_edittext, "field 'mEmailEditText'");
    target.mEmailEditText = finder.castView(view, R.id.email_edittext, "field 'mEmailEditText'");
    view = finder.findRequiredView(source, R.id.forgot_password_button, "method 'onForgotPasswordClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onForgotPasswordClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_layout_id, "method 'onBackgroundClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBackgroundClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.back_button, "method 'onBackClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBackClicked();
        }
      });
  }

  /**
   * Only the email field is cleared; the three click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.mEmailEditText = null;
  }
}
