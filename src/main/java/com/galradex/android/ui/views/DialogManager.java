/*
 * Gives screens one shared place to show or hide a progress dialog and to pop up a one-button
 * alert. Every progress overload ends in the four-argument one, which keeps a single dialog in a
 * field. hideProgressDialog cancels that dialog and drops it, so the next show builds a new one.
 * The singleton is created lazily and gets its AppConfigManager during construction, which the
 * message-id overload needs.
 */
package com.galradex.android.ui.views;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.galradex.android.R;
import com.galradex.android.app.GalraDexApp;
import com.galradex.android.mangers.AppConfigManager;

import javax.inject.Inject;

/**
 * Holds one reusable progress dialog. A call builds it from the context passed unless it is still
 * showing, so a dialog cancelled with back is not shown again on its finished screen.
 */
public class DialogManager {
    private static DialogManager sInstance = null;

    @Inject
    protected AppConfigManager mAppConfigManager;

    private BaseProgressDialog progressDialog;

    /**
     * Private, so getInstance is the only way in. The inject call here must fill mAppConfigManager
     * before any message-id lookup runs.
     */
    private DialogManager() {
        GalraDexApp.getsInstance().inject(this, null);
    }

    public static DialogManager getInstance() {
        if (sInstance == null) {
            sInstance = new DialogManager();
        }
        return sInstance;
    }

    public void showProgressDialog(Context context) {
        showProgressDialog(context, null);
    }

    /**
     * Resolves the id to text through mAppConfigManager with the caller's context, then shows that
     * text as a cancelable dialog.
     */
    public void showProgressDialog(Context context, int messageId) {
        showProgressDialog(context, mAppConfigManager.getLocalizedString(context, messageId));
    }

    public void showProgressDialog(Context context, String message) {
        showProgressDialog(context, message, true);
    }

    public void showProgressDialog(Context context, String message, boolean cancelable) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new BaseProgressDialog(context);
            progressDialog.setCancelable(false);
        } else if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        progressDialog.setCancelable(cancelable);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog is held. Otherwise the field is nulled even if the dialog had
     * already gone away, so the next show builds a fresh one.
     */
    public void hideProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            progressDialog = null;
        }
    }

    /**
     * Static and independent of the singleton. Its one button, labelled from positive_answer, only
     * dismisses the dialog.
     */
    public static void showAlertDialog(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);

        builder.setPositiveButton(R.string.positive_answer, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
