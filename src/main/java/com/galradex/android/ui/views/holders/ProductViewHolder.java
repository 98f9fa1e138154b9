/*
 * RecyclerView holder for a product grid cell whose add-to-collection button toggles a selected
 * state and posts an add or remove event on the default EventBus. The adapter must supply the
 * product, grid index and position through the setters before a click, because the event carries
 * whatever those fields hold at that moment.
 */
package com.galradex.android.ui.views.holders;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galradex.android.R;
import com.galradex.android.models.bus.ButtonSelectedEvent;
import com.galradex.android.models.product.Product;
import com.galradex.android.ui.views.localized.LocalizedTextView;

import de.greenrobot.event.EventBus;

public class ProductViewHolder extends RecyclerView.ViewHolder {

	@Bind(R.id.discount_text_view)
	public LocalizedTextView mDiscountTextView;
	@Bind(R.id.product_image)
	public ImageView mProductImageView;
	@Bind(R.id.product_title)
	public LocalizedTextView mProductTitleTextView;
	@Bind(R.id.old_price)
	public LocalizedTextView mProductOldPriceTextView;
	@Bind(R.id.new_price)
	public LocalizedTextView mNewPriceTextView;
	@Bind(R.id.add_collection_button)
	public ImageButton mAddCollectionButton;
	private Product product;
	/**
	 * If the setters are not called, gridIndex and position stay 0 and product stays null in any
	 * posted event.
	 */
	private int gridIndex;
	private int position;

	public ProductViewHolder(View itemView) {
		super(itemView);

		ButterKnife.bind(this, itemView);
	}

	@OnClick(R.id.add_collection_button)
	public void onLikeSelected() {
		// The button's selected state changes before the event is posted, so subscribers see the
		// new state. For example, a selected button becomes unselected and sends a remove event.
		if (mAddCollectionButton.isSelected()) {
			mAddCollectionButton.setSelected(false);
			EventBus.getDefault().post(new ButtonSelectedEvent(ButtonSelectedEvent.EventType.EVENT_TYPE_REMOVE_FROM_COLLECTION, product, gridIndex, position));
		} else {
			mAddCollectionButton.setSelected(true);
			EventBus.getDefault().post(new ButtonSelectedEvent(ButtonSelectedEvent.EventType.EVENT_TYPE_ADD_TO_COLLECTION, product, gridIndex, position));
		}
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public @NonNull
	Product getProduct() {
		return product;
	}

	public void setGridIndex(int index) {
		gridIndex = index;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
