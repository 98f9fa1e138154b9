package com.galradex.android.ui.fragments.base;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;

import com.galradex.android.app.GalraDexApp;
import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.trackers.Tracker;
import com.galradex.android.ui.activities.base.BaseAppCompatActivity;

import javax.inject.Inject;

/**
 * Base of the screens' fragments: injected on attach, so the fields are set before onCreate. It
 * does not register on the EventBus; fragments that listen there register themselves.
 */
public abstract class BaseFragment extends Fragment {

    @Inject
    protected Tracker mTracker;
    @Inject
    protected AppConfigManager mAppConfigManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fields are set here, so code running before onAttach sees them as null.
        GalraDexApp.getsInstance().inject(this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen is tracked on every resume, including each return from another screen.
        if (getScreenName() != null) {
            mTracker.trackScreen(getScreenName(), getScreenType(), null);
        }
    }

    /**
     * Null while the fragment is not attached.
     */
    public BaseAppCompatActivity getBaseAppCompatActivity() {
        return (BaseAppCompatActivity) getActivity();
    }

    /**
     * Callers must be attached. getBaseAppCompatActivity() is null otherwise, and the same holds
     * for showMessage and hideKeyboard.
     */
    public ActionBar getSupportActionBar() {
        return getBaseAppCompatActivity().getSupportActionBar();
    }

    public String localizedString(@StringRes int stringId) {
        // The resource text is used as the key for the localized text. It is not shown as it is.
        return mAppConfigManager.getLocalizedString(getString(stringId));
    }

    public String localizedString(String key) {
        return mAppConfigManager.getLocalizedString(key);
    }

    public void showMessage(String message) {
        getBaseAppCompatActivity().showMessage(message);
    }

    public void showMessage(@StringRes int stringId) {
        showMessage(localizedString(stringId));
    }

    public void hideKeyboard() {
        getBaseAppCompatActivity().hideKeyboard();
    }

    /**
     * Screen name for the tracker; fragments without one are not tracked.
     */
    protected String getScreenName() {
        return null;
    }

    protected String getScreenType() {
        return null;
    }
}
