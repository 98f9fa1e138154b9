/*
 * Adds to ListAdapter a header view and a numeric header id for each item position.
 */
package com.galradex.android.ui.views.sticky_list_view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyListHeadersAdapter extends ListAdapter {

	public View getHeaderView(int position, View convertView, ViewGroup parent);
	
	public long getHeaderId(int position);
}
