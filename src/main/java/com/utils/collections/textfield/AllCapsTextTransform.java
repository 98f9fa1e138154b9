package com.utils.collections.textfield;

import android.graphics.Rect;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.view.View;

/**
 * All Caps Transformation, can be used in EditText viewers to set a
 * transformation method on the view in the UI.
 */
public class AllCapsTextTransform implements TransformationMethod {
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // Empty or null text is returned as is, avoiding a null dereference; uppercasing uses the
        // default locale.
        return !TextUtils.isEmpty(source) ? source.toString().toUpperCase() : source;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
