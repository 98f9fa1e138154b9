/*
 * Hosts EditProfileFragment in the fragment container of the activity_auth layout.
 */
package com.galradex.android.ui.activities;

import android.os.Bundle;

import com.galradex.android.R;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.ui.activities.base.BaseAppCompatActivity;
import com.galradex.android.ui.fragments.EditProfileFragment;

public class EditProfileActivity extends BaseAppCompatActivity implements InjectedComponent {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, EditProfileFragment.getInstance())
                    .commit();
        }
    }

    @Override
    protected String getScreenName() {
        return "Edit-profile-screen";
    }

    @Override
    protected String getScreenType() {
        return "edit";
    }
}
