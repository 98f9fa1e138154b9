/*
 * A relative layout for a tutorial popup that gives callers its text, arrow, close button and
 * inner layout. Once inflation finishes, ButterKnife fills the four annotated fields by id from
 * the view's own children. Until then, three getters return null, while the arrow getter finds the
 * arrow view itself.
 */
package com.galradex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galradex.android.R;
import com.galradex.android.ui.views.localized.LocalizedTextView;

public class PopUpTutorialView extends RelativeLayout {
    /**
     * Package-private, so the generated binder in this package can assign it directly.
     */
    @Bind(R.id.popup_textview)
    LocalizedTextView mPopUpTextView;

    @Bind(R.id.arrow_image_id)
    ImageView mArrowImageView;

    @Bind(R.id.close_button)
    ImageButton mCloseButton;

    @Bind(R.id.popup_layout_id)
    LinearLayout mPopupLayout;

    public PopUpTutorialView(Context context) {
        super(context);
    }

    public PopUpTutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopUpTutorialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Binding happens here rather than in the constructors because the children exist only after
     * inflation finishes.
     */
    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
    }

    /**
     * Falls back to a direct lookup by id when binding has not run yet or was undone.
     */
    public ImageView getArrowImageView() {
        return mArrowImageView != null ? mArrowImageView : (ImageView)findViewById(R.id.arrow_image_id);
    }

    public ImageButton getCloseButton() {

        return mCloseButton;
    }

    public LocalizedTextView getPopUpTextView() {

        return mPopUpTextView;
    }

    public LinearLayout getPopupLayout() {

        return mPopupLayout;
    }
}
