/*
 * Serves a product's images to a ViewPager as slide fragments, one per image URL, capped at the
 * first five images.
 */
package com.galradex.android.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galradex.android.models.product.ProductImagesURL;
import com.galradex.android.ui.fragments.ProductImageSlideFragment;

import java.util.ArrayList;

public class ProductImagesAdapter extends FragmentStatePagerAdapter {

    private ArrayList<ProductImagesURL> imageUrls;

    public ProductImagesAdapter(FragmentManager fm, ArrayList<ProductImagesURL> imageUrls) {
        super(fm);

        this.imageUrls = imageUrls;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page gets a new ProductImageSlideFragment built from the URL at that index, which
        // never exceeds 4.
        return ProductImageSlideFragment.getInstance(imageUrls.get(position).getImageUrl());
    }

    @Override
    public int getCount() {
        // Three images give three pages; eight give five.
        if(imageUrls.size() <= 5) {
            return imageUrls.size();
        }

        return 5;
    }
}
