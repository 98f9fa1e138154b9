/*
 * Shows one product collection passed in the intent under "COLLECTION", putting either a product
 * grid or an error screen into the fragment container depending on whether the device has a
 * network connection. onCreate reads the collection, sets the action bar title and records the
 * connection state. onEvent compares that stored state with the current one on each
 * ConnectionChangedEvent and swaps the fragment only when they differ. The menu opens an edit
 * screen whose result either closes this activity and passes the result back, or replaces the
 * shown collection and title.
 */
package com.galradex.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.galradex.android.R;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.models.bus.ConnectionChangedEvent;
import com.galradex.android.models.productCollection.ProductCollection;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.ui.activities.base.BaseAppCompatActivity;
import com.galradex.android.ui.fragments.CollectionGridFragment;
import com.galradex.android.ui.fragments.ErrorScreenFragment;
import com.utils.collections.device.DeviceUtils;

import javax.inject.Inject;

public class CollectionActivity extends BaseAppCompatActivity implements InjectedComponent {

    @Inject
    RequestQueue requestQueue;

    @Inject
    AuthorizationManager authorizationManager;
    /**
     * May be null when the intent lacks the extra; the title is then left unset, and the same null
     * goes to the grid fragment.
     */
    private ProductCollection collection;
    /**
     * Connection state last used to choose the fragment, so repeated events with no real change do
     * not rebuild the screen.
     */
    private boolean networkConnected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);

        collection = getIntent().getParcelableExtra("COLLECTION");

        currentActionBar().setDisplayHomeAsUpEnabled(true);
        currentActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
        if (collection != null) {
            currentActionBar().setTitle(localizedString(collection.getName()));
        }

        networkConnected = DeviceUtils.isNetworkConnected(this);

        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and replacing it would drop its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, createContentFragment()).commit();
        }
    }

    public void onEvent(ConnectionChangedEvent connectionChangedEvent) {
        // Example: stored false and the device is now online, so the flag becomes true and the
        // error screen is replaced by the grid; if both are true, nothing happens.
        if (networkConnected != DeviceUtils.isNetworkConnected(this)) {
            networkConnected = DeviceUtils.isNetworkConnected(this);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, createContentFragment()).commit();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Both titles go through localizedString each time the menu is prepared, after
        // onCreateOptionsMenu has inflated the items.
        menu.findItem(R.id.action_edit).setTitle(localizedString(R.string.Edit));
        menu.findItem(R.id.action_add).setTitle(localizedString(R.string.add));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_collection, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if (item.getItemId() == R.id.action_edit) {
            openEditScreen();
        } else if (item.getItemId()==R.id.action_add){
            openMainScreen();
        }else{
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    private void openEditScreen() {
        Intent intent = new Intent(this, EditCollectionActivity.class);
        intent.putExtra("COLLECTION", collection);
        // Request code 11 is the one matched in onActivityResult.
        startActivityForResult(intent, 11);
    }

    private void openMainScreen() {
        Intent intent = new Intent(this, MainActivity.class);
        // If MainActivity is already in the task, CLEAR_TOP closes the activities above it, this
        // one included.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {

            // A missing "ADIOS" extra counts as true, so a result without it finishes this
            // activity and forwards the data to its caller.
            boolean isNeedFinish = data.getBooleanExtra("ADIOS", true);

            if (isNeedFinish) {
                setResult(Activity.RESULT_OK, data);
                finish();
            }else{
                // Only the field and the title change; the grid fragment already on screen is not
                // recreated here.
                collection = data.getParcelableExtra("COLLECTION");
                if (collection != null) {
                    currentActionBar().setTitle(localizedString(collection.getName()));
                }
            }
        }
    }

    private Fragment createContentFragment() {
        // Only the connection flag decides; the collection may be null at this point.
        return networkConnected ? CollectionGridFragment.newInstance(collection) : new ErrorScreenFragment();
    }

    @Override
    protected String getScreenName() {
        return "Collection-screen";
    }

    @Override
    protected String getScreenType() {
        return "product_grid";
    }

}
