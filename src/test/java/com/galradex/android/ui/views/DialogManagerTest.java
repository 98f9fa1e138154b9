/*
 * Shows a progress dialog through the DialogManager singleton on one activity, cancels it with
 * back and destroys that activity. It then asks for another progress dialog on a second activity
 * and checks that the dialog now showing belongs to the second one.
 */
package com.galradex.android.ui.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {

    @Test
    public void dialogCancelledWithBackIsNotReusedOnTheNextScreen() {
        // Facebook looks up the advertising id when a screen starts; Robolectric would bind it null
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        DialogManager.getInstance().showProgressDialog(first.get(), "Uploading");
        ShadowDialog.getLatestDialog().onBackPressed();
        first.get().finish();
        // The first activity is fully destroyed before the second one is built.
        first.pause().stop().destroy();

        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        DialogManager.getInstance().showProgressDialog(second, "Uploading");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Context context = dialog.getContext();
        // A dialog's context wraps its activity, so the loop follows base contexts until it
        // reaches an Activity, which must be the second one.
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        assertSame(second, context);
    }
}
