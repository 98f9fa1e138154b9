/*
 * Butter Knife binder that finds the progress bar view in the source and assigns it to the
 * activity's field; unbind clears that reference again.
 */
package com.galradex.android.ui.activities;

import android.view.View;

import com.galradex.android.R;

public class AuthActivity$$ViewBinder<T extends com.galradex.android.ui.activities.AuthActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup, so it fails with a message naming the field if the layout lacks this
        // view.
        view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    }

    @Override
    public void unbind(T target) {
        target.progressBar = null;
    }
}
