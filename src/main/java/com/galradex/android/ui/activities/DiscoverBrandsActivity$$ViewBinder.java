/*
 * Connects DiscoverBrandsActivity to its layout. It stores the brand list and the search field in
 * the activity's fields, and routes item clicks, editor actions, text changes and background
 * clicks to the activity's handler methods. unbind clears only the two field references, and the
 * listeners stay attached to the views.
 */
package com.galradex.android.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galradex.android.R;

/**
 * Binds and unbinds the views and listeners of {@link com.galradex.android.ui.activities.DiscoverBrandsActivity}
 */
public class DiscoverBrandsActivity$$ViewBinder<T extends DiscoverBrandsActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view0;

        // One lookup serves both the field and the item click listener, so the view is cast to
        // AdapterView to attach the listener.
        view0 = finder.findRequiredView(source, R.id.brands_list, "field 'mListView' and method 'onItemClick'");
        target.mListView = finder.castView(view0, R.id.brands_list, "field 'mListView'");
        ((AdapterView<?>) view0).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is forwarded; the parent, the row view and the id are dropped.
                target.onItemClick(position);
            }
        });

        // The search field is cast to TextView so it can take both the editor action listener and
        // the text watcher.
        view0 = finder.findRequiredView(source, R.id.search_edit_text, "field 'mSearchField', method 'onSearch', and method 'onSearchText'");
        target.mSearchField = finder.castView(view0, R.id.search_edit_text, "field 'mSearchField'");
        ((TextView) view0).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // The handler's boolean is returned unchanged, so it decides whether the editor
                // action counts as consumed.
                return target.onSearch(actionId);
            }
        });
        ((TextView) view0).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Runs on every change to the text, clearing included, so the list is filtered on
                // each keystroke.
                target.onSearchText();
            }
        });

        view0 = finder.findRequiredView(source, R.id.explore_brands_layout_id, "method 'clickOnBackground'");
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself after a
        // click.
        view0.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickOnBackground();
            }
        });

    }

    @Override
    public void unbind(T target) {
        target.mListView = null;
        target.mSearchField = null;
    }

}
