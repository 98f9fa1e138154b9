/*
 * Builds a search field above a list in code, with no layout file, and keeps two lists:
 * mCopyFilters holds every loaded value and mFilter holds the values shown. The adapter is given
 * mFilter itself, so it shows whatever that list holds once it is notified, and a search rebuilds
 * mFilter from mCopyFilters. A click toggles the value in FilterManager for mSelectedIndex, then
 * the rows are refreshed so their checked state follows.
 */
package com.galradex.android.ui.fragments.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galradex.android.R;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.mangers.FilterManager;
import com.galradex.android.models.filters.FilterValue;
import com.galradex.android.ui.adapters.BasicFilterAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * List of the filter values of one kind for the grid at INDEX, with a search field over them. A
 * tap adds the value to FilterManager, or removes it when it is already there. Subclasses load the
 * values in loadFilters and receive them on the EventBus, where this fragment registers while its
 * view exists.
 */
public abstract class SimpleFilterFragment extends BaseFragment {

    @Inject
    protected FilterManager mFilterManager;
    @Inject
    protected AuthorizationManager mAuthorizationManager;

    /**
     * Grid index read from the INDEX argument. It is passed to the adapter and to every
     * FilterManager call made here.
     */
    protected int mSelectedIndex;
    /**
     * The values shown, those matching the search text.
     */
    protected List<FilterValue> mFilter = new ArrayList<>();
    /**
     * All loaded values.
     */
    protected List<FilterValue> mCopyFilters = new ArrayList<>();

    protected ListView mListView;
    protected EditText mSearchEditText;

    protected abstract String getFragmentTitle();

    protected abstract void loadFilters();

    /**
     * Class passed to FilterManager.hasFilterValue and to the adapter to tell which kind of value
     * is being checked.
     */
    protected abstract Class filterType();

    /**
     * Called on a tap when the value is not already set for this grid; the subclass decides how it
     * goes into FilterManager.
     */
    protected abstract void addNewFilter(FilterValue filterValue);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold INDEX. A missing key reads as 0, and a null arguments bundle
        // throws.
        mSelectedIndex = getArguments().getInt("INDEX");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        mSearchEditText = new EditText(getActivity());
        mSearchEditText.setSingleLine(true);
        mSearchEditText.setHint(localizedString(R.string.search));
        layout.addView(mSearchEditText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mListView = new ListView(getActivity());
        // A height of 0 with a weight of 1 lets the list fill the space below the search field.
        layout.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the title in the host's action bar each time a view is created.
        getSupportActionBar().setTitle(getFragmentTitle());

        // Loaded again for each new view, so the lists start empty.
        mFilter.clear();
        mCopyFilters.clear();
        // The adapter holds mFilter by reference, so clearing and refilling that list shows up
        // after notifyDataSetChanged.
        mListView.setAdapter(new BasicFilterAdapter(getActivity(), mFilter, mFilterManager, filterType(), mSelectedIndex, mAppConfigManager));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mFilter, the filtered list the adapter shows, not mCopyFilters.
                onFilterValueClicked(mFilter.get(position));
            }
        });
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchFilters(s.toString());
            }
        });

        // Registered before loadFilters, so a result posted during that call still reaches this
        // fragment. It is unregistered in onDestroyView, which pairs with this registration for
        // each view.
        EventBus.getDefault().register(this);
        loadFilters();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void onFilterValueClicked(FilterValue filterValue) {
        // A value already set for this grid is removed; otherwise addNewFilter adds it. The list
        // is then redrawn so the row's state updates.
        if (mFilterManager.hasFilterValue(filterType(), filterValue, mSelectedIndex)) {
            mFilterManager.removeFilterValue(filterValue, mSelectedIndex);
        } else {
            addNewFilter(filterValue);
        }
        ((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Shows the values whose localized name contains the text, ignoring case.
     */
    private void searchFilters(String text) {
        // A blank query becomes "", which every name contains, so clearing the field brings back
        // the full list. A query of " dre " becomes "dre" and matches a name such as "Red Dress".
        String query = text.trim().toLowerCase(Locale.getDefault());
        mFilter.clear();
        for (FilterValue filterValue : mCopyFilters) {
            String name = mAppConfigManager.getLocalizedString(filterValue.getDisplayName());
            if (name.toLowerCase(Locale.getDefault()).contains(query)) {
                mFilter.add(filterValue);
            }
        }
        ((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
    }
}
