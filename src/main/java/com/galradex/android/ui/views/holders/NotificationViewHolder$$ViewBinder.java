/*
 * ButterKnife binder for notification rows. bind resolves the text, time and image views by id,
 * casts each to its field type and stores it on the holder; unbind nulls the same three fields.
 */
package com.galradex.android.ui.views.holders;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.galradex.android.R;
import com.galradex.android.ui.views.localized.LocalizedTextView;

public class NotificationViewHolder$$ViewBinder<T extends NotificationViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking one of these ids fails at bind time instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.notification_text, "field 'text'");
    target.text = finder.castView(view, R.id.notification_text, "field 'text'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.text = null;
    target.time = null;
    target.imageView = null;
  }
}
