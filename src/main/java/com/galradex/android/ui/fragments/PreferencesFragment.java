/*
 * Builds brand toggles from paged server replies and keeps the signed-in user's favourite brands
 * in step with them. onViewCreated resets the page to zero and sends the first request. Each
 * onResponse adds its brands and, while more remain, requests the next page, so pages load one
 * after another rather than in parallel. A toggle click edits the user's in-memory favourite list,
 * queues the matching add or remove request, saves the user and refreshes the done button.
 */
package com.galradex.android.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.galradex.android.R;
import com.galradex.android.constants.Constants;
import com.galradex.android.http.RequestHelper;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.models.Brand;
import com.galradex.android.models.BrandList;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.ui.activities.MainActivity;
import com.galradex.android.ui.fragments.base.BaseFragment;
import com.galradex.android.ui.views.BrandsPreferenceButton;
import com.galradex.android.ui.views.FlowLayout;
import com.galradex.android.ui.views.localized.LocalizedButton;
import com.networking.callbacks.RequestListener;
import com.networking.events.RequestError;

import java.util.List;

import javax.inject.Inject;

/**
 * Lets the user pick between 3 and 10 favourite brands as toggles. Each change is sent to the
 * server at once; done is enabled from the lower bound on, and a pick above the upper bound is
 * refused.
 */
public class PreferencesFragment extends BaseFragment implements InjectedComponent, RequestListener<BrandList> {

    @Inject
    AuthorizationManager authorizationManager;
    @Inject
    RequestQueue requestQueue;

    @Bind(R.id.brands_layout)
    FlowLayout mBrandsLayout;
    @Bind(R.id.done_button)
    LocalizedButton mDoneButton;

    /**
     * Zero-based index of the page last requested; onResponse reads it to decide whether another
     * page exists.
     */
    private int page = 0;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preferences, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound views are set by now; the button's state reflects the favourites held before any
        // reply arrives.
        updateDoneButton();
        // Reset because a recreated view starts with an empty container and has to load again from
        // the first page.
        page = 0;
        loadBrands();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views to null; a reply arriving after this is dropped by the null check
        // in onResponse.
        ButterKnife.unbind(this);
    }

    private void loadBrands() {
        // Each request names this fragment as listener, so its reply comes back to onResponse or
        // onErrorResponse.
        requestQueue.add(RequestHelper.allBrandsRequest(this, page).setAuthorizationToken(authorizationManager.getAuthorization()));
    }

    /**
     * Adds one toggle per brand, on for the user's favourites, and asks for the next page while
     * the total is not reached.
     */
    @Override
    public void onResponse(BrandList brandList) {
        // A destroyed view or an empty reply also ends paging, because no further page is
        // requested after this return.
        if (mBrandsLayout == null || brandList == null || brandList.getBrands() == null) {
            return;
        }
        List<Brand> favouriteBrands = authorizationManager.getUser().getFavouriteBrands();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (final Brand brand : brandList.getBrands()) {
            final BrandsPreferenceButton button = (BrandsPreferenceButton) inflater.inflate(R.layout.item_brand_preference, mBrandsLayout, false);
            button.setTextOn(brand.getName());
            button.setTextOff(brand.getName());
            // contains compares with Brand.equals, so a toggle starts on only when an equal brand
            // is in the user's list.
            button.setChecked(favouriteBrands.contains(brand));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBrandClicked(button, brand);
                }
            });
            mBrandsLayout.addView(button);
        }

        // Example with 20 per page and 45 in total: after page 0, 20 < 45 so page 1 is requested;
        // after page 1, 40 < 45 so page 2; after page 2, 60 is not below 45 and paging stops.
        if ((page + 1) * Constants.BRANDS_ITEM_PER_PAGE < brandList.getTotalResults()) {
            page++;
            loadBrands();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors are dropped when no base activity is returned.
        if (getBaseAppCompatActivity() != null) {
            getBaseAppCompatActivity().handleError(new RequestError(error, null));
        }
    }

    /**
     * The toggle has already changed its state when this runs. A pick beyond the upper bound is
     * turned back off.
     */
    void onBrandClicked(BrandsPreferenceButton button, Brand brand) {
        List<Brand> favouriteBrands = authorizationManager.getUser().getFavouriteBrands();
        if (button.isChecked()) {
            // The check comes before the add, so this screen never lets the list grow past
            // MAX_PREFERRED_BRANDS; at the limit each further pick bounces back off.
            if (favouriteBrands.size() >= Constants.MAX_PREFERRED_BRANDS) {
                button.setChecked(false);
                showMessage(R.string.add_brands_message);
                // Returning here skips saving, tracking and the done-button update, since nothing
                // changed.
                return;
            }
            favouriteBrands.add(brand);
            requestQueue.add(RequestHelper.addUserBrand(brand, authorizationManager));
        } else {
            // remove also compares with equals; when no equal brand is held the list stays the
            // same, but the remove request is still queued.
            favouriteBrands.remove(brand);
            requestQueue.add(RequestHelper.removeBrandRequest(brand, authorizationManager.getUser()).setAuthorizationToken(authorizationManager.getAuthorization()));
        }
        // Saved after either branch so the edited favourite list persists.
        authorizationManager.saveUser();
        authorizationManager.setUserPreferencesChanged(true);
        // isChecked is read after the change, so true means a brand was added, and the size is the
        // count after the change.
        mTracker.trackBrandListEdited(button.isChecked(), brand, favouriteBrands.size());
        updateDoneButton();
    }

    private void updateDoneButton() {
        // Below MIN_PREFERRED_BRANDS favourites the done button cannot be pressed.
        mDoneButton.setEnabled(authorizationManager.getUser().getFavouriteBrands().size() >= Constants.MIN_PREFERRED_BRANDS);
    }

    /**
     * From sign-in or splash this screen is the only one of the task and goes on to the home
     * screen; otherwise it returns to the screen that opened it.
     */
    @OnClick(R.id.done_button)
    void onDoneClicked() {
        mTracker.trackFeedCustomization(authorizationManager.getUser().getFavouriteBrands(), authorizationManager.getUser().getFavouriteCategories());
        Activity activity = getActivity();
        if (activity.isTaskRoot()) {
            startActivity(new Intent(activity, MainActivity.class));
        }
        // finish runs in both cases; when the activity is the task root, the home activity has
        // been started first so the task is not left empty.
        activity.finish();
    }
}
