/*
 * Fills the four view fields of PopUpTutorialView from a source and clears them again. bind looks
 * up each id with findRequiredView, which names the field in its failure message, then casts the
 * view to the field's type. unbind nulls the same four fields so the views are released.
 */
package com.galradex.android.ui.views;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.galradex.android.R;
import com.galradex.android.ui.views.localized.LocalizedTextView;

/**
 * A binding from an Android resource to a field in a host object.
 */
public class PopUpTutorialView$$ViewBinder<T extends PopUpTutorialView> implements ButterKnife.ViewBinder<T> {
  /**
   * source is where the ids are searched. PopUpTutorialView passes itself as both target and
   * source.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mPopUpTextView = finder.castView(finder.findRequiredView(source, R.id.popup_textview, "field 'mPopUpTextView'"), R.id.popup_textview, "field 'mPopUpTextView'");
    target.mArrowImageView = finder.castView(finder.findRequiredView(source, R.id.arrow_image_id, "field 'mArrowImageView'"), R.id.arrow_image_id, "field 'mArrowImageView'");
    target.mCloseButton = finder.castView(finder.findRequiredView(source, R.id.close_button, "field 'mCloseButton'"), R.id.close_button, "field 'mCloseButton'");
    target.mPopupLayout = finder.castView(finder.findRequiredView(source, R.id.popup_layout_id, "field 'mPopupLayout'"), R.id.popup_layout_id, "field 'mPopupLayout'");
  }

  /**
   * Must list the same fields as bind; any field left out keeps its view reference.
   */
  @Override public void unbind(T target) {
    target.mPopUpTextView = null;
    target.mArrowImageView = null;
    target.mCloseButton = null;
    target.mPopupLayout = null;
  }
}
