/*
 * Connects ProfileActivity's view fields and click handlers to the views of an inflated layout.
 * bind looks up each view by ID and casts it into the matching target field. It also attaches
 * debouncing click listeners that forward to the activity's handler methods. unbind clears the
 * same seven fields. Each description string names the field or method a lookup serves, for the
 * error raised when that view is absent.
 */
package com.galradex.android.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galradex.android.R;
import com.galradex.android.ui.views.localized.LocalizedTextView;

public class ProfileActivity$$ViewBinder<T extends ProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these nine IDs fails here rather than
   * leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.blured_view, "field 'mBlurredImage'");
    target.mBlurredImage = finder.castView(view, R.id.blured_view, "field 'mBlurredImage'");
    view = finder.findRequiredView(source, R.id.profile_picture, "field 'mProfilePicture'");
    target.mProfilePicture = finder.castView(view, R.id.profile_picture, "field 'mProfilePicture'");
    // The mask view is both a field and the edit-click target, so its description names both and
    // the same view gets the listener below.
    view = finder.findRequiredView(source, R.id.profile_mask, "field 'mProfileMask' and method 'onClickOnEdit'");
    target.mProfileMask = finder.castView(view, R.id.profile_mask, "field 'mProfileMask'");
    // DebouncingOnClickListener swallows taps that arrive in quick succession, so a rapid double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickOnEdit();
      }
    });
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserNameTextView'");
    target.mUserNameTextView = finder.castView(view, R.id.user_name, "field 'mUserNameTextView'");
    view = finder.findRequiredView(source, R.id.email_text_view, "field 'mEmailTextView'");
    target.mEmailTextView = finder.castView(view, R.id.email_text_view, "field 'mEmailTextView'");
    view = finder.findRequiredView(source, R.id.birth_date_text_view, "field 'mBirthDate'");
    target.mBirthDate = finder.castView(view, R.id.birth_date_text_view, "field 'mBirthDate'");
    // The back and logout buttons are only click targets, so they get a listener but no field.
    view = finder.findRequiredView(source, R.id.back_button, "method 'onBackClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.logout_button, "method 'onLogoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLogoutClick();
      }
    });
  }

  /**
   * Only the stored fields are nulled; the listeners attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mBlurredImage = null;
    target.mProfilePicture = null;
    target.mProfileMask = null;
    target.mUserNameTextView = null;
    target.mEmailTextView = null;
    target.mBirthDate = null;
  }
}
