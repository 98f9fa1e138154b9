/*
 * Wires the edit-profile layout to an EditProfileFragment. bind looks up each required view in the
 * inflated source and stores the typed view in the target's field. It then attaches listeners that
 * forward focus loss, text edits and clicks to the fragment's handler methods. unbind clears only
 * the view fields; the listeners stay attached to the views themselves. bind must run after the
 * layout is inflated, because every lookup is required and a missing id stops binding with the
 * quoted description as the error text.
 */
package com.galradex.android.ui.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galradex.android.R;

public class EditProfileFragment$$ViewBinder<T extends EditProfileFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names every binding on this id, so a missing view reports all of them
    // at once.
    view = finder.findRequiredView(source, R.id.edit_name, "field 'mEditName' and method 'onFocusChangeName'");
    target.mEditName = finder.castView(view, R.id.edit_name, "field 'mEditName'");
    // Focus changes are forwarded both when focus is gained and when it is lost; the fragment
    // decides to act only on loss.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(
        View v,
        boolean hasFocus
      ) {
        target.onFocusChangeName(hasFocus);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_email, "field 'mEditEmail' and method 'onFocusChangeEmail'");
    target.mEditEmail = finder.castView(view, R.id.edit_email, "field 'mEditEmail'");
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(
        View v,
        boolean hasFocus
      ) {
        target.onFocusChangeEmail(hasFocus);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_birthday, "field 'mEditBirthday' and method 'showDatePicker'");
    target.mEditBirthday = finder.castView(view, R.id.edit_birthday, "field 'mEditBirthday'");
    // Clicks go through a DebouncingOnClickListener, so quick repeated taps do not open several
    // date dialogs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.showDatePicker();
        }
      });
    // The password field gets two bindings on the same view reference: a focus listener and a text
    // watcher.
    view = finder.findRequiredView(source, R.id.edit_password, "field 'mEditPassword', method 'onFocusChangePassword', and method 'onPasswordEdited'");
    target.mEditPassword = finder.castView(view, R.id.edit_password, "field 'mEditPassword'");
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(
        View v,
        boolean hasFocus
      ) {
        target.onFocusChangePassword(hasFocus);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Every text change, including one made by setText from code, marks the password as edited;
      // the before and after callbacks are left empty.
      @Override public void onTextChanged(
        CharSequence s,
        int start,
        int before,
        int count
      ) {
        target.onPasswordEdited();
      }

      @Override public void beforeTextChanged(
        CharSequence s,
        int start,
        int count,
        int after
      ) {
      }

      @Override public void afterTextChanged(
        Editable s
      ) {
      }
    });
    // The remaining fields have no listeners, so the lookup and the cast are combined into one
    // statement each.
    target.mRadioButtonMan = finder.castView(
      finder.findRequiredView(source, R.id.radio_button_man, "field 'mRadioButtonMan'"),
      R.id.radio_button_man,
      "field 'mRadioButtonMan'"
    );
    target.mRadioButtonWoman = finder.castView(
      finder.findRequiredView(source, R.id.radio_button_woman, "field 'mRadioButtonWoman'"),
      R.id.radio_button_woman,
      "field 'mRadioButtonWoman'"
    );
    target.mNotificationsCheckbox = finder.castView(
      finder.findRequiredView(source, R.id.notifications_checkbox, "field 'mNotificationsCheckbox'"),
      R.id.notifications_checkbox,
      "field 'mNotificationsCheckbox'"
    );
    target.mShadowView = finder.castView(
      finder.findRequiredView(source, R.id.shadow, "field 'mShadowView'"),
      R.id.shadow,
      "field 'mShadowView'"
    );
    target.mProfilePicture = finder.castView(
      finder.findRequiredView(source, R.id.profile_picture, "field 'mProfilePicture'"),
      R.id.profile_picture,
      "field 'mProfilePicture'"
    );
    target.mBlurredImage = finder.castView(
      finder.findRequiredView(source, R.id.blured_view, "field 'mBlurredImage'"),
      R.id.blured_view,
      "field 'mBlurredImage'"
    );
    // Views from here on are bound for clicks only and have no matching fields, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.submit_button, "method 'onSubmitButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onSubmitButton();
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_layout_id, "method 'onBackgroundClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onBackgroundClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.back_button, "method 'onBackClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onBackClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.upload_button, "method 'takePhoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.takePhoto();
        }
      });
  }

  /**
   * Nulling the fields drops the fragment's view references; any later read of these fields sees
   * null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mEditName = null;
    target.mEditEmail = null;
    target.mEditBirthday = null;
    target.mEditPassword = null;
    target.mRadioButtonMan = null;
    target.mRadioButtonWoman = null;
    target.mNotificationsCheckbox = null;
    target.mShadowView = null;
    target.mProfilePicture = null;
    target.mBlurredImage = null;
  }
}
