package com.galradex.android.ui.views.decorators;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Two-column grid spacing: even positions get the outer edge on the left and half the gutter on
 * the right, odd positions get the other half of the gutter on the left.
 */
public class ProductGridDecorator extends RecyclerView.ItemDecoration {

	private int edgeSpacing;
	private int spacing;
	private int topSpacing;

	public ProductGridDecorator(@NonNull Context context, @DimenRes int edgeSpacingId, @DimenRes int spacingId, @DimenRes int topSpacingId) {
		// A zero resource id leaves that spacing at 0 px.
		if (edgeSpacingId != 0)
			this.edgeSpacing = context.getResources().getDimensionPixelSize(edgeSpacingId);

		if (spacingId != 0)
			this.spacing = context.getResources().getDimensionPixelSize(spacingId);

		if (topSpacingId != 0)
			this.topSpacing = context.getResources().getDimensionPixelSize(topSpacingId);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view,
							   RecyclerView parent, RecyclerView.State state) {

		int itemPosition = parent.getChildPosition(view);
		// Assumes exactly two columns, e.g. item 4 is left and item 5 is right.
		if (itemPosition % 2 == 0) {
			outRect.set(edgeSpacing, topSpacing, spacing / 2, 0);
		} else {
			outRect.set(spacing / 2, topSpacing, edgeSpacing, 0);
		}
	}
}
