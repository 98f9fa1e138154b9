/*
 * Shows the signed-in user's profile in an editable form and sends changes back to the server.
 * onViewCreated takes the user from AuthorizationManager and fills the fields. The submit handler
 * validates the form, optionally starts an avatar upload, and sends a PATCH with the form values.
 * The screen closes only when userSaved and avatarReady are both true: userSaved is set by a User
 * event, and avatarReady is set either at submit when no image was picked or by a successful
 * ImageUploadEvent. Events arrive only between onResume and onPause, while the fragment is
 * registered on the EventBus.
 */
package com.galradex.android.ui.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.galradex.android.R;
import com.galradex.android.http.ImageUploadTask;
import com.galradex.android.listeners.glide.DefaultGlideTarget;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.models.User;
import com.galradex.android.models.bus.ImageUploadEvent;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.parser.UserProfileParser;
import com.galradex.android.projectUtils.SafeGsonParser;
import com.galradex.android.projectUtils.URLBuilder;
import com.galradex.android.ui.transforms.BitmapWorkerTask;
import com.galradex.android.ui.views.DialogManager;
import com.galradex.android.ui.views.localized.LocalizedCheckBox;
import com.galradex.android.ui.views.localized.LocalizedEditText;
import com.galradex.android.ui.views.localized.LocalizedRadioButton;
import com.galradex.android.ui.views.localized.LocalizedTextView;
import com.networking.request.ApiRequest;
import com.utils.collections.date.DateUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class EditProfileFragment extends BaseSplashFragment implements InjectedComponent {

    /**
     * Request code matched in onActivityResult to recognise the result of the image chooser.
     */
    private static int imagePickRequestCode = 1;
    @Inject
    AuthorizationManager authorizationManager;
    @Inject
    RequestQueue requestQueue;
    /**
     * Snapshot of the stored user taken in onViewCreated; the gender check on submit compares the
     * form against this copy.
     */
    private User user;
    /**
     * Set by the password text watcher and reset in populateFields. The password is validated and
     * sent only when this is true and the field is non-empty.
     */
    private boolean passwordEdited = false;
    /**
     * True once avatarUri points at an image to upload, from a gallery pick or a saved camera
     * thumbnail.
     */
    private boolean imagePicked = false;
    private Uri avatarUri;
    /**
     * avatarReady and userSaved are the two completion flags checked by finishIfReady; each is set
     * when its part of the save has finished.
     */
    private boolean avatarReady = false;
    private boolean userSaved = false;
    @Bind(R.id.edit_name)
    LocalizedEditText mEditName;
    @Bind(R.id.edit_email)
    LocalizedEditText mEditEmail;
    @Bind(R.id.edit_birthday)
    LocalizedTextView mEditBirthday;
    @Bind(R.id.edit_password)
    LocalizedEditText mEditPassword;
    @Bind(R.id.radio_button_man)
    LocalizedRadioButton mRadioButtonMan;
    @Bind(R.id.radio_button_woman)
    LocalizedRadioButton mRadioButtonWoman;
    @Bind(R.id.notifications_checkbox)
    LocalizedCheckBox mNotificationsCheckbox;
    @Bind(R.id.shadow)
    ImageView mShadowView;
    @Bind(R.id.profile_picture)
    ImageView mProfilePicture;
    @Bind(R.id.blured_view)
    ImageView mBlurredImage;

    /**
     * Creates a fragment with no arguments; all data comes from AuthorizationManager once the view
     * exists.
     */
    public static EditProfileFragment getInstance() {
        return new EditProfileFragment();
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        // Binding here attaches the password text watcher before populateFields runs, which is why
        // populateFields resets passwordEdited.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps the keyboard from opening on entry; onBackClicked sets the same mode again.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // user must be set before populateFields, which reads every field from it.
        this.user = authorizationManager.getUser();
        populateFields();
        loadProfileImages();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with onPause, so upload and user events posted while the fragment
        // is paused are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void loadProfileImages() {
        // With a non-empty avatar URL the image is loaded twice, circle-cropped for the profile
        // picture and blurred for the background. Each DefaultGlideTarget is given the default
        // avatar drawable and a transform type.
        if (!TextUtils.isEmpty(authorizationManager.getUser().getUserAvatar())) {
            Glide.with(getActivity())
                    .load(authorizationManager.getUser().getUserAvatar())
                    .bitmapTransform(new CropCircleTransformation(Glide.get(getActivity()).getBitmapPool()))
                    .into(new DefaultGlideTarget(mProfilePicture, R.drawable.default_avatar, DefaultGlideTarget.TransformType.TRANSFORM_TYPE_CIRCLE));

            Glide.with(getActivity())
                    .load(authorizationManager.getUser().getUserAvatar())
                    .bitmapTransform(new BlurTransformation(getActivity(), Glide.get(getActivity()).getBitmapPool()))
                    .into(new DefaultGlideTarget(mBlurredImage, R.drawable.default_avatar, DefaultGlideTarget.TransformType.TRANSFORM_TYPE_BLUR));
        } else {
            // Without an avatar URL, the default drawable itself gets the same circle and blur
            // treatments.
            Glide.with(getActivity())
                    .load(R.drawable.default_avatar)
                    .bitmapTransform(new CropCircleTransformation(Glide.get(getActivity()).getBitmapPool()))
                    .into(mProfilePicture);

            Glide.with(getActivity())
                    .load(R.drawable.default_avatar)
                    .bitmapTransform(new BlurTransformation(getActivity(), Glide.get(getActivity()).getBitmapPool()))
                    .into(mBlurredImage);
        }

        // The shadow overlay is loaded in both cases and cropped to the same circle.
        Glide.with(getActivity())
                .load(R.drawable.profile_picture_shadow)
                .bitmapTransform(new CropCircleTransformation(Glide.get(getActivity()).getBitmapPool()))
                .into(mShadowView);
    }

    @OnClick(R.id.submit_button)
    void onSubmitButton() {

        // An invalid form sends nothing and only sets RESULT_CANCELED on the hosting activity.
        if (validateForm()) {

            // Without a picked image there is nothing to upload, so the avatar half of the
            // completion condition is met at once.
            if (imagePicked) {
                new ImageUploadTask().setFileUri(avatarUri).start();
                // The progress dialog is hidden again in onEventMainThread(ImageUploadEvent),
                // whether the upload succeeds or fails.
                DialogManager.getInstance().showProgressDialog(getActivity(), localizedString(R.string.Upload_avatar));
            } else {
                avatarReady = true;
            }

            // Gender is compared against the snapshot in user. A switch from MALE to the woman
            // button, or from FEMALE to the man button, clears the stored favourite categories and
            // raises the gender-changed flag; any other snapshot gender never matches.
            if ((user.getGender() == User.Gender.MALE && mRadioButtonWoman.isChecked()) || (user.getGender() == User.Gender.FEMALE && mRadioButtonMan.isChecked())) {
                authorizationManager.getUser().getFavouriteCategories().clear();
                authorizationManager.saveUser();
                authorizationManager.setUserGenderChanged(true);
            }
            // The PATCH is sent whether or not an upload is running; finishing waits for both
            // results through finishIfReady.
            sendProfileUpdate();

        } else {
            getBaseAppCompatActivity().setResult(Activity.RESULT_CANCELED);
        }

    }

    private void populateFields() {

        mEditName.setText(user.getFullName());
        mEditEmail.setText(user.getEmail());

        // With no birth date the field text stays unset and the localized hint is shown instead.
        if (user.getBirthDate() != null) {
            String birthdayText = DateUtils.getInstance().dateString(user.getBirthDate(), DateUtils.DateUtilFormat.DayMonthYear);
            mEditBirthday.setText(birthdayText);
        } else {
            mEditBirthday.setHint(localizedString(R.string.Birthday));
        }

        // Clearing the field fires the bound text watcher, so passwordEdited is reset right after;
        // only edits made by the user then count.
        mEditPassword.setText("");
        mEditPassword.setHint(localizedString(R.string.enter_new_password));
        passwordEdited = false;
        mNotificationsCheckbox.setChecked(user.hasNotifications());

        // Any gender other than MALE, including none, selects the woman button.
        if (user.getGender() == User.Gender.MALE) {
            mRadioButtonMan.setChecked(true);
        } else {
            mRadioButtonWoman.setChecked(true);
        }

    }

    @OnFocusChange(R.id.edit_name)
    void onFocusChangeName(boolean hasFocus) {
        // Validation runs only when the field loses focus; gaining focus does nothing.
        if (!hasFocus) {
            validateName(mEditName);
        }
    }

    @OnFocusChange(R.id.edit_email)
    void onFocusChangeEmail(boolean hasFocus) {
        if (!hasFocus) {
            validateEmail(mEditEmail);
        }
    }

    @OnFocusChange(R.id.edit_password)
    void onFocusChangePassword(boolean hasFocus) {
        if (!hasFocus) {
            validatePassword(mEditPassword);
        }
    }

    @OnClick(R.id.fragment_layout_id)
    void onBackgroundClicked() {
        hideKeyboard();
    }

    @OnClick(R.id.back_button)
    void onBackClicked() {
        // Re-applies the hidden-keyboard mode on the activity window before navigating back.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getActivity().onBackPressed();
        hideKeyboard();
    }

    @OnTextChanged(R.id.edit_password)
    void onPasswordEdited() {
        // Any text change counts, even deleting back to nothing; validateForm and
        // buildUpdateParams also require non-empty text.
        passwordEdited = true;
    }

    @OnClick(R.id.edit_birthday)
    void showDatePicker() {

        final Calendar calendar = Calendar.getInstance();

        // The picker opens on the current birthday when the field parses as a date, and on today
        // otherwise.
        if (parseBirthday() != null) {
            calendar.setTime(parseBirthday());
        } else {
            calendar.setTime(new Date());
        }
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);

        final DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, hence the +1; day 5 of month index 2 in 1990
                // is written as 05-03-1990.
                mEditBirthday.setText(String.format("%02d", dayOfMonth) + "-" + String.format("%02d", (monthOfYear + 1)) + "-" + year);
            }
        }, year, month, day);

        // Capping the picker at the current time prevents choosing a birthday in the future.
        dialog.getDatePicker().setMaxDate(new Date().getTime());
        dialog.show();

    }

    @OnClick(R.id.upload_button)
    void takePhoto() {
        // The result comes back to onActivityResult under imagePickRequestCode.
        startActivityForResult(createImageChooserIntent(), imagePickRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a cancelled chooser, leaves the avatar state unchanged.
        if (requestCode == imagePickRequestCode && resultCode == Activity.RESULT_OK) {
            // A gallery pick returns a content URI in the result data. A camera capture with no
            // output file returns none, which leads to the thumbnail branch.
            avatarUri = data.getData();
            if (avatarUri != null) {
                imagePicked = true;
                Glide.with(getActivity())
                        .load(avatarUri)
                        .bitmapTransform(new BlurTransformation(getActivity(), Glide.get(getActivity()).getBitmapPool()))
                        .into(mBlurredImage);
            } else {
                // imagePicked is set only once the thumbnail is written, so a result with no
                // thumbnail, or a failed write, leaves no null avatar to upload.
                imagePicked = false;
                File cacheDir = getActivity().getCacheDir();
                try {
                    // The camera thumbnail is read from the data extra; when it is absent, the
                    // method returns before the profile picture task runs.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    if (bitmap == null) {
                        return;
                    }
                    // The thumbnail is saved as a PNG in the cache directory so the upload task
                    // gets a file URI, just as with a gallery pick; the quality value 85 has no
                    // effect for lossless PNG.
                    File file = File.createTempFile("avatar", ".png", cacheDir);
                    FileOutputStream fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 85, fos);
                    fos.flush();
                    fos.close();

                    Glide.with(getActivity())
                            .load(file)
                            .bitmapTransform(new BlurTransformation(getActivity(), Glide.get(getActivity()).getBitmapPool()))
                            .into(mBlurredImage);

                    avatarUri = Uri.fromFile(file);
                    imagePicked = true;

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Fills the circular profile picture from avatarUri in the background; the blurred
            // view was already updated through Glide above.
            new BitmapWorkerTask(mProfilePicture).execute(avatarUri);

        }
    }

    /**
     * Create chooser intent to select the source to get image from.<br />
     * The source can be camera's (ACTION_IMAGE_CAPTURE) or gallery's (ACTION_PICK).<br />
     * All possible sources are added to the intent chooser.
     */
    private Intent createImageChooserIntent() {

        // The gallery pick is the chooser's main intent. The camera is added as an extra initial
        // entry only when some activity can handle image capture.
        final Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setType("image/*");

        final Intent chooserIntent = Intent.createChooser(galleryIntent, localizedString(R.string.upload));
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (captureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureIntent});

        }
        return chooserIntent;
    }

    private boolean validateForm() {

        boolean isValid = true;

        // &= runs every validator even after one fails, unlike &&, so all fields are checked in
        // one pass.
        isValid &= validateName(mEditName);
        isValid &= validateEmail(mEditEmail);

        // An untouched or empty password field is skipped here, and buildUpdateParams leaves it
        // out under the same condition.
        if (passwordEdited && !TextUtils.isEmpty(mEditPassword.getText())) {
            isValid &= validatePassword(mEditPassword);
        }

        return isValid;
    }

    private Date parseBirthday() {

        // Parses the field with the same DayMonthYear format that populateFields uses to display
        // the stored date.
        return DateUtils.getInstance().parseDate(mEditBirthday.getText().toString(), DateUtils.DateUtilFormat.DayMonthYear);

    }

    private void sendProfileUpdate() {
        // The newsletter choice is reported to the tracker from the base class before the request
        // is built.
        mTracker.trackNewsletterSubscription("my account", mNotificationsCheckbox.isChecked());
        // The path is built as users/<id> and then passed through URLBuilder for the base URL and
        // the country code.
        String apiPath = String.format("users/%s", authorizationManager.getUserId());
        apiPath = URLBuilder.buildUrlForPath(apiPath);
        apiPath = URLBuilder.appendCountryCode(apiPath);
        // PATCH with a JSON body built from the form; UserProfileParser handles the response, and
        // Volley runs the request asynchronously once it is queued.
        ApiRequest updateUserDetailRequest = new ApiRequest<>(Request.Method.PATCH, apiPath, new UserProfileParser());
        updateUserDetailRequest.withJsonParams(buildUpdateParams());
        updateUserDetailRequest.setAuthorizationToken(authorizationManager.getAuthorization());
        requestQueue.add(updateUserDetailRequest);
    }

    private String buildUpdateParams() {

        HashMap<String, Object> updateParams = new HashMap<>();
        // The displayed day-month-year birthday is converted to year-month-day for the server; an
        // unparsable field leaves dob null.
        Date birthDate = DateUtils.getInstance().parseDate(mEditBirthday.getText().toString(), DateUtils.DateUtilFormat.DayMonthYear);
        String birthDateStr = null;
        if (birthDate != null) {
            birthDateStr = DateUtils.getInstance().dateString(birthDate, DateUtils.DateUtilFormat.YearMonthDay);
        }
        updateParams.put("full_name", mEditName.getText().toString());
        updateParams.put("dob", birthDateStr);
        // Gender and newsletter go as strings: male or female from the man button, and 1 or 0 from
        // the checkbox.
        updateParams.put("gender", mRadioButtonMan.isChecked() ? "male" : "female");
        updateParams.put("is_newsletter_subscribed", mNotificationsCheckbox.isChecked() ? "1" : "0");
        if (passwordEdited && !TextUtils.isEmpty(mEditPassword.getText())) {
            updateParams.put("password", mEditPassword.getText().toString());
        }
        // The user id is sent both in the path and in the body.
        updateParams.put("id", authorizationManager.getUserId());
        return SafeGsonParser.safeToJsonString(updateParams);

    }

    public void onEventMainThread(User user) {
        // The incoming User becomes the new profile, but the collections, favourites, tracking
        // object and saved products held locally are copied onto it from the stored user so they
        // survive the replacement.
        user.setProductCollections(authorizationManager.getUser().getProductCollections());
        user.setFavouriteCategories(authorizationManager.getUser().getFavouriteCategories());
        user.setFavouriteBrands(authorizationManager.getUser().getFavouriteBrands());
        user.setAccengageTrackingObject(authorizationManager.getUser().getAccengageTrackingObject());
        user.setAllSavesProducts(authorizationManager.getUser().getAllSavesProducts());
        authorizationManager.setUser(user);
        authorizationManager.saveUser();

        // Marks the profile half of the save as done; the screen closes here only if the avatar is
        // ready too.
        userSaved = true;
        finishIfReady();
    }

    public void onEventMainThread(ImageUploadEvent event) {
        DialogManager.getInstance().hideProgressDialog();
        // An empty error message means success: the new image URL is stored and the avatar-changed
        // flag is raised before finishing.
        if (TextUtils.isEmpty(event.getErrorMessage())) {
            authorizationManager.getUser().setUserAvatar(event.getImageUrl());
            authorizationManager.saveUser();
            authorizationManager.setAvatarChanged(true);
            avatarReady = true;
            finishIfReady();
        } else {
            // On failure the dialog is already hidden and avatarReady stays false, so the screen
            // does not close even if the profile was saved.
            showMessage(event.getErrorMessage());
        }
    }

    private void finishIfReady() {
        // Both event handlers call this, so whichever result arrives last triggers the close
        // through onBackPressed.
        if (userSaved && avatarReady) {
            getActivity().onBackPressed();
        }
    }

}
