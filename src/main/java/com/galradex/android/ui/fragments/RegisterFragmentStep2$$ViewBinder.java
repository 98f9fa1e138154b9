/*
 * Wires RegisterFragmentStep2 to its inflated layout. findRequiredView throws when an id is
 * missing, castView sets each view field, and the done button gets a listener that forwards to
 * onDoneButtonClick. unbind clears the three view fields so the fragment lets go of its views, but
 * the click listener stays on the button.
 */
package com.galradex.android.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galradex.android.R;

/**
 * Binds the views and listeners of {@link RegisterFragmentStep2}; each id must exist in
 * fragment_register_step2.
 */
public class RegisterFragmentStep2$$ViewBinder<T extends com.galradex.android.ui.fragments.RegisterFragmentStep2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.country_spinner, "field 'mCountrySpinner'");
    target.mCountrySpinner = finder.castView(view, R.id.country_spinner, "field 'mCountrySpinner'");
    view = finder.findRequiredView(source, R.id.radio_button_man, "field 'mRadioButtonMan'");
    target.mRadioButtonMan = finder.castView(view, R.id.radio_button_man, "field 'mRadioButtonMan'");
    view = finder.findRequiredView(source, R.id.radio_button_woman, "field 'mRadioButtonWoman'");
    target.mRadioButtonWoman = finder.castView(view, R.id.radio_button_woman, "field 'mRadioButtonWoman'");
    view = finder.findRequiredView(source, R.id.done_button, "method 'onDoneButtonClick'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap posts one event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDoneButtonClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mCountrySpinner = null;
    target.mRadioButtonMan = null;
    target.mRadioButtonWoman = null;
  }
}
