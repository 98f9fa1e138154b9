/*
 * Lists every brand loaded from the server, filters that list as the user types in the search
 * field, and lets the user follow or unfollow brands as favourites. loadAllBrands queues a
 * request, and onResponse fills both the full list and the shown list. onSearchText rebuilds the
 * shown list from the full one. onFollowPressed changes the user's favourites within a minimum and
 * maximum count, saves the user locally, queues the matching server request and reports the edit
 * to the tracker. Tapping a row opens ExploreBrandsActivity for that brand.
 */
package com.galradex.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

import com.android.volley.RequestQueue;
import com.galradex.android.R;
import com.galradex.android.constants.Constants;
import com.galradex.android.http.RequestHelper;
import com.galradex.android.listeners.OnFollowListener;
import com.galradex.android.listeners.request.BrandsListener;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.models.Brand;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.trackers.A4STracker;
import com.galradex.android.trackers.Tracker;
import com.galradex.android.ui.activities.base.BaseAppCompatActivity;
import com.galradex.android.ui.adapters.BrandsListAdapter;
import com.galradex.android.ui.views.localized.LocalizedEditText;
import com.utils.collections.device.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DiscoverBrandsActivity extends BaseAppCompatActivity implements OnFollowListener, InjectedComponent {

    @Inject
    AuthorizationManager authorizationManager;

    @Inject
    RequestQueue requestQueue;

    /**
     * brands is the list the adapter shows and the search filters, while allBrands keeps every
     * loaded brand. The adapter holds this same brands instance, so the list is changed in place
     * and never reassigned.
     */
    ArrayList<Brand> brands;
    private ArrayList<Brand> allBrands;


    @Inject
    Tracker tracker;

    @Bind(R.id.brands_list)
    ListView mListView;

    @Bind(R.id.search_edit_text)
    LocalizedEditText mSearchField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_brands);
        currentActionBar().setTitle(localizedString(R.string.Discover_brands));
        currentActionBar().setDisplayHomeAsUpEnabled(true);
        currentActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);

        allBrands = new ArrayList<>();
        brands = new ArrayList<>();
        // The adapter gets the user's favourite list and this activity as its follow listener, so
        // follow toggles come back to onFollowPressed.
        BrandsListAdapter adapter = new BrandsListAdapter(this, brands, authorizationManager.getUser().getFavouriteBrands(), this);
        mListView.setAdapter(adapter);

        loadAllBrands();

        tracker.trackState(A4STracker.State.STATE_DISCOVER_BRANDS);
    }

    @OnItemClick(R.id.brands_list)
    void onItemClick(int position){
        DeviceUtils.hideKeyboard(DiscoverBrandsActivity.this);
        // The position indexes the filtered list, not allBrands.
        Brand brand = brands.get(position);
        Intent intent = new Intent(this, ExploreBrandsActivity.class);
        intent.putExtra("BRAND", brand);
        startActivity(intent);
    }

    @OnEditorAction(R.id.search_edit_text)
    boolean onSearch(int actionId){

        if (actionId == EditorInfo.IME_ACTION_SEARCH){
            DeviceUtils.hideKeyboard(DiscoverBrandsActivity.this);
        }

        // Returns true for every action, not only search, so all editor actions count as consumed.
        return true;
    }

    @OnTextChanged(R.id.search_edit_text)
    void onSearchText(){
        String searchText = mSearchField.getText().toString();
        // The shown list is cleared first and then refilled from allBrands, so earlier filters
        // never build up.
        brands.clear();

        if (TextUtils.isEmpty(searchText)) {
            brands.addAll(allBrands);
        }else{
            for (Brand brand : allBrands){
                // Case-insensitive prefix match: for the text "al", a brand named "Alpha" is kept
                // and "Opal" is dropped.
                if (brand.getName().toLowerCase().startsWith(searchText.toLowerCase())){
                    brands.add(brand);
                }
            }
        }

        ((BaseAdapter)mListView.getAdapter()).notifyDataSetChanged();
    }

    @OnClick(R.id.explore_brands_layout_id)
    void clickOnBackground(){
        DeviceUtils.hideKeyboard(DiscoverBrandsActivity.this);
    }

    @Override
    public void onFollowPressed(int position, boolean isFollowed) {
        // brands.get(position) reads the current filtered list, which is the same list the adapter
        // reported the position from.
        if (isFollowed) {
            addFavouriteBrand(brands.get(position));
        } else {
            removeFavouriteBrand(brands.get(position));
        }
        // Tracked with the favourite count after the attempt, including when a limit rejected the
        // change and the count stayed the same.
        tracker.trackBrandListEdited(isFollowed, brands.get(position), authorizationManager.getUser().getFavouriteBrands().size());
    }

    private void addFavouriteBrand(Brand brand) {
        // Adds only while fewer than MAX_PREFERRED_BRANDS favourites exist; the user is saved
        // locally and flagged as changed before the server request is queued.
        if (authorizationManager.getUser().getFavouriteBrands().size() < Constants.MAX_PREFERRED_BRANDS) {
            authorizationManager.getUser().getFavouriteBrands().add(brand);
            authorizationManager.saveUser();
            authorizationManager.setUserPreferencesChanged(true);

            requestQueue.add(RequestHelper.addUserBrand(brand, authorizationManager));

        } else {
            // At the limit nothing is stored; notifyDataSetChanged redraws the rows from the
            // unchanged favourite list.
            showMessage(R.string.add_brands_message);
            ((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
        }
    }

    private void removeFavouriteBrand(Brand brand) {
        // Removes only while more than MIN_PREFERRED_BRANDS remain, so this screen never takes the
        // count below the minimum.
        if (authorizationManager.getUser().getFavouriteBrands().size() > Constants.MIN_PREFERRED_BRANDS) {
            authorizationManager.getUser().getFavouriteBrands().remove(brand);
            authorizationManager.saveUser();
            authorizationManager.setUserPreferencesChanged(true);

            // Unlike the add request, this request gets the authorization token set on it
            // directly.
            requestQueue.add(RequestHelper.removeBrandRequest(brand, authorizationManager.getUser()).setAuthorizationToken(authorizationManager.getAuthorization()));

        } else {
            // Same as at the upper limit: the message is shown and the rows are redrawn from the
            // unchanged favourites.
            showMessage(R.string.brand_remove_message);
            ((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
        }
    }

    private void loadAllBrands() {
        // The BrandsListener is built around this activity; onResponse is what fills the lists
        // with the result.
        requestQueue.add(RequestHelper.allBrandsRequest(new BrandsListener(this)).setAuthorizationToken(authorizationManager.getAuthorization()));
    }

    public void onResponse(List<Brand> brandsList) {
        // Appends to the shown list whatever the search text is, so a filter typed before the
        // response arrives is not applied again until the text changes.
        brands.addAll(brandsList);
        ((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();

        allBrands.addAll(brandsList);
    }

    @Override
    protected String getScreenName() {
        return "Discover-brands-screen";
    }

    @Override
    protected String getScreenType() {
        return "brands";
    }
}
