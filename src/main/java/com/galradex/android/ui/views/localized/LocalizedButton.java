/*
 * Shows a button whose XML text is a localization key. Each attribute-taking constructor reads
 * android:text, resolves it through the injected AppConfigManager and shows the result; in the
 * layout editor it shows the raw attribute text instead. Every lookup, including the
 * setLocalizedText overloads for keys given later in code, reads mAppConfigManager, so the view
 * injects itself before any lookup.
 */
package com.galradex.android.ui.views.localized;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.widget.Button;

import com.galradex.android.app.GalraDexApp;
import com.galradex.android.mangers.AppConfigManager;

import javax.inject.Inject;

public class LocalizedButton extends Button {
    @Inject
    protected AppConfigManager mAppConfigManager;

    public LocalizedButton(final Context context) {
        super(context);
        // No attributes are read on this path, but injection still runs so later setLocalizedText
        // calls find mAppConfigManager set.
        GalraDexApp.getsInstance().inject(this, null);
    }

    public LocalizedButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyLocalizedText(context, attrs);

    }

    public LocalizedButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        applyLocalizedText(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LocalizedButton(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyLocalizedText(context, attrs);
    }

    private void applyLocalizedText(Context context, AttributeSet attrs) {
        // In the layout editor preview injection is skipped, and the else branch below then shows
        // the text without touching mAppConfigManager.
        if (!isInEditMode()) {
            GalraDexApp.getsInstance().inject(this, null);
        }
        final int[] system_att = new int[]{
                android.R.attr.text
        };

        TypedArray a = context.obtainStyledAttributes(attrs, system_att);
        // The array has one slot per requested attribute, so its length is 1 here; getString
        // returns null when the XML sets no text.
        if (a.length() > 0) {
            final String originalText = a.getString(0);
            if (!isInEditMode()) {
                setText(mAppConfigManager.getLocalizedString(originalText));
            } else {
                setText(originalText);
            }
            // Recycling returns the array to the framework's pool; it must not be read after this.
            a.recycle();
        }
    }

    /**
     * Sets the text looked up for the given localization key.
     */
    public void setLocalizedText(String localizedKey) {
        // The key goes straight to AppConfigManager, and whatever string it returns becomes the
        // button text.
        setText(mAppConfigManager.getLocalizedString(localizedKey));
    }

    public void setLocalizedText(@StringRes int localizedKeyResourceId) {
        // An id of 0 means no resource, so it leaves the current text as it is; any other id is
        // read as a string, and that string is used as the key, not shown directly.
        if (localizedKeyResourceId > 0) {
            setText(mAppConfigManager.getLocalizedString(getResources().getString(localizedKeyResourceId)));
        }
    }
}
