/*
 * Shows a radio button whose android:text is a localization key, resolved through the injected
 * AppConfigManager on inflation and through setLocalizedText later. Below Lollipop, the
 * three-argument constructor reloads the android:button drawable through the support tint-aware
 * loader and keeps it, so later setButtonDrawable(int) calls use that loader. The two-argument
 * constructor delegates with radioButtonStyle, so inflation from XML goes through that step as
 * well.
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
import android.widget.RadioButton;

import com.galradex.android.app.GalraDexApp;
import com.galradex.android.mangers.AppConfigManager;

import javax.inject.Inject;

/**
 * LocalizedRadioButton {@link android.widget.RadioButton}
 */
public class LocalizedRadioButton extends RadioButton {
    @Inject
    AppConfigManager mAppConfigManager;
    /**
     * Non-null only after the pre-Lollipop branch of the three-argument constructor; while null,
     * setButtonDrawable(int) uses the platform method.
     */
    private AppCompatDrawableManager mTintManager;

    public LocalizedRadioButton(final Context context) {
        super(context);
        GalraDexApp.getsInstance().inject(this, null);
    }

    public LocalizedRadioButton(final Context context, final AttributeSet attrs) {
        this(context, attrs, android.R.attr.radioButtonStyle);
        // applyLocalizedText already ran inside the delegated constructor, so here injection and
        // lookup happen a second time and the second result is what shows.
        applyLocalizedText(context, attrs);
    }

    public LocalizedRadioButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Reads android:button using radioButtonStyle as the default style, so a
            // theme-supplied drawable is found even without an XML value.
            final TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs,
                    new int[]{android.R.attr.button}, defStyle, 0);

            // A Drawable argument picks the inherited overload, not the int override below.
            setButtonDrawable(a.getDrawable(0));

            a.recycle();

            // Set after the drawable is applied, so every int-based call made before this point,
            // including any from the super constructor, goes to the platform.
            mTintManager = AppCompatDrawableManager.get();
        }
        applyLocalizedText(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LocalizedRadioButton(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyLocalizedText(context, attrs);
    }

    private void applyLocalizedText(Context context, AttributeSet attrs) {
        // This view has no edit-mode branch: it always injects, and always resolves the text
        // through mAppConfigManager.
        GalraDexApp.getsInstance().inject(this, null);
        final int[] system_att = new int[]{
                android.R.attr.text
        };
        TypedArray a = context.obtainStyledAttributes(attrs, system_att);
        // There is one slot per requested attribute, so length is 1; getString returns null when
        // no text is set in XML.
        if (a.length() > 0) {
            final String originalText = a.getString(0);
            setText(mAppConfigManager.getLocalizedString(originalText));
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
            // An id of 0 leaves the text unchanged; any other id is read as a string that becomes
            // the lookup key.
            setText(mAppConfigManager.getLocalizedString(getResources().getString(localizedKeyResourceId)));
        }
    }

    @Override
    public void setButtonDrawable(final int resid) {
        // With a tint manager, the id is loaded by it and passed to the Drawable overload, so
        // there is no recursion.
        if (mTintManager != null) {
            setButtonDrawable(mTintManager.getDrawable(getContext(), resid));
        } else {
            super.setButtonDrawable(resid);
        }
    }
}
