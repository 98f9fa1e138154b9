/*
 * Holds the progress bar of a loading row; the constructor binds mProgressBar from the row view,
 * so callers can show or hide it right away.
 */
package com.galradex.android.ui.views.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galradex.android.R;

public class ProgressViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.progress_bar)
    public ProgressBar mProgressBar;

    public ProgressViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
