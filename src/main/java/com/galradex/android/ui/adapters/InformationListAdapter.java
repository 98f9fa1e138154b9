/*
 * onCreateViewHolder attaches one caller-supplied click listener to each row view when it is
 * created, so no new listener is made on each bind. The listener can find the clicked entry by
 * reading the row's tag as an Integer index into the caller's list.
 */
package com.galradex.android.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galradex.android.R;
import com.galradex.android.ui.views.holders.ProfileItemHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a list of information entries. Each row is tagged with its position and
 * clicks are passed to the given listener.
 */

public class InformationListAdapter extends RecyclerView.Adapter<ProfileItemHolder> {
    private View.OnClickListener clickListener;
    private Context context;
    private List<String> items;

    public InformationListAdapter(Context context, ArrayList<String> content, View.OnClickListener clickListener) {
        this.context = context;
        // The list is held by reference, so the caller's later changes show up after a notify
        // call.
        this.items = content;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(final ProfileItemHolder holder, int position) {
        holder.mItemTitle.setLocalizedText(items.get(position));
        // Set on every bind because holders are recycled. A stale tag would point the listener at
        // the wrong entry.
        holder.itemView.setTag(position);
    }

    @Override
    public ProfileItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_information, parent, false);
        // Attached once per created view. Bind calls only refresh the tag.
        itemLayoutView.setOnClickListener(clickListener);
        return new ProfileItemHolder(itemLayoutView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
