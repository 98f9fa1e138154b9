/*
 * Holds the title text view of one list row; the constructor binds mItemTitle from the row view,
 * so the field can be used as soon as the holder exists.
 */
package com.galradex.android.ui.views.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galradex.android.R;
import com.galradex.android.ui.views.localized.LocalizedTextView;

public class ProfileItemHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.category_name)
    public LocalizedTextView mItemTitle;

    public ProfileItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
