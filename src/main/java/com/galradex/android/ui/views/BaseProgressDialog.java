package com.galradex.android.ui.views;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's progress dialog: a spinner with a message, shown through DialogManager.
 */
public class BaseProgressDialog extends ProgressDialog {

    public BaseProgressDialog(Context context) {
        // No theme is passed, so the context's default dialog theme applies.
        super(context);
    }
}
