package com.galradex.android.ui.activities;

import android.os.Bundle;

import com.galradex.android.R;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.ui.activities.base.BaseAppCompatActivity;
import com.galradex.android.ui.fragments.NotificationsFragment;

/**
 * Hosts the notifications inbox outside the home screen, e.g. from the profile.
 */
public class NotificationActivity extends BaseAppCompatActivity implements InjectedComponent {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        currentActionBar().setTitle(localizedString(R.string.Notifications));
        currentActionBar().setDisplayHomeAsUpEnabled(true);
        currentActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);

        // On recreation the fragment manager restores the existing fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new NotificationsFragment()).commit();
        }
    }
}
