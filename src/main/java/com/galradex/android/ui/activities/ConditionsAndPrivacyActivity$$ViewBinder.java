/*
 * Finds the web_view view in the given source and stores it in the activity's mWebView field;
 * unbind sets that field back to null.
 */
package com.galradex.android.ui.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.galradex.android.R;

/**
 * Binds and unbinds the views of {@link com.galradex.android.ui.activities.ConditionsAndPrivacyActivity}
 */
public class ConditionsAndPrivacyActivity$$ViewBinder<T extends ConditionsAndPrivacyActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view0;

        // If the view is absent, findRequiredView fails and uses the description text in its
        // error.
        view0 = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
        target.mWebView = finder.castView(view0, R.id.web_view, "field 'mWebView'");

    }

    @Override
    public void unbind(T target) {
        target.mWebView = null;
    }

}
