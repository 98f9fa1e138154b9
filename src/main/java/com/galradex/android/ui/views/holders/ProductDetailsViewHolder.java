/*
 * RecyclerView holder for the product details header that exposes its pager, indicator, text views
 * and buttons through getters. It forwards share, like and cart clicks to an optional
 * ProductDetailsListener. Views are bound in the constructor, and the listener is stored right
 * after binding, before any click can arrive.
 */
package com.galradex.android.ui.views.holders;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galradex.android.R;
import com.galradex.android.listeners.ProductDetailsListener;
import com.galradex.android.ui.views.localized.LocalizedTextView;
import com.viewpagerindicator.CirclePageIndicator;

public class ProductDetailsViewHolder extends RecyclerView.ViewHolder {

	@Bind(R.id.images_viewpager)
	ViewPager mImagesViewPager;
	@Bind(R.id.slide_page_indicator)
	CirclePageIndicator mPageIndicator;
	@Bind(R.id.product_brand_text_view)
	LocalizedTextView mBrandTextView;
	@Bind(R.id.product_description_text_view)
	LocalizedTextView mDescriptionTextView;
	@Bind(R.id.price_text_view)
	LocalizedTextView mPriceTextView;
	@Bind(R.id.special_price_text_view)
	LocalizedTextView mSpecialPriceTextView;
	@Bind(R.id.share_button)
	ImageButton mShareButton;
	@Bind(R.id.like_button)
	ImageButton mLikeButton;

	/**
	 * May be null; each click handler checks it, and the like button still toggles its own state
	 * without one.
	 */
	private ProductDetailsListener listener;

	public ProductDetailsViewHolder(View itemView, ProductDetailsListener listener) {
		super(itemView);
		ButterKnife.bind(this, itemView);
		this.listener = listener;
	}

	public ViewPager getImagesViewPager() {
		return mImagesViewPager;
	}

	public CirclePageIndicator getPageIndicator() {
		return mPageIndicator;
	}

	public LocalizedTextView getBrandTextView() {
		return mBrandTextView;
	}

	public LocalizedTextView getDescriptionTextView() {
		return mDescriptionTextView;
	}

	public LocalizedTextView getPriceTextView() {
		return mPriceTextView;
	}

	public LocalizedTextView getSpecialPriceTextView() {
		return mSpecialPriceTextView;
	}

	public ImageButton getLikeButton() {
		return mLikeButton;
	}

	@OnClick(R.id.like_button)
	void onLikeButtonClicked() {
		if (listener != null) {
			// The callback is chosen from the state before the toggle, and the selected flag flips
			// afterwards. For example, an unselected button reports onLikeButtonSelected and then
			// becomes selected.
			if (mLikeButton.isSelected())
				listener.onLikeButtonDeselected();
			else
				listener.onLikeButtonSelected();
		}

		mLikeButton.setSelected(!mLikeButton.isSelected());
	}

	@OnClick(R.id.share_button)
	void onShareButtonClicked() {
		if (listener != null)
			listener.onShareButton();
	}

	@OnClick(R.id.cart_button)
	void onCartButtonClicked() {
		if (listener != null)
			listener.onCartButton();
	}

	public ImageButton getShareButton() {
		return mShareButton;
	}
}
