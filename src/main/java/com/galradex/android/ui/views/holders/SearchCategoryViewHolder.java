/*
 * Holds the category label of one search row; the constructor binds mCategory from the given row
 * view, so the label can be filled straight after construction.
 */
package com.galradex.android.ui.views.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galradex.android.R;
import com.galradex.android.ui.views.localized.LocalizedTextView;

public class SearchCategoryViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.category_name)
    public LocalizedTextView mCategory;

    public SearchCategoryViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
