/*
 * Holds the text view of one recently searched row; binding runs in the constructor, so
 * mRecentlySearched is filled before any adapter sets its text.
 */
package com.galradex.android.ui.views.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galradex.android.R;
import com.galradex.android.ui.views.localized.LocalizedTextView;

public class RecentlySearchedViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.recently_searched)
    public LocalizedTextView mRecentlySearched;

    public RecentlySearchedViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
