/*
 * Shows a check box whose android:text is a localization key, resolved through the injected
 * AppConfigManager when inflated and through setLocalizedText later. Below Lollipop, the
 * three-argument constructor reloads the android:button drawable through the support tint-aware
 * loader and keeps that loader, so later setButtonDrawable(int) calls also go through it. The
 * two-argument constructor delegates with checkboxStyle, so XML inflation also takes the
 * pre-Lollipop step.
 */
package com.galradex.android.ui.views.localized;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatDrawableManager;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.galradex.android.app.GalraDexApp;
import com.galradex.android.mangers.AppConfigManager;

import javax.inject.Inject;

public class LocalizedCheckBox extends CheckBox {
    @Inject
    AppConfigManager mAppConfigManager;
    /**
     * Set only on the pre-Lollipop path of the three-argument constructor; while it is null,
     * setButtonDrawable(int) uses the platform method.
     */
    private AppCompatDrawableManager mTintManager;

    public LocalizedCheckBox(final Context context) {
        super(context);
        GalraDexApp.getsInstance().inject(this, null);
    }

    public LocalizedCheckBox(final Context context, final AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
        // The delegated constructor has already run applyLocalizedText, so on this path injection
        // and the text lookup run twice, and the second result replaces the first.
        applyLocalizedText(context, attrs);
    }

    public LocalizedCheckBox(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Reads android:button with checkboxStyle as the default style, so a drawable from the
            // theme is picked up even when the XML sets none.
            final TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs,
                    new int[]{android.R.attr.button}, defStyle, 0);

            // A Drawable is passed here, so this uses the inherited overload, not the int override
            // below.
            setButtonDrawable(a.getDrawable(0));

            a.recycle();

            // Assigned only after the step above, so during the super constructor and that call
            // the field is still null and any int-based call goes to the platform.
            mTintManager = AppCompatDrawableManager.get();
        }
        applyLocalizedText(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LocalizedCheckBox(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyLocalizedText(context, attrs);
    }

    private void applyLocalizedText(Context context, AttributeSet attrs) {
        if (!isInEditMode()) {
            // Injection is skipped in the layout editor preview; the else branch below then avoids
            // mAppConfigManager.
            GalraDexApp.getsInstance().inject(this, null);
        }
        final int[] system_att = new int[]{
                android.R.attr.text
        };

        TypedArray a = context.obtainStyledAttributes(attrs, system_att);
        // One slot per requested attribute means a length of 1; getString gives null if the XML
        // sets no text.
        if (a.length() > 0) {
            final String originalText = a.getString(0);
            if (!isInEditMode()) {
                setText(mAppConfigManager.getLocalizedString(originalText));
            } else {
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
        if (localizedKeyResourceId > 0) {
            // An id of 0 leaves the text unchanged; other ids are read as strings that then serve
            // as the lookup key.
            setText(mAppConfigManager.getLocalizedString(getResources().getString(localizedKeyResourceId)));
        }
    }

    @Override
    public void setButtonDrawable(final int resid) {
        // With a tint manager, the resource is loaded by it and handed to the Drawable overload,
        // so this method does not call itself.
        if (mTintManager != null) {
            setButtonDrawable(mTintManager.getDrawable(getContext(), resid));
        } else {
            super.setButtonDrawable(resid);
        }
    }
}
