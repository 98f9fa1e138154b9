/*
 * ButterKnife binder for the fragment: bind looks up three required views in the inflated layout
 * and casts each one into its field, and unbind clears those same fields.
 */
package com.galradex.android.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.galradex.android.R;
import com.galradex.android.ui.views.localized.LocalizedEditText;

public class ExploreDealsFragment$$ViewBinder<T extends ExploreDealsFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the given field description if the id is missing from the
		// layout, so each of the three views has to exist.
		view = finder.findRequiredView(source, R.id.fragment_layout_id, "field 'mItemsContainer'");
		target.mItemsContainer = finder.castView(view, R.id.fragment_layout_id, "field 'mItemsContainer'");
		view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
		target.mRecycleView = finder.castView(view, R.id.recycle_view, "field 'mRecycleView'");
		view = finder.findRequiredView(source, R.id.search_edit_text, "field 'mSearchEditText'");
		target.mSearchEditText = finder.castView(view, R.id.search_edit_text, "field 'mSearchEditText'");
	}

	@Override
	public void unbind(T target) {
		// Nulls the same three fields that bind set, so the fragment keeps no references to its
		// views.
		target.mItemsContainer = null;
		target.mRecycleView = null;
		target.mSearchEditText = null;
	}
}
