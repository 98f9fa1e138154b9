/*
 * RecyclerView holder for a brand row that exposes its title and unfollow text views, bound from
 * the item view in the constructor.
 */
package com.galradex.android.ui.views.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galradex.android.R;
import com.galradex.android.ui.views.localized.LocalizedTextView;

public class BrandsViewHolder extends RecyclerView.ViewHolder {

	@Bind(R.id.brand_title)
	public LocalizedTextView mBrandTitle;

	@Bind(R.id.un_follow)
	public LocalizedTextView mUnfollow;

	public BrandsViewHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}
}
