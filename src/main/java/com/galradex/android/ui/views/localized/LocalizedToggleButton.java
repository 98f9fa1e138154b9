/*
 * Shows a toggle button whose on and off labels come from AppConfigManager rather than straight
 * from the layout. The android:textOn and android:textOff values are read as localization keys and
 * replaced by the looked-up strings. Every constructor injects the manager through the app
 * instance; the three that take attributes do it inside applyLocalizedText before any lookup. The
 * two public setters change a label by key after construction.
 */
package com.galradex.android.ui.views.localized;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.galradex.android.app.GalraDexApp;
import com.galradex.android.mangers.AppConfigManager;

import javax.inject.Inject;

public class LocalizedToggleButton extends ToggleButton {

    @Inject
    AppConfigManager appConfigManager;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LocalizedToggleButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        applyLocalizedText(context, attrs);
    }

    public LocalizedToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyLocalizedText(context, attrs);
    }

    public LocalizedToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyLocalizedText(context, attrs);
    }

    public LocalizedToggleButton(Context context) {
        super(context);
        // With no attributes there are no keys to look up, so the labels stay as the base
        // ToggleButton set them until a setter is called.
        GalraDexApp.getsInstance().inject(this, null);
    }

    private void applyLocalizedText(Context context, AttributeSet attrs) {
        // Injection has to come first, or appConfigManager is still null when the lookups below
        // use it.
        GalraDexApp.getsInstance().inject(this, null);

        // ask the style for the android:textOff and android:textOn values
        int[] textAttr = new int[] { android.R.attr.textOff, android.R.attr.textOn };
        TypedArray a = context.obtainStyledAttributes(attrs, textAttr);
        int[] textOnAttr = new int[] { android.R.attr.textOn };
        TypedArray array = context.obtainStyledAttributes(attrs, textOnAttr);

        try {
            // these are the localization keys set for this button
            String keyOff = a.getString(0);
            String keyOn = array.getString(0);

            this.setTextOff(appConfigManager.getLocalizedString(keyOff));
            this.setTextOn(appConfigManager.getLocalizedString(keyOn));
            // The setters only store the labels; setting the same state shows the current one.
            this.setChecked(isChecked());
        }
        catch (Exception e) {
            // An exception from the lookups is printed and the button keeps whichever labels were
            // set before it.
            e.printStackTrace();
        }
        finally {
            // Both arrays are recycled here whether or not the lookups threw.
            a.recycle();
            array.recycle();
        }
    }

    /* Provides localized text for this button */
    public void setLocalizedOnText(String key) {
        setTextOn(appConfigManager.getLocalizedString(key));
    }

    /* Provides localized text for this button */
    public void setLocalizedOffText(String key) {
        setTextOff(appConfigManager.getLocalizedString(key));
    }
}
