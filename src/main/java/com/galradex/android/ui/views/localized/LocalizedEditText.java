/*
 * Shows an edit text whose XML hint and text are both localization keys, each resolved through the
 * injected AppConfigManager on inflation; the layout editor shows the raw attribute values.
 * setLocalizedText later resolves keys for the text only, not the hint. Lookups read
 * mAppConfigManager, so the view injects itself before any of them.
 */
package com.galradex.android.ui.views.localized;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.widget.EditText;

import com.galradex.android.app.GalraDexApp;
import com.galradex.android.mangers.AppConfigManager;

import javax.inject.Inject;

public class LocalizedEditText extends EditText {
    @Inject
    AppConfigManager mAppConfigManager;

    public LocalizedEditText(final Context context) {
        super(context);
        // Nothing is read from attributes on this path, yet injection still runs so
        // setLocalizedText has a manager to use.
        GalraDexApp.getsInstance().inject(this, null);
    }

    public LocalizedEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyLocalizedHintAndText(context, attrs);
    }

    public LocalizedEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        applyLocalizedHintAndText(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LocalizedEditText(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyLocalizedHintAndText(context, attrs);
    }

    private void applyLocalizedHintAndText(Context context, AttributeSet attrs) {
        // Skipped in the layout editor preview, where the else branch below shows the raw values
        // and does not use mAppConfigManager.
        if (!isInEditMode()) {
            GalraDexApp.getsInstance().inject(this, null);
        }
        final int[] system_att = new int[]{
                android.R.attr.hint,
                android.R.attr.text
        };

        TypedArray a = context.obtainStyledAttributes(attrs, system_att);
        // The array holds one slot per requested attribute in system_att order: index 0 is the
        // hint and index 1 the text, each null if absent.
        if (a.length() > 0) {
            final String originalHint = a.getString(0);
            final String originalText = a.getString(1);
            if (!isInEditMode()) {
                // Hint and text are looked up separately, so each is resolved as a key on its own.
                setHint(mAppConfigManager.getLocalizedString(originalHint));
                setText(mAppConfigManager.getLocalizedString(originalText));
            } else {
                setHint(originalHint);
                setText(originalText);
            }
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
        // An id of 0 means no resource and changes nothing; otherwise the resource string is used
        // as the key.
        if (localizedKeyResourceId > 0) {
            setText(mAppConfigManager.getLocalizedString(getResources().getString(localizedKeyResourceId)));
        }
    }
}
