/*
 * Hosts a FilterFragment built from the intent's excluded filter type, statistics and tab index,
 * and lets that fragment decide what the back button does. The fragment is added only on a fresh
 * start; on recreation the fragment manager restores the existing one.
 */
package com.galradex.android.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galradex.android.R;
import com.galradex.android.listeners.BackPressListener;
import com.galradex.android.models.product.ProductResultStatistics;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.ui.activities.base.BaseAppCompatActivity;
import com.galradex.android.ui.fragments.FilterFragment;

public class FilterActivity extends BaseAppCompatActivity implements InjectedComponent {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        // Defaults to tab 0 when the caller passed no INDEX.
        int index = getIntent().getIntExtra("INDEX", 0);
        if (savedInstanceState == null) {
            // A missing extra passes null to the fragment as the excluded type.
            FilterFragment.FilterType excludedType = getIntent().hasExtra("BUNDLE_EXCLUDE_FILTER") ?
                    (FilterFragment.FilterType) getIntent().getSerializableExtra("BUNDLE_EXCLUDE_FILTER") : null;
            ProductResultStatistics productResultStatistics = getIntent().getParcelableExtra("STATS");
            // The tag and back-stack name both use the fragment's simple class name.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container_id,
                            FilterFragment.newInstance(excludedType, productResultStatistics, index),
                            FilterFragment.class.getSimpleName())
                    .addToBackStack(FilterFragment.class.getSimpleName())
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment topFragment = topFragment();
        // A BackPressListener fragment returns whether the activity should close. Returning false
        // keeps the screen open and skips the default back handling.
        if (topFragment != null && topFragment instanceof BackPressListener) {
            boolean shouldFinish = ((BackPressListener) topFragment).onBackPressed();
            if (shouldFinish) {
                finish();
            }
        } else {
            // Without such a fragment on top, the default back behavior runs.
            super.onBackPressed();
        }
    }

    @Override
    protected String getScreenName() {
        return "Filter-screen";
    }

    @Override
    protected String getScreenType() {
        return "filter";
    }
}
