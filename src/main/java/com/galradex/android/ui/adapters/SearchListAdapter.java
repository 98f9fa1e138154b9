/*
 * Lists recent search terms as one clickable text row each, in list order, and reports a tap on a
 * row's text to the listener given through setOnItemClickListener.
 */
package com.galradex.android.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galradex.android.R;
import com.galradex.android.callbacks.OnGridGestureListener;
import com.galradex.android.ui.views.holders.RecentlySearchedViewHolder;

import java.util.List;

public class SearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_RECENTLY_SEARCHED = 0x02;

    private List<String> searchTerms;

    private OnGridGestureListener itemClickListener;

    public SearchListAdapter(List<String> searchTerms) {
        // The list is kept by reference, so the caller's later changes appear once the adapter is
        // notified.
        this.searchTerms = searchTerms;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same recently-searched row.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_recently, parent, false);
        return new RecentlySearchedViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((RecentlySearchedViewHolder) holder).mRecentlySearched.setText(searchTerms.get(position));
        ((RecentlySearchedViewHolder) holder).mRecentlySearched.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position bound with the row and the tapped text view; the listener
                // must be set before any tap, as it is called without a null check.
                itemClickListener.onItemClicked(position, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return searchTerms.size();
    }

    public void setOnItemClickListener(OnGridGestureListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
