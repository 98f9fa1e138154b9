/*
 * Holds the heading text of a search section row; the constructor binds mTitle from the row view,
 * so the heading can be set right after the holder is made.
 */
package com.galradex.android.ui.views.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galradex.android.R;
import com.galradex.android.ui.views.localized.LocalizedTextView;

public class SearchTitleViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.title)
    public LocalizedTextView mTitle;

    public SearchTitleViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
