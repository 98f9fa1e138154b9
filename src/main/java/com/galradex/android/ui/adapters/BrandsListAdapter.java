/*
 * Shows each brand's name next to a follow toggle. The toggle is checked when followedBrands
 * contains that brand, compared with Brand.equals. Pressing the toggle reports the row position
 * and the toggle's new checked state to followListener, which may be null.
 */
package com.galradex.android.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.galradex.android.R;
import com.galradex.android.listeners.OnFollowListener;
import com.galradex.android.models.Brand;
import com.galradex.android.ui.views.localized.LocalizedTextView;
import com.galradex.android.ui.views.localized.LocalizedToggleButton;

import java.util.List;

/**
 * A adapter used for binding the {@link com.galradex.android.ui.views.localized.LocalizedToggleButton}
 * and brand name to a listview
 */
public class BrandsListAdapter extends ArrayAdapter<Brand> {
    private OnFollowListener followListener;
    /**
     * Only read through contains. The caller can change this list and then refresh the adapter.
     */
    private List<Brand> followedBrands;

    /**
     * Default constructor
     *
     * @param context {@link Context}
     * @param brands  {@link Brand}
     * @param followedBrands  {@link Brand}
     */
    public BrandsListAdapter(Context context, List<Brand> brands, @NonNull List<Brand> followedBrands, OnFollowListener followListener) {
        super(context, 0, brands);
        this.followListener = followListener;
        this.followedBrands = followedBrands;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are reused but no view holder is kept, so each bind looks up its child views
            // again.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_discover_brands, parent, false);
        }

        LocalizedToggleButton toggle = (LocalizedToggleButton) convertView.findViewById(R.id.follow_button);
        // The listener is replaced on every bind, so a recycled toggle reports the position of the
        // row it now shows.
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followListener != null) {
                    // A toggle button flips its state before click listeners run, so this is the
                    // state after the press.
                    followListener.onFollowPressed(position, ((LocalizedToggleButton) v).isChecked());
                }
            }
        });

        // setChecked does not fire the click listener, so restoring the state on a recycled row
        // reports nothing.
        toggle.setChecked(followedBrands.contains(getItem(position)));


        LocalizedTextView brandName = (LocalizedTextView) convertView.findViewById(R.id.brand_name);
        brandName.setLocalizedText(getItem(position).getName());
        return convertView;

    }
}
