/*
 * Shows a text view whose XML text is a localization key. Each attribute-taking constructor reads
 * android:text, resolves it through the injected AppConfigManager and displays the result; in the
 * layout editor it shows the raw attribute text. The setLocalizedText overloads do the same for
 * keys given at runtime. Each lookup reads mAppConfigManager, so injection runs before any of
 * them.
 */
package com.galradex.android.ui.views.localized;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galradex.android.app.GalraDexApp;
import com.galradex.android.mangers.AppConfigManager;

import javax.inject.Inject;

public class LocalizedTextView extends TextView {
    @Inject
    AppConfigManager mAppConfigManager;

    public LocalizedTextView(final Context context) {
        super(context);
        // No attributes are read on this path, but injection still runs so later setLocalizedText
        // calls have a manager.
        GalraDexApp.getsInstance().inject(this, null);
    }

    public LocalizedTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyLocalizedText(context, attrs);
    }

    public LocalizedTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        applyLocalizedText(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LocalizedTextView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyLocalizedText(context, attrs);
    }

    private void applyLocalizedText(Context context, AttributeSet attrs) {
        if (!isInEditMode()) {
            // Injection is skipped in the layout editor preview; the else branch below then never
            // reads mAppConfigManager.
            GalraDexApp.getsInstance().inject(this, null);
        }
        final int[] system_att = new int[]{
                android.R.attr.text
        };

        TypedArray a = context.obtainStyledAttributes(attrs, system_att);
        // The array holds one entry per requested attribute, so its length is 1; getString yields
        // null if the XML gives no text.
        if (a.length() > 0) {
            final String originalText = a.getString(0);
            if (!isInEditMode()) {
                setText(mAppConfigManager.getLocalizedString(originalText));
            } else {
                setText(originalText);
            }
            // After recycling, the array returns to the framework's pool and must not be read
            // again.
            a.recycle();
        }
    }

    /**
     * Sets the text looked up for the given localization key.
     */
    public void setLocalizedText(String localizedKey) {
        setText(mAppConfigManager.getLocalizedString(localizedKey));
    }

    public void setLocalizedText(@StringRes int localizedKeyResourceId) {
        if (localizedKeyResourceId > 0) {
            // An id of 0 means no resource and leaves the text unchanged; any other id is read as
            // a string that is looked up as the key rather than shown as is.
            setText(mAppConfigManager.getLocalizedString(getResources().getString(localizedKeyResourceId)));
        }
    }
}
