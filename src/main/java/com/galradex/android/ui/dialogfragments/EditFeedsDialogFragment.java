/*
 * Shows a small untitled dialog offering two actions, adding more categories or following more
 * brands, and reports the chosen one to an optional listener. Click handling is bound to the
 * inflated view in onCreateView. onStart then sizes the window from dimension resources, clears
 * its background and sets how much the screen behind it is dimmed. Each handler dismisses the
 * dialog before notifying, so without a listener set through setListener a click only closes the
 * dialog.
 */
package com.galradex.android.ui.dialogfragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galradex.android.R;
import com.galradex.android.constants.Constants;

public class EditFeedsDialogFragment extends DialogFragment {

    private EditFeedsDialogListener listener;

    public static EditFeedsDialogFragment newInstance() {
        EditFeedsDialogFragment fragment = new EditFeedsDialogFragment();
        // STYLE_NO_TITLE removes the dialog's title bar, and a theme of 0 keeps the default theme.
        fragment.setStyle(STYLE_NO_TITLE, 0);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_edit_feeds, container , false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog returns null when the fragment is shown embedded rather than as a dialog, and
        // then there is no window to size.
        if (getDialog() == null)
            return;

        getDialog().getWindow().setLayout(
                getResources().getDimensionPixelSize(R.dimen.edit_feeds_fragment_dialog_width),
                getResources().getDimensionPixelSize(R.dimen.edit_feeds_fragment_dialog_height)
        );
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setDimAmount(Constants.DIM_AMOUNT);
    }

    @OnClick(R.id.add_more_categories)
    void addMoreCategories(){
        dismiss();
        if (listener != null)
            listener.onAddMoreCategoriesDialogClick();
    }

    @OnClick(R.id.follow_more_brands)
    void followMoreBrands() {
        dismiss();
        if (listener != null)
            listener.onFollowMoreBrandsDialogClick();
    }

    public void setListener(EditFeedsDialogListener listener) {
        this.listener = listener;
    }

    public interface EditFeedsDialogListener {
        void onFollowMoreBrandsDialogClick();
        void onAddMoreCategoriesDialogClick();
    }
}
