package com.galradex.android.ui.activities;

import android.os.Bundle;

import com.galradex.android.R;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.trackers.A4STracker;
import com.galradex.android.ui.activities.base.BaseAppCompatActivity;
import com.galradex.android.ui.fragments.PreferencesFragment;

/**
 * Hosts the favourite-brands picker. Sign-in and splash finish before opening it, so there it is
 * the first screen of the task and has no way back; from the feed or a deep link it returns to the
 * home screen.
 */
public class PreferencesActivity extends BaseAppCompatActivity implements InjectedComponent {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferences);

        currentActionBar().setTitle(localizedString(R.string.brands));
        if (!isTaskRoot()) {
            currentActionBar().setDisplayHomeAsUpEnabled(true);
            currentActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
        }

        // On recreation the fragment manager restores the existing fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new PreferencesFragment()).commit();
        }
        mTracker.trackState(A4STracker.State.STATE_BRANDS);
    }

    @Override
    protected String getScreenName() {
        return "Preference-screen";
    }

    @Override
    protected String getScreenType() {
        return "brands";
    }
}
