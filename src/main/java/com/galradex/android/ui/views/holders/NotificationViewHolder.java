/*
 * RecyclerView holder for a notification row that keeps its message text, time text and image as
 * public fields, which ButterKnife fills from the item view in the constructor.
 */
package com.galradex.android.ui.views.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galradex.android.R;
import com.galradex.android.ui.views.localized.LocalizedTextView;

public class NotificationViewHolder extends RecyclerView.ViewHolder {

	@Bind(R.id.notification_text)
	public LocalizedTextView text;
	@Bind(R.id.time)
	public LocalizedTextView time;
	@Bind(R.id.image)
	public ImageView imageView;

	public NotificationViewHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}
}
